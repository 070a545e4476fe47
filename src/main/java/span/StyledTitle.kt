package span

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

// Styles parts of a text: each call styles the part [Builder.highlight] set at that moment
// (bold, colour, size, click), so one builder can style several parts in turn.
class StyledTitle private constructor() {
    class Builder(val text: String) {
        var highlight: String? = null
        private val spannable = SpannableString(text)

        private fun span(what: Any) {
            val part = highlight
            val start = if (part.isNullOrEmpty()) -1 else text.indexOf(part)
            if (start < 0) return
            spannable.setSpan(what, start, start + part!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        fun bold() {
            span(StyleSpan(Typeface.BOLD))
        }

        fun setColor(color: Int) {
            span(ForegroundColorSpan(color))
        }

        fun setSize(px: Float) {
            if (px.toInt() > 0) span(AbsoluteSizeSpan(px.toInt()))
        }

        fun setOnClick(onClick: () -> Unit) {
            span(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                }
            })
        }

        val result: CharSequence
            get() = spannable
    }
}
