/*
 * Turns each emitted four-part tuple into the Completable that runs one event sync through the
 * held manager.
 */
package com.welredor.android.engine

import arrow.core.Tuple4
import com.welredor.android.lookalike.api.model.LookalikeData
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import kotlin.Pair

internal class EventSyncManagerRunMapper(
    private val manager: EventSyncManager
) : Function<Tuple4<EventSyncTrigger, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>, CompletableSource> {
    override fun apply(
        tuple: Tuple4<EventSyncTrigger, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>
    ): CompletableSource = tuple.let { (t, qs, l, u) ->
        Completable.defer(EventSyncManagerRunCallable(manager, t, qs, l, u))
    }
}
