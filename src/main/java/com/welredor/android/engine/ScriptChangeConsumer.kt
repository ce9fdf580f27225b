/*
 * Pushes a new script into the engine together with the session, processed events, third-party
 * ids, lookalike data, connectivity and cache limit gathered for it, then records initialisation
 * metrics. The consumed tuple must keep the same field order as the one ScriptChangeSources
 * builds. The engine update is timed, and only after it finishes are the online flag and memory
 * recorded.
 */
package com.welredor.android.engine

import arrow.core.Tuple7
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.engine.model.Event
import com.welredor.android.event.UserIdAndSessionId
import com.welredor.android.lookalike.api.model.LookalikeData
import com.welredor.android.metrics.Metric
import io.reactivex.functions.Consumer

/**
 * Update the engine with all current state when the script changes, tracking initialisation metrics
 */
internal class ScriptChangeConsumer(
    private val manager: EventSyncManager,
    private val engine: EventSyncEngineStateTracker
) : Consumer<Tuple7<String, UserIdAndSessionId, List<Event>, Map<String, List<String>>, LookalikeData, Boolean, Int>> {

    override fun accept(t: Tuple7<String, UserIdAndSessionId, List<Event>, Map<String, List<String>>, LookalikeData, Boolean, Int>) {
        val (script, sessionData, processedEvents, encodedThirdPartyIds, lookalike, online, cacheSizeLimit) = t
        manager.metricTracker.trackTime({
            // Repository data and segment state are used only when paired with the session's user
            // id; otherwise an empty map or set is passed. blockingFirst waits until a segment
            // state is emitted.
            engine.updateScript(
                sessionData.userId,
                sessionData.sessionId,
                script,
                manager.repository.get().toOption()
                    .filter { sessionData.userId == it.first }
                    .map { it.second }
                    .getOrElse { emptyMap() },
                processedEvents,
                emptyList(),
                encodedThirdPartyIds,
                manager.segmentEventProcessor.segmentStateObservable().blockingFirst().toOption()
                    .filter { sessionData.userId == it.first }
                    .map { it.second }
                    .getOrElse { emptySet() },
                lookalike,
                cacheSizeLimit
            )
        }) { Metric.initialisationTime(it) }
        manager.metricTracker.trackMetric(Metric.initialisation(online))
        manager.metricTracker.trackMemory()
    }
}
