/*
 * Creates Rhino-backed engine implementations and supplies a scheduler that runs work on one
 * thread named engine with a 64 KiB stack.
 */
package com.welredor.android.engine

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

internal class EngineFactory : EngineImplementationFactory {

    override fun create(): EngineImplementation {
        return RhinoEngineImplementation()
    }

    override fun scheduler(): Scheduler = scheduler

    /**
     * Built once per factory on first call, so every caller of scheduler gets the same single
     * thread.
     */
    private val scheduler: Scheduler by lazy {
        Schedulers.from(
            Executors.newSingleThreadExecutor(
                // single engine thread with an explicit stack size
                ThreadFactory { runnable -> Thread(null, runnable, "engine", STACK_SIZE) }
            )
        )
    }
    companion object {
        /**
         * 1024 × 64 = 65,536 bytes requested for the thread's stack.
         */
        private const val STACK_SIZE = 1024L * 64L
    }
}
