/*
 * Handles each engine that arrives upstream in turn of its own. It reads the current user and
 * session and waits for the first value of every input. It loads those inputs into the engine on
 * the engine's scheduler, then persists the fetched events. Finally it passes the engine on with
 * its third party data, lookalikes and segments. Engines are handled concurrently, and a failure
 * in any input fails the whole stream.
 */
package com.welredor.android.engine

import arrow.core.Tuple4
import com.welredor.android.common.printDeveloperMessageOnError
import com.welredor.android.common.printDeveloperMessageOnSuccess
import com.welredor.android.event.db.model.mapToEvent
import com.welredor.android.lookalike.api.model.LookalikeData
import com.welredor.android.metrics.Metric
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers

/**
 * Loads the script, events, query states, third party data and lookalikes for the current user, applies them to
 * each engine and emits the engine together with its third party data, lookalikes and segments.
 */
internal class EngineTransformer(
    private val manager: EventSyncManager
) : ObservableTransformer<EventSyncEngine, Tuple4<EventSyncEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>> {
    /**
     * Only the first session value is taken, so a later change of user or session does not
     * reinitialise an engine already handled here.
     */
    override fun apply(
        upstream: Observable<EventSyncEngine>
    ): ObservableSource<Tuple4<EventSyncEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>> =
        upstream
            .flatMapSingle { engine ->
                manager.sessionIdProvider.sessionIdObservable()
                    .firstOrError()
                    .flatMap { userIdAndSessionId ->
                        Singles.zip(
                            manager.scriptProvider.script.firstOrError().printDeveloperMessageOnError(manager.logger, "fetching script")
                                .printDeveloperMessageOnSuccess(manager.logger, ScriptFetchedLogger),
                            manager.getEventsAndQueryStatesForUser(userIdAndSessionId.userId)
                                .doOnSuccess(UserEventsCacheConsumer(manager, engine, userIdAndSessionId))
                                .flatMap(UserEventsMapper(manager, engine)),
                            manager.thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                            manager.lookalikeProvider.lookalikeData().firstOrError(),
                            manager.networkConnectivityProvider.observable.firstOrError().map(NotConnectedStatusMapper),
                            manager.configProvider.configuration.firstOrError().map(EventsCacheSizeLimitMapper),
                            EventSyncZipper(userIdAndSessionId)
                        ).observeOn(engine.engineScheduler())
                            .doOnSuccess {
                                // The nine names bind by position to the components of the value
                                // EventSyncZipper builds, so their order must match it; the final
                                // map below relies on the same positions for the fifth to seventh.
                                val (script, userIdAndSessionId, queryStates, userCachedState, tpd, lookalikes, segments, isOnline, eventsCacheLimit) = it

                                // Times the whole script update and records that duration as the
                                // initialisation metric.
                                manager.metricTracker.trackTime({
                                    // Cached and unprocessed entities are converted to events
                                    // here, on the engine scheduler, and the engine receives
                                    // script, states, data and the cache limit in one call.
                                    engine.updateScript(
                                        userIdAndSessionId.userId,
                                        userIdAndSessionId.sessionId,
                                        script,
                                        queryStates,
                                        userCachedState.cached.map { entity -> entity.mapToEvent() },
                                        userCachedState.unprocessed.map { entity -> entity.mapToEvent() },
                                        tpd,
                                        segments.second,
                                        lookalikes,
                                        eventsCacheLimit
                                    )
                                }, { Metric.initialisationTime(it) })

                                // Runs after the update, so memory and query state size are
                                // measured with the engine loaded; the initialisation metric
                                // carries the online flag.
                                manager.metricTracker.trackMemory()
                                manager.metricTracker.trackMetric(Metric.initialisation(isOnline))
                                manager.trackQueryStateSize()

                                // Cached events are stored only when the cached state asks for it,
                                // while unprocessed events are always inserted; both inserts pass
                                // the events cache limit.
                                if (userCachedState.persistCachedEvents) {
                                    manager.eventDao.insertEvents(eventsCacheLimit, *userCachedState.cached.toTypedArray())
                                }
                                manager.eventDao.insertEvents(eventsCacheLimit, *userCachedState.unprocessed.toTypedArray())
                                // Saves the cached state's latest fetched event time under the
                                // user id, after both inserts have been issued.
                                manager.latestFetchedEventTimeRepository.setLatestEventTime(
                                    userIdAndSessionId.userId,
                                    userCachedState.latestFetchedEventTime
                                )
                            }
                    }
                    .observeOn(Schedulers.io())
                    .map { (_, _, _, _, tpd, lookalikes, segments) -> Tuple4(engine, tpd, lookalikes, segments) }
            }
}
