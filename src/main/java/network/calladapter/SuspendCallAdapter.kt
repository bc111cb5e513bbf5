/*
 * Adapts a Retrofit call for a Kotlin suspend service method. The continuation is taken from the
 * last argument. The adapted call is awaited inline when the method returns Unit and is handed to
 * SuspendCalls.await otherwise. Either path yields the result or COROUTINE_SUSPENDED, and
 * non-fatal failures go through the continuation instead of being thrown.
 */
package network.calladapter

import okhttp3.Call.Factory as CallFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

class SuspendCallAdapter(
    requestFactory: RequestSpec,
    callFactory: CallFactory,
    converter: ResponseConverter,
    val callAdapter: ServiceCallAdapter,
    val returnsUnit: Boolean
) : HttpCallMethod(requestFactory, callFactory, converter) {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(call: ServiceCall, args: Array<Any?>): Any? = (callAdapter.adapt(call) as Call<Any?>?).run {
        // Kotlin passes a suspend function's Continuation as its final argument, so args must be
        // non-empty here.
        val continuation = args[args.size - 1] as Continuation<Any?>

        try {
            if (returnsUnit) {
                val unitCall = this as Call<Unit?>
                // Suspends until the enqueued call completes; cancelling the coroutine cancels the call.
                val awaitUnit: suspend () -> Unit = {
                    suspendCancellableCoroutine { cancellable ->
                        cancellable.invokeOnCancellation { unitCall.cancel() }
                        // Resumes the cancellable continuation through ContinuationCallback once
                        // the enqueued request finishes.
                        unitCall.enqueue(ContinuationCallback(cancellable, 1))
                    }
                }
                // Starts the lambda on the caller's continuation without dispatching; it returns
                // COROUTINE_SUSPENDED while waiting, or the result if it completed synchronously.
                awaitUnit.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
            } else {
                SuspendCalls.await(this, continuation)
            }
        } catch (e: VirtualMachineError) {
            // VM errors, ThreadDeath and linkage errors propagate directly to the caller.
            throw e
        } catch (e: ThreadDeath) {
            throw e
        } catch (e: LinkageError) {
            throw e
        } catch (e: Throwable) {
            // Any other failure is handed to the continuation; returning COROUTINE_SUSPENDED tells
            // the caller to wait for that resumption instead of using a return value.
            SuspendCalls.suspendAndThrow(e, continuation)
            COROUTINE_SUSPENDED
        }
    }
}
