/*
 * Wraps an optional delegate SdkInstance, reporting each ad lifecycle step to analytics and
 * counting per-platform limits before passing the call on. adConfig must be assigned before any
 * callback, and loadResult before clear, because both are lateinit. onError reports and forwards
 * the failure. It then asks AdSourceManager for a config by the same name and loads it with this
 * same callback, so failures keep walking through configs. A missing config or a failing lookup
 * ends in reportError, which only reports and forwards. Count updates go through
 * setPlatformCountData, keyed by systemId and LimitType.
 */
package com.ralrobex.ultimate.core.ad.impl.callback

import ads.core.AdHolder
import android.app.Activity
import app.datamatrix.BarcodeHelper.StringDecoder
import loader.AdSourceManager
import records.SerialRecord
import app.consent.SdkInstance
import app.util3.FormatUtils
import com.ralrobex.ultimate.core.ad.impl.data.AdError
import com.ralrobex.ultimate.core.ad.impl.limit.platform.data.LimitType
import com.ralrobex.ultimate.core.ad.impl.manager.AccuReporter
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.event.EventType
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.utils.throwable.AdThrowable
import com.ralrobex.ultimate.utils.throwable.AplThrowable
import com.ralrobex.ultimate.utils.throwable.CustomThrowable
import java.util.concurrent.TimeUnit

/**
 * Both a SdkInstance and a holder of one, so callbacks chain; with a null delegate only the
 * reporting happens.
 */
class AdInnerCallback(private val activity: Activity, private val delegate: SdkInstance?) : SdkInstance() {
    
    /**
     * Assigned in addListener; calling clear before a fill throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadResult: AdHolder
    lateinit var adConfig: SerialRecord

    override fun onError(error: Throwable) {

        StringDecoder.decode("")
        StringDecoder.decode("")
        // reading the config throws if it was never set
        adConfig
        adConfig
        adConfig
        error.message

        // Reporting runs before the delegate sees the error.
        reportError2(error)

        delegate?.onError(error)

        try {
            val adEvents = AdSourceManager.instance
            // The true flag and the current config's name select what is loaded next; null means
            // there is nothing left to try.
            val nextConfig = adEvents.findConfig(true, adConfig.name)
            if (nextConfig == null) {
                AdError.NO_AD_CONFIG.code
                throw CustomThrowable(StringDecoder.decode(""))
            }
            try {
                adEvents.load(activity, nextConfig, this@AdInnerCallback)
            } catch (th: Throwable) {
                // A load failure re-enters onError with the new error, which reports it and
                // searches again, so each failed load adds one level of recursion.
                onError(th)
            }
        } catch (th: Throwable) {
            // Only a failed lookup, a missing config or an error thrown from the nested onError
            // lands here, and nothing more is retried.
            reportError(th)
        }
    }

    /**
     * Only AdThrowable and AplThrowable create events. AdThrowable passes distinction 0, giving
     * AD_I_FAIL, and also bumps the FAIL count. AplThrowable passes its subCode, giving AD_I_APL
     * unless that is 0, and leaves the FAIL count alone.
     */
    fun reportError2(error: Throwable) {
        if (error is AdThrowable) {
            trackFailure(error.errorCode, (error as Throwable).message ?: "", 0)
            setPlatformCountData(LimitType.FAIL)
        } else if (error is AplThrowable) {
            trackFailure(error.code, (error as Throwable).message ?: "", error.subCode)
        }

    }

    override fun reportError(th: Throwable) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        adConfig
        adConfig
        adConfig
        th.message

        reportError2(th)

