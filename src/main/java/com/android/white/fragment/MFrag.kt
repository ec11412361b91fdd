/*
 * Profile-style tab. Once lazily loaded, it wires four buttons to the terms page, the feedback
 * activity, a full-screen About page and the privacy page. Its back handling ends the process only
 * after two presses within two seconds.
 */
package com.android.white.fragment

import android.os.Bundle
import android.view.View
import com.android.white.About
import com.android.white.ExtensionView
import com.android.white.activity.ActivityFeedBack
import com.android.white.base.FragmentBase
import com.android.white.util.UtilCommon
import com.choryan.quan.videowzproject.R
import com.choryan.quan.videowzproject.databinding.FragMBinding
import java.util.Timer
import java.util.TimerTask
import kotlin.system.exitProcess

class MFrag(layoutRes: Int = R.layout.frag_m) : FragmentBase<FragMBinding>(layoutRes) {


    override fun lazyLoad() {
        getBind().btnTerms.setOnClickListener { UtilCommon.openTermOfUse(context) }
        getBind().btnFeedback.setOnClickListener { ActivityFeedBack.startActivity(requireContext()) }
        getBind().btnAbout.setOnClickListener { showFullScreenFrag(About.newInstance()) }
        getBind().btnPrivacy.setOnClickListener { UtilCommon.openPrivacy(context) }
    }

    companion object {
        fun newInstance(): MFrag {
            val args = Bundle()
            val fragment =
                MFrag()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set by the first back press and cleared by a timer 2000 ms later; a second press while it is
     * set exits.
     */
    private var isExit = false
    override fun onKeyCodeBack(): Boolean {
        if (isExit) {
            // exitProcess never returns, so this branch needs no return value.
            exitProcess(0)
        } else {
            ExtensionView.toast("连续按两次退出应用~")
            isExit = true
            // Each first press schedules a new Timer, whose task runs on that timer's own thread
            // and then ends it.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    isExit = false
                    timer.cancel()
                }
            }, 2000)
            return true
        }
    }

    override fun getData() {
    }

    override fun statusBar() {
    }

    override fun createBinding(view: View): FragMBinding {
        return FragMBinding.bind(view)
    }
}
