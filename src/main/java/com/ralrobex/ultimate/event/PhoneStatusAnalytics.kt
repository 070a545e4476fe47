/*
 * Routes app and ad events to an event reporter and to Firebase Analytics, and also logs ad
 * revenue as a purchase through the Facebook logger. The in, out and background helpers and
 * reportAdEvent launch a coroutine on the shared scope and call report. report skips events found
 * in EventWhitelist, builds an EventRecord, hands it to EventImpl through dispatchEvent, then logs
 * the same properties via logToAnalytics. The helpers differ only in the EventType they pass. One
 * instance is shared through Holder and exposed as instance.
 */
package com.ralrobex.ultimate.event

import android.os.Bundle
import androidx.core.os.bundleOf
import codec.Base64Helper
import com.ralrobex.ultimate.data.ConfigGetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralrobex.ultimate.UltimateCleanerProApp
import java.math.BigDecimal
import java.util.Currency

class PhoneStatusAnalytics {

    /**
     * Coroutines launched here run on the IO dispatcher, so callers return before the event is
     * dispatched or logged.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    fun trackEvent(event: String, properties: Map<String, Any>? = null) {
        // Events contained in EventWhitelist's set return here and never reach logToAnalytics;
        // report applies the same check.
        if (EventWhitelist.instance.events.contains(event)) return
        logToAnalytics(event, properties)
    }

    /**
     * Reports an ad event on [scope].
     */
    fun reportAdEvent(event: String?,
                      type: EventType,
                      properties: Map<String, Any>? = null,
                      metadata: Map<String, Any>? = null
    ) {
        scope.launch {
            report(event, null, type, properties, metadata)

        }
    }

    /**
     * Report Ad Events
     */
    fun reportAdPainEvent(
        currency: String?,
        event: String,
        network: String?,
        placetype: String?,
        placeSize: String?,
        value: Double,
        transactionId: String?,
        category: String?,
        creative_id: String?,
        label: String?,
        metadata: Map<String, Any>? = null
    ) {
        // Only a non-blank currency triggers the EventRecord dispatch; the Facebook purchase and
        // Firebase logging below run either way, on the calling thread.
        if (!currency.isNullOrBlank()) {
            scope.launch {

                val builder = EventRecord.Builder()
                builder.properties = metadata
                builder.name = Base64Helper.d("")
                builder.category = category
                builder.action = transactionId
                builder.value = value
                builder.label = label
                val eventRecord = EventRecord(builder)
                // The currency argument is passed as dispatchEvent's event string, while value,
                // label, category and transactionId (as action) travel in the record.
                dispatchEvent(currency, EventType.AD_I_PAINT, eventRecord)
            }
        }

        // Logs the ad revenue as a purchase to Facebook
        val facebook = FacebookEventLogger.instance
        // transactionId is used as the currency code for the purchase, so it must be a code
        // Currency.getInstance accepts, or that call throws IllegalArgumentException.
        val currencyCode = transactionId ?: Base64Helper.d("")
        val bundle = bundleOf(
            Base64Helper.d("") to currencyCode,
            Base64Helper.d("") to (Base64Helper.d("") + network + "_" + placetype),
            Base64Helper.d("") to placeSize,
            Base64Helper.d("") to 1
        )
        Base64Helper.d("")
        Base64Helper.d("")
        bundle.toString()
        // BigDecimal.valueOf goes through the double's string form, so a value of 0.15 is logged
        // as exactly 0.15 rather than its binary expansion.
        facebook.appEventsLogger.logPurchase(BigDecimal.valueOf(value), Currency.getInstance(currencyCode), bundle)
        // A blank event stops after the Facebook purchase, so no Firebase event is logged for it.
        if (event.isBlank()) return

        val params = mapOf(
            Base64Helper.d("") to value,
            Base64Helper.d("") to (transactionId ?: ""),
            Base64Helper.d("") to (creative_id ?: ""),
            Base64Helper.d("") to (category ?: "")
        )
        this.logToAnalytics(event, params)
    }

    /**
     * Forwards the category and action carried by type, together with the record, to EventImpl;
     * the statements before it compute values and discard them.
     */
    suspend fun dispatchEvent(event: String?, type: EventType, event1: EventRecord) {
        Base64Helper.d("")
        Base64Helper.d("")
        type.toString()
        Base64Helper.d("")
        event1.toString()
        EventImpl.instance.report(event, type.category, type.action, event1)
    }

