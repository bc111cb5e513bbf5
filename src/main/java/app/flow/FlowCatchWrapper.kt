package app.flow

import prefs.PreferenceSnapshot

import settings.PreferenceKeys
import settings.StoredValue

import kotlin.jvm.internal.Ref

class FlowCatchWrapper(
    val delegate: FlowValueCollector,
    val errorHolder: Any,
    val kind: Int
) : FlowValueCollector {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // kind 0 records a downstream throwable before rethrowing it, so the caller can tell it
        // apart from upstream failures.
        if (kind == 0) {
            // remember a failure thrown downstream before passing it on
            try {
                delegate.emit(value)
            } catch (e: Throwable) {
                (errorHolder as Ref.ObjectRef<Throwable?>).element = e
                throw e
            }
        } else {
            // map the stored preferences to the value emitted downstream
            val preferences = value as PreferenceSnapshot
            // A missing or non-String entry for the key throws here.
            delegate.emit(StoredValue(preferences.get(PreferenceKeys.key) as String))
        }
    }
}
