/*
 * Decides per call whether to log, then builds and writes the message. Verbose and debug use the
 * internal tag and pass only at or above the set level. Info, warn and error use the public tag
 * and also pass when the platform reports that tag as loggable.
 */
package com.welredor.android.common

import android.util.Log
import arrow.core.getOrElse
import arrow.core.toOption

internal object LoggerImpl : Logger {

    /**
     * Starts at error, so verbose and debug stay silent until setLogLevel lowers it.
     */
    private var logLevel: Int = Log.ERROR

    private fun prepareLog(tag: String, priority: Int, messageLazy: () -> String, throwable: Throwable?) {
        val shouldLog = when (tag) {
            PUBLIC_LOG_TAG -> priority >= logLevel || Log.isLoggable(tag, priority)
            INTERNAL_LOG_TAG -> priority >= logLevel
            else -> true
        }
        if (!shouldLog) return
        // The message lambda runs only here, after filtering; a throwable appends its stack trace
        // after a newline.
        log(tag, priority, throwable.toOption().map { messageLazy() + "\n" + it.getStackTraceString() }.getOrElse { messageLazy() })
    }

    override fun setLogLevel(level: Int) {
        this.logLevel = level
    }

    override fun v(throwable: Throwable?, message: () -> String) {
        prepareLog(INTERNAL_LOG_TAG, Log.VERBOSE, message, throwable)
    }

    override fun d(throwable: Throwable?, message: () -> String) {
        prepareLog(INTERNAL_LOG_TAG, Log.DEBUG, message, throwable)
    }

    override fun i(throwable: Throwable?, message: () -> String) {
        prepareLog(PUBLIC_LOG_TAG, Log.INFO, message, throwable)
    }

    override fun w(throwable: Throwable?, message: () -> String) {
        prepareLog(PUBLIC_LOG_TAG, Log.WARN, message, throwable)
    }

    override fun e(throwable: Throwable?, message: () -> String) {
        prepareLog(PUBLIC_LOG_TAG, Log.ERROR, message, throwable)
    }
}
