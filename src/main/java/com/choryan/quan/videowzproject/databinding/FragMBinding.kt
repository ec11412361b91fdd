/*
 * Views of layout frag_m.
 */
package com.choryan.quan.videowzproject.databinding

import android.view.View
import android.widget.TextView
import com.choryan.quan.videowzproject.R

/**
 * The four buttons are looked up once, when bind is called. requireViewById throws if an id is
 * absent, so a layout missing a button fails at bind rather than on first use.
 */
class FragMBinding private constructor(val root: View) {
    val btnTerms: TextView = root.requireViewById(R.id.btnTerms)
    val btnFeedback: TextView = root.requireViewById(R.id.btnFeedback)
    val btnAbout: TextView = root.requireViewById(R.id.btnAbout)
    val btnPrivacy: TextView = root.requireViewById(R.id.btnPrivacy)

    companion object {
        fun bind(view: View) = FragMBinding(view)
    }
}
