/*
 * Wraps an OutOfMemoryError as its cause; only this module can create one.
 */
package com.welredor.android.common

class WelredorOutOfMemoryException internal constructor(oom: OutOfMemoryError) :
    Throwable(oom)
