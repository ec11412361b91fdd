/*
 * Base of every fragment here: inflates layoutRes, keeps the binding made by createBinding, and
 * calls lazyLoad once per view, when the fragment is first shown. Full-screen fragments are added
 * over the whole activity, tagged with their class name.
 */
package com.android.white.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class FragmentBase<B : Any>(@LayoutRes private val layoutRes: Int) : Fragment() {

    lateinit var binding: B
    private var loaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = createBinding(view)
        loaded = false
        statusBar()
        getData()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) load()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && isResumed) load()
    }

    private fun load() {
        if (loaded) return
        loaded = true
        lazyLoad()
    }

    fun getBind(): B = binding

    fun showFullScreenFrag(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, fragment.javaClass.name).commit()
    }

    fun removeFullScreenFrag(tag: String) {
        val manager = requireActivity().supportFragmentManager
        manager.findFragmentByTag(tag)?.let { manager.beginTransaction().remove(it).commit() }
    }

    abstract fun createBinding(view: View): B

    abstract fun statusBar()

    abstract fun getData()

    abstract fun lazyLoad()

    abstract fun onKeyCodeBack(): Boolean
}
