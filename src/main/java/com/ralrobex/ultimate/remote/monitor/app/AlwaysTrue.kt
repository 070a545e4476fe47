/*
 * A no-argument function object that returns true, boxed as Any, on every call.
 */
package com.ralrobex.ultimate.remote.monitor.app

object AlwaysTrue : () -> Any {
  override fun invoke(): Any {
    return true
  }
}
