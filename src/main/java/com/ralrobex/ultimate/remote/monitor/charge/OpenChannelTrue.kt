/*
 * Function object that always returns true without checking any notification state.
 */
package com.ralrobex.ultimate.remote.monitor.charge

internal object OpenChannelTrue : () -> Any {
    override fun invoke(): Any = true
}
