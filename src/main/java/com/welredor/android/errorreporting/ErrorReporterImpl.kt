package com.welredor.android.errorreporting

import android.annotation.SuppressLint
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.common.Logger
import com.welredor.android.common.UserAgentProvider
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.ScriptProvider
import com.welredor.android.errorreporting.db.ErrorDao
import com.welredor.android.errorreporting.db.model.ErrorEntity
import com.welredor.android.identify.UserIdProvider
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.RegexOption
import retrofit2.HttpException

/**
 * Builds error records from a message and an optional throwable, adds user, config and
 * script-header data, and stores them through ErrorDao when a time-window quota allows it.
 */
internal class ErrorReporterImpl(
    private val configProvider: ConfigProvider,
    private val scriptProvider: ScriptProvider,
    private val dao: ErrorDao,
    private val userIdProvider: UserIdProvider,
    private val userAgentProvider: UserAgentProvider,
    private val manufacturer: String,
    private val osVersion: String,
    private val appId: String,
    private val appVersion: String,
    private val logger: Logger,
    private val currentTimeFunc: () -> Long
) : ErrorReporter {

    companion object {

        /**
         * Character cap for the stored error message; take cuts longer messages down to this
         * length.
         */
        private const val MAX_SIZE = 10240
        const val MAX_EXTRACTED_HEADER_SIZE = 100

        internal val SCRIPT_HEADER_REGEX = """/\*\! (.*?) \*/.*""".toRegex(RegexOption.DOT_MATCHES_ALL)
    }

    /**
     * This flag is set only while report builds and subscribes the chain. The synchronized monitor
     * is reentrant, so this flag is what stops a nested report call on the same thread.
     */
    private val reportingError = AtomicBoolean()

    /**
     * Captures the full printed trace, including causes, and decodes it as UTF-8.
     */
    private fun stackTraceToString(throwable: Throwable): String {
        val outputStream = ByteArrayOutputStream()
        throwable.printStackTrace(PrintStream(outputStream))
        return outputStream.toString("UTF-8")
    }

    @Synchronized
    @SuppressLint("CheckResult")
    override fun report(message: String, throwable: Throwable?) {
        // HTTP errors are not reported
        if (throwable is HttpException) return

        // Guard against reporting while a report is already in progress
        if (reportingError.get()) {
            logger.e(IllegalStateException("Loop detected")) { "Already reporting an error" }
            return
        }

        try {
            reportingError.set(true)
            // firstOrError uses only the current value and fails the zip if the source completes
            // empty.
            val user = userIdProvider.userIdObservable().firstOrError()
            val config = configProvider.configuration.firstOrError()
            val header = scriptProvider.script
                .firstOrError()
                .map { script ->
                    SCRIPT_HEADER_REGEX.matchEntire(script)
                        .toOption()
                        .map { it.groupValues.last().take(MAX_EXTRACTED_HEADER_SIZE) }
                        .getOrElse { "" }
                }
                .onErrorReturn { "" } // Fall back to an empty header if the script can't be read

            // The zip waits for all three values before the quota check runs. The cutoff is now
            // minus errorQuotaPeriodInSeconds, so a period of 3600 gives a cutoff of one hour ago.
            Singles.zip(user, config, header)
                .flatMapCompletable { (userId, config, script) ->
                    val oneHoursAgo = Date(currentTimeFunc() - (config.errorQuotaPeriodInSeconds * 1000L))

                    // Quota example: with errorQuotaLimit 10 and 10 errors stored since the
                    // cutoff, the new error is not stored.
                    dao.countErrors(oneHoursAgo)
                        .firstOrError()
                        .doOnSuccess { countErrorsInLastHour ->

                            if (countErrorsInLastHour < config.errorQuotaLimit) {
                                // New records start unpublished.
                                val error = ErrorEntity(
                                    timestamp = Date(currentTimeFunc()),
                                    published = false,
                                    userId = userId,
                                    apiKey = "$appId ($appVersion)",
                                    devicePlatform = "$manufacturer ($osVersion)",
                                    scriptHeader = script,
                                    errorMessage = message.take(MAX_SIZE),
                                    errorType = throwable?.let { stackTraceToString(it) },
                                    sdkVersion = "Android SDK v1.5.4 (29)",
                                    userAgent = userAgentProvider.getUserAgent()
                                )

                                dao.reportError(error)
                            }

                            // This runs whether or not the error was stored, and it uses the same
                            // cutoff as the count.
                            dao.dropErrors(oneHoursAgo)
                        }
                        .ignoreElement()
                }
                .subscribeBy(
                    onError = { e -> logger.e(e) { "Could not report error" } },
                    onComplete = { }
                )
        } catch (e: Throwable) {
            // This catches only failures thrown while building or subscribing; failures inside the
            // chain go to onError instead.
            logger.e(e) { "Error reporting failed" }
        } finally {
            // The flag is cleared in finally, so an exception never leaves later reports blocked.
            reportingError.set(false)
        }
    }


}
