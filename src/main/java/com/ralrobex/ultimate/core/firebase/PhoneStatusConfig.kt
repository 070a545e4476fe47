/*
 * Fetches and activates Firebase Remote Config, then hands selected string values to the app's
 * config holders, and offers typed getters over the same FirebaseRemoteConfig singleton. The
 * completion listener records the fetch time through ConfigGetter and touches several singletons
 * so they exist before values are passed on. Most holders reparse only when the new string differs
 * from the one they last stored, so an unchanged value costs no parse. Keys come from
 * StringDecoder at each call.
 */
package com.ralrobex.ultimate.core.firebase

import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.event.EventInitializer
import com.ralrobex.ultimate.event.EventWhitelist
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import feature.FeatureConfig
import remote.RemoteFlags
import sync.ConfigSync
import app.datamatrix.BarcodeHelper.StringDecoder
import tracking.TrackingConfig

class PhoneStatusConfig {

    fun fetchAndActivate() {
        // The listener below runs when the fetch Task completes, whether it succeeded or failed.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
            .addOnCompleteListener { task ->
                StringDecoder.decode("")
                StringDecoder.decode("")
                task.isSuccessful
                // The time is stored on completion, so it also updates after a failed fetch.
                ConfigGetter.put { setFirebaseFetchTime(System.currentTimeMillis()) }
                // Touches the singleton so it is created
                AdManager.instance

                // Hand the fresh remote values to the components that keep them
                val remoteSettings = RemoteFlags.INSTANCE
                remoteSettings.loadConfig(instance.getStringValue(StringDecoder.decode("")))
                remoteSettings.parseFlags(instance.getStringValue(StringDecoder.decode("")))
                FeatureConfig.instance.parse(instance.getStringValue(StringDecoder.decode("")))

                EventInitializer.instance
                val eventValue = getStringValue(StringDecoder.decode(""))
                val whitelist = EventWhitelist.instance
                // Comparing against lastJson skips loadEvents when the fetched value equals the
                // one last loaded.
                if (whitelist.lastJson != eventValue) {
                    whitelist.loadEvents(eventValue)
                }

                ConfigSync
                val trackingConfig = TrackingConfig.instance
                // This value comes from trackingConfig.read() rather than from Remote Config.
                val trackingValue = trackingConfig.read()
                if (trackingConfig.current != trackingValue) {
                    trackingConfig.update(trackingValue)
                }

                val configEntry = AdRuleConfig.instance
                val entryValue = instance.getStringValue(StringDecoder.decode(""))
                if (configEntry.rawJson != entryValue) {
                    configEntry.parse(entryValue)
                }

                val configSwitch = RemoteConfig.instance
                val switchValue = instance.getStringValue(StringDecoder.decode(""))
                if (configSwitch.rawJson != switchValue) {
                    configSwitch.parse(switchValue)
                }
            }
    }

    /**
     * Each getter returns the active value; FirebaseRemoteConfig gives its static default (0,
     * false or an empty string) for a key that has no value.
     */
    fun getLongValue(key: String): Long {
        return FirebaseRemoteConfig.getInstance().getLong(key)
    }

    fun getBooleanValue(key: String): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean(key)
    }

    fun getStringValue(key: String): String {
        return FirebaseRemoteConfig.getInstance().getString(key)
    }

    fun isPhoneStatusEnabled(): Boolean {
        return getBooleanValue(StringDecoder.decode(""))
    }

    fun isPhoneStatusAvailable(): Boolean {
        return getBooleanValue(StringDecoder.decode(""))
    }

    companion object {
        @JvmField
        val instance = PhoneStatusConfig()
    }
}
