/*
 * Extracts the events cache size limit from an SDK configuration, as an Rx mapping function.
 */
package com.welredor.android.engine

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.functions.Function

internal object CacheSizeLimitMapper : Function<SdkConfiguration, Int> {
    override fun apply(t: SdkConfiguration): Int = t.eventsCacheSizeLimit
}
