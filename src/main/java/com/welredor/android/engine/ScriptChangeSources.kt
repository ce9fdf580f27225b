/*
 * Turns an incoming script into a single that resolves all state the engine needs to load it, in
 * the Tuple7 order that ScriptChangeConsumer destructures. Each source is reduced to its first
 * value with firstOrError, so a source that completes without emitting makes the whole zip fail.
 * Processed events are loaded for the user of the first session id and mapped to engine events
 * before being paired with those ids.
 */
package com.welredor.android.engine

import arrow.core.Tuple7
import com.welredor.android.engine.model.Event
import com.welredor.android.event.UserIdAndSessionId
import com.welredor.android.event.db.model.mapToEvent
import com.welredor.android.lookalike.api.model.LookalikeData
import com.welredor.android.network.NetworkConnectivityProvider
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Singles

/**
 * Gather all data about processor state for an incoming script update
 */
internal class ScriptChangeSources(
    private val manager: EventSyncManager
) : Function<String, SingleSource<Tuple7<String, UserIdAndSessionId, List<Event>, Map<String, List<String>>, LookalikeData, Boolean, Int>>> {

    /**
     * Singles.zip waits for all five sources. Connectivity becomes online unless it is
     * NOT_CONNECTED, and the configuration contributes only its events cache size limit.
     */
    override fun apply(script: String) =
        Singles.zip(
                manager.sessionIdProvider.sessionIdObservable()
                    .firstOrError()
                    .flatMap { sessionIds ->
                        manager.eventDao.processedEventsForUser(sessionIds.userId)
                            .map { events -> events.map { it.mapToEvent() } }
                            .map { events -> sessionIds to events }
                    },
                manager.thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                manager.lookalikeProvider.lookalikeData().firstOrError(),
                manager.networkConnectivityProvider.observable
                    .map { it != NetworkConnectivityProvider.Status.NOT_CONNECTED }
                    .firstOrError(),
                manager.configProvider.configuration.map { it.eventsCacheSizeLimit }.firstOrError()
            ) { (sessionIds, events), thirdPartyData, lookalike, online, cacheSizeLimit ->
                Tuple7(script, sessionIds, events, thirdPartyData, lookalike, online, cacheSizeLimit)
            }
}
