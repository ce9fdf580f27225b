/*
 * Starts every long-running processing stream for one initialised engine at once and joins them
 * into a single Completable. The same engine is handed to each manager stream in whatever roles
 * that stream asks for. The third party data, lookalikes and segments come from the step that
 * prepared the engine.
 */
package com.welredor.android.engine

import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.engine.model.QueryState
import com.welredor.android.engine.model.QueryStates
import com.welredor.android.engine.model.segments
import com.welredor.android.lookalike.api.model.LookalikeData
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import java.util.concurrent.Callable

/**
 * Merges all the processing streams that run against an initialised engine.
 */
internal class EngineSourcesCallable(
    private val outer: EventSyncRunStep,
    private val engine: EventSyncEngine,
    private val tpd: Map<String, List<String>>,
    private val lookalikes: LookalikeData,
    private val segments: Pair<String, Set<String>>
) : Callable<CompletableSource> {
    /**
     * Each call builds a fresh set of streams. The repository is read once here, and a missing
     * value falls back to an empty id with no segments. The merge completes only when every stream
     * does, and an error from any one of them ends it.
     */
    override fun call(): CompletableSource =
        Completable.mergeArray(
            outer.manager.handleQueryStatesChange(engine),
            outer.manager.handleScriptChanges(engine, engine),
            outer.manager.serializeQueryStates(engine),
            outer.manager.eventFetcher.monitor(engine, engine),
            outer.manager.eventProcessor.process(engine, engine, engine),
            outer.manager.segmentEventProcessor.process(object : QueryStateProvider {
                // Adapts the engine's stream to QueryStateProvider by casting each pair's second
                // value to QueryStates, which is typed as a map of query states; a value of
                // another type would fail the cast when it is emitted.
                override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>>
                    get() = engine.queryStatesObservable.map { it.first to (it.second as QueryStates) }
            }),
            outer.manager.thirdPartyDataEventProcessor.process(
                outer.manager.repository.get().toOption().map { it.first to it.second.segments() }
                    .getOrElse { "" to listOf() },
                engine
            ),
            outer.manager.handleDataChange(engine, engine, tpd, lookalikes, segments)
        )
}
