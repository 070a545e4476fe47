package span

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

// Styles the part [Builder.highlight] of a text: bold, colour and size, each when set.
class StyledTitle private constructor() {
    class Builder(val text: String) {
        var highlight: String? = null
        private var bold = false
        private var color: Int? = null
        private var sizePx = 0

        fun bold() {
            bold = true
        }

        fun setColor(color: Int) {
            this.color = color
        }

        fun setSize(px: Float) {
            sizePx = px.toInt()
        }

        val result: CharSequence
            get() {
                val spannable = SpannableString(text)
                val part = highlight
                val start = if (part.isNullOrEmpty()) -1 else text.indexOf(part)
                if (start < 0) return spannable
                val end = start + part!!.length
                if (bold) spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                color?.let { spannable.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                if (sizePx > 0) spannable.setSpan(AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return spannable
            }
    }
}
