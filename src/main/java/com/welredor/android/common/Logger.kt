/*
 * Declares a logging contract with a settable threshold and five severity methods, each taking an
 * optional throwable and a lazily built message.
 */
package com.welredor.android.common

import androidx.annotation.IntRange

interface Logger {
    fun setLogLevel(@IntRange(from = 2, to = 7) level: Int)

    fun v(throwable: Throwable? = null, message: () -> String)

    fun d(throwable: Throwable? = null, message: () -> String)

    fun i(throwable: Throwable? = null, message: () -> String)

    fun w(throwable: Throwable? = null, message: () -> String)

    fun e(throwable: Throwable? = null, message: () -> String)
}
