/*
 * Views of layout fragment_bw31: b closes, c is the sign.
 */
package com.choryan.quan.videowzproject.databinding

import android.view.View
import android.widget.TextView
import com.android.white.view.LedTextView
import com.choryan.quan.videowzproject.R

class Bw31Binding private constructor(val root: View) {
    val b: TextView = root.requireViewById(R.id.b)
    val c: LedTextView = root.requireViewById(R.id.c)

    companion object {
        fun bind(view: View) = Bw31Binding(view)
    }
}
