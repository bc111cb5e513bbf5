package network.calladapter

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Kind 1: resumes a suspended call of a Unit-returning service method: with Unit on a successful
 * response, else with an HttpException, or with the failure.
 */
class ContinuationCallback(
    val continuation: CancellableContinuation<Unit>,
    val kind: Int
) : Callback<Unit?> {
    override fun onResponse(call: Call<Unit?>, response: Response<Unit?>) {
        if (response.isSuccessful) {
            continuation.resume(Unit)
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Unit?>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
