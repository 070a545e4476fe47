package media

import android.animation.ValueAnimator
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.PI
import kotlin.math.sin

/**
 * The speaker cleaner's sound: a low tone played in a loop for [durationMillis] (paused and
 * resumed with the page), then [onFinished] on the main thread.
 */
class ConditionalProperty(
    private val durationMillis: Long,
    private val onFinished: (ConditionalProperty) -> Unit,
) {
    val finished = AtomicBoolean(false)
    var isStarted = false
    var animator: ValueAnimator? = null
    var timer: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    val player: AudioTrack = run {
        val rate = 44100
        // one second of a 165 Hz tone (16-bit little-endian), looped
        val samples = ByteArray(rate * 2)
        for (i in 0 until rate) {
            val v = (sin(2 * PI * 165 * i / rate) * Short.MAX_VALUE * 0.8).toInt()
            samples[2 * i] = v.toByte()
            samples[2 * i + 1] = (v shr 8).toByte()
        }
        AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            .setAudioFormat(
                AudioFormat.Builder().setSampleRate(rate).setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()
            )
            .setTransferMode(AudioTrack.MODE_STATIC)
            .setBufferSizeInBytes(samples.size)
            .build().apply {
                write(samples, 0, samples.size)
                setLoopPoints(0, rate, -1)
            }
    }

    /** Plays the tone: from the start, or (resume) for the time that was left. */
    fun setActive(resume: Boolean) {
        if (!resume || animator == null) {
            animator = ValueAnimator.ofInt(0, 100).apply {
                duration = durationMillis
                start()
            }
        } else {
            animator?.resume()
        }
        isStarted = true
        player.play()
        val left = ((1f - (animator?.animatedFraction ?: 0f)) * durationMillis).toLong()
        cancelTimer(timer)
        timer = Runnable { onFinished(this) }.also { handler.postDelayed(it, left) }
    }

    fun cancelTimer(timer: Runnable?) {
        timer?.let { handler.removeCallbacks(it) }
    }
}