        delegate?.reportError(th)
    }

    override fun clear() {
        // Consumes the cached ad by config code before the show is reported and counted.
        AdSourceManager.instance.consume(adConfig.code)

        PhoneStatusAnalytics.instance.reportAdEvent(adConfig.name + "_" + adConfig.text,
                EventType.AD_I_SHOW, mapOf(
            StringDecoder.decode("") to adConfig.systemId,
            StringDecoder.decode("") to loadResult.finished,
            StringDecoder.decode("") to timeRangeTag(loadResult.lastUsedTime)
        ), mapOf(StringDecoder.decode("") to adConfig.systemId)
        )

        StringDecoder.decode("")
        StringDecoder.decode("")
        adConfig
        adConfig
        adConfig
        timeRangeTag(loadResult.lastUsedTime)

        setPlatformCountData(LimitType.SHOW)

        delegate?.clear()
    }

    override fun onAdClicked() {
        StringDecoder.decode("")
        StringDecoder.decode("")
        adConfig
        adConfig
        adConfig

        PhoneStatusAnalytics.instance.reportAdEvent(adConfig.name + "_" + adConfig.text,
                EventType.AD_I_CLICK, mapOf(StringDecoder.decode("") to adConfig.systemId), mapOf(StringDecoder.decode("") to adConfig.systemId)
        )

        // The click is counted before the delegate is notified.
        setPlatformCountData(LimitType.CLICK)
        delegate?.onAdClicked()
    }


    override fun dispose() {
        PhoneStatusAnalytics.instance.reportAdEvent(adConfig.name + "_" + adConfig.text, EventType.AD_I_REQUEST,
                    mapOf(StringDecoder.decode("") to adConfig.systemId),
                    mapOf(StringDecoder.decode("") to adConfig.systemId)
            )

        // dispose is where the REQUEST count rises, once per call.
        setPlatformCountData(LimitType.REQUEST)


        delegate?.dispose()
    }

    override fun addListener(result: AdHolder) {
        // Stored before reporting so that a later clear can read lastUsedTime and finished.
        loadResult = result

        PhoneStatusAnalytics.instance.reportAdEvent(adConfig.name + "_" + adConfig.text,
                EventType.AD_I_FILL, mapOf(
            StringDecoder.decode("") to adConfig.systemId,
            StringDecoder.decode("") to convertTimeLabel(result.startTime, result.lastUsedTime),
            StringDecoder.decode("") to result.finished
        ), mapOf(StringDecoder.decode("") to adConfig.systemId))

        StringDecoder.decode("")
        StringDecoder.decode("")
        adConfig
        adConfig
        adConfig
        convertTimeLabel(result.startTime, result.lastUsedTime)

        delegate?.addListener(result)
    }

    override fun onAdResult(success: Boolean) {
        // Only a failed result reports the close event; the delegate is told either way.
        if (!success) {
            PhoneStatusAnalytics.instance.reportAdEvent(adConfig.name + "_" + adConfig.text,
                EventType.AD_I_CLOSE, mapOf(StringDecoder.decode("") to adConfig.systemId),
                mapOf(StringDecoder.decode("") to adConfig.systemId)
            )
        }

        delegate?.onAdResult(success)
    }

    /**
     * The same revenue goes to two reporters: the analytics event and AccuReporter.
     */
    fun reportRevenue(revenue: Double, currency: String, precision: String, networkId: String, placementId: String) {
        PhoneStatusAnalytics.instance.reportAdPainEvent(adConfig.name + "_" + adConfig.text,
            StringDecoder.decode(""), adConfig.name, adConfig.text, adConfig.systemId,
            revenue, currency, precision, networkId, placementId, mapOf(StringDecoder.decode("") to adConfig.systemId
            ))

        AccuReporter.instance.reportAccu(StringDecoder.decode(""), adConfig.name, adConfig.text, adConfig.systemId, revenue, currency,
            precision, networkId, placementId
        )
    }


    fun trackFailure(errCode: Int, errMsg: String, distinction: Int) {
        // The event name is name_text, and distinction picks the event type, with 0 meaning a
        // plain failure.
        PhoneStatusAnalytics.instance.reportAdEvent(adConfig.name + "_" + adConfig.text,
            if (distinction == 0) EventType.AD_I_FAIL else EventType.AD_I_APL
            , mapOf(
                StringDecoder.decode("") to adConfig.systemId,
                StringDecoder.decode("") to errCode
            ), mapOf(
                StringDecoder.decode("") to errMsg,
                StringDecoder.decode("") to distinction,
                StringDecoder.decode("") to adConfig.systemId
            )
        )
    }


    fun setPlatformCountData(type: LimitType) {
        // Read then write: a missing key counts as 0, so "42_SHOW" at 4 becomes 5. Every update
        // also stores today's day of the month.
        val oldCount = ConfigGetter.get().getLimitConfigMap().get(limitKey(type)) ?: 0
        ConfigGetter.put {
            putLimitConfig(limitKey(type), oldCount + 1)
            setLimitDate(FormatUtils.getDayOfMonth(System.currentTimeMillis()))
        }
    }

    /**
     * For example, systemId 42 and CLICK give "42_CLICK".
     */
    fun limitKey(type: LimitType): String = "${adConfig.systemId}_${type.name}"


    fun timeRangeTag(lastUsedTime: Long): String {
        val elapsed = System.currentTimeMillis() - lastUsedTime

        // An unset (zero or negative) or future timestamp takes the first label.
        return if (lastUsedTime <= 0 || elapsed <= 0) {
            StringDecoder.decode("")
        } else {
            // The first upper bound that elapsed fits wins. For example, 7 minutes fails the 1 and
            // 5 minute checks and matches 10; anything over 35 minutes falls to else.
            when {
                elapsed <= TimeUnit.MINUTES.toMillis(1) -> {
                    StringDecoder.decode("")
                }

                elapsed <= TimeUnit.MINUTES.toMillis(5) -> {
                    StringDecoder.decode("")
                }

                elapsed <= TimeUnit.MINUTES.toMillis(10) -> {
                    StringDecoder.decode("")
                }

                elapsed <= TimeUnit.MINUTES.toMillis(15) -> {
                    StringDecoder.decode("")
                }

                elapsed <= TimeUnit.MINUTES.toMillis(20) -> {
                    StringDecoder.decode("")
                }

                elapsed <= TimeUnit.MINUTES.toMillis(25) -> {
                    StringDecoder.decode("")
                }

                elapsed <= TimeUnit.MINUTES.toMillis(30) -> {
                    StringDecoder.decode("")
                }

                elapsed <= TimeUnit.MINUTES.toMillis(30) -> {
                    StringDecoder.decode("")
                }

                elapsed <= TimeUnit.MINUTES.toMillis(35) -> {
                    StringDecoder.decode("")
                }

                else -> {
                    StringDecoder.decode("")
                }
            }
        }
    }

    fun convertTimeLabel(startTime: Long, lastUsedTime: Long): String {
        // Load duration: 5 s or less gives the first label, and a negative value lands there too.
        // Up to 15 s gives whole seconds as text, so 12,400 ms becomes "12". Anything longer goes
        // to else.
        val time = lastUsedTime - startTime
        return when {
            time <= TimeUnit.SECONDS.toMillis(5) -> {
                StringDecoder.decode("")
            }

            time <= TimeUnit.SECONDS.toMillis(15) -> {
                "${time/1000}"
            }

            else -> {
                StringDecoder.decode("")
            }
        }
    }
}
