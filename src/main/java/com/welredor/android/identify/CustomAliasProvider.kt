/*
 * Stores each given Alias in AliasStorage under its tag, passing a null identity as an empty
 * Option.
 */
package com.welredor.android.identify

import arrow.core.toOption
import com.welredor.android.Alias

internal class CustomAliasProvider(private val aliasStorage: AliasStorage) {

    fun setAliases(aliases: List<Alias>) {
        aliases.forEach {
            aliasStorage.associateIdentity(it.identity.toOption(), it.tag)
        }
    }
}
