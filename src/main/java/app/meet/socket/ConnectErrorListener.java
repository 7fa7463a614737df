/*
 * Handles the socket's connect_error event. When the payload is a JSON object whose data.code is
 * 2, the data object is posted to the host on its UI thread in a JsonDeliverTask; other codes and
 * non-JSON payloads do nothing.
 */
package app.meet.socket;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

import pelbelio.AnonymousChatFragment;
import pelbelio.ChatEventListener;
import pelbelio.JsonDeliverTask;

public final class ConnectErrorListener implements Emitter.Listener {

    public final SocketManager manager;

    public ConnectErrorListener(SocketManager mgr) {
        this.manager = mgr;
    }

    @Override // Emitter.Listener
    public final void call(Object... os) {
        Object data = os[0];
        if (data instanceof JSONObject) {
            JSONObject json = (JSONObject) data;
            try {
                // A payload without a data object or a code throws JSONException, which is only
                // printed.
                JSONObject error = json.getJSONObject("data");
                if (error.getInt("code") == 2) {
                    SocketManager.SocketHost socketHost = this.manager.host;
                    // The host may still be unset when the error arrives, so a null host skips
                    // delivery.
                    if (socketHost != null) {
                        ChatEventListener listener = (ChatEventListener) socketHost;
                        AnonymousChatFragment fragment = listener.fragment;
                        fragment.mainActivity.runOnUiThread(new JsonDeliverTask(listener, error));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json.toString();
        }
    }
}
