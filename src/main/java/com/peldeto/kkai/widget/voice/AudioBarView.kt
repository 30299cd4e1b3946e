package com.peldeto.kkai.widget.voice

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The bar shown while recording: a row of vertical sound bars across its width. */
class AudioBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bars are one sixth of the height wide, with equal gaps between them. A 60 px high view
        // draws 10 px bars at x = 10, 30, 50 and so on.
        val barWidth = height / 6f
        // A zero width would never advance x and the loop would never end. So nothing is drawn
        // until the view has a height.
        if (barWidth <= 0f) return
        var x = barWidth
        var i = 0
        while (x + barWidth <= width) {
            // Heights of 1/4 to 4/4 of the view, repeating.
            val barHeight = height * (1 + i % 4) / 4f
            // Each bar is centred vertically.
            val top = (height - barHeight) / 2
            canvas.drawRect(x, top, x + barWidth, top + barHeight, paint)
            x += barWidth * 2
            i++
        }
    }
}
