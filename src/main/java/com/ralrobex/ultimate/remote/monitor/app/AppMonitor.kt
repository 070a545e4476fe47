/*
 * Builds the tap targets for install and uninstall notifications and records when they were shown.
 * recordPush bumps the stored push count and sends analytics events. The two pop-time methods
 * stamp the current time, and each of these writes goes through ConfigGetter.put with a builder
 * action from this package. Both intent methods open UmpRouterAct unless the target is
 * FirstPageActivity, and they pass the target class name, an OperateSource value and flags that
 * start a fresh task.
 */
package com.ralrobex.ultimate.remote.monitor.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.datamatrix.BarcodeHelper
import com.ralrobex.ultimate.data.ConfigGetter
import com.ralrobex.ultimate.data.enums.OperateSource
import com.ralrobex.ultimate.event.PhoneStatusAnalytics
import com.ralrobex.ultimate.remote.monitor.app.data.AppMonitorType
import com.ralrobex.ultimate.ui.abs.AbsMonitor
import com.ralrobex.ultimate.ui.home.main.virus.CleanVirusActivity
import com.ralrobex.ultimate.ui.splash.FirstPageActivity
import com.ralrobex.ultimate.ui.splash.UmpRouterAct

/** 通知app(安装成功 | 卸载) */
object AppMonitor : AbsMonitor() {

  /**
   * Each call counts one push through SaveConfigAction and makes two trackOut calls: one shared
   * event and one chosen by type.
   */
  fun recordPush(type: AppMonitorType) {
    ConfigGetter.put(SaveConfigAction)
    val analytics = PhoneStatusAnalytics.instance
    analytics.trackOut(BarcodeHelper.decode(""))
    when (type) {
      AppMonitorType.INSTALL -> {
        analytics.trackOut(BarcodeHelper.decode(""))
      }
      AppMonitorType.UNINSTALL -> {
        analytics.trackOut(BarcodeHelper.decode(""))
      }
    }
  }

  fun getVirusPushIntent(context: Context): PendingIntent {
    return createAlternatePendingIntent(
      context,
      Intent(
          context,
          if (FirstPageActivity::class.java.name == CleanVirusActivity::class.java.name)
            FirstPageActivity::class.java
          else UmpRouterAct::class.java
        )
        .putExtra(BarcodeHelper.decode(""), CleanVirusActivity::class.java.name)
        .putExtra(BarcodeHelper.decode(""), OperateSource.SOURCE_INSTALL)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    )
  }

  /**
   * time rides along as an extra next to the target class name; AppMonitorRemoteViews passes its
   * uninstall interval here, which is -1 when that was not computed.
   */
  fun getPushIntent(context: Context, targetClass: Class<*>, time: Long): PendingIntent {
    return createAlternatePendingIntent(
      context,
      Intent(
          context,
          if (FirstPageActivity::class.java.name == targetClass.name)
            FirstPageActivity::class.java
          else UmpRouterAct::class.java
        )
        .putExtra(BarcodeHelper.decode(""), targetClass.name)
        .putExtra(BarcodeHelper.decode(""), OperateSource.SOURCE_UNINSTALL)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra(BarcodeHelper.decode(""), time)
    )
  }

  /**
   * The pop-time methods only stamp a time and leave the push count untouched; counting happens in
   * recordPush.
   */
  fun recordUninstallPopTime() {
    ConfigGetter.put(UninstallPopPushTimeAction)
  }

  fun recordInstallPopTime() {
    ConfigGetter.put(InstallPopPushTimeAction)
  }
}
