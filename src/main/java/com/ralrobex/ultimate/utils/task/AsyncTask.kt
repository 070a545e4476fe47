/*
 * Runs every TaskItem block at once, each on the dispatcher its threadMode picks. It then waits at
 * least two seconds in total and hands all results to a callback on the main thread as one map
 * keyed by the task keys.
 */
package com.ralrobex.ultimate.utils.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.TaskItem

class AsyncTask(
    private val scope: CoroutineScope,
    private val tasks: List<TaskItem<*>>
) {
    /**
     * Minimum time before results are delivered, in milliseconds.
     */
    private val delayMillis = 2000L

    suspend fun launch(onResult: (Map<Any, Any?>) -> Unit) {

        // Every async is started here, before the delay begins, so tasks run while the delay
        // counts down.
        val deferredList = tasks.map { task ->

            val dispatcher = when (task.threadMode) {
                ThreadMode.IO -> Dispatchers.IO
                ThreadMode.MAIN ->Dispatchers.Main
                ThreadMode.DEFAULT ->Dispatchers.Default
            }

            scope.async(dispatcher) {
                task.block()
            }
        }

        // minimum time the whole launch takes before results are delivered
        val minDelayJob = scope.launch { delay(delayMillis)}

        // Total time is the longer of 2000 ms and the slowest task. A 500 ms task is delivered at
        // about 2000 ms, and a 3000 ms task at about 3000 ms.
        minDelayJob.join()

        // awaitAll keeps the order of tasks, so each index maps back to its TaskItem. If any task
        // throws, the exception propagates and onResult is never called.
        val results = deferredList.awaitAll() // sonuçları al

        val resultMap = mutableMapOf<Any, Any?>()
        results.forEachIndexed { index, result ->
            resultMap[tasks[index].key ?: System.currentTimeMillis() as Any] = result
        }

        // Delivery always moves to Dispatchers.Main, whichever dispatcher called launch.
        withContext(Dispatchers.Main) {
            onResult(resultMap)
        }
    }
}
