/*
 * Parses a partner's profile from a socket event and delivers it through the shared SocketManager
 * host, which must be a ChatEventListener. The ChatPartner also gets the top-level hiAnim string
 * as its greeting.
 */
package app.meet.socket;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

import pelbelio.AnonymousChatFragment;
import pelbelio.ChatEventListener;
import pelbelio.ChatInfoUpdater;

import app.model.ChatPartner;

/**
 * Builds a ChatPartner from the user-info payload and hands it to the UI thread.
 */
public final class UserInfoListener implements Emitter.Listener {

    public final SocketManager manager;

    public UserInfoListener(SocketManager mgr) {
        this.manager = mgr;
    }

    @Override // Emitter.Listener
    public final void call(Object... os) {
        try {
            JSONObject json = (JSONObject) os[0];

            // roomName, user, userId and isVip are required: if any is missing, getString,
            // getJSONObject, getInt or getBoolean throws JSONException and the whole event is
            // dropped.
            String roomName = json.getString("roomName");
            JSONObject user = json.getJSONObject("user");
            String hiAnim = json.optString("hiAnim");

            int userId = user.getInt("userId");
            boolean isVip = user.getBoolean("isVip");

            String gender = user.optString("gender", "m");
            String country = user.optString("country", "us");
            String city = user.optString("city", "");
            String pic = user.optString("pic");
            // Only a value of 1 hides the location; 0, other numbers or a missing key give false.
            boolean isHideLocation = user.optInt("isHideLocation") == 1;


            String whatsapp = user.optString("whatsapp");
            String tiktok = user.optString("tiktok");
            String facebook = user.optString("facebook");
            // A missing pic, hiAnim or social handle becomes an empty string.
            String instagram = user.optString("instagram");

            ChatPartner callUserInfo = new ChatPartner(userId, pic, isVip, isHideLocation, gender, country, city, whatsapp, tiktok, facebook, instagram);
            callUserInfo.greeting = hiAnim;
            SocketManager.SocketHost host = this.manager.host;

            ChatEventListener listener = (ChatEventListener) host;
            AnonymousChatFragment anonCall = listener.fragment;

            anonCall.mainActivity.runOnUiThread(new ChatInfoUpdater(listener, callUserInfo));

        } catch (JSONException e) {
            // Only JSONException is caught here, so a non-JSON payload or a host of another type
            // still throws.
            e.printStackTrace();
        }
    }
}
