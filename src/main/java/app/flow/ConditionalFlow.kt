/*
 * Forwards nothing while the predicate holds; from the first value it rejects, the shared flag
 * stays set and every later value passes through unchecked.
 */
package app.flow

import kotlin.jvm.internal.Ref

class ConditionalFlow(
    val flag: Ref.BooleanRef,
    val downstream: FlowValueCollector,
    val predicate: suspend (Any?) -> Boolean
) : FlowValueCollector {
    override suspend fun emit(value: Any?) {
        if (flag.element) {
            downstream.emit(value)
        } else if (!predicate(value)) {
            flag.element = true
            downstream.emit(value)
        }
    }
}
