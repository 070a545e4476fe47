package tracking

import app.datamatrix.BarcodeHelper
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig

/**
 * Keeps the remote tracking value; read() takes it from the remote config.
 */
class TrackingConfig {
    var current: String = ""

    fun read(): String = PhoneStatusConfig.instance.getStringValue(BarcodeHelper.decode(""))

    fun update(value: String) {
        current = value
    }

    companion object {
        @JvmField
        val instance = TrackingConfig()
    }
}
