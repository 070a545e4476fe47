package anim

import android.animation.TypeEvaluator

// Interpolates between two sizes in bytes.
class LongEvaluator : TypeEvaluator<Long> {
    override fun evaluate(fraction: Float, startValue: Long, endValue: Long): Long =
        startValue + ((endValue - startValue) * fraction).toLong()
}
