/*
 * Gathers helpers for subclasses that deliver intents: two ways to wrap an intent in a
 * PendingIntent through the shared PendingIntentFactory, a gate that either starts an activity at
 * once or hands off to a callback, and a branch on a long value read from PhoneStatusConfig. The
 * class keeps no state of its own. Each call reads the config singletons when it runs, so results
 * follow whatever those hold at that moment.
 */
package com.ralrobex.ultimate.ui.abs

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.datamatrix.BarcodeHelper.StringDecoder
import com.ralrobex.ultimate.core.firebase.AdRuleConfig
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig
import com.ralrobex.ultimate.general.factory.PendingIntentType
import pendingintent.PendingIntentFactory

abstract class AbsMonitor {

    /**
     * Uses the DEFAULT type, while createAlternatePendingIntent below differs only in passing
     * ALTERNATE.
     */
    fun createPendingIntent(context: Context, intent: Intent): PendingIntent {
        return PendingIntentFactory.instance.create(
                context = context,
                type = PendingIntentType.DEFAULT,
                intent = intent
        )
    }

    fun createAlternatePendingIntent(context: Context, intent: Intent): PendingIntent {
        return PendingIntentFactory.instance.create(
            context = context,
            type = PendingIntentType.ALTERNATE,
            intent = intent
        )
    }

    // Starts the intent directly only when the selected rule is enabled and the
    // device is below Android 10; otherwise the callback is run instead
    fun push(
        context: Context,
        intent: Intent,
        isPrimary: Boolean,
        onContinue: () -> Unit
    ) {
        // isPrimary selects the rule. For example, if isPrimary is false and
        // secondaryRule.completed is true, API 28 starts the intent while API 29 or higher runs
        // onContinue. An incomplete rule always runs onContinue.
        if (if (isPrimary) {
                AdRuleConfig.instance.primaryRule
            } else {
                AdRuleConfig.instance.secondaryRule
            }.completed ){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                onContinue()
            } else {
                // If context is not an Activity, the intent must carry FLAG_ACTIVITY_NEW_TASK, or
                // Android throws here.
                context.startActivity(intent)
            }
        } else {
            onContinue()
        }
    }

    fun checkPhoneStatus(ifZero: () -> Unit, otherwise: () -> Unit) {
        val phoneStatus = PhoneStatusConfig.instance
            .getLongValue(StringDecoder.decode(""))
        // Only an exact 0 runs ifZero; any other value, negatives included, runs otherwise.
        if (phoneStatus == 0L) {
            ifZero()
        } else {
            otherwise()
        }
    }

    fun createDefaultPendingIntent(context: Context): PendingIntent {
        // The intent has no action, component or extras, so it only serves as a placeholder target
        // for the factory.
        val intent = Intent()
        return PendingIntentFactory.instance.create(
                context = context,
                type = PendingIntentType.DEFAULT,
                intent = intent
        )
    }
}
