/*
 * Draws a horizontal bar: a translucent white track across the whole view, with an opaque white
 * fill over its left part that is redrawn whenever progress changes.
 */
package com.brilavan.app.commongamenew.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The launch screen's progress bar: a track filled to [progress] percent. */
class LoadingProgressBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val trackPaint = Paint().apply { color = Color.argb(0x66, 0xFF, 0xFF, 0xFF) }
    private val fillPaint = Paint().apply { color = Color.WHITE }

    var progress = 0
        set(value) {
            // Out-of-range values are clamped, so 150 stores 100 and -5 stores 0; invalidate then
            // schedules onDraw with the new value.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), trackPaint)
        // The fill width scales with progress: a 300 px wide view at progress 40 gives 300 * 40 /
        // 100f = 120 px, and the float division keeps fractions.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), fillPaint)
    }
}
