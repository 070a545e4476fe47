package indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/** A ring showing the battery level: the track in [trackColor], the level in [levelColor]. */
class BatteryLevelView(
    context: Context,
    private val strokeWidth: Int,
    levelColor: Int,
    trackColor: Int,
) : View(context) {
    private var progress = 0
    private val oval = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@BatteryLevelView.strokeWidth.toFloat()
        color = trackColor
    }
    private val levelPaint = Paint(trackPaint).apply {
        color = levelColor
        strokeCap = Paint.Cap.ROUND
    }

    fun setProgress(percent: Int) {
        progress = percent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2f
        val size = minOf(width, height).toFloat()
        oval.set((width - size) / 2 + half, (height - size) / 2 + half, (width + size) / 2 - half, (height + size) / 2 - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        canvas.drawArc(oval, -90f, 360f * progress / 100, false, levelPaint)
    }
}
