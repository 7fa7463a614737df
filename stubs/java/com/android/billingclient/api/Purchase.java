// Stand-in for Purchase of the store billing library (com.android.billingclient.api); no store
// service can be had here. A purchase is its original JSON: "productId", "purchaseToken",
// "purchaseState" (0 = paid) and "acknowledged" are read from it.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String originalJson;
    private final JSONObject parsedJson;

    Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.parsedJson = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public List<String> getProducts() {
        return Collections.singletonList(parsedJson.optString("productId"));
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return parsedJson.optBoolean("acknowledged", true);
    }
}