    fun logToAnalytics(event: String?, properties: Map<String, Any>? = null) {
        val bundle = Bundle()
        // Only String, Long, Boolean, Double and Float values are copied, and anything else,
        // including Int, is skipped: mapOf("n" to 5) logs an empty bundle, while 5L logs n=5.
        // Floats become doubles, so 1.5f is put as 1.5.
        properties?.forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value.toString())
                is Long -> bundle.putLong(key, value.toString().toLong())
                is Boolean -> bundle.putBoolean(key, value.toString().toBoolean())
                is Double, is Float -> bundle.putDouble(key, value.toString().toDouble())
            }
        }

        val userId = ConfigGetter.get().userId
        val analytics = FirebaseAnalytics.getInstance(UltimateCleanerProApp.appProvider.requireApp())
        // The user id is set before every event, so each log carries the current ConfigGetter
        // value.
        analytics.setUserId(userId)
        analytics.logEvent(event, bundle).also {
            val `str` = Base64Helper.d("")
            val s1 = Base64Helper.d("")
            properties.toString()
            val s2 = Base64Helper.d("")
        }
    }

    fun logEvent(eventId: String, params: Map<String, Any>? = null) = trackEvent(eventId, params)

    /**
     * Resolves to the companion's three-argument reportInEvent with this instance, so the event is
     * reported asynchronously as EventType.D_I.
     */
    fun reportInEvent(eventId: String, params: Map<String, Any>? = null) = reportInEvent(this, eventId, params)

    /**
     * Resolves to the companion overload, reporting asynchronously as EventType.BACKGROUND.
     */
    fun reportBackgroundEvent(eventId: String, params: Map<String, Any>? = null) = reportBackgroundEvent(this, eventId, params)

    fun trackOut(event: String) {
        reportOutEvent(this, event, null)
    }

    fun trackIn(event: String) {
        reportInEvent(this, event, null)
    }

    fun trackBackground(event: String) {
        reportBackgroundEvent(this, event, null)
    }

    /**
     * Reports [event] and logs it to analytics under [name], or under [event] if [name] is blank.
     */
    suspend fun report(
        event: String?,
        name: String?,
        impl: EventType,
        properties: Map<String, Any>? = null,
        metadata: Map<String, Any>? = null
    ) {
        // Only a non-null event is checked against the set; a null event still builds and
        // dispatches a record.
        if (event != null && EventWhitelist.instance.events.contains(event)) return
        val builder = EventRecord.Builder()
        builder.properties = properties
        builder.metadata = metadata
        val eventRecord = EventRecord(builder)
        dispatchEvent(event, impl, eventRecord)
        // With name "x" and event "y" the event is logged as x; with name "" or null it is logged
        // as y.
        val eventName = if (!name.isNullOrBlank()) name else event
        logToAnalytics(eventName, properties)
    }

    companion object {
        @JvmField
        val instance = Holder.instance

        /** Reports an [EventType.D_I] event. */
        @JvmStatic
        fun reportInEvent(
            phoneStatusAnalytics: PhoneStatusAnalytics,
            eventName: String,
            properties: Map<String, Any>? = null
        ) {
            // The caller does not wait; report runs later on the instance's IO scope.
            phoneStatusAnalytics.scope.launch {
                phoneStatusAnalytics.report(
                    eventName,
                    null,
                    EventType.D_I,
                    properties
                )
            }
        }

        /** Reports an [EventType.BACKGROUND] event. */
        @JvmStatic
        fun reportBackgroundEvent(
            phoneStatusAnalytics: PhoneStatusAnalytics,
            backgroundEvent: String,
            properties: Map<String, Any>? = null
        ) {
            phoneStatusAnalytics.scope.launch {
                phoneStatusAnalytics.report(
                    backgroundEvent,
                    null,
                    EventType.BACKGROUND,
                    properties
                )
            }
        }

        /** Reports an [EventType.D_O] event. */
        @JvmStatic
        fun reportOutEvent(
            phoneStatusAnalytics: PhoneStatusAnalytics,
            eventName: String,
            properties: Map<String, Any>? = null
        ) {
            phoneStatusAnalytics.scope.launch {
                phoneStatusAnalytics.report(
                    eventName,
                    null,
                    EventType.D_O,
                    properties
                )
            }
        }
    }

    /**
     * A Kotlin object is initialized lazily and thread-safely on first access, so a single
     * PhoneStatusAnalytics is created per process.
     */
    object Holder {
        val instance = PhoneStatusAnalytics()
    }
}
