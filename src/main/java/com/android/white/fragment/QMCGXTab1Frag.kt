/*
 * Quiz tab that steps through JLSSLBean questions loaded from DataUtlis. lazyLoad fills the list,
 * shows its size and renders the question at tkIndex. updateTK sets the texts and rebinds the four
 * option listeners and Next for that question. A tap runs checkAnswer, which highlights the option
 * and records in isAnswer whether it matched. Next proceeds only on a match, and nextTOP moves on
 * after one second, wrapping to the first question.
 */
package com.android.white.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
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
import com.choryan.quan.videowzproject.databinding.QmcgxFragmentTab1Binding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QMCGXTab1Frag(layoutRes: Int = R.layout.qmcgx_fragment_tab1) :
    FragmentBase<QmcgxFragmentTab1Binding>(layoutRes),
    OnItemClickListener {
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of that
     * activity; it is created on first use.
     */
    private val vmCoin: IconViewmodel by lazy {
        ViewModelProvider(requireActivity()).get(
            IconViewmodel::class.java
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    override fun lazyLoad() {
        // updateTK reads the item at tkIndex (0 at first), so the loaded list must not be empty.
        listJLSSL = DataUtlis.getDataAnswer1(requireContext(), ApiEnum.qmcgx_tab1_type1, 100)
        getBind().tvTotal.text = "/" + listJLSSL.size
        updateTK()
        vmCoin.updateCoin()
    }

    companion object {
        fun newInstance(): QMCGXTab1Frag {
            val args = Bundle()
            val fragment =
                QMCGXTab1Frag()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onKeyCodeBack(): Boolean {
        return true
    }

    override fun getData() {
    }

    override fun statusBar() {
    }

    override fun createBinding(view: View): QmcgxFragmentTab1Binding {
        return QmcgxFragmentTab1Binding.bind(view)
    }

    var listJLSSL: List<JLSSLBean> = ArrayList<JLSSLBean>()
    private var tkIndex = 0 //题库的索引
    /**
     * Reflects only the latest tap: a correct tap followed by a wrong one leaves it false.
     */
    private var isAnswer = false
    private fun checkAnswer(tv: TextView, answer: String, nowAnswer: JLSSLBean) {
        getBind().tvAnswer1.isSelected = false
        getBind().tvAnswer2.isSelected = false
        getBind().tvAnswer3.isSelected = false
        getBind().tvAnswer4.isSelected = false
        tv.isSelected = true
        // Exact string comparison of the option's displayed text with the stored answer.
        if (answer == nowAnswer.answer) {
            isAnswer = true
        } else {
            isAnswer = false
            ExtensionView.toast("很抱歉，答错了！")
        }
    }

    /**
     * Disables and clears the options at once; the index moves and the next question appears, with
     * its options enabled again by updateTK, only after the 1000 ms delay.
     */
    private fun nextTOP() {
        getBind().tvAnswer1.isClickable = false
        getBind().tvAnswer2.isClickable = false
        getBind().tvAnswer3.isClickable = false
        getBind().tvAnswer4.isClickable = false
        getBind().tvAnswer1.isSelected = false
        getBind().tvAnswer2.isSelected = false
        getBind().tvAnswer3.isSelected = false
        getBind().tvAnswer4.isSelected = false
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            tkIndex += 1
            // Wraps past the end: with 100 questions, index 99 becomes 100, which exceeds 99, so
            // it resets to 0 and tvIndex shows 1.
            if (tkIndex > listJLSSL.size - 1) {
                tkIndex = 0
            }
            getBind().tvIndex.text = (tkIndex + 1).toString()
            updateTK()
        }
    }

    /**
     * Steps back one question after 3000 ms, clamping at 0 rather than wrapping, so on the first
     * question it re-renders the same one.
     */
    private fun previousTOP() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(3000)
            tkIndex -= 1
            if (tkIndex < 0) {
                tkIndex = 0
            }
            updateTK()
        }
    }

    private fun updateTK() {
        val nowAnswer = listJLSSL[tkIndex]
        getBind().tvTopic.text = nowAnswer.topic.toString()
        getBind().tvAnswer1.text = nowAnswer.answer1
        getBind().tvAnswer2.text = nowAnswer.answer2
        getBind().tvAnswer3.text = nowAnswer.answer3
        getBind().tvAnswer4.text = nowAnswer.answer4
        // Each call replaces the previous listeners, so taps always check against the question
        // captured in nowAnswer.
        getBind().tvAnswer1.setOnClickListener {
            checkAnswer(
                it as TextView,
                getBind().tvAnswer1.text.toString(),
                nowAnswer
            )
        }
        getBind().tvAnswer2.setOnClickListener {
            checkAnswer(
                it as TextView,
                getBind().tvAnswer2.text.toString(),
                nowAnswer
            )
        }
        getBind().tvAnswer3.setOnClickListener {
            checkAnswer(
                it as TextView,
                getBind().tvAnswer3.text.toString(),
                nowAnswer
            )
        }
        getBind().tvAnswer4.setOnClickListener {
            checkAnswer(
                it as TextView,
                getBind().tvAnswer4.text.toString(),
                nowAnswer
            )
        }
        getBind().btnNext.setOnClickListener {
            if (isAnswer) {
                // Cleared before advancing so the next question starts unanswered.
                isAnswer = false
                nextTOP()
            } else {
                ExtensionView.toast("请选择正确答案！")
            }
        }
    }
}
