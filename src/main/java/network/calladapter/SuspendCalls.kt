package network.calladapter

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import retrofit2.Call
import retrofit2.await

/** Runs Retrofit calls for suspend service methods that are handed their continuation. */
object SuspendCalls {
    /** Enqueues the call; the continuation gets its body. Returns COROUTINE_SUSPENDED or the body. */
    fun await(call: Call<Any?>?, continuation: Continuation<Any?>): Any? {
        val awaitBody: suspend () -> Any? = { call!!.await() }
        return awaitBody.startCoroutineUninterceptedOrReturn(continuation)
    }

    /** Resumes the continuation with the failure on another thread, after the caller has suspended. */
    fun suspendAndThrow(e: Throwable, continuation: Continuation<Any?>): Any? {
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(e)
        })
        return COROUTINE_SUSPENDED
    }
}
