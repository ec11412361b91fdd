/*
 * Views of layout fragment_shelf: b closes, c shows an empty shelf, d lists it.
 */
package com.choryan.quan.videowzproject.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.choryan.quan.videowzproject.R

class ShelfBinding private constructor(val root: View) {
    val b: TextView = root.requireViewById(R.id.b)
    val c: TextView = root.requireViewById(R.id.c)
    val d: RecyclerView = root.requireViewById(R.id.d)

    companion object {
        fun bind(view: View) = ShelfBinding(view)
    }
}
