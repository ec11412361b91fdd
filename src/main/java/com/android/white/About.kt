/*
 * The About page, shown full screen: the app's name and version, closed by its control or back.
 */
package com.android.white

import android.view.View
import android.widget.TextView
import com.android.white.base.FragmentBase
import com.choryan.quan.videowzproject.R

class About : FragmentBase<View>(R.layout.frag_about) {

    /**
     * Runs when the page is first shown. It reads the version name from the package manager and
     * prefixes it with "v". The close control calls onKeyCodeBack, so closing and the back key
     * take the same path.
     */
    override fun lazyLoad() {
        val info = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        getBind().requireViewById<TextView>(R.id.tvVersion).text = "v" + info.versionName
        getBind().requireViewById<View>(R.id.btnClose).setOnClickListener { onKeyCodeBack() }
    }

    /**
     * Removes the page by its class name, which is the tag showFullScreenFrag gives a fragment. It
     * returns true so the activity treats the back key as handled.
     */
    override fun onKeyCodeBack(): Boolean {
        removeFullScreenFrag(About::class.java.name)
        return true
    }

    /**
     * The binding is the inflated root view itself, so getBind returns that view and child views
     * are found by id.
     */
    override fun createBinding(view: View): View = view

    override fun statusBar() {
    }

    override fun getData() {
    }

    companion object {
        fun newInstance() = About()
    }
}
