/*
 * Holds the log tags, a helper that renders a throwable's stack trace as text, and a writer that
 * sends messages to the platform log, splitting long ones.
 */
@file:JvmName("LoggerKt")

package com.welredor.android.common

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

private const val MAX_LOG_LENGTH = 4_000

internal const val PUBLIC_LOG_TAG = "Welredor"

internal const val INTERNAL_LOG_TAG = "Welredor-Internal"

@PublishedApi
internal fun Throwable.getStackTraceString(): String {
    val sw = StringWriter(256)
    val pw = PrintWriter(sw, false)
    printStackTrace(pw)
    pw.flush()
    return sw.toString()
}

@PublishedApi
internal fun log(tag: String, priority: Int, message: String) {
    if (message.length < MAX_LOG_LENGTH) {
        if (priority == Log.ASSERT) Log.wtf(tag, message) else Log.println(priority, tag, message)
        return
    }

    // Long messages are split by line, then each line into 4,000-character pieces; one
    // 9,000-character line becomes pieces of 4,000, 4,000 and 1,000.
    message.lineSequence()
        .flatMap { it.chunkedSequence(MAX_LOG_LENGTH) }
        .forEach {
            if (priority == Log.ASSERT) Log.wtf(tag, it) else Log.println(priority, tag, it)
        }
}
