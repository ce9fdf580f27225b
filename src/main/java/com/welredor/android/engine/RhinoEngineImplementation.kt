/*
 * Runs JavaScript in a Rhino context that is entered when the object is constructed and exited on
 * close. Every script is evaluated against one scope of standard objects. setCallbacks exposes two
 * Kotlin lambdas to that scope as a global SDK object that scripts can call. After close, evaluate
 * and setCallbacks throw an error.
 */
package com.welredor.android.engine

import androidx.annotation.Keep
import org.mozilla.javascript.Context
import org.mozilla.javascript.ScriptableObject

class RhinoEngineImplementation : EngineImplementation {

    @Keep // Used by Javascript
    interface EngineCallbackInterface {
        fun state_change(updatedQueries: String)
        fun errors(errors: String)
    }

    private var engine: JsEngine? = createEngine()

    private fun createEngine(): JsEngine {
        val context = Context.enter()
        // Level -1 makes Rhino interpret scripts instead of compiling them to classes.
        context.optimizationLevel = -1
        context.languageVersion = Context.VERSION_1_8

        val scope = context.initStandardObjects()

        return JsEngine(context, scope)
    }

    override fun close() {
        // The null check makes a second close skip Context.exit, so exit is not called more often
        // than enter.
        if (engine != null) Context.exit()
        engine = null
    }

    override fun evaluate(script: String): Any {
        val engine = engine ?: error("Engine is closed?")
        // A script that yields null returns Unit, which keeps the non-null Any return type.
        return engine.context.evaluateString(engine.scope, script, "<script>", 1, null) ?: Unit
    }

    override fun setCallbacks(stateChange: (String) -> Unit, errors: (String) -> Unit) {
        val engine = engine ?: error("Engine is closed")
        // Keep a separate reference so the callback's own parameter doesn't shadow it
        val errorsCallback = errors
        val javaToJs = Context.javaToJS(object : EngineCallbackInterface {
            override fun state_change(updatedQueries: String) = stateChange(updatedQueries)
            override fun errors(errors: String) = errorsCallback(errors)
        }, engine.scope)

        ScriptableObject.putProperty(engine.scope, "SDK", javaToJs)
    }

    private data class JsEngine(
        val context: Context,
        val scope: ScriptableObject
    )
}
