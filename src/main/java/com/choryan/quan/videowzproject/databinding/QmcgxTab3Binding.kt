/*
 * Views of layout qmcgx_tab3_frag.
 */
package com.choryan.quan.videowzproject.databinding

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.choryan.quan.videowzproject.R

/**
 * Resolved once at bind. QMCGXTab3Frag reads etText when btnStart is pressed and gives each
 * RecyclerView its own horizontal layout manager and adapter.
 */
class QmcgxTab3Binding private constructor(val root: View) {
    val etText: EditText = root.requireViewById(R.id.etText)
    val rvTextColor: RecyclerView = root.requireViewById(R.id.rvTextColor)
    val rvBgColor: RecyclerView = root.requireViewById(R.id.rvBgColor)
    val btnStart: TextView = root.requireViewById(R.id.btnStart)

    companion object {
        fun bind(view: View) = QmcgxTab3Binding(view)
    }
}
