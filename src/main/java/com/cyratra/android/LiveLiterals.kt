/*
 * Holds one integer literal, zero, that a composable unit can read as a plain constant or, when
 * Compose live literals are enabled, through a State whose value can change while the app runs;
 * the accessor lazily creates that State from the backing field and caches it.
 */
@file:Suppress("PrivatePropertyName", "ObjectPropertyName")

package com.cyratra.android

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.LiveLiteralFileInfo
import androidx.compose.runtime.internal.LiveLiteralInfo
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

@LiveLiteralFileInfo(file = "/home/builder/jenkins2/workspace/android/android-sdk/release-jobs/android-sdk-core-release@3/android-sdk/src/main/java/com/cyratra/android/TBLClassicComposeUnit.kt")
object `LiveLiterals$TBLClassicComposeUnitKt` {
    @Suppress("ClassName")
    private var `Int$class-TBLClassicComposeUnit`: Int = 0
    /**
     * Stays null until the first call made with live literals enabled, and is never reset
     * afterward.
     */
    private var `stateInt$class_TBLClassicComposeUnit`: State<Int>? = null

    // Returns the compiled value unless live literals are enabled; otherwise the state is created once and reused
    @OptIn(InternalComposeApi::class)
    @LiveLiteralInfo(key = "Int\$class-TBLClassicComposeUnit", offset = -1)
    fun `Int$class_TBLClassicComposeUnit`(): Int {
        if (!isLiveLiteralsEnabled) {
            return `Int$class-TBLClassicComposeUnit`
        }
        var state = `stateInt$class_TBLClassicComposeUnit`
        if (state == null) {
            // The key string matches the LiveLiteralInfo key, so updates reach this literal.
            state = liveLiteral("Int\$class-TBLClassicComposeUnit", `Int$class-TBLClassicComposeUnit`)
            `stateInt$class_TBLClassicComposeUnit` = state
        }
        return state.value
    }
}
