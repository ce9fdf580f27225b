package com.welredor.android.engine

import io.reactivex.Scheduler

/*
 * Factory for the engine implementation and the scheduler it is used from
 */
internal interface EngineImplementationFactory {
    /**
     * Each engine returned must be used only on the threads of scheduler().
     */
    fun create(): EngineImplementation

    /**
     * All operations must modify the engine from the scheduler they provide
     */
    fun scheduler(): Scheduler
}
