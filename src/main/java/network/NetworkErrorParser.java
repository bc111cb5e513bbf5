package network;

import com.google.gson.Gson;

import retrofit2.HttpException;

/**
 * Reads the JSON error body of a failed call into the given model. The view models keep an
 * instance as their "AppNetworkError"; the parsing itself is static.
 */
public final class NetworkErrorParser {
    private static final Gson GSON = new Gson();

    /**
     * The throwable must be a retrofit2.HttpException with a body; anything else throws, and the
     * callers treat that as "no parsed error".
     */
    public static <T> T parse(Throwable error, Class<T> type) {
        return GSON.fromJson(((HttpException) error).response().errorBody().charStream(), type);
    }
}
