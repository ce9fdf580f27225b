/*
 * AliasProvider under the tag "default" whose setIdentity forwards the identity to setAlias.
 */
package com.welredor.android.identify

import com.welredor.android.identity.AliasProvider

internal class DefaultAliasProvider : AliasProvider(TAG) {

    companion object {
        private const val TAG = "default"
    }

    fun setIdentity(identity: String) {
        setAlias(identity)
    }
}
