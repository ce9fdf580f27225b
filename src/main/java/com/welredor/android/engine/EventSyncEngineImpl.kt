/*
 * Runs a script engine from engineFactory and keeps the query states that script reports. Each
 * call is built as a JavaScript call (init, query_ids, process_events, update_environment) whose
 * arguments are Moshi JSON. updateScript builds, loads and starts a new engine before swapping it
 * in, while updateUser restarts the current engine for another user. updateSession, updateData and
 * processEvents send new input to the current engine. States arrive through the onStateChange
 * callback, are merged into queryStateSubject, and reach observers only while userIdSubject holds
 * the started user.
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
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException
import kotlin.math.max

/**
 * When engineTracker is null, no init, script, state_change, process_events or update_environment
 * calls are tracked.
 */
@Suppress("TooManyFunctions")
class EventSyncEngineImpl(
    moshi: Moshi,
    private val engineFactory: EngineImplementationFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val engineTracker: EngineTracker?
) : EventSyncEngine {
    /**
     * Null until updateScript first succeeds, and again after close; every public method except
     * updateScript then throws IllegalStateException once its user checks pass.
     */
    private var engine: EngineImplementation? = null

    /**
     * The third-party tags, lookalike data and segments last sent through update_environment,
     * compared by equals in updateData to skip repeats.
     */
    private var lastTpd: Map<String, List<String>>? = null
    private var lastLookalike: LookalikeData? = null
    /**
     * startEngine stores segments already cut down to the script's query ids, so a later
     * updateData set that still holds other ids does not count as unchanged.
     */
    private var lastSegments: Set<String>? = null

    private val environmentAdapter = moshi.adapter(Environment::class.java)
    private val eventListAdapter = moshi.adapter<List<Event>>(
        Types.newParameterizedType(
            List::class.java,
            Event::class.java
        )
    )
    private val queryStatesAdapter = moshi.adapter<Map<String, QueryState.EventSyncQueryState>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            QueryState.EventSyncQueryState::class.java
        )
    )

    /**
     * None while no user is started or while startEngine is restarting the engine;
     * queryStatesObservable emits nothing then.
     */
    private val userIdSubject: BehaviorSubject<Option<String>> = BehaviorSubject.createDefault(None)
    /**
     * Merged map from query id to state; onStateChange reads its current value and adds each delta
     * to it.
     */
    private val queryStateSubject = BehaviorSubject.createDefault<Map<String, QueryState.EventSyncQueryState>>(emptyMap())

    /**
     * switchMap drops the inner stream on each user change; with Some it pairs the replayed latest
     * map with the user id, e.g. ("u1", {}), and drops equal pairs in a row.
     */
    override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState.EventSyncQueryState>>> =
        userIdSubject.switchMap {
            when (it) {
                is None -> Observable.empty()
                is Some -> queryStateSubject.map { m -> it.t to m }.distinctUntilChanged()
            }
        }

    /**
     * An OutOfMemoryError passes through unwrapped so callers can turn it into
     * WelredorOutOfMemoryException.
     */
    @Suppress("ThrowsCount")
    private fun EngineImplementation.evaluateAndLog(script: String): Any? {
        logger.d { "JAVASCRIPT: $script" }
        return try {
            evaluate(script)
        } catch (e: OutOfMemoryError) {
            throw e
        } catch (e: Throwable) {
            // Any other failure, including errors, is rethrown together with the script text that
            // caused it.
            throw EngineExecutionThrowable(script, e)
        }
    }

    /**
     * Serializes the three arguments and evaluates init(states,environment,events); empty states
     * and no events give init({},<environment JSON>,[]).
     */
    private fun EngineImplementation.initialize(
        queryStates: Map<String, QueryState.EventSyncQueryState>,
        environment: Environment,
        eventsCache: List<Event>
    ) {
        try {
            val queryStateString = queryStatesAdapter.toJson(queryStates)
            val environmentString = environmentAdapter.toJson(environment)
            val eventsCacheString = eventListAdapter.toJson(eventsCache)
            val jsScript = "init($queryStateString,$environmentString,$eventsCacheString)"

            engineTracker?.trackCall(
                "init",
                mapOf(
                    "query_states" to queryStateString,
                    "environment" to environmentString,
                    "event_history" to eventsCacheString
                )
            )

            evaluateAndLog(jsScript)
        } catch (e: OutOfMemoryError) {
            // Out-of-memory errors are rethrown as WelredorOutOfMemoryException.
            throw WelredorOutOfMemoryException(e)
        }
    }

    /**
     * False when userIdSubject holds None, so calls made during a restart or for another user are
     * ignored.
     */
    private fun isUserId(userId: String) = userIdSubject.value?.orNull() == userId

    /**
     * Example: thirdParty {"a": ["x","y"]} and segments {"s1"} give tpdTags {"a":
     * {"x":true,"y":true}, "1p": {"s1":true}}, and each lookalike model id maps to {"1p": its
     * weights}. A thirdParty entry keyed "1p" is replaced by the segments.
     */
    private fun mapDataToEnvironment(
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) = Environment(tpdTags = thirdParty.mapValues { v ->
        v.value.map { tpdId -> tpdId to true }.toMap()
    }.toMutableMap().apply {
        // First-party segments always go under the "1p" key
        put("1p", segments.map { segmentId -> segmentId to true }.toMap())
    }, lookalikeAudiences = lookalike.models.map { model ->
        model.id to mapOf("1p" to model.weights)
    }.toMap())

    /**
     * Error text reported by the script goes straight to errorReporter.
     */
    private fun onErrors(errors: String) {
        errorReporter.report(errors)
    }

    /**
     * Merges a delta over the current states. Keys in the delta replace earlier ones and the rest
     * stay: {a:A1,b:B1} plus {b:B2} gives {a:A1,b:B2}. A null parse emits the old map again;
     * malformed JSON throws from fromJson before anything is emitted.
     */
    private fun onStateChange(updatedQueries: String) {
        engineTracker?.trackCall(
            "state_change",
            mapOf("delta" to updatedQueries)
        )

        // The BehaviorSubject replays its latest value, so this reads the current map at once;
        // emptyMap is only a fallback.
        val queryStatePreviousValue = queryStateSubject
            .first(emptyMap())
            .blockingGet()
            .toMutableMap()

        queryStatesAdapter.fromJson(updatedQueries)
            ?.let { queryStatePreviousValue.putAll(it) }

        queryStateSubject.onNext(queryStatePreviousValue)
    }

    /**
     * query_ids() must return a List whose items are all Strings; an empty list gives an empty
     * set, and duplicates collapse. Any other result throws IllegalArgumentException with that
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun EngineImplementation.queryIds(): Set<String> =
        try {
            evaluateAndLog("query_ids()").let { result ->
                (result as? List<*>)
                    .toOption()
                    .flatMap {
                        if (it.all { id -> id is String }) {
                            Some(it as List<String>)
                        } else {
                            None
                        }
                    }
                    .map { list ->
                        list.toSet()
                    }
                    .getOrElse { throw IllegalArgumentException("queryIds is returning an incorrect type: $result") }
            }
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }

    @Suppress("LongParameterList")
    private fun EngineImplementation.startEngine(
        userId: String,
        sessionId: String,
        queryState: Map<String, QueryState.EventSyncQueryState>,
        cachedEvents: List<Event>,
        unprocessedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {
        // This tells the state observable, this is temporarily a user id with no value
        // See: `queryStatesObservable`
        userIdSubject.onNext(None)

        // Only states and segments for query ids the loaded script defines are carried into the
        // new start.
        val currentQueries = queryIds()
        val matchingSegments = queryState.filterKeys { it in currentQueries }
        val segmentsToTrack = segments.intersect(currentQueries)

        // This is a default value which may be just an empty map
        queryStateSubject.onNext(matchingSegments)

        // The cached events are cut to the last MAX_API_EVENTS + maxCachedEvents - unprocessed.
        // For example, 1000 + 500 - 200 keeps 1300. max(..., 0) stops takeLast from getting a
        // negative count, which would throw.
        initialize(
            queryStates = matchingSegments,
            environment = Environment(sessionId = sessionId, tpdTags = emptyMap(), lookalikeAudiences = emptyMap()),
            eventsCache = cachedEvents.takeLast(
                max(MAX_API_EVENTS + maxCachedEvents - unprocessedEvents.size, 0)
            )
        )

        // Unprocessed events go in after init and before the environment update.
        if (unprocessedEvents.isNotEmpty()) {
            processEvents(unprocessedEvents)
        }

        // Recorded before the update, so an identical updateData afterwards is skipped.
        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = segmentsToTrack
        updateEnvironment(mapDataToEnvironment(thirdParty, lookalike, segmentsToTrack))

        // Emitting the user last lets observers see the states built up by init and the events as
        // one map.
        userIdSubject.onNext(Some(userId))
    }

    /**
     * Sends the environment as JSON through update_environment(...).
     */
    private fun EngineImplementation.updateEnvironment(environment: Environment) {
        try {
            val environmentString = environmentAdapter.toJson(environment)
            val jsScript = "update_environment($environmentString)"

            engineTracker?.trackCall(
                "update_environment",
                mapOf("environment" to environmentString)
            )

            evaluateAndLog(jsScript)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    /**
     * Closing twice does nothing. The subjects are left as they are, so observers keep their last
     * values.
     */
    @Synchronized
    @Throws(IOException::class)
    override fun close() {
        engine?.close()
        engine = null
    }

    override fun engineScheduler(): Scheduler = engineFactory.scheduler()

    /**
     * Throws when no engine has been started.
     */
    @Synchronized
    override fun processEvents(events: List<Event>) {
        logger.d { "JAVASCRIPT: processEvents(${events.size})" }
        engine?.processEvents(events) ?: throw IllegalStateException("Engine not initialized")
    }

    override fun querySegmentsObservable(): Observable<Pair<String, List<Int>>> =
        queryStatesObservable.map { (s, m) -> Pair(s, m.segments()) }

    /**
     * Ignored for any user other than the started one, and skipped when all three inputs equal the
     * last ones sent. The last* fields change before the engine check, so they are already updated
     * if that check throws.
     */
    @Synchronized
    override fun updateData(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) {
        if (!isUserId(userId)) {
            return
        }

        if (thirdParty == lastTpd && lookalike == lastLookalike && segments == lastSegments) {
            return
        }

        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = segments

        logger.d { "JAVASCRIPT: updateData(userId = $userId, segments = $segments" }
        engine?.updateEnvironment(mapDataToEnvironment(thirdParty, lookalike, segments))
            ?: throw IllegalStateException("Engine not initialized")
    }

    /**
     * Builds a fresh engine and sets its callbacks before any script runs, so states reported
     * during init reach onStateChange. If a step fails, only the new engine is closed, any close
     * error is swallowed, and the first error is rethrown. The current engine stays, but
     * userIdSubject may be left at None.
     */
    @Suppress("LongParameterList")
    @Synchronized
    override fun updateScript(
        userId: String,
        sessionId: String,
        script: String,
        queryState: Map<String, QueryState.EventSyncQueryState>,
        cachedEvents: List<Event>,
        unprocessedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {
        logger.d {
            "JAVASCRIPT: updateScript(userId = $userId, sessionId = $sessionId, " +
                "cachedEvents = ${cachedEvents.size}, unprocessedEvents = ${unprocessedEvents.size}, " +
                "maxCachedEvents = $maxCachedEvents)"
        }
        engineFactory.create().apply {
            setCallbacks(::onStateChange, ::onErrors)

            try {
                try {
                    // The script itself is evaluated without logging or EngineExecutionThrowable
                    // wrapping; only out-of-memory is converted.
                    evaluate(script)
                } catch (e: OutOfMemoryError) {
                    throw WelredorOutOfMemoryException(e)
                }

                // Tracked only after the script has evaluated without error.
                engineTracker?.trackCall("script", mapOf("js" to script))

                startEngine(
                    userId = userId,
                    sessionId = sessionId,
                    queryState = queryState,
                    cachedEvents = cachedEvents,
                    unprocessedEvents = unprocessedEvents,
                    thirdParty = thirdParty,
                    segments = segments,
                    lookalike = lookalike,
                    maxCachedEvents = maxCachedEvents
                )
            } catch (e: Throwable) {
                runCatching { close() }
                throw e
            }

            // The field moves to the new engine before the old one closes, so it never holds a
            // closed engine.
            val previous = engine
            engine = this
            previous?.close()
            logger.d { "JAVASCRIPT: updateScript($sessionId) end" }
        }
    }

    /**
     * Events are processed under the old session before the new session id is sent.
     */
    @Synchronized
    override fun updateSession(userId: String, sessionId: String, events: List<Event>) {
        if (!isUserId(userId)) {
            return
        }

        logger.d { "JAVASCRIPT: updateSession" }
        engine?.let {
            it.processEvents(events)
            it.updateEnvironment(Environment(sessionId = sessionId))
        } ?: throw IllegalStateException("Engine not initialized")
    }

    /**
     * Restarts the current engine without reloading the script. Query states start empty, there
     * are no unprocessed events, and the cache limit is MAX_API_EVENTS + maxCachedEvents.
     */
    @Suppress("LongParameterList")
    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        cachedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {
        logger.d {
            "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)"
        }
        engine?.apply {
            startEngine(
                userId = userId,
                sessionId = sessionId,
                queryState = emptyMap(),
                cachedEvents = cachedEvents,
                unprocessedEvents = emptyList(),
                thirdParty = thirdParty,
                segments = segments,
                lookalike = lookalike,
                maxCachedEvents = maxCachedEvents
            )

            logger.d { "JAVASCRIPT: updateUser($sessionId) end" }
        } ?: throw IllegalStateException("Engine not initialized")
    }

    /**
     * Sends the events as a JSON array through process_events(...).
     */
    private fun EngineImplementation.processEvents(events: List<Event>) {
        try {
            val eventsString = eventListAdapter.toJson(events)
            val jsScript = "process_events($eventsString)"

            engineTracker?.trackCall(
                "process_events",
                mapOf("events" to eventsString)
            )

            evaluateAndLog(jsScript)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    companion object {
        /**
         * Added to maxCachedEvents when limiting how many cached events go to init.
         */
        private const val MAX_API_EVENTS = 1000
    }
}
