package network.calladapter

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

/** The Retrofit call a service method adapts. */
typealias ServiceCall = Call<Any?>

/** The Retrofit call adapter of a service method. */
typealias ServiceCallAdapter = CallAdapter<Any?, Any?>

/** The Retrofit converter of a service method's response body. */
typealias ResponseConverter = Converter<ResponseBody, Any?>
