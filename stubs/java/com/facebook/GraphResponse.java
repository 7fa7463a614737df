// Stand-in for the Facebook SDK's GraphResponse (Facebook login cannot be had here).
package com.facebook;

import org.json.JSONObject;

/** The answer to a Graph request: its JSON object. */
public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
