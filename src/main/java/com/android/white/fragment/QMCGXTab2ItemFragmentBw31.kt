/*
 * Shows view c, set up from three strings passed through newInstance. s1 is handed to
 * c.setTextAndColor with a color parsed from s2, c's background is parsed from s3, and then
 * c.startScroll() is called. Tapping b or pressing back removes this fragment by its class name.
 */
package com.android.white.fragment

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.android.white.activity.ActivityInterested
import com.android.white.base.FragmentBase
import com.choryan.quan.videowzproject.R
import com.choryan.quan.videowzproject.databinding.Bw31Binding

class QMCGXTab2ItemFragmentBw31(
    @LayoutRes
    layoutId: Int = R.layout.fragment_bw31
) : FragmentBase<Bw31Binding>(layoutId) {

    companion object {
        /**
         * textColor and bgColor must be strings that Color.parseColor accepts, such as "#FF0000";
         * otherwise lazyLoad throws IllegalArgumentException when it parses them.
         */
        fun newInstance(text: String, textColor: String, bgColor: String): QMCGXTab2ItemFragmentBw31 {
            val args = Bundle()
            val bw31 = QMCGXTab2ItemFragmentBw31()
            args.putString("s1", text)
            args.putString("s2", textColor)
            args.putString("s3", bgColor)
            bw31.arguments = args
            return bw31
        }
    }

    override fun statusBar() {

    }

    override fun getData() {

    }

    private val text by lazy { arguments?.getString("s1") }
    private val textColor by lazy { arguments?.getString("s2") }
    private val bgColor by lazy { arguments?.getString("s3") }
    private val c3 by lazy { arguments?.getInt("c3") }

    override fun lazyLoad() {
        getBind().b.setOnClickListener {
            // Before the fragment is removed, a host of type ActivityInterested is switched back
            // to portrait orientation.
            if (context is ActivityInterested) {
                (context as ActivityInterested).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
            // The removal is keyed by this class's name, so the same name must be used wherever
            // the fragment is added.
            removeFullScreenFrag(QMCGXTab2ItemFragmentBw31::class.java.name)
        }
        getBind().c.setTextAndColor(text, Color.parseColor(textColor))
        getBind().c.setBackgroundColor(Color.parseColor(bgColor))
        getBind().c.startScroll()
    }

    override fun createBinding(view: View): Bw31Binding {
        return Bw31Binding.bind(view)
    }

    /**
     * Back closes the fragment the same way as b, but without the orientation reset, and returns
     * true.
     */
    override fun onKeyCodeBack(): Boolean {
        removeFullScreenFrag(QMCGXTab2ItemFragmentBw31::class.java.name)
        return true
    }
}
