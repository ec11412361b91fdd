/*
 * The LED sign: draws its text large, centred vertically, in the text colour, and once started
 * scrolls it from the right edge out past the left one, over and over.
 */
package com.android.white.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class LedTextView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var text = ""
    private var animator: ValueAnimator? = null

    fun setTextAndColor(text: String?, color: Int) {
        this.text = text ?: ""
        paint.color = color
        invalidate()
    }

    fun startScroll() {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 6000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                val span = width + paint.measureText(text)
                scrollTo((it.animatedFraction * span - width).toInt(), 0)
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        paint.textSize = height * 0.6f
        canvas.drawText(text, 0f, height / 2f - (paint.ascent() + paint.descent()) / 2, paint)
    }
}
