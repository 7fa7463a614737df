/*
 * Parses the partner and room for a joined call into a CallUserInfo and posts a
 * ConnectionSetupTask for the call host to the fragment's activity UI thread. The host comes from
 * the shared WebRtcSocketManager and must be a VideoChatFragment.CallHost.
 */
package app.meet.socket;

import org.json.JSONException;
import org.json.JSONObject;

import app.call.ui.ConnectionSetupTask;
import app.call.ui.VideoChatFragment;

import app.videochat.model.CallUserInfo;

import io.socket.emitter.Emitter;

public final class WebRtcJoinListener implements Emitter.Listener {

    public final WebRtcSocketManager manager;

    public WebRtcJoinListener(WebRtcSocketManager mgr) {
        this.manager = mgr;
    }

    @Override
    public final void call(Object... os) {

        try {
            JSONObject json = (JSONObject) os[0];

            // roomName, user, userId, name, isVip and the top-level isCaller are required; a
            // missing one throws JSONException and drops the join.
            String roomName = json.getString("roomName");
            JSONObject userObj = json.getJSONObject("user");
            int userId = userObj.getInt("userId");
            String userName = userObj.getString("name");
            String userBase64 = userObj.optString("base64");
            boolean isVip = userObj.getBoolean("isVip");

            // Defaults are gender m, country us and an empty city; base64 and the social handles
            // fall back to empty strings.
            String gender = userObj.optString("gender", "m");
            String country = userObj.optString("country", "us");
            String city = userObj.optString("city", "");
            boolean isCaller = json.getBoolean("isCaller");
            // Only 1 sets isHideLocation; a missing value reads as 0.
            boolean isHideLocation = userObj.optInt("isHideLocation") == 1;

            String whatsapp = userObj.optString("whatsapp");
            String tiktok = userObj.optString("tiktok");
            String facebook = userObj.optString("facebook");
            String instagram = userObj.optString("instagram");
            CallUserInfo callUserInfo = new CallUserInfo(userId, roomName, userBase64, gender, country, city, whatsapp, tiktok, facebook, instagram, isHideLocation, isCaller);

            VideoChatFragment.CallHost host = (VideoChatFragment.CallHost) this.manager.host;
            VideoChatFragment fragment = host.fragment;
            fragment.activity.runOnUiThread(new ConnectionSetupTask(host, callUserInfo));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
