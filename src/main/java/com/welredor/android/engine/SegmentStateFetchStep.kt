/*
 * Appends the current segment state, a pair of user id and string set, to the query states and
 * user events passed along the initialisation chain, producing a triple.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.QueryState.EventSyncQueryState
import com.welredor.android.event.EventFetcher.UserEvents
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Load segment state
 */
internal class SegmentStateFetchStep(private val outer: EngineInitStep) : Function<Pair<Map<String, EventSyncQueryState>, UserEvents>, SingleSource<Triple<Map<String, EventSyncQueryState>, UserEvents, Pair<String, Set<String>>>>> {

    override fun apply(pair: Pair<Map<String, EventSyncQueryState>, UserEvents>): SingleSource<Triple<Map<String, EventSyncQueryState>, UserEvents, Pair<String, Set<String>>>> {
        val (queryStates, userEvents) = pair
        // The segment processor is reached through four nested outer references, and firstOrError
        // fails this step if the state stream completes empty.
        return outer.outer.outer.outer.segmentEventProcessor.segmentStateObservable()
            .firstOrError()
            .map { Triple(queryStates, userEvents, it) }
    }
}
