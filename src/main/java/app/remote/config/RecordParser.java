package app.remote.config;

import E3.d_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one SampleRecord from a JSON object. Unreadable input surfaces as JSONException.
 */
public interface RecordParser {
    SampleRecord parse(d_2 groupId, JSONObject json) throws JSONException;
}
