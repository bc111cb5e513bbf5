/*
 * Helpers that drive a FlowSource to completion. awaitCompletion wraps the collector so a
 * downstream failure is recorded and can be told apart from an upstream one. firstElement seeds a
 * holder with a sentinel and stops at the first value through an AbortSignal owned by its own
 * collector.
 */
package app.flow

import symbols.Marker

import collectors.ValueCollector

import coroutines.ContextKey
import coroutines.FailedState
import coroutines.FinishingState
import coroutines.TaskState

import internals.AbortSignal
import internals.Markers

import java.io.Serializable
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

val noValue = Marker("NONE", 2)

val pending = Marker("PENDING", 2)

/**
 * Returns null on normal completion and returns an upstream failure instead of throwing it, unless
 * it is the downstream failure or the current job's cancellation cause.
 */
suspend fun awaitCompletion(source: FlowSource, collector: FlowValueCollector): Serializable? {
    val catchHolder = Ref.ObjectRef<Throwable?>()
    try {
        val catchWrapper = FlowCatchWrapper(collector, catchHolder, 0)
        source.collect(catchWrapper)
        return null
    } catch (failure: Throwable) {
        val originalCatch = catchHolder.element

        // failures from the downstream collector are rethrown as they are
        if (originalCatch != null && originalCatch == failure) {
            throw failure
        }

        // If the context holds a TaskState that has failed or is cancelling with this very
        // failure, the failure propagates unchanged.
        val ctx = coroutineContext[ContextKey.Fallback]
        if (ctx != null) {
            val task = ctx as TaskState
            val job = task.currentState()
            val isJobError = job is FailedState || job is FinishingState && job.isCancelling()
            if (isJobError && task.cancellationCause() == failure) {
                throw failure
            }
        }

        if (originalCatch == null) {
            return failure
        }
        // When both failures exist, the non-cancellation one is thrown with the other attached as
        // suppressed.
        if (failure is CancellationException) {
            originalCatch.addSuppressed(failure)
            throw originalCatch
        }
        failure.addSuppressed(originalCatch)
        throw failure
    }
}

suspend fun firstElement(source: FlowSource): Any? {
    val result = Ref.ObjectRef<Any?>()
    val expected: Marker = Markers.EMPTY

    result.element = expected
    val collector = ValueCollector(1, result)
    try {
        source.collect(collector)
    } catch (signal: AbortSignal) {
        // Only the abort raised by this collector means the first value was found; aborts from
        // other collectors belong to outer code.
        if (signal.owner !== collector) {
            throw signal
        }
    }

    val value = result.element
    // The sentinel still being in place means the source completed without emitting.
    if (value === expected) {
        throw NoSuchElementException("Expected at least one element")
    }
    return value
}
