package com.ralrobex.ultimate.core.firebase

import com.ralrobex.ultimate.core.ad.impl.AdManager
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.event.EventInitializer
import com.ralrobex.ultimate.event.EventWhitelist
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import options.RemoteOption
import settings.RemoteSettings
import sync.ConfigSync
import text.StringDecoder
import tracking.TrackingConfig

class PhoneStatusConfig {

    fun fetchAndActive() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
            .addOnCompleteListener { task ->
                StringDecoder.decode("")
                StringDecoder.decode("")
                task.isSuccessful
                ConfigGetter.updateConfig { it.setFirebaseFetchTime(System.currentTimeMillis()) }
                // Touches the singleton so it is created
                AdManager.instance

                // Hand the fresh remote values to the components that keep them
                val remoteSettings = RemoteSettings.instance
                remoteSettings.setPrimaryValue(instance.getStringValue(StringDecoder.decode("")))
                remoteSettings.setSecondaryValue(instance.getStringValue(StringDecoder.decode("")))
                RemoteOption.instance.setValue(instance.getStringValue(StringDecoder.decode("")))

                EventInitializer.instance
                val eventValue = getStringValue(StringDecoder.decode(""))
                val whitelist = EventWhitelist.instance
                if (whitelist.current != eventValue) {
                    whitelist.update(eventValue)
                }

                ConfigSync
                val trackingConfig = TrackingConfig.instance
                val trackingValue = trackingConfig.read()
                if (trackingConfig.current != trackingValue) {
                    trackingConfig.update(trackingValue)
                }

                val configEntry = RemoteConfigEntry.instance
                val entryValue = instance.getStringValue(StringDecoder.decode(""))
                if (configEntry.current != entryValue) {
                    configEntry.update(entryValue)
                }

                val configSwitch = RemoteConfigSwitch.instance
                val switchValue = instance.getStringValue(StringDecoder.decode(""))
                if (configSwitch.current != switchValue) {
                    configSwitch.update(switchValue)
                }
            }
    }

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
        val instance = PhoneStatusConfig()
    }
}
