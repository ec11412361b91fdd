/*
 * LED sign tab: a text and two colour lists, text colour and background colour. Start turns the
 * activity to landscape and shows the sign full screen.
 */
package com.android.white.fragment

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.white.adapter.AdapterBw2
import com.android.white.base.FragmentBase
import com.android.white.bean.XhBean
import com.choryan.quan.videowzproject.R
import com.choryan.quan.videowzproject.databinding.QmcgxTab3Binding

class QMCGXTab3Frag(layoutRes: Int = R.layout.qmcgx_tab3_frag) : FragmentBase<QmcgxTab3Binding>(layoutRes) {

    /**
     * One palette serves both lists. Its first and last entries are the defaults chosen in
     * lazyLoad.
     */
    private val colors = listOf("#FF1744", "#FFEA00", "#00E676", "#2979FF", "#FFFFFF", "#000000")
    /**
     * Each adapter gets its own copy of the palette, so each list keeps its own selPos.
     */
    private val textAdapter = AdapterBw2(data = colors.map { XhBean(it) }.toMutableList())
    private val bgAdapter = AdapterBw2(data = colors.map { XhBean(it) }.toMutableList())

    override fun lazyLoad() {
        // By default the text takes the first colour and the background the last.
        textAdapter.selPos = 0
        bgAdapter.selPos = colors.size - 1
        setUp(getBind().rvTextColor, textAdapter)
        setUp(getBind().rvBgColor, bgAdapter)
        // Start locks the activity to landscape, then opens the sign full screen with the entered
        // text and the two selected colour strings. getItem needs a valid selPos, which the
        // defaults and item clicks always give.
        getBind().btnStart.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            showFullScreenFrag(
                QMCGXTab2ItemFragmentBw31.newInstance(
                    getBind().etText.text.toString(),
                    textAdapter.getItem(textAdapter.selPos).color,
                    bgAdapter.getItem(bgAdapter.selPos).color
                )
            )
        }
    }

    private fun setUp(list: RecyclerView, adapter: AdapterBw2) {
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
        // A click moves the selection and redraws the whole list, so both the old and the new row
        // update.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selPos = position
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * The arguments bundle is empty; the fragment takes no input.
         */
        fun newInstance(): QMCGXTab3Frag {
            val args = Bundle()
            val fragment = QMCGXTab3Frag()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Always consumes the back key while this tab is the fallback target, so back never leaves the
     * activity from here.
     */
    override fun onKeyCodeBack(): Boolean {
        return true
    }

    override fun getData() {
    }

    override fun statusBar() {
    }

    override fun createBinding(view: View): QmcgxTab3Binding {
        return QmcgxTab3Binding.bind(view)
    }
}
