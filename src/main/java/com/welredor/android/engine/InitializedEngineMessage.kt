/*
 * Supplies the fixed log text used once an engine has been initialised.
 */
package com.welredor.android.engine

internal val InitializedEngineMessage: () -> String = { "Initialized engine..." }
