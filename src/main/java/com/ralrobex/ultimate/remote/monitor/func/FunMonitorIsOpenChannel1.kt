/*
 * Exposes the channel-open check as a lambda that always returns true.
 */
package com.ralrobex.ultimate.remote.monitor.func

internal val isOpenChannel2 = { true }
