/*
 * Views of layout qmcgx_fragment_tab1.
 */
package com.choryan.quan.videowzproject.databinding

import android.view.View
import android.widget.TextView
import com.choryan.quan.videowzproject.R

/**
 * Views of one quiz screen: total and index, the topic, four answer slots (as many as JLSSLBean
 * has options) and a next control. Each id is resolved at bind time and throws if it is missing.
 */
class QmcgxFragmentTab1Binding private constructor(val root: View) {
    val tvTotal: TextView = root.requireViewById(R.id.tvTotal)
    val tvIndex: TextView = root.requireViewById(R.id.tvIndex)
    val tvTopic: TextView = root.requireViewById(R.id.tvTopic)
    val tvAnswer1: TextView = root.requireViewById(R.id.tvAnswer1)
    val tvAnswer2: TextView = root.requireViewById(R.id.tvAnswer2)
    val tvAnswer3: TextView = root.requireViewById(R.id.tvAnswer3)
    val tvAnswer4: TextView = root.requireViewById(R.id.tvAnswer4)
    val btnNext: TextView = root.requireViewById(R.id.btnNext)

    companion object {
        fun bind(view: View) = QmcgxFragmentTab1Binding(view)
    }
}
