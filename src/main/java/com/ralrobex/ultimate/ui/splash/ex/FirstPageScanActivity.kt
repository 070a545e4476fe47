/*
 * Plays a four-second ValueAnimator from 0 to 100 as scan progress, pausing on ON_PAUSE and
 * resuming on ON_RESUME. ScanProgressListener gets each update and ScanAnimatorListener the start
 * and end events. openScanResultPage moves on to FirstScanResultActivity. On close the animator
 * loses its listeners and is cancelled, and AdManager records for the source extra are cleared.
 */
package com.ralrobex.ultimate.ui.splash.ex

import android.animation.ValueAnimator
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.databinding.ActivitySplashScanBinding
import com.facebook.appevents.W_2
import kotlinx.coroutines.launch
import app.splash.ScanProgressListener
import app.strings.StringTable
class FirstPageScanActivity : BaseBindingActivity<ActivitySplashScanBinding>()  {

    var source:String? = null

    /**
     * Built on first access, and both listeners hold a reference to this activity.
     */
    private val animatorLazy = lazy {
        ValueAnimator.ofInt(0,100).apply {
            setDuration(4000)
            addListener(ScanAnimatorListener(this@FirstPageScanActivity))
            addUpdateListener(ScanProgressListener(this@FirstPageScanActivity))
        }
    }

    val animator by animatorLazy

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        if(Lifecycle.Event.ON_RESUME == event) {
            // resume only acts on a paused animator, so an ON_RESUME before start changes nothing.
            animator.resume()
        }else if(Lifecycle.Event.ON_PAUSE == event) {
            animator.pause()
        }
    }

    override fun setupContent() {
        source = intent.getStringExtra(StringTable.decode(""))

        W_2.xzxsY(this)

        animator.start()
    }

    override fun onCloseRequested() {
        // Listeners are removed before cancel so the cancel and end callbacks it fires do not
        // reach ScanAnimatorListener.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        animator.cancel()
        // source is null when the launch intent had no such extra.
        AdManager.instance.clearRecords(source)
    }

    // Back navigation is disabled while the scan runs
    override fun onBackPressed() {

    }

    fun openScanResultPage() {
        lifecycleScope.launch {
            startActivity(Intent(this@FirstPageScanActivity, FirstScanResultActivity::class.java))
            finish()
        }
    }
}
