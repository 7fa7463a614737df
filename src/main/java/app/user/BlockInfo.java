/*
 * Keeps the reason, remaining ban time and image from a block JSON object, and reads blockId and
 * note without storing them.
 */
package app.user;

import org.json.JSONObject;

final public class BlockInfo {

    final public String reason;
    final public long remainingBannedTime;
    final public String img;

    public BlockInfo(JSONObject json) {
        json.optInt("blockId");
        this.reason = json.optString("reason");
        json.optString("note");
        // The key is read with exactly this spelling; when it is absent, optLong gives 0.
        this.remainingBannedTime = json.optLong("reminingBannedTime");
        this.img = json.optString("img");

    }
}
