/*
 * Hosts the app's main screen: a three-tab bar that stacks Home, Discover and Chats fragments, and
 * the ChatSocket listener that turns socket events into stored chat messages, notifications, call
 * screens and logout. onCreate connects the socket, the tabs and the first fragment. It then sends
 * server checks (ban, update, likes count, push id) through the shared Volley queue and arms the
 * interstitial timer. onResume refreshes the unread badge and may show the rate or invite dialog,
 * and onPause may show the interstitial. Every scheduled prompt compares an epoch-second due time,
 * stored as an int in AppPrefs, with the current time. Public static fields hold call state and an
 * optional open-chat listener that onOfflineMessages checks.
 */
package cam.light.android;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;
import cam.light.android.data.AppPrefs;
import cam.light.android.data.FriendStore;
import cam.light.android.dialogs.ConfirmDialog;
import cam.light.android.fragments.ChatsFragment;
import cam.light.android.fragments.DiscoverFragment;
import cam.light.android.fragments.HomeFragment;
import cam.light.android.models.ChatMessage2;
import cam.light.android.widget.MessageEditDialog;
import cam.light.android.widget.NoticeDialog;
import network.RequestQueueManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as its own click listener for the tab buttons and as ChatSocket's CallListener; the
 * register call in onCreate is what connects the latter.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ChatSocket.CallListener {
    /**
     * When non-null and currentChatUserId equals a sender's id, onOfflineMessages hands that
     * sender's messages to this listener instead of saving them.
     */
    public static ChatMessageListener chatListener;
    public static int currentChatUserId;
    /**
     * Read here to decide whether a message notification is raised and whether an incoming call is
     * answered through the socket instead of opening the call screen; this class never changes it.
     */
    public static boolean inCall = false;
    FragmentManager fragmentManager;
    /**
     * Back presses seen so far. onBackPressed compares it and nothing here resets it, so after the
     * first warning any later back press finishes the activity.
     */
    int backPressCount = 0;
    private RelativeLayout unreadCountLayout;
    private ArrayList<LinearLayout> tabButtons;
    /**
     * Per-sender count of live messages seen since this activity was created, keyed by user id;
     * shouldShowNotification uses it to throttle notifications.
     */
    private HashMap<Integer, Integer> messageCounts = new HashMap<>();
    private Dialog rateAppDialog, inviteAppDialog;
    private InterstitialAd interstitialAd;
    /**
     * Resource id of the selected tab button, or 0 before any tab has been tapped.
     */
    private int currentTabId = 0;
    /**
     * appShared and appRated are set by the invite and rate dialog buttons and decide how far the
     * next prompt is pushed back on dismissal; neither is reset in this class.
     */
    boolean appShared = false;
    boolean appRated = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy's wrapper has to be applied here, before the activity inflates any views,
        // for its font injection to reach them.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // activity_main also holds the main version's bottom bar, which would cover these tabs.
        findViewById(R.id.navView).setVisibility(View.GONE);
        // Registers this activity with the ChatSocket singleton as both context and CallListener,
        // which is how the on* callbacks below get invoked.
        ChatSocket.getInstance().register(this, this);

        fragmentManager = getSupportFragmentManager();
        initTabs();
        // Home is shown at start by adding a HomeFragment to the back stack. currentTabId stays 0,
        // so the first tap on the Home tab adds another HomeFragment.
        fragmentManager.beginTransaction().add(R.id.MainFragment, new HomeFragment()).addToBackStack(null).commit();

        // checkBanned only schedules its request; the ban screen, if any, opens later when the
        // response arrives.
        checkBanned();
        if (!AppPrefs.TermsAcceptedPref.get(this)) {
            showConsentDialog();
        }
        syncOneSignalId();

        // A stored 0 is treated as unset, and the timer is then placed 1800 seconds (30 minutes)
        // ahead, so no interstitial shows in that first half hour. Example: now 1,700,000,000
        // stores 1,700,001,800.
        if (AppPrefs.AdTimerPref.get(this) == 0) {
            int timer = (int) (new Date().getTime() / 1000) + 1800;
            AppPrefs.AdTimerPref.set(this, timer);
        }
        // The ad is loaded up front so onPause can show it at once when the timer is due;
        // isLoaded() gates that.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(App.interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Requests a fresh ad after each one closes, so a loaded ad is usually ready the
                // next time onPause finds the timer due.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        // Both calls are fire-and-forget: their responses arrive later through the request queue
        // and only write a pref or show a dialog.
        fetchLikesNum();
        checkForUpdate();

        // The notice shows on every onCreate until its OK button stores WhatsNewPref.
        if (!AppPrefs.WhatsNewPref.get(this)) showNoticeDialog();
    }

    private void showNoticeDialog() {
        NoticeDialog dialog = new NoticeDialog(MainActivity.this);
        dialog.show();
    }

    /**
     * Posts with no body to /updateApp and compares the returned "code" with this package's
     * versionCode. Only a strictly larger server code calls showUpdateDialog, passing "isRequire"
     * as isForce. Example: server 42 against installed 41 shows the dialog, while 41 against 41
     * does nothing.
     */
    private void checkForUpdate() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, App.serverUrl + "/updateApp", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int latestCode = response.getInt("code");
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    int currectCode = pInfo.versionCode;

                    if (latestCode > currectCode) {
                        boolean isForce = response.getBoolean("isRequire");
                        showUpdateDialog(isForce);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        RequestQueueManager.getInstance(this).add(request);
    }

    /**
     * Optional updates respect a snooze: UpdateDialogPref holds the epoch second before which they
     * are not shown, and it is written as dismiss time plus 7200 (2 hours) below. A forced update
     * skips this check, shows no Later button and cannot be cancelled by back or an outside tap.
     */
    private void showUpdateDialog(boolean isForce) {
        if (!isForce) {
            int currentTime = (int) (new Date().getTime() / 1000);
            int nextTime = AppPrefs.UpdateDialogPref.get(this);

            if (nextTime > currentTime)
                return; // if not update and nexttime not reach, not show the dialog;
        }

        Dialog dialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            return;
        View dialogView = inflater.inflate(R.layout.new_version_dialog, findViewById(R.id.updateApp_Layout));
        RelativeLayout updateBtn = dialogView.findViewById(R.id.updateApp_updateBtn);
        RelativeLayout laterBtn = dialogView.findViewById(R.id.updateApp_laterBtn);

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });


        if (!isForce) {
            laterBtn.setVisibility(View.VISIBLE);
            laterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            laterBtn.setVisibility(View.GONE);
        }

        // Any dismissal, including one after tapping Update, pushes the next optional prompt 7200
        // seconds ahead; forced prompts never read this value.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                int dismissTime = (int) (new Date().getTime() / 1000);
                AppPrefs.UpdateDialogPref.set(MainActivity.this, dismissTime + 7200);
            }
        });

        dialog.setContentView(dialogView);
        // The width is 90% of App.getScreenWidth, so a 1080 px screen gives 972 px, and the height
        // wraps the content.
        dialog.getWindow().setLayout((int) (App.getScreenWidth(this) * .9), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(!isForce);
        dialog.show();

    }

    /**
     * Posts the saved token to /likesNum and, when state is "ok", stores the returned "num" string
     * in LikesNumPref; errors are only printed.
     */
    private void fetchLikesNum() {
        try {
            JSONObject json = new JSONObject();
            json.put("token", AppPrefs.TokenPref.get(this));
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, App.serverUrl + "/likesNum", json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        String state = response.getString("state");
                        if (state.equals("ok")) {
                            String num = response.getString("num");
                            AppPrefs.LikesNumPref.set(MainActivity.this, num);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            RequestQueueManager.getInstance(this).add(request);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only onAccept stores TermsAcceptedPref, so declining or dismissing leaves it unset and
     * onCreate shows the dialog again next time.
     */
    private void showConsentDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show(new ConfirmDialog.ConsentListener() {
            @Override
            public void onAccept() {
                AppPrefs.TermsAcceptedPref.set(MainActivity.this, true);
            }

            @Override
            public void onDecline() {

            }
        });
    }

    /**
     * Runs only while OneSignalPref reads true. OneSignal's idsAvailable callback then posts the
     * token and user id to the server, and a reply with state "ok" writes "ok" to that pref.
     */
    private void syncOneSignalId() {
        if (AppPrefs.OneSignalPref.get(this)) {

            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String userId, String registrationId) {
                    sendOneSignalId(userId);
                }

                private void sendOneSignalId(String oneSignal) {
                    JSONObject data = new JSONObject();
                    // If a put fails, the exception is printed and the request is still sent with
                    // whatever fields were added.
                    try {
                        data.put("token", AppPrefs.TokenPref.get(MainActivity.this));
                        data.put("onesignal", oneSignal);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, App.serverUrl + "/setOnesianl", data, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String state = response.getString("state");
                                if (state.equals("ok")) // send id success;
                                    AppPrefs.OneSignalPref.set(MainActivity.this, "ok");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                    RequestQueueManager.getInstance(MainActivity.this).add(request);
                }
            });
        }
    }

    /**
     * Posts the saved token to /checkBanned. A reply with state "ok" opens BannedActivity on the
     * UI thread, any other state does nothing, and errors are ignored.
     */
    private void checkBanned() {
        JSONObject data = new JSONObject();
        try {
            data.put("token", AppPrefs.TokenPref.get(this));
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, App.serverUrl + "/checkBanned", data, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String state = response.getString("state");
                        if (state.equals("ok")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    openBannedScreen();
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            // The request is built now but queued only after 6000 ms (6 seconds); the Handler
            // posts to the looper of the thread running onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RequestQueueManager.getInstance(MainActivity.this).add(request);
                }
            }, 6000);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void openBannedScreen() {
        Intent intent = new Intent(getApplicationContext(), BannedActivity.class);
        // This activity is not finished here; CLEAR_TOP only removes activities above an existing
        // BannedActivity instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Overridden without calling super, so back never pops the fragment back stack: the first
     * press shows a toast and the second finishes.
     */
    @Override
    public void onBackPressed() {

        if (backPressCount < 1) {
            backPressCount++;
            Toast.makeText(this, getResources().getString(R.string.pressAgineToExit), Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }

    }

    /**
     * The list order home, discover, chat is the order selectTab walks, and each button's click
     * goes to onClick below.
     */
    private void initTabs() {
        LinearLayout homeBtn = findViewById(R.id.homeBtn);
        LinearLayout discoverBtn = findViewById(R.id.discoverBtn);
        LinearLayout chatBtn = findViewById(R.id.chatBtn);
        unreadCountLayout = findViewById(R.id.Main_unReadedMsgsCountLayout);

        tabButtons = new ArrayList<>();
        tabButtons.add(homeBtn);
        tabButtons.add(discoverBtn);
        tabButtons.add(chatBtn);

        homeBtn.setOnClickListener(this);
        discoverBtn.setOnClickListener(this);
        chatBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three tab ids switch tabs; any other view using this listener is ignored.
        if (v.getId() == R.id.homeBtn || v.getId() == R.id.discoverBtn || v.getId() == R.id.chatBtn)
            selectTab(v.getId());
    }

    /**
     * Walks every tab button. The chosen one gets its active icon and a new fragment added to
     * R.id.MainFragment and the back stack, and the others get their dimmed icon. Fragments are
     * added, not replaced, so earlier tab fragments stay in the container beneath. Example:
     * choosing Home then Chats leaves two fragments stacked, with ChatsFragment on top.
     */
    private void selectTab(int selectableTab) {

        // Ignores a tap on the tab that is already current; the 0 check lets the first selection
        // through.
        if (currentTabId != 0 && currentTabId == selectableTab) return; // to avoid select the same tab twice
        for (LinearLayout layout : tabButtons) {
            switch (layout.getId()) {
                case R.id.homeBtn:
                    if (selectableTab == R.id.homeBtn) {
                        currentTabId = R.id.homeBtn;
                        fragmentManager.beginTransaction().add(R.id.MainFragment, new HomeFragment()).addToBackStack(null).commit();
                        ImageView imageView = (ImageView) layout.getChildAt(0);
                        imageView.setImageResource(R.drawable.ic_home);
                    } else {
                        ImageView imageView = (ImageView) layout.getChildAt(0);
                        imageView.setImageResource(R.drawable.ic_home_alpha);
                    }
                    break;
                case R.id.discoverBtn:
                    if (selectableTab == R.id.discoverBtn) {
                        currentTabId = R.id.discoverBtn;
                        fragmentManager.beginTransaction().add(R.id.MainFragment, new DiscoverFragment()).addToBackStack(null).commit();
                        ImageView imageView = (ImageView) layout.getChildAt(0);

                        imageView.setImageResource(R.drawable.ic_edit_profile_clicked);
                    } else {
                        ImageView imageView = (ImageView) layout.getChildAt(0);
                        imageView.setImageResource(R.drawable.ic_edit_profile);
                    }
                    break;
                case R.id.chatBtn:
                    if (selectableTab == R.id.chatBtn) {
                        currentTabId = R.id.chatBtn;
                        fragmentManager.beginTransaction().add(R.id.MainFragment, new ChatsFragment()).addToBackStack(null).commit();
                        // The chat button nests its icon one level deeper: its first child is a
                        // RelativeLayout whose first child is the ImageView.
                        RelativeLayout relativeLayout = (RelativeLayout) layout.getChildAt(0);
                        ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
                        imageView.setImageResource(R.drawable.ic_chat);
                    } else {
                        RelativeLayout relativeLayout = (RelativeLayout) layout.getChildAt(0);
                        ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
                        imageView.setImageResource(R.drawable.ic_chat_alpha);
                    }
                    break;

            }
        }
    }

    /**
     * Runs on the UI thread. A non-zero active call peer id means a call is in progress and it is
     * ended; otherwise a non-zero pending peer id is accepted. With both at 0, nothing happens.
     */
    @Override
    public void onCallUpdate() {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ChatSocket.getInstance().activeCallPeerId() != 0) {
                    ChatSocket.getInstance().endCall();
                } else if (ChatSocket.getInstance().pendingCallPeerId() != 0) {
                    ChatSocket.getInstance().acceptPendingCall();
                }
            }
        });
    }

    @Override
    public void onCallDisconnected() {
    }

    /**
     * Handles one live message on the UI thread. It checks the friend store and shows
     * ConfirmDialog for a sender not in it, then saves the message by mtype and notifies for text,
     * image and gift. Call logs (4) are saved without a notification, and any other mtype is
     * dropped. A missing field throws JSONException, which is printed and stops work on that
     * message.
     */
    @Override
    public void onChatMessage(JSONObject message) {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int type = message.getInt("mtype");
                    int fromId = message.getInt("userId");
                    String fromName = message.getString("fullname");
                    String imgUrl = message.getString("profileUrl");

                    // The store is opened and closed just for this friend lookup; each save method
                    // below opens its own.
                    FriendStore store = new FriendStore(MainActivity.this);
                    boolean isFriend = store.isFriend(fromId);
                    store.close();

                    if (!isFriend) {
                        ConfirmDialog dialog = new ConfirmDialog(MainActivity.this);
                        dialog.show(new ConfirmDialog.ConsentListener() {
                            @Override
                            public void onAccept() {

                            }

                            @Override
                            public void onDecline() {

                            }
                        });
                    }
                    switch (type) {
                        case 0: // message type is text.
                            saveTextMessage(message);
                            String text = message.getString("msg");
                            showNotification(fromId, fromName, text, imgUrl);
                            break;
                        case 1: // messsage type is image
                            saveImageMessage(message);
                            showNotification(fromId, fromName, getResources().getString(R.string.image), imgUrl);
                            break;
                        case 3: // mtype is gift
                            saveGiftMessage(message); // save gift message
                            String code = message.getString("giftCode");
                            // getIdentifier returns 0 when no string resource has that name; the
                            // gift is then neither notified here nor stored by saveGiftMessage.
                            int id = getResources().getIdentifier(code, "string", getPackageName()); // get the id of gift name from the string resources
                            if (id != 0) { // gift name is exist ,
                                String giftText = String.format(getResources().getString(R.string.giftHasRecive), fromName, getResources().getString(id));
                                showNotification(fromId, fromName, giftText, imgUrl);
                            }
                            break;
                        case 4: // mtype is call log
                            saveCallLog(message);
                            break;

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Skipped when the throttle says no or while inCall is true. The avatar is loaded through
     * Glide into a one-element array, since the anonymous target cannot assign a local variable.
     */
    private void showNotification(int userId, String userName, String body, String userAvatarUrl) {

        if (!shouldShowNotification(userId)) return;

        if (!inCall) {

            final Bitmap[] userBitmap = {null};
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(userAvatarUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            userBitmap[0] = resource;

                        }
                    });

            // On Android O and later a channel is required. Creating the "default" channel again
            // with the same id does not duplicate it, but its description becomes the latest
            // sender's name.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                CharSequence name = "LightC";
                String description = userName;
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel("default", name, importance);
                channel.setDescription(description);
                if (manager != null)
                    manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder mBuilder;
            // The two builders differ only in the .setColor(Color.WHITE) call, which is made when
            // meetActivity is not running.
            if (!meetActivity.isRunning) {
                mBuilder = new NotificationCompat.Builder(this, "default")
                        .setSmallIcon(R.drawable.mini_logo)
                        .setContentTitle(userName)
                        .setContentText(body)
                        .setLargeIcon(userBitmap[0])
                        .setAutoCancel(true)
                        .setColor(Color.WHITE)
                        .setPriority(Notification.PRIORITY_HIGH);

            } else {
                mBuilder = new NotificationCompat.Builder(this, "default")
                        .setSmallIcon(R.drawable.mini_logo)
                        .setContentTitle(userName)
                        .setContentText(body)
                        .setLargeIcon(userBitmap[0])
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_HIGH);
            }

            // The fixed id 5465 means each new notification replaces the previous one instead of
            // adding another.
            if (manager != null)
                manager.notify(5465, mBuilder.build());

        }


    }

    /**
     * Throttles per sender: the first message from a user notifies, then every fifth one after it.
     * Trace: the values tested for messages 1 to 6 are none, 1, 2, 3, 4 and 5, so messages 1 and 6
     * notify, then 11, 16 and so on. The counts live only as long as this activity.
     */
    private boolean shouldShowNotification(int userId) { // this code handel to prevent notification spam.
        if (messageCounts.get(userId) != null) {
            int messages = messageCounts.get(userId);
            messageCounts.put(userId, messages + 1);
            return (messages % 5 == 0);
        } else {
            messageCounts.put(userId, 1);
            return true;
        }
    }

    /**
     * Stores a type-4 message from the sender. A CallLog of "MISSED_CALL" gets MISSED_CALL status,
     * and every other value, including an empty string, gets RECIVE_CALL.
     */
    private void saveCallLog(JSONObject message) {
        try {
            String callLog = message.getString("CallLog");
            int fromId = message.getInt("userId");


            ChatMessage2 chatMessage;
            if (callLog.equals("MISSED_CALL"))
                chatMessage = new ChatMessage2.ChatMessageBuilder(4, fromId, false)
                        .setCallStatus(ChatMessage2.CallStatus.MISSED_CALL)
                        .build();
            else
                chatMessage = new ChatMessage2.ChatMessageBuilder(4, fromId, false)
                        .setCallStatus(ChatMessage2.CallStatus.RECIVE_CALL)
                        .build();

            FriendStore store = new FriendStore(MainActivity.this);
            store.saveMessage(chatMessage);
            store.close();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores an unread type-1 message carrying both the image URL and the base64 data; a missing
     * "imgUrl" or "imageBase64" key throws JSONException and nothing is saved.
     */
    private void saveImageMessage(JSONObject message) {
        try {
            int id = message.getInt("userId");
            String imgPath = message.getString("imgUrl");
            String imageBase64 = message.getString("imageBase64");


            if (imgPath != null || imageBase64 != null) {
                ChatMessage2 chatMessage = new ChatMessage2.ChatMessageBuilder(1, id, false)
                        .setRead(false)
                        .setImageUrl(imgPath)
                        .setImageBase64(imageBase64)
                        .build();
                FriendStore store = new FriendStore(MainActivity.this);
                store.saveMessage(chatMessage);
                store.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores an unread type-3 gift only when giftCode names a string resource. Its text is the
     * giftHasRecive format filled with the sender name and gift name, the same text onChatMessage
     * uses for the notification.
     */
    private void saveGiftMessage(JSONObject message) {
        try {
            String fromName = message.getString("fullname");
            int fromId = message.getInt("userId");
            String code = message.getString("giftCode");


            int id = getResources().getIdentifier(code, "string", getPackageName());
            if (id != 0) {
                String text = String.format(getResources().getString(R.string.giftHasRecive), fromName, getResources().getString(id));
                // The gift image name is the code plus ".png"; for example, code "rose" gives
                // App.giftImagesUrl + "rose.png".
                String url = App.giftImagesUrl + code + ".png";
                ChatMessage2 chatMessage = new ChatMessage2.ChatMessageBuilder(3, fromId, false)
                        .setRead(false)
                        .setGiftImageUrl(url)
                        .setGiftCode(code)
                        .setText(text)
                        .build();
                FriendStore store = new FriendStore(MainActivity.this);
                store.saveMessage(chatMessage);
                store.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves an unread type-0 text message; the id returned by saveMessage is what ties any later
     * edit back to the stored row.
     */
    private void saveTextMessage(JSONObject message) {
        try {
            // The value is discarded, but a missing "fullname" still throws, and then the message
            // is not saved.
            message.getString("fullname");
            String text = message.getString("msg");
            int fromId = message.getInt("userId");
            // A MessageEditDialog is created for the text when both hold: the sender's language
            // differs from the user's, and NotificationPref is on. Its onSave rewrites the stored
            // message through the id returned by saveMessage.
            String lang = message.getString("lang"); // check text language to check if we need to translation or not.
            ChatMessage2 chatMessage = new ChatMessage2.ChatMessageBuilder(0, fromId, false)
                    .setRead(false)
                    .setText(text)
                    .build();

            FriendStore store = new FriendStore(MainActivity.this);
            int messageId = store.saveMessage(chatMessage);

            if (!lang.equals(AppPrefs.LanguagePref.get(this)) && AppPrefs.NotificationPref.get(this)) { // need to translation.

                new MessageEditDialog(this, text, messageId, new MessageEditDialog.MessageEditListener() {
                    @Override
                    public void onSave(String editedMsg, int messageId) {
                        store.updateMessageText(messageId, editedMsg);
                    }
                });
            }

            store.close();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Processes a batch on the UI thread in array order. Each entry's sender is checked against
     * the friend store. The entry then goes to chatListener, with its mtype as messageType, when a
     * listener is set and currentChatUserId matches the sender; otherwise it is saved like a live
     * message. Unlike onChatMessage, no notifications are raised, and a JSONException skips only
     * that entry.
     */
    @Override
    public void onOfflineMessages(JSONArray messages) {

        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FriendStore store = new FriendStore(MainActivity.this);
                for (int i = 0; i < messages.length(); i++) {
                    try {
                        JSONObject message = (JSONObject) messages.get(i);
                        int type = message.getInt("mtype");

                        int fromId = message.getInt("userId");

                        boolean isFriend = store.isFriend(fromId);

                        if (!isFriend) { // ask the user about senders who are not in the friend list.
                            ConfirmDialog dialog = new ConfirmDialog(MainActivity.this);
                            dialog.show(new ConfirmDialog.ConsentListener() {
                                @Override
                                public void onAccept() {

                                }

                                @Override
                                public void onDecline() {

                                }
                            });

                        }
                        store.close();
                        switch (type) {
                            case 0: // text type
                                if (chatListener != null && currentChatUserId == fromId) { // pass the message directly to the open chat if the user is chatting with the sender now.
                                    chatListener.onMessage(message, 0);
                                } else
                                    saveTextMessage(message);
                                break;
                            case 1: // image type
                                if (chatListener != null && currentChatUserId == fromId) { // same above.
                                    chatListener.onMessage(message, 1);
                                } else
                                    saveImageMessage(message);
                                break;
                            case 4: // call log.
                                if (chatListener != null && currentChatUserId == fromId) // same above.
                                    chatListener.onMessage(message, 4);
                                else
                                    saveCallLog(message);
                                break;
                            case 3: // gift type.
                                if (chatListener != null && currentChatUserId == fromId) // same above.
                                    chatListener.onMessage(message, 3);
                                else
                                    saveGiftMessage(message);
                                break;


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * All four fields are read first, so a missing one aborts before any action. If inCall is
     * true, the call is answered through the socket with the saved token. Otherwise a running
     * meeting gets only a toast, and in every other case VideoCallActivity opens as the callee.
     */
    @Override
    public void onIncomingCall(JSONObject data) {
        try {
            int peerId = data.getInt("peerId");
            String peerName = data.getString("peerName");
            String imgUrl = data.getString("profileImg");
            JSONArray iceArray = data.getJSONArray("iceData");
            if (inCall) { // already we are in call
                ChatSocket.getInstance().answerCall(peerId, AppPrefs.TokenPref.get(this));

            } else {
                if (meetActivity.isRunning) { // if we are not in call but in meeting
                    showIncomingCallToast(data);
                } else {
                    startVideoCall(peerId, peerName, imgUrl, iceArray);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the payload and only shows a toast on the UI thread.
     */
    @Override
    public void onCallEnded(final JSONObject data) {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.callIsFinish), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs out only when the state is "error" and the event's token equals the saved one, so
     * errors about any other token are ignored; AppPrefs.clear then runs and the activity
     * finishes.
     */
    @Override
    public void onTokenError(JSONObject data) {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = data.getString("token");
                    String state = data.getString("state");
                    if (state.equals("error") && AppPrefs.TokenPref.get(MainActivity.this).equals(token)) {
                        AppPrefs.clear(MainActivity.this);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * isCaller false marks the call as incoming. The ICE array is passed as its JSON string
     * because Intent extras cannot carry a JSONArray.
     */
    private void startVideoCall(int peerId, String peerName, String url, JSONArray iceArray) {
        Intent videoIntent = new Intent(this, VideoCallActivity.class);
        videoIntent.putExtra("peerId", peerId);
        videoIntent.putExtra("isCaller", false);
        videoIntent.putExtra("peerName", peerName);
        videoIntent.putExtra("peerProfileUrl", url);
        videoIntent.putExtra("iceArray", iceArray.toString());

        startActivity(videoIntent);

    }

    /**
     * Posts to the UI thread, since onIncomingCall calls this without switching threads.
     */
    private void showIncomingCallToast(final JSONObject data) {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String peerName = data.getString("peerName");
                    String text = String.format(getResources().getString(R.string.callRecivedFrom), peerName);
                    Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The order matters. showRateDialog runs first and builds rateAppDialog when it is due, and
     * the invite dialog is considered only while rateAppDialog is null. So the two never show on
     * the same resume, and once the rate dialog has been built, this activity never shows the
     * invite dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadBadge();
        showRateDialog();
        if (rateAppDialog == null)
            showInviteDialog();
    }

    /**
     * InvitePref is an epoch-second due time. A 0 only schedules the first prompt 21600 seconds (6
     * hours) ahead, without showing anything. Once that time passes, the dialog is built once,
     * reused on later resumes and shown. Dismissal pushes the due time 1,296,000 seconds ahead
     * (3600 × 360) if the share button was tapped, else 21600.
     */
    private void showInviteDialog() {
        int inviteTime = AppPrefs.InvitePref.get(this);
        int currentTime = (int) (new Date().getTime() / 1000);
        if (inviteTime == 0) {
            inviteTime = currentTime + (3600 * 6); // update the invite to show 6 hours later;
            AppPrefs.InvitePref.set(this, inviteTime);
        } else if (inviteTime < currentTime) {
            if (inviteAppDialog == null) {
                inviteAppDialog = new Dialog(this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {

                    View dialogView = inflater.inflate(R.layout.invate_friend_dialog, findViewById(R.id.ShareAppDialog_Layout));

                    RelativeLayout inviteBtn = dialogView.findViewById(R.id.ShareAppDialog_button);
                    inviteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag is set before the chooser opens, so it holds even if the
                            // user backs out of the chooser without sharing.
                            appShared = true;
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            // The share body is shareAppText directly followed by the listing URL;
                            // no separator is inserted.
                            String shareBody = getResources().getString(R.string.shareAppText) + "https://play.google.com/store/apps/details?id=" + getPackageName();
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shareApp));
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.shareVia)));
                        }
                    });

                    // The animation plays in onShow and is cancelled in onDismiss, so it runs only
                    // while the dialog is visible.
                    final LottieAnimationView anim = dialogView.findViewById(R.id.ShareAppDialog_anim);
                    anim.setAnimation("anims/iceCream.json");
                    anim.setRepeatCount(LottieDrawable.INFINITE);
                    anim.setScaleX(2.2f);
                    anim.setScaleY(2.2f);
                    inviteAppDialog.setContentView(dialogView);
                    inviteAppDialog.getWindow().setLayout((int) (App.getScreenWidth(this) * .9), WindowManager.LayoutParams.WRAP_CONTENT);
                    inviteAppDialog.getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
                    inviteAppDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    inviteAppDialog.setCancelable(true);
                    inviteAppDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            anim.playAnimation();
                        }
                    });
                    inviteAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (appShared) {
                                AppPrefs.InvitePref.set(MainActivity.this, (int) (new Date().getTime() / 1000) + (3600 * 360)); // 15 day later ,because the user were share ;
                            } else {
                                AppPrefs.InvitePref.set(MainActivity.this, (int) (new Date().getTime() / 1000) + 21600); // show after 6 hours later;
                            }
                            anim.cancelAnimation();
                        }
                    });
                }

            }
            if (inviteAppDialog != null)
                inviteAppDialog.show();
        }
    }

    /**
     * Shows only when RatePref's due time has passed and the friend store has at least one friend.
     * The dialog is built once per activity and reused. Tapping the animation opens the store page
     * and sets the due time 604,800 seconds ahead (3600 × 168); a dismissal without that tap sets
     * it 10,800 seconds ahead.
     */
    private void showRateDialog() {
        int currentTime = (int) (new Date().getTime() / 1000);
        int rateTime = AppPrefs.RatePref.get(this);
        if (rateTime < currentTime) {
            FriendStore store = new FriendStore(this);
            int friendNum = store.getFriendsCount();
            store.close();
            if (friendNum > 0) {
                if (rateAppDialog == null) {
                    rateAppDialog = new Dialog(this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater != null) {
                        View view = inflater.inflate(R.layout.rate_app_dialog, findViewById(R.id.RateAppDialog_Layout));
                        final LottieAnimationView rateAnim = view.findViewById(R.id.RateAppDialog_anim);
                        rateAnim.setAnimation("anims/rate.json");
                        rateAnim.setRepeatCount(0);
                        rateAnim.setScaleX(2.5f);
                        rateAnim.setScaleY(2.5f);
                        rateAnim.setSpeed(.5f);
                        rateAnim.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                                AppPrefs.RatePref.set(MainActivity.this, (int) (new Date().getTime() / 1000) + (3600 * 168)); // show 7 days later if the time dialog close.
                                appRated = true;
                            }
                        });

                        rateAppDialog.setContentView(view);
                        rateAppDialog.getWindow().setLayout((int) (App.getScreenWidth(this) * .9), WindowManager.LayoutParams.WRAP_CONTENT);
                        rateAppDialog.getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
                        rateAppDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        rateAppDialog.setCancelable(true);
                        rateAppDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                rateAnim.playAnimation();
                            }
                        });
                        rateAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // After a tap, appRated stays true for this activity, so later
                                // dismissals here keep the 7-day due time instead of overwriting
                                // it.
                                if (!appRated)
                                    AppPrefs.RatePref.set(MainActivity.this, (int) (new Date().getTime() / 1000) + 10800); // show 3 hours later if the time dialog close.
                                rateAnim.cancelAnimation();
                            }
                        });
                    }

                }
                if (rateAppDialog != null)
                    rateAppDialog.show();
            }
        }
    }

    /**
     * Writes getUnreadCount(0) into the badge's first child as text, or hides the badge when that
     * count is 0 or less.
     */
    private void updateUnreadBadge() {
        FriendStore store = new FriendStore(this);
        int messagesCount = store.getUnreadCount(0);

        if (messagesCount > 0) {
            unreadCountLayout.setVisibility(View.VISIBLE);
            TextView textView = (TextView) unreadCountLayout.getChildAt(0);
            textView.setText(String.valueOf(messagesCount));
        } else
            unreadCountLayout.setVisibility(View.GONE);

        store.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same epoch-second units as the timer armed in onCreate.
        int currentTime = (int) (new Date().getTime() / 1000);
        int nextAdvTime = AppPrefs.AdTimerPref.get(this);

        // Once the timer has passed, the ad is shown when interstitialAd.isLoaded() is true, and the next
        // one is held off 300 seconds (5 minutes). Otherwise a new ad is requested and the timer
        // is left as it is, so the next pause tries again.
        if (nextAdvTime < currentTime) { // if the advTime reached, show it.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                int nextTime = currentTime + 300;
                AppPrefs.AdTimerPref.set(this, nextTime);
            } else {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Receives offline messages for the chat that is open, with messageType equal to the message's
     * mtype (0 text, 1 image, 3 gift, 4 call log).
     */
    public interface ChatMessageListener {
        void onMessage(JSONObject message, int messageType);
    }

}
