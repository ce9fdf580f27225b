/*
 * Treats any connectivity status other than NOT_CONNECTED as online, as an Rx mapping function.
 */
package com.welredor.android.engine

import com.welredor.android.network.NetworkConnectivityProvider.Status
import io.reactivex.functions.Function

internal object NetworkOnlineMapper : Function<Status, Boolean> {
    override fun apply(status: Status): Boolean =
        status != Status.NOT_CONNECTED
}
