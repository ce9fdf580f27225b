/*
 * Drives a JavaScript query engine from Kotlin: create evaluates a supplied script and keeps its
 * create() result in the global qm, and each later call serializes its arguments with Moshi into a
 * JSON literal placed inside a qm.* call on the same engine. State changes come back through the
 * onStateChange callback into queryStateSubject, and queryStatesObservable pairs each map with the
 * current user id, emitting nothing while no user is set. Every public method that uses the engine
 * is synchronized and throws IllegalStateException until create has succeeded. Cached events and
 * internal state are staged in qm.c_events and qm.i_state before start or updateUser, whose init
 * call consumes and then nulls them; migration stages qm.l_state, qm.directState and qm.cacheState
 * the same way. An OutOfMemoryError raised while evaluating is rethrown as
 * WelredorOutOfMemoryException.
 */
package com.welredor.android.engine

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.common.Logger
import com.welredor.android.common.WelredorOutOfMemoryException
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.QueryState
import com.welredor.android.engine.model.segments
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.lookalike.api.model.LookalikeData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

/**
 * The engineTracker is optional; when it is null, no call is tracked and the attribute reads that
 * only feed tracking are skipped.
 */
internal class StateSyncEngineImpl(
    moshi: Moshi,
    private val engineFactory: EngineImplementationFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val engineTracker: EngineTracker?,
) : StateSyncEngine {

    private val environmentAdapter: JsonAdapter<Environment> = moshi.adapter(Environment::class.java)

    /**
     * Moshi needs an explicit parameterized type here because the generic List<Event> type is
     * erased at runtime.
     */
    private val eventListAdapter: JsonAdapter<List<Event>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Event::class.java)
    )

    private val queryStatesAdapter: JsonAdapter<Map<String, QueryState.StateSyncQueryState>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, QueryState.StateSyncQueryState::class.java)
    )

    /**
     * Holds None before the first start and during each restart, which is what makes isUserId
     * false and keeps queryStatesObservable empty in those windows.
     */
    private val userIdSubject =
        BehaviorSubject.createDefault<Option<String>>(None)

    /**
     * Fed by onStateChange and reset to an empty map by startEngine; being a BehaviorSubject, a
     * new subscriber gets the latest map at once.
     */
    private val queryStateSubject: BehaviorSubject<Map<String, QueryState.StateSyncQueryState>> =
        BehaviorSubject.createDefault(emptyMap())

    /**
     * Null before create, after close and after a failed create, since create clears it before
     * building the replacement.
     */
    private var engine: EngineImplementation? = null

    override fun engineScheduler(): Scheduler =
        engineFactory.scheduler()

    @Synchronized
    override fun create(script: String) {
        // The previous engine is closed and dropped before the new one is built, so a failure
        // below leaves no engine at all rather than the old one.
        engine?.close()
        engine = null
        val implementation = engineFactory.create()

        // Callbacks are attached before the script runs, so anything the script reports during
        // evaluation already reaches onStateChange and onErrors.
        implementation.setCallbacks(::onStateChange, ::onErrors)

        try {
            // The supplied script must define a create() function; its result becomes qm, the
            // object every other method addresses.
            @Suppress("ktlint:standard:max-line-length")
            implementation.evaluate(
                """
                const globalThis = this;
                var qm;
                
                $script
                
                qm = create();
                """.trimIndent()
            )
        } catch (e: OutOfMemoryError) {
            // The half-built implementation is closed on any failure so it is not leaked, because
            // engine is never set in that case.
            implementation.close()
            throw WelredorOutOfMemoryException(e)
        } catch (e: Throwable) {
            implementation.close()
            throw e
        }

        // Tracking and assignment happen only after the script evaluated without throwing.
        engineTracker?.trackCall("script", mapOf("js" to script))
        engine = implementation
    }

    @Synchronized
    override fun start(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
    ) {
        logger.d { "JAVASCRIPT: updateScript(userId = $userId, sessionId = $sessionId)" }

        val engine = engine ?: throw IllegalStateException("Engine not initialized")

        startEngine(engine, userId, sessionId, thirdParty, segments, lookalike)

        logger.d { "JAVASCRIPT: updateScript($sessionId) end" }
    }

    @Synchronized
    override fun updateSession(userId: String, sessionId: String) {
        // Ignored silently unless the user id matches the one set by the last completed start or
        // updateUser.
        if (!isUserId(userId)) return

        logger.d { "JAVASCRIPT: updateSession" }

        val engine = engine ?: throw IllegalStateException("Engine not initialized")
        updateEnvironment(engine, Environment(session = sessionId))
    }

    @Synchronized
    override fun updateData(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>,
    ) {
        if (!isUserId(userId)) return
        // For example, calling twice with equal tpd, lookalike and segments returns on the second
        // call before any JavaScript runs; the comparison uses the unfiltered segments, matching
        // what startEngine and this method store.
        if (thirdParty == lastTpd && lookalike == lastLookalike && segments == lastSegments) return

        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = segments
        logger.d { "JAVASCRIPT: updateData(userId = $userId, segments = $segments" }

        val engine = engine ?: throw IllegalStateException("Engine not initialized")
        // Segments are narrowed to ids the engine knows: input {q1, zz} with queryIds {q1, q2}
        // sends only q1 under the 1p key.
        updateEnvironment(engine, mapDataToEnvironment(thirdParty, lookalike, segments.intersect(queryIds(engine))))
    }

    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        externalQueryState: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
    ) {
        logger.d { "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)" }

        val engine = engine ?: throw IllegalStateException("Engine not initialized")

        // Clearing the cache and internal state first means the init inside startEngine receives
        // an empty list and an empty map instead of the previous user's data.
        setEventsCache(emptyList())
        updateInternalState(emptyMap())
        // evaluate is false because startEngine below sends the full environment anyway.
        updateExternalState(externalQueryState, evaluate = false)

        startEngine(engine, userId, sessionId, thirdParty, segments, lookalike)

        logger.d { "JAVASCRIPT: updateUser($sessionId) end" }
    }

    @Synchronized
    override fun setEventsCache(cachedEvents: List<Event>) {
        val engine = engine ?: throw IllegalStateException("Engine not initialized")
        try {
            // The cache stays in qm.c_events until init or migrateViaCache reads it; init then
            // sets it to null, so it must be set again before another start.
            engine.evaluate("qm.c_events = ${eventListAdapter.toJson(cachedEvents)}")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun close() {
        engine?.close()
        engine = null
    }

    /**
     * switchMap drops the previous user's stream whenever a new value arrives, and
     * distinctUntilChanged suppresses repeated equal pairs, such as the re-emission of the current
     * map after Some(userId).
     */
    override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState.StateSyncQueryState>>> =
        userIdSubject.switchMap { maybeUserId ->
            when (maybeUserId) {
                is None -> Observable.empty()
                is Some -> queryStateSubject.map { maybeUserId.t to it }.distinctUntilChanged()
            }
        }

    @Synchronized
    override fun updateInternalState(internal: Map<String, QueryState.StateSyncQueryState>) {
        val engine = engine ?: throw IllegalStateException("Engine not initialized")
        try {
            val queryIds = queryIds(engine)
            val filteredInternals = mutableMapOf<String, QueryState.StateSyncQueryState>()

            // Entries whose key is not among the engine's query ids are dropped: {q1: a, old: b}
            // with queryIds {q1} stores only {q1: a}.
            internal.forEach {
                if (queryIds.contains(it.key)) {
                    filteredInternals[it.key] = it.value
                }
            }

            // The filtered map is staged in qm.i_state for the next init, which clears it after
            // use.
            engine.evaluate("qm.i_state = ${queryStatesAdapter.toJson(filteredInternals)}")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun updateExternalState(externalState: String, evaluate: Boolean): String {
        logger.d { "JAVASCRIPT: updateExternalState($externalState)" }

        val engine = engine ?: throw IllegalStateException("Engine not initialised.")
        // The result is the string returned by qm.updateExternalState; externalState is inserted
        // as is, so it must already be a valid JavaScript expression such as JSON.
        return updateExternalState(engine, externalState).also {
            if (evaluate) {
                // An Environment built with its defaults is sent so the engine re-evaluates after
                // the external state changes.
                updateEnvironment(engine, Environment())
            }
        }
    }

    @Synchronized
    override fun processEvents(events: List<Event>) {
        logger.d { "JAVASCRIPT: processEvents(${events.size})" }

        processEvents(engine ?: throw IllegalStateException("Engine not initialized"), events)
    }

    @Synchronized
    override fun calculateDelta(
        queryState: Map<String, QueryState.StateSyncQueryState>,
        lastSentState: Map<String, QueryState.StateSyncQueryState>,
    ): String {
        logger.d { "JAVASCRIPT: calculateDelta($queryState, $lastSentState)" }

        val engine = engine ?: throw IllegalStateException("Engine not initialised.")
        return calculateDelta(engine, queryState, lastSentState)
    }

    @Synchronized
    override fun mergeMigratedStates(): Pair<Map<String, QueryState.StateSyncQueryState>, String> {
        val engine = engine ?: throw IllegalStateException("Engine not initialised.")
        return mergeMigratedStates(engine)
    }

    @Synchronized
    override fun migrateDirect(legacyState: Map<String, QueryState.StateSyncQueryState>) {
        val engine = engine ?: throw IllegalStateException("Engine not initialised.")
        migrateDirect(engine, legacyState)
    }

    @Synchronized
    override fun migrateViaCache(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
    ) {
        // The session, third-party map and lookalike weights are shaped the same way as in
        // mapDataToEnvironment, but the segments are not filtered by queryIds.
        val engine = engine ?: throw IllegalStateException("Engine not initialised.")
        val lookalikeMap = asJsonMap(lookalike)
        val segmentsMap = mapToSegmentsMap(thirdParty, segments)
        migrateViaCache(engine, Environment(session = sessionId, tpd = segmentsMap, pd = lookalikeMap))
    }

    @Suppress("TooGenericExceptionCaught")
    private fun startEngine(
        engine: EngineImplementation,
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalikeData: LookalikeData,
    ) {
        // Emitting None first makes queryStatesObservable drop the previous user's stream before
        // the query state is reset and the engine is re-initialized.
        userIdSubject.onNext(None)
        queryStateSubject.onNext(emptyMap())

        // Query ids are read before init, so segment filtering uses the ids reported by the engine
        // at this point.
        val queryIds = queryIds(engine)

        val filteredSegments = segments.intersect(queryIds)

        // init runs with empty tpd and pd; the real data goes in through updateEnvironment below,
        // so both start paths share the same update route as updateData.
        initialize(
            engine,
            Environment(session = sessionId, tpd = emptyMap(), pd = emptyMap())
        )
        // These caches let a later updateData with the same values skip the engine call.
        lastTpd = thirdParty
        lastLookalike = lookalikeData
        lastSegments = segments
        updateEnvironment(engine, mapDataToEnvironment(thirdParty, lookalikeData, filteredSegments))
        // Setting the user last means subscribers only see states once the engine has its full
        // environment.
        userIdSubject.onNext(Some(userId))
    }

    private fun updateEnvironment(engine: EngineImplementation, environment: Environment) {
        @Suppress("TooGenericExceptionCaught")
        try {
            val environmentString = environmentAdapter.toJson(environment)
            // The environment JSON is used as an object literal argument, so Moshi's output is
            // evaluated directly as JavaScript.
            val script = "qm.updateEnvironment($environmentString)"

            engineTracker?.trackCall(
                "updateEnvironment",
                mapOf("environment" to environmentString)
            )

            evaluateAndLog(engine, script)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun mergeMigratedStates(engine: EngineImplementation): Pair<Map<String, QueryState.StateSyncQueryState>, String> {
        return try {
            // The three staged states are read for tracking before the merge runs, because they
            // are nulled afterwards.
            engineTracker?.trackCall(
                "mergeMigratedStates",
                mapOf(
                    "legacyState" to getAttribute(engine, "qm.l_state"),
                    "directState" to getAttribute(engine, "qm.directState"),
                    "cacheState" to getAttribute(engine, "qm.cacheState")
                )
            )

            evaluateAndLog(
                engine,
                "qm.internalAndExternalState = qm.mergeMigratedStates(qm.l_state, qm.directState, qm.cacheState)"
            )

            // The merge returns a two-element array; element 0 is parsed as internal state, while
            // element 1 is returned as the raw JSON text.
            val internal = getAttribute(engine, "qm.internalAndExternalState[0]")
            val external = getAttribute(engine, "qm.internalAndExternalState[1]")

            // If parsing yields null, the exception skips the cleanup below, leaving the staged
            // globals in place.
            val parsedInternal = queryStatesAdapter.fromJson(internal)
                ?: throw IllegalArgumentException("Unable to parse internal state")

            (parsedInternal to external).also {
                // Staged migration values are released only after a successful merge, so a
                // repeated merge without new staging sees nulls.
                engine.evaluate(
                    """
                    qm.l_state = null;
                    qm.directState = null;
                    qm.cacheState = null;
                    qm.internalAndExternalState = null;
                    """.trimIndent()
                )
            }
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun calculateDelta(
        engine: EngineImplementation,
        stateMap: Map<String, QueryState.StateSyncQueryState>,
        lastSentState: Map<String, QueryState.StateSyncQueryState>,
    ): String {
        return try {
            val stateMapJson = queryStatesAdapter.toJson(stateMap)
            val lastSentJson = queryStatesAdapter.toJson(lastSentState)

            val script = "qm.calculateDelta($stateMapJson, $lastSentJson)"

            engineTracker?.trackCall(
                "calculateDelta",
                mapOf(
                    "stateMap" to stateMapJson,
                    "lastSent" to lastSentJson
                )
            )

            val result = evaluateAndLog(engine, script)
            // A non-string result, including null, is reported as IllegalArgumentException with
            // the value in the message.
            result as? String
                ?: throw IllegalArgumentException("calculateDelta returning an incorrect type: $result")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun migrateDirect(
        engine: EngineImplementation,
        legacyState: Map<String, QueryState.StateSyncQueryState>,
    ) {
        try {
            // This write goes through engine.evaluate directly, so a failure here is not wrapped
            // in EngineExecutionThrowable like the call below.
            engine.evaluate("qm.l_state = ${queryStatesAdapter.toJson(legacyState)}")
            engineTracker?.trackCall("migrateDirect", mapOf("legacyState" to getAttribute(engine, "qm.l_state")))
            // The result is kept in qm.directState for mergeMigratedStates, which expects
            // migrateDirect and migrateViaCache to have run first.
            evaluateAndLog(engine, "qm.directState = qm.migrateDirect(qm.l_state)")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun migrateViaCache(
        engine: EngineImplementation,
        environment: Environment,
    ) {
        try {
            val environmentJson = environmentAdapter.toJson(environment)

            // Reads qm.c_events, so setEventsCache must have run and no init may have cleared the
            // cache since then.
            val script = "qm.cacheState = qm.migrateViaEventsCache($environmentJson, qm.c_events)"

            engineTracker?.trackCall(
                "migrateViaEventsCache",
                mapOf(
                    "environment" to environmentJson,
                    "eventsCache" to getAttribute(engine, "qm.c_events")
                )
            )

            evaluateAndLog(engine, script)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun processEvents(engine: EngineImplementation, events: List<Event>) {
        try {
            val eventsJson = eventListAdapter.toJson(events)
            val script = "qm.process($eventsJson)"

            engineTracker?.trackCall("process", mapOf("events" to eventsJson))

            evaluateAndLog(engine, script)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun updateExternalState(engine: EngineImplementation, externalState: String): String {
        return try {
            // The caller's string is placed unquoted into the call, unlike the other methods,
            // which serialize their arguments with Moshi.
            val script = "qm.updateExternalState($externalState)"

            engineTracker?.trackCall("updateExternalState", mapOf("externalState" to externalState))

            val result = evaluateAndLog(engine, script)
            result as? String
                ?: throw IllegalArgumentException("updateExternalState returning an incorrect type: $result")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun queryIds(engine: EngineImplementation): Set<String> {
        @Suppress("TooGenericExceptionCaught")
        try {
            val evaluate = evaluateAndLog(engine, "qm.queryIds()")

            // Every element must be a String: ["a", "b"] becomes {a, b}, an empty list gives an
            // empty set that filters out all segments and internal states, and ["a", 1] or a
            // non-list throws IllegalArgumentException.
            return (evaluate as? List<*>).toOption()
                .flatMap { list -> if (list.all { it is String }) Some(list as List<String>) else None }
                .map { it.toSet() }
                .getOrElse {
                    throw IllegalArgumentException("queryIds is returning an incorrect type: $evaluate")
                }
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun initialize(
        engine: EngineImplementation,
        environment: Environment,
    ): Any? = try {
        val environmentJson = environmentAdapter.toJson(environment)
        // The staged internal state and events cache are passed by reference inside JavaScript, so
        // no Kotlin-side copy is serialized here.
        val script = "qm.init(qm.i_state,$environmentJson,qm.c_events)"

        engineTracker?.trackCall(
            "init", mapOf(
                "internal_state" to getAttribute(engine, "qm.i_state"),
                "environment" to environmentJson,
                "event_history" to getAttribute(engine, "qm.c_events"),
            )
        )

        // Both staged globals are nulled after init whatever it returns, so init must be preceded
        // by fresh staging to see cached data again.
        evaluateAndLog(engine, script).also {
            engine.evaluate(
                """qm.i_state = null;
qm.c_events = null;"""
            )
        }
    } catch (e: OutOfMemoryError) {
        throw WelredorOutOfMemoryException(e)
    }

    /**
     * Every failure here but OutOfMemoryError is rethrown wrapped with the script. OutOfMemoryError
     * reaches the handlers in callers as it is.
     */
    private fun evaluateAndLog(engine: EngineImplementation, script: String): Any? {
        logger.d { "JAVASCRIPT: $script" }
        try {
            return engine.evaluate(script)
        } catch (e: OutOfMemoryError) {
            throw e
        } catch (throwable: Throwable) {
            throw EngineExecutionThrowable(script, throwable)
        }
    }

    private fun evaluateAndReturnString(engine: EngineImplementation, script: String): String {
        // Unlike evaluateAndLog, this neither logs nor wraps failures, so engine exceptions reach
        // the caller unchanged.
        val evaluate = engine.evaluate(script)

        return (evaluate as? String).toOption().getOrElse {
            throw IllegalArgumentException("returning an incorrect type: $evaluate")
        }
    }

    private fun getAttribute(engine: EngineImplementation, attribute: String): String =
        evaluateAndReturnString(engine, "JSON.stringify($attribute)")

    private fun onStateChange(updatedQueries: String) {
        engineTracker?.trackCall("state_change", mapOf("delta" to updatedQueries))

        // A payload that parses to null, such as the JSON literal null, becomes an empty map
        // rather than an error.
        val value: Map<String, QueryState.StateSyncQueryState> = queryStatesAdapter.fromJson(updatedQueries)
            ?: mapOf()

        queryStateSubject.onNext(value)
    }

    private fun onErrors(errors: String) = errorReporter.report(errors)

    /**
     * Compares against the current subject value, so it is false both before any start and while
     * startEngine has emitted None.
     */
    private fun isUserId(userId: String) = userIdSubject.value?.orNull() == userId

    private fun mapDataToEnvironment(
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>,
    ): Environment {
        return Environment(
            tpd = mapToSegmentsMap(thirdParty, segments),
            pd = asJsonMap(lookalike)
        )
    }

    private fun asJsonMap(lookalikeData: LookalikeData): Map<String, Map<String, Map<String, Double>>> {
        // Each model id maps to its weights under the 1p key; if two models share an id, toMap
        // keeps the later one.
        return lookalikeData.models.map { it.id to mapOf("1p" to it.weights) }.toMap()
    }

    private fun mapToSegmentsMap(
        thirdPartyAudiences: Map<String, List<String>>,
        firstPartySegments: Set<String>,
    ): Map<String, Map<String, Boolean>> {
        // For example, {x: [a, b]} with segments {s1} becomes {x: {a: true, b: true}, 1p: {s1:
        // true}}; a third-party key named 1p is overwritten by the first-party segments.
        return thirdPartyAudiences.mapValues { (_, value) ->
            value.map { it to true }.toMap()
        }.toMutableMap().apply { put("1p", firstPartySegments.associateWith { true }) }
    }

    override fun querySegmentsObservable(): Observable<Pair<String, List<Int>>> =
        queryStatesObservable.map { it.first to it.second.segments() }

    /**
     * These stay null until the first start or updateUser, so the first updateData never matches
     * them and always reaches the engine.
     */
    private var lastTpd: Map<String, List<String>>? = null
    private var lastLookalike: LookalikeData? = null
    private var lastSegments: Set<String>? = null
}
