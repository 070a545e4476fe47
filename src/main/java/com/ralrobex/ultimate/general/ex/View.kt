package com.ralrobex.ultimate.general.ex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ralrobex.ultimate.data.LottieStatus

/** Plays the Lottie animation [res] in this view. */
fun LottieAnimationView.loadLottie(res: Int) {
    setAnimation(res)
    playAnimation()
}

/** Plays the Lottie animation [res] and reports INIT once it is loaded, then START, REPEAT per loop and END. */
fun LottieAnimationView.loadLottieWithListener(res: Int, listener: (LottieStatus) -> Unit) {
    removeAllAnimatorListeners()
    removeAllLottieOnCompositionLoadedListener()
    addLottieOnCompositionLoadedListener { listener(LottieStatus.INIT) }
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            listener(LottieStatus.START)
        }

        override fun onAnimationRepeat(animation: Animator) {
            listener(LottieStatus.REPEAT)
        }

        override fun onAnimationEnd(animation: Animator) {
            listener(LottieStatus.END)
        }
    })
    loadLottie(res)
}

/** Shows the string [res] as a link in [color]; a tap on it runs [onClick]. */
fun TextView.setClickableText(res: Int, color: Int, onClick: () -> Unit) {
    val text = SpannableString(context.getString(res))
    text.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = true
        }
    }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = text
    movementMethod = LinkMovementMethod.getInstance()
}

/** Shows a small thumbnail of the image or video file at [path] (large files). */
fun ImageView.loadImage(path: String) {
    setImageBitmap(
        ThumbnailUtils.createImageThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
            ?: ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
    )
}

/** Shows the image file at [path] (the photo compressor's preview). */
fun ImageView.loadFile(path: String) {
    setImageBitmap(BitmapFactory.decodeFile(path))
}

/** Shows [drawable] (an app's icon in the notification blocker's list). */
fun ImageView.loadDrawable(drawable: android.graphics.drawable.Drawable?) {
    setImageDrawable(drawable)
}
