/*
 * Reads the current value of the secondary ad rule each time it is called.
 */
package com.ralrobex.ultimate.remote.monitor.app

import com.ralrobex.ultimate.core.firebase.AdRuleConfig

object SecondaryMaxCount : () -> Any {
  override fun invoke(): Any {
    return AdRuleConfig.instance.secondaryRule.value
  }
}
