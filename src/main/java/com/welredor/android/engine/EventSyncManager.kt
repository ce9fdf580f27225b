/*
 * Starts and runs a scripted event-sync engine for the current user, after first waiting (up to a
 * timeout) for identity aliases to be stored and sent. The engine is seeded with the query states
 * stored for this user and with freshly fetched events, together with the first snapshot of
 * third-party, lookalike and segment data. After that, four parallel streams keep it going: two
 * receive query-state changes from the engine, one publishing them and one persisting them, and
 * two send later script changes and data-provider changes into the engine. The repository holds
 * one user id with its query states, and any other user's states are replaced.
 */
package com.welredor.android.engine

import arrow.core.None
import arrow.core.Some
import arrow.core.Tuple3
import arrow.core.Tuple4
import arrow.core.toOption
import com.welredor.android.common.Logger
import com.welredor.android.common.NamedRepositoryAdapter
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.model.QueryState
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.event.EventFetcher
import com.welredor.android.event.EventProcessor
import com.welredor.android.event.LatestEventTimeRepository
import com.welredor.android.event.SegmentEventProcessor
import com.welredor.android.event.SessionIdProvider
import com.welredor.android.event.db.EventDao
import com.welredor.android.identify.DefaultAliasProvider
import com.welredor.android.identify.db.AliasDao
import com.welredor.android.identify.db.model.AliasInfo
import com.welredor.android.identity.AliasProvider
import com.welredor.android.lookalike.LookalikeDataProvider
import com.welredor.android.lookalike.api.model.LookalikeData
import com.welredor.android.metrics.Metric
import com.welredor.android.metrics.MetricTracker
import com.welredor.android.network.NetworkConnectivityProvider
import com.welredor.android.thirdparty.ThirdPartyDataEventProcessor
import com.welredor.android.thirdparty.ThirdPartyDataProcessor
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlin.Triple

/**
 * Every collaborator is injected; engineTracker is nullable and is only passed on to each engine
 * built in createEngine.
 */
