/*
 * Builds a SampleRecord from a JSON object with a TimeProvider, or throws JSONException.
 */
package app.remote.config;

import time.TimeProvider;

import org.json.JSONException;
import org.json.JSONObject;

public interface RecordParser {
    SampleRecord parse(TimeProvider timeProvider, JSONObject json) throws JSONException;
}
