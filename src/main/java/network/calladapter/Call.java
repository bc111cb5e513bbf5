package network.calladapter;

/**
 * A Retrofit call made through OkHttp that turns the raw OkHttp response into a Retrofit one.
 */
public interface Call<T> extends retrofit2.Call<T> {
    retrofit2.Response<T> parseResponse(okhttp3.Response rawResponse) throws java.io.IOException;
}
