package pendingintent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ralrobex.ultimate.general.factory.PendingIntentType
import java.util.concurrent.atomic.AtomicInteger

/** Makes the app's pending intents; each gets its own request code so their extras stay apart. */
class PendingIntentFactory {
    private val requestCode = AtomicInteger()

    fun create(context: Context, type: PendingIntentType, intent: Intent): PendingIntent {
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return when (type) {
            PendingIntentType.ACTIVITY -> PendingIntent.getActivity(context, requestCode.incrementAndGet(), intent, flags)
            PendingIntentType.BROADCAST -> PendingIntent.getBroadcast(context, requestCode.incrementAndGet(), intent.setPackage(context.packageName), flags)
        }
    }

    companion object {
        @JvmField
        val instance = PendingIntentFactory()
    }
}
