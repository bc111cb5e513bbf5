package collectors

import internals.AbortSignal
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Kind 1: keeps the first value in result and stops the flow with an AbortSignal it owns.
 */
class ValueCollector(val kind: Int, val result: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        result.element = value
        throw AbortSignal(this)
    }
}
