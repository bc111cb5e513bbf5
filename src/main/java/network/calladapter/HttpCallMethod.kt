package network.calladapter

import okhttp3.Call.Factory as CallFactory

/**
 * A service method: its request description, the client that makes its calls and the converter
 * of its response body; invoke adapts one call made with the given arguments.
 */
abstract class HttpCallMethod(
    val requestFactory: RequestSpec,
    val callFactory: CallFactory,
    val responseConverter: ResponseConverter
) {
    abstract fun invoke(call: ServiceCall, args: Array<Any?>): Any?
}
