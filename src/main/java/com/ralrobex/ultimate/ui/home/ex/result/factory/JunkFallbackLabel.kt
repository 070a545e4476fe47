/*
 * Supplies the plain "clean_perform_result" string, read from the application, as a label.
 */
package com.ralrobex.ultimate.ui.home.ex.result.factory

import com.ralrobex.ultimate.R
import com.ralrobex.ultimate.UltimateCleanerProApp

internal object JunkFallbackLabel : () -> Any {
    override fun invoke(): Any = UltimateCleanerProApp.appProvider.requireApp().getString(R.string.clean_perform_result)
}
