/*
 * Reads the current value of the primary ad rule on each invocation.
 */
package com.ralrobex.ultimate.remote.monitor.app

import com.ralrobex.ultimate.core.firebase.AdRuleConfig

object PrimaryMaxCount : () -> Any {
  override fun invoke(): Any {
    return AdRuleConfig.instance.primaryRule.value
  }
}
