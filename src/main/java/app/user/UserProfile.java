/*
 * Holds the profile of the current user, which parseCurrentUser builds from a server JSON object
 * and stores in the static currentUser. The constructor copies the plain values, then builds the
 * subscription plans through parsePlans and copies the emoji array into strings. A JSONException
 * in either of those two steps is printed, and that part is left as far as it got. Keys read with
 * get* must be present, while keys read with opt* fall back to defaults.
 */
package app.user;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.main.BillingManager;

public final class UserProfile {

    /**
     * Shared profile, replaced on every successful parseCurrentUser call; it stays null until the
     * first one succeeds.
     */
    static public UserProfile currentUser;

    public final int userId;
    public final String fullname;
    public final String country;
    public final String gender;
    public final String profileImg;
    public boolean isVip = false;
    public int vipDays;
    public BlockInfo blockInfo;
    public final String updateUrl;
    public final boolean needUpdate;
    public boolean hideLocation = false;
    public String whatsappId = "";
    public String instagramId = "";
    public String facebookId = "";
    public String tiktokId = "";
    public JSONArray iceServers = new JSONArray();
    public String videoSocketUrl = "";
    public String chatSocketUrl = "";
    public final String unblockSku;

    public ArrayList<BillingManager.SubscriptionInfo> plans = new ArrayList<>();
    public String planId = "";
    public ArrayList<String> videoChatEmojis = new ArrayList<>();


    public UserProfile(int userId, String fullname, boolean isVip, int vipDays,
                       String country, String gender, String profileImg, boolean hideLocation,
                       String whatsappId, String instagramId, String facebookId, String tiktokId,
                       JSONObject plans, JSONArray videoChatEmojis, String unblockSku,
                       String videoSocketUrl, String chatSocketUrl, JSONArray iceServers,
                       boolean needUpdate, String updateUrl) {

        this.userId = userId;
        this.fullname = fullname;
        this.isVip = isVip;
        this.vipDays = vipDays;
        this.country = country;
        this.gender = gender;
        this.profileImg = profileImg;
        this.hideLocation = hideLocation;
        this.whatsappId = whatsappId;
        this.instagramId = instagramId;
        this.facebookId = facebookId;
        this.tiktokId = tiktokId;
        this.unblockSku = unblockSku;

        this.chatSocketUrl = chatSocketUrl;
        this.videoSocketUrl = videoSocketUrl;
        this.iceServers = iceServers;
        this.needUpdate = needUpdate;
        this.updateUrl = updateUrl;

        // If "id" or "plans" is missing, planId and plans keep whatever parsePlans had already
        // set, so the list can end up empty or only partly filled.
        try {
            this.parsePlans(plans);
        } catch (JSONException e) {e.printStackTrace();}

        try {
            // The list is made anew here so that, on a bad element, it holds only the strings read
            // before it.
            this.videoChatEmojis = new ArrayList<>();
            for (int i = 0; i < videoChatEmojis.length(); i++) {
                this.videoChatEmojis.add(videoChatEmojis.getString(i));
            }
        } catch (JSONException e) {e.printStackTrace();}
    }



    /**
     * Needs both "id" and "plans"; each plan item's fields are optional. For example, an item
     * without "price" gets NaN from optDouble, which stays NaN as a float, and a missing duration
     * or discount becomes 0.
     */
    public final void parsePlans(JSONObject planObject) throws JSONException {
        this.planId = planObject.getString("id");
        this.plans = new ArrayList<>();

        JSONArray plansArray = planObject.getJSONArray("plans");
        for (int i = 0; i < plansArray.length(); i++) {
            JSONObject obj = plansArray.getJSONObject(i);
            BillingManager.SubscriptionInfo plan = new BillingManager.SubscriptionInfo(
                    obj.optString("id"),
                    obj.optInt("duration"),
                    (float) obj.optDouble("price"),
                    obj.optString("title"),
                    obj.optBoolean("defaultSelected", false),
                    obj.optInt("discount")
            );
            this.plans.add(plan);
        }
    }

    /**
     * Any missing required key or wrongly typed value throws a RuntimeException wrapping the
     * JSONException, and currentUser is then left as it was.
     */
    public static void parseCurrentUser(JSONObject obj) {
        try {
            // isHideLocation counts as hidden only when it equals 1, so a missing value or any
            // other value gives false; "vipDayes" is read with exactly this spelling.
            UserProfile.currentUser = new UserProfile(
                    obj.getInt("userId"), obj.getString("fullname"),
                    obj.getBoolean("isVip"), obj.getInt("vipDayes"),
                    obj.getString("country"), obj.getString("gender"),
                    obj.getString("profileImg"), obj.optInt("isHideLocation") == 1,
                    obj.optString("whatsappId"), obj.optString("instagramId"),
                    obj.optString("facebookId"), obj.optString("tiktokId"),
                    obj.getJSONObject("subscribePlans"), obj.getJSONArray("videoChatEmoji"),
                    obj.getString("unblockSKU"),
                    obj.getString("videoSocketURL"),
                    obj.getString("chatSocketUrl"), obj.getJSONArray("iceServers"),
                    obj.optBoolean("needUpdate", false),
                    obj.optString("updateURL")
            );
        } catch (JSONException e) {throw new RuntimeException(e);}
    }



}
