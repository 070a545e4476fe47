/*
 * Consumes the upload queue forever, blocking on take and logging any failed task so the loop
 * keeps running.
 */
package com.ralrobex.ultimate.event

/*
 * INITIALIZATION
 * ==============
 */
suspend fun EventImpl.initEventQueue() {
    while (true) {
        try {
            uploadQueue.take()?.execute()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
