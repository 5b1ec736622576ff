/*
 * Runs work on the Android main thread through a Handler bound to the main Looper. post and
 * mainExecutor run the task at once when already on that thread and queue it otherwise.
 */
package com.mapbox.search.utils.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class AndroidMainThreadWorkerImpl(
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
) : MainThreadWorker {

    override val mainExecutor: Executor = Executor { post(it) }

    override fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    override fun post(runnable: Runnable) {
        if (isMainThread()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    override fun postDelayed(delay: Long, unit: TimeUnit, runnable: Runnable) {
        // Always queues, even when called on the main thread. The delay is converted to
        // milliseconds first.
        mainHandler.postDelayed(runnable, unit.toMillis(delay))
    }

    override fun cancel(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }
}
