package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph response (the Facebook sign-in service is not available here).
 * A success carries the JSON object and its text; an error carries only the error, as in the SDK.
 */
public class GraphResponse {
	private final JSONObject jsonObject;
	private final String rawResponse;
	private final FacebookRequestError error;

	GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
		this.jsonObject = jsonObject;
		this.rawResponse = jsonObject == null ? null : jsonObject.toString();
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	public JSONObject getJSONObject() {
		return jsonObject;
	}

	public String getRawResponse() {
		return rawResponse;
	}
}
