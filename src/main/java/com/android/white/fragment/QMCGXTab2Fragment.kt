/*
 * Runs a quiz over a list of JLSSLBean questions loaded in lazyLoad. updateTK shows the question
 * at tkIndex in o and its four options in h, i, j and k, and binds fresh click handlers for them
 * and for m. A tap on an option goes to checkAnswer, which marks only that view selected, compares
 * its text with the question's answer, and on a match raises correctCount and g's progress. It
 * records the result in isAnswer. m moves on through nextTOP only while isAnswer is true. nextTOP
 * clears the options and shows the next question after a one-second delay, wrapping to the first
 * one after the last.
 */
package com.android.white.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import com.android.white.ApiEnum
import com.android.white.ExtensionView
import com.android.white.IconViewmodel
import com.android.white.base.FragmentBase
import com.android.white.bean.JLSSLBean
import com.android.white.util.DataUtlis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.choryan.quan.videowzproject.R
import com.choryan.quan.videowzproject.databinding.QmcgxTab2Binding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QMCGXTab2Fragment(
    @LayoutRes
    layoutId: Int = R.layout.qmcgx_tab2_frag_lk
) : FragmentBase<QmcgxTab2Binding>(layoutId), OnItemClickListener {

    companion object {
        fun newInstance(): QMCGXTab2Fragment {
            val args = Bundle()
            val fragment = QMCGXTab2Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun statusBar() {

    }

    override fun getData() {

    }

    /**
     * Counts matching picks so far and feeds g's progress, whose max lazyLoad sets to the list
     * size.
     */
    private var correctCount = 0 //当前答对多少题了
    /**
     * Set by each checkAnswer call and cleared when m moves on, so m's handler lets the user
     * advance only after a correct pick.
     */
    private var isAnswer = false //是否答对了

    /**
     * Position in listJLSSL of the shown question; nextTOP wraps it back to 0.
     */
    private var tkIndex = 0

    private val vmCoin by lazy {
        ViewModelProvider(requireActivity()).get(IconViewmodel::class.java)
    }

    //答案选择
    private fun checkAnswer(v: TextView, answer: String, jlssl: JLSSLBean) {
        // All four are cleared first so that only the tapped view ends up selected.
        getBind().h.setSelected(false)
        getBind().i.setSelected(false)
        getBind().j.setSelected(false)
        getBind().k.setSelected(false)
        v.isSelected = true
        // The option's displayed text is compared, so jlssl.answer must equal one of answer1 to
        // answer4 exactly to ever count as correct.
        if (answer == jlssl.answer) {
            correctCount++
            getBind().g.setProgress(correctCount)
            isAnswer = true
            // A question counts once: its options stay disabled until updateTK rebinds them.
            getBind().h.setClickable(false)
            getBind().i.setClickable(false)
            getBind().j.setClickable(false)
            getBind().k.setClickable(false)
        } else {
            isAnswer = false
            ExtensionView.toast("很抱歉，答错了！")
        }
    }


    /**
     * Empty until lazyLoad fills it; updateTK reads listJLSSL[tkIndex], which would throw on an
     * empty list.
     */
    var listJLSSL: List<JLSSLBean> = mutableListOf()

    override fun lazyLoad() {
        listJLSSL = DataUtlis.getDataAnswer1(requireContext(), ApiEnum.qmcgx_tab2_type2, 100)
        // l shows the total as "/N", so 25 questions give "/25".
        getBind().l.text = "/" + listJLSSL.size
        getBind().g.max = listJLSSL.size
        updateTK()
    }

    private fun nextTOP() {
        getBind().h.setClickable(false)
        getBind().i.setClickable(false)
        getBind().j.setClickable(false)
        getBind().k.setClickable(false)
        getBind().h.isSelected = false
        getBind().i.isSelected = false
        getBind().j.isSelected = false
        getBind().k.isSelected = false
        // The wait runs on the main dispatcher, so the view updates after the one-second delay
        // happen on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            // With 10 questions, tkIndex 9 becomes 10, is reset to 0, and n shows "1".
            tkIndex++
            if (tkIndex > listJLSSL.size - 1) tkIndex = 0
            getBind().n.text = "${tkIndex + 1}"
            updateTK()
        }
    }

    private fun previousTOP() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(3000)
            tkIndex--
            if (tkIndex < 0) tkIndex = 0
            updateTK()
        }
    }

    /**
     * Handlers are re-registered on every call so that each one captures the current jlssl; this
     * replaces the earlier listeners on the same views.
     */
    private fun updateTK() {
        val jlssl = listJLSSL[tkIndex]
        getBind().o.text = jlssl.topic.toString()
        getBind().h.text = jlssl.answer1
        getBind().i.text = jlssl.answer2
        getBind().j.text = jlssl.answer3
        getBind().k.text = jlssl.answer4

        getBind().h.setOnClickListener {
            checkAnswer(
                it as TextView,
                getBind().h.text.toString(), jlssl
            )
        }
        getBind().i.setOnClickListener {
            checkAnswer(
                it as TextView,
                getBind().i.text.toString(), jlssl
            )
        }
        getBind().j.setOnClickListener {
            checkAnswer(
                it as TextView,
                getBind().j.text.toString(), jlssl
            )
        }
        getBind().k.setOnClickListener {
            checkAnswer(
                it as TextView,
                getBind().k.text.toString(), jlssl
            )
        }
        getBind().m.setOnClickListener {
            if (isAnswer) {
                isAnswer = false
                nextTOP()
            } else {
                ExtensionView.toast("请选择正确答案！")
            }
        }
    }

    override fun createBinding(view: View): QmcgxTab2Binding {
        return QmcgxTab2Binding.bind(view)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onKeyCodeBack(): Boolean {
        return true
    }
}
