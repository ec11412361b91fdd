/*
 * The launcher: a tab bar with one tab per FragmentEnum entry over the tab's fragment, which is
 * added once and then shown or hidden. Full-screen fragments lie above it all; the back key goes
 * to the topmost of them, or else to the current tab.
 */
package com.android.white.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.white.ExtensionView
import com.android.white.base.FragmentBase
import com.android.white.bean.FragmentEnum
import com.choryan.quan.videowzproject.R

class ActivityInterested : FragmentActivity() {

    /**
     * The tab fragment now shown. select hides it before showing the next one, and onKeyDown falls
     * back to it when no full-screen fragment is open.
     */
    private var current: Fragment? = null
    private lateinit var tabs: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything can toast, because ExtensionView.context is lateinit and is read by
        // every toast.
        ExtensionView.context = applicationContext
        setContentView(R.layout.activity_interested)
        tabs = requireViewById(R.id.tabs)
        // A selected tab is drawn in the first colour. The empty state set matches every other
        // state, so all other tabs are dark grey.
        val colors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(Color.parseColor("#E91E63"), Color.DKGRAY)
        )
        // Adds one equal-weight TextView per FragmentEnum entry, in enum order. Each child's index
        // therefore equals its entry's ordinal, which select relies on to mark the selected tab.
        FragmentEnum.values().forEach { tab ->
            tabs.addView(TextView(this).apply {
                text = tab.tabName
                gravity = Gravity.CENTER
                setTextColor(colors)
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                setOnClickListener { select(tab) }
            })
        }
        // The app opens on the first entry.
        select(FragmentEnum.values()[0])
    }

    private fun select(tab: FragmentEnum) {
        val transaction = supportFragmentManager.beginTransaction()
        current?.let { transaction.hide(it) }
        // On first selection a tab's fragment is added to the container, tagged with its enum
        // name. After that it is only shown and hidden, so its view and state survive tab
        // switches.
        if (tab.fragment.isAdded) transaction.show(tab.fragment)
        else transaction.add(R.id.container, tab.fragment, tab.name)
        // commitNow applies the hide and show before current is reassigned, so current always
        // names the fragment on screen.
        transaction.commitNow()
        current = tab.fragment
        for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = i == tab.ordinal
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Full-screen fragments live in android.R.id.content, and the last one in the
            // manager's list is taken as the top one; with none, the current tab is used. The key
            // is consumed only when onKeyCodeBack returns true; otherwise default back handling
            // runs.
            val top = supportFragmentManager.fragments.lastOrNull { it.id == android.R.id.content } ?: current
            if ((top as? FragmentBase<*>)?.onKeyCodeBack() == true) return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
