package app.remote.config;

import time.TimeProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one SampleRecord from a JSON object. Unreadable input surfaces as JSONException.
 */
public interface RecordParser {
    SampleRecord parse(TimeProvider groupId, JSONObject json) throws JSONException;
}
