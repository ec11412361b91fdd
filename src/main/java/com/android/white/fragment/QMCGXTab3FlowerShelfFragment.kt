/*
 * Lists the flower arrangements that FlowerStorage has saved, in a three-column grid. When none
 * are saved, it shows view c instead. The adapter is created lazily with this fragment as its
 * item-click listener. b removes the fragment by its class name.
 */
package com.android.white.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import com.android.white.base.FragmentBase
import com.android.white.util.FlowerStorage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.choryan.quan.videowzproject.R
import com.choryan.quan.videowzproject.databinding.ShelfBinding
import com.jylk.GsAdapterRv4

class QMCGXTab3FlowerShelfFragment(
    @LayoutRes
    layoutId: Int = R.layout.fragment_shelf
) : FragmentBase<ShelfBinding>(layoutId), OnItemClickListener {

    companion object {
        fun newInstance(): QMCGXTab3FlowerShelfFragment {
            val args = Bundle()
            val fragment = QMCGXTab3FlowerShelfFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first use; the fragment is registered as its click listener, and onItemClick
     * currently does nothing.
     */
    private val shelfAdapter by lazy {
        GsAdapterRv4().apply {
            setOnItemClickListener(this@QMCGXTab3FlowerShelfFragment)
        }
    }

    private fun loadArrangements() {
        val arrangements = FlowerStorage.getArrangements(requireContext())
        // With no saved arrangements, c is shown and d is never given a layout manager or adapter.
        if (arrangements.isEmpty()) {
            getBind().c.visibility = View.VISIBLE
        } else {
            getBind().c.visibility = View.GONE
            // Three columns, so seven arrangements fill two full rows plus one item on a third
            // row.
            getBind().d.layoutManager = GridLayoutManager(requireContext(), 3)
            getBind().d.adapter = shelfAdapter
            // The adapter gets a mutable copy of the arrangements, which replaces any list it held
            // before.
            shelfAdapter.setNewInstance(arrangements.toMutableList())
        }
    }

    override fun lazyLoad() {
        loadArrangements()
        getBind().b.setOnClickListener {
            removeFullScreenFrag(QMCGXTab3FlowerShelfFragment::class.java.name)
        }
    }

    override fun createBinding(view: View): ShelfBinding {
        return ShelfBinding.bind(view)
    }

    override fun statusBar() {
    }

    override fun getData() {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    /**
     * Returns true without removing the fragment, unlike the b button.
     */
    override fun onKeyCodeBack(): Boolean {
        return true
    }
}
