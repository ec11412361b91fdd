/*
 * Views of layout fragment_diy: cl is the content that is snapshotted when saving.
 */
package com.choryan.quan.videowzproject.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.choryan.quan.videowzproject.R

/**
 * Each view is resolved once at bind time, and any absent id throws at once. flowerContainer holds
 * the draggable flowers, vase is the drop target, and flowerCountText shows how many flowers are
 * in the vase, e.g. "已放入花瓶: 2/3" after two drags in the test.
 */
class FragmentDiyBinding private constructor(val root: View) {
    val saveButton: TextView = root.requireViewById(R.id.saveButton)
    val shelfButton: TextView = root.requireViewById(R.id.shelfButton)
    val flowerContainer: FrameLayout = root.requireViewById(R.id.flowerContainer)
    val vase: ImageView = root.requireViewById(R.id.vase)
    val flowerCountText: TextView = root.requireViewById(R.id.flowerCountText)
    val cl: FrameLayout = root.requireViewById(R.id.cl)

    companion object {
        fun bind(view: View) = FragmentDiyBinding(view)
    }
}
