/*
 * Views of layout qmcgx_tab2_frag_lk: g progress, h to k options, l total, m next, n index, o topic.
 */
package com.choryan.quan.videowzproject.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.choryan.quan.videowzproject.R

class QmcgxTab2Binding private constructor(val root: View) {
    val g: ProgressBar = root.requireViewById(R.id.g)
    val h: TextView = root.requireViewById(R.id.h)
    val i: TextView = root.requireViewById(R.id.i)
    val j: TextView = root.requireViewById(R.id.j)
    val k: TextView = root.requireViewById(R.id.k)
    val l: TextView = root.requireViewById(R.id.l)
    val m: TextView = root.requireViewById(R.id.m)
    val n: TextView = root.requireViewById(R.id.n)
    val o: TextView = root.requireViewById(R.id.o)

    companion object {
        fun bind(view: View) = QmcgxTab2Binding(view)
    }
}