internal class EventSyncManager(
    private val moshi: Moshi,
    private val queryStatesSubject: BehaviorSubject<Pair<String, Map<String, QueryState>>>,
    private val sessionIdProvider: SessionIdProvider,
    private val scriptProvider: ScriptProvider,
    private val configProvider: ConfigProvider,
    private val eventFetcher: EventFetcher,
    private val eventProcessor: EventProcessor,
    private val segmentEventProcessor: SegmentEventProcessor,
    private val lookalikeProvider: LookalikeDataProvider,
    private val thirdPartyDataProcessor: ThirdPartyDataProcessor,
    private val thirdPartyDataEventProcessor: ThirdPartyDataEventProcessor,
    private val eventDao: EventDao,
    private val aliasDao: AliasDao,
    private val aliasProviders: List<AliasProvider>,
    private val defaultAliasProvider: DefaultAliasProvider,
    private val repository: NamedRepositoryAdapter<Pair<String, Map<String, QueryState.EventSyncQueryState>>>,
    private val latestFetchedEventTimeRepository: LatestEventTimeRepository,
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val metricTracker: MetricTracker,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val engineTracker: EngineTracker?
) : EngineManager {

    /**
     * hide() stops callers from pushing into the subject, while new subscribers still receive its
     * latest value because it is a BehaviorSubject.
     */
    override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>> =
        queryStatesSubject.hide()

    /**
     * The merged sources are subscribed together, so an error from either one, or from any of the
     * four handlers, ends the returned Completable.
     */
    override fun run(): Completable =
        waitForIdentify()
            .andThen(
                Observable.merge(
                    createEngine().toObservable(),
                    thirdPartyDataProcessor.process().toObservable()
                )
                    .doOnNext { logger.v { "Engine creation emitted" } }
                    .compose(initializeEngine())
                    .doOnNext { logger.v { "initializeEngine emitted" } }
                    .flatMapCompletable { (engine, tpd, lookalikes, userIdAndSegments) ->
                        val engineStateTracker = EventSyncEngineStateTracker(engine)
                        // One tracker and one scheduler are created per initialized engine, and
                        // the same scheduler instance is shared by the script and data handlers.
                        val engineSchedueler = EngineScheduler()

                        // The provider's queryStatesObservable is subscribed twice below: once for
                        // publishing and once for persisting.
                        val queryStateProvider = EventSyncQueryStateProvider(engine)

                        // mergeArray completes only after all four Completables complete, and the
                        // first error disposes the rest.
                        Completable.mergeArray(
                            handleQueryStatesChange(queryStateProvider),
                            serializeQueryStates(queryStateProvider),
                            handleScriptChanges(engineStateTracker, engineSchedueler),
                            handleDataChange(engineStateTracker, engineSchedueler, tpd, lookalikes, userIdAndSegments)
                        )
                    }
            )

    /**
     * Waits for all alias providers to be registered and then for the unsent aliases to be sent,
     * completing anyway once [TIMEOUT_FOR_IDENTIFY_IN_MS] has passed.
     */
    private fun waitForIdentify(): Completable {
        // The filter holds until the stored aliases cover every provider tag. If the stream ends
        // without a match, firstOrError errors, and onErrorComplete turns that into completion.
        return aliasDao.aliases()
            .filter { dbAliases ->
                allProvidersAreRegistered(dbAliases) && defaultAliasProviderRegistered(dbAliases)
            }
            .firstOrError()
            .ignoreElement()
            .andThen(
                Completable.defer {
                    // defer postpones the unsent-alias query until the first stage has completed,
                    // so the two waits run in sequence.
                    aliasDao.unsentAliases()
                        .filter { unsentAliases -> unsentAliases.isEmpty() }
                        .firstOrError()
                        .ignoreElement()
                }
            )
            .timeout(TIMEOUT_FOR_IDENTIFY_IN_MS, TimeUnit.MILLISECONDS)
            .onErrorComplete()
    }

    /**
     * With an empty aliasProviders list this returns true. Example: providers tagged A and B with
     * stored tags [A] gives false, and once B is stored it gives true.
     */
    private fun allProvidersAreRegistered(aliases: List<AliasInfo>): Boolean {
        return aliasProviders.all { provider ->
            aliases.any { it.tag == provider.tag }
        }
    }

    private fun defaultAliasProviderRegistered(aliases: List<AliasInfo>): Boolean {
        // A default provider without an identity never blocks waitForIdentify.
        return if (defaultAliasProvider.hasIdentity()) {
            aliases.any { alias -> alias.tag == defaultAliasProvider.tag }
        } else {
            true
        }
    }

    /**
     * Single.using builds a new engine on each subscription and registers EventSyncEngine::close
     * as the resource disposer.
     */
    private fun createEngine(): Single<EventSyncEngine> =
        Single.using(
            {
                // Each engine gets its own EngineFactory instance.
                EngineFactory().let {
                    EventSyncEngineImpl(
                        moshi,
                        it,
                        errorReporter,
                        logger,
                        engineTracker
                    )
                }
            },
            { Single.just(it) },
            EventSyncEngine::close
        )

    /**
     * concatMapSingle initializes engines one at a time, in order. combineLatest followed by
     * firstOrError waits until all three providers have emitted at least once, and takes that
     * first combined snapshot.
     */
    private fun initializeEngine(): ObservableTransformer<EventSyncEngine, Tuple4<EventSyncEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>> =
        ObservableTransformer { engineObservable ->
            engineObservable
                .concatMapSingle { engine ->
                    Observables.combineLatest(
                        thirdPartyDataProcessor.thirdPartyDataObservable(),
                        lookalikeProvider.lookalikeData(),
                        segmentEventProcessor.segmentStateObservable()
                    )
                        .firstOrError()
                        .flatMap { (templateParameters, lookalikeData, userIdAndSegmentValues) ->
                            getEventsAndQueryStatesForUser(userIdAndSegmentValues.first)
                                .map { (queryStates, userEvents) ->
                                    logger.v { "Fetched ${userEvents.events.count()} events for initialisation" }

                                    // The state is restored before the tuple is emitted, so the
                                    // handlers in run start only after the engine holds the stored
                                    // query states.
                                    engine.setState(queryStates)

                                    // The snapshot carried here later seeds handleDataChange, so
                                    // the values already known at initialization are not sent to
                                    // the engine a second time.
                                    Tuple4(
                                        engine,
                                        templateParameters,
                                        lookalikeData,
                                        userIdAndSegmentValues
                                    )
                                }
                        }
                }
        }

    /**
     * Fetch events for existing user if we know user before, if we don't get an initial value, or provide new user events to the processor
     */
    private fun getEventsAndQueryStatesForUser(currentUserId: String): Single<Pair<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents>> {
        // Stored query states, kept only when they belong to the current user
        val storedUser = repository.get().toOption()
            .filter { (storedUserId, _) -> storedUserId == currentUserId }

        // The Option is None when nothing is stored or the stored id differs. Example: with ("u1",
        // states) stored and current user "u2", "u2" is treated as new and the states of "u1" are
        // discarded.
        return when (storedUser) {
            is None -> {
                // This store runs when the method is called, before the returned Single is
                // subscribed, so the user is recorded even if the fetch later fails.
                repository.store(currentUserId to emptyMap())
                eventFetcher.fetchEventsForNewUser(currentUserId, false)
                    .map { events -> emptyMap<String, QueryState.EventSyncQueryState>() to events }
            }

            is Some -> {
                // Only the query states are needed, because the stored id already matched
                // currentUserId.
                val (_, queryStates) = storedUser.t
                eventFetcher.fetchEventsForExistingUser(currentUserId, false)
                    .map { events -> queryStates to events }
            }
        }
    }

    /**
     * skip(1) drops the first script emission, so only later scripts reach setup. switchMapSingle
     * drops an unfinished parse-and-fetch when a newer script arrives, and zip waits for both the
     * parsed config and the transformer events.
     */
    private fun handleScriptChanges(engine: EventSyncEngineStateTracker, engineScheduler: EngineScheduler): Completable =
        scriptProvider.script
            .skip(1)
            .switchMapSingle { script ->
                Single.zip(
                    Single.fromCallable {
                        // Parsing runs on the io scheduler rather than on the thread that emitted
                        // the script.
                        script to SegmentConfig.fromScript(script)
                    }.subscribeOn(Schedulers.io()),
                    eventFetcher.getEventsForTransformers(),
                    BiFunction { scriptAndSegmentConfig, events ->
                        Tuple3(scriptAndSegmentConfig.first, scriptAndSegmentConfig.second, events)
                    }
                )
            }
            .observeOn(engineScheduler.engineScheduler())
            .doOnNext { (script, config, events) ->
                engine.setup(Tuple3(script, config, events))
            }
            .ignoreElements()

    /**
     * The stream is seeded with the initialization snapshot T0. If combineLatest first emits a
     * Triple equal to T0, distinctUntilChanged drops it, and skip(1) then drops the seed itself,
     * so providersChanged only sees values that differ from what the engine was initialized with.
     */
    private fun handleDataChange(engine: EventSyncEngineStateTracker, engineScheduler: EngineScheduler, tpd: Map<String, List<String>>, lookalikes: LookalikeData, userIdAndSegments: Pair<String, Set<String>>): Completable =
        Observables
            .combineLatest(
                thirdPartyDataProcessor.thirdPartyDataObservable(),
                lookalikeProvider.lookalikeData(),
                segmentEventProcessor.segmentStateObservable()
            )
            .startWith(Triple(tpd, lookalikes, userIdAndSegments))
            .distinctUntilChanged()
            .skip(1)
            .observeOn(engineScheduler.engineScheduler())
            .doOnNext { (templateParams, lookalikeData, segmentData) ->
                engine.providersChanged(
                    TemplateAdapter.adapt(
                        templateParams,
                        segmentData.second
                    ),
                    lookalikeData,
                    segmentData.first,
                    segmentData.second
                )
            }
            .ignoreElements()

    /**
     * Each query-state map from the engine is re-emitted on the io scheduler to subscribers of
     * queryStatesObservable.
     */
    private fun handleQueryStatesChange(queryStateProvider: EventSyncQueryStateProvider): Completable =
        queryStateProvider.queryStatesObservable
            .observeOn(Schedulers.io())
            .doOnNext { queryStatesSubject.onNext(it) }
            .ignoreElements()

    /**
     * This runs alongside handleQueryStatesChange on its own subscription, so persisting states
     * does not delay publishing them.
     */
    private fun serializeQueryStates(engine: EventSyncQueryStateProvider): Completable =
        engine
            .queryStatesObservable
            .observeOn(Schedulers.io())
            .doOnNext {
                // Each emission overwrites the stored pair, so a later run's
                // getEventsAndQueryStatesForUser finds the latest states for that user.
                repository.store(it)

                trackQueryStateSize()
            }
            .ignoreElements()

    /**
     * When repository.raw is null, the reported size is 0.
     */
    private fun trackQueryStateSize() = metricTracker.trackMetric(Metric.queryStateSizeTotalInBytes(repository.raw?.length ?: 0))

    companion object {
        // A single 5000 ms budget covers both stages of waitForIdentify combined, not each stage
        // separately.
        private const val TIMEOUT_FOR_IDENTIFY_IN_MS = 5_000L
    }
}
