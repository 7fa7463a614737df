/*
 * Moves the pager to page 0, leaving the chat, and then hands its JSON object to the activity's
 * showBanned in the same run.
 */
package pelbelio;

import org.json.JSONObject;

public final class JsonDeliverTask implements Runnable {
    public final ChatEventListener owner;
    public final JSONObject json;

    public JsonDeliverTask(ChatEventListener owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        owner.fragment.binding.pager.setCurrentItem(StopChatFragment.DEFAULT_POSITION, true);
        owner.fragment.mainActivity.showBanned(json);
    }
}
