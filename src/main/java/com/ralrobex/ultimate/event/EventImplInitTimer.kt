/*
 * Runs forever. It reports a new install once, then in each loop reports an ACTIVE event, queues
 * an upload task, waits 15 minutes and reports a new install again.
 */
package com.ralrobex.ultimate.event

import com.ralrobex.ultimate.event.newinstall.NewInstallEvent
import kotlinx.coroutines.delay
import app.strings.StringTable
import java.util.concurrent.TimeUnit

/*
 * INITIALIZATION
 * ==============
 */
suspend fun EventImpl.initTimer() {
    NewInstallEvent.reportNewInstall()
    while (true) {
        PhoneStatusAnalytics.instance.reportAdEvent(StringTable.decode(""), EventType.ACTIVE, null, null)
        enqueueUploadTask()
        delay(TimeUnit.MINUTES.toMillis(15))
        NewInstallEvent.reportNewInstall()
    }
}
