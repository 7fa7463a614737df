/*
 * Shows the user's past meets from the local FriendStore in a horizontal, snapping list and lets
 * them open a peer's profile or start a chat. Tapping an item opens the existing chat if the peer
 * is already stored as a friend. Otherwise it shows a paid new-chat dialog. That dialog posts to
 * the server and, on success, subtracts the stored chat price from the stored balance, saves the
 * peer as a friend and offers a button into PrivateChatActivity. Profile taps post to a separate
 * endpoint and pass the raw JSON reply on to ProfileViewActivity. The dialog field is rebuilt on
 * every item tap, and its button listeners read that shared field.
 */
package cam.light.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import cam.light.android.adapters.FriendsAdapter;
import cam.light.android.adapters.MeetAdapter;
import cam.light.android.dialogs.ConfirmDialog;
import cam.light.android.models.MeetRecord;
import cam.light.android.models.PeerUser;
import cam.light.android.data.AppPrefs;
import cam.light.android.data.FriendStore;
import cam.light.android.widget.AlertHelper;
import app.dialogs.ProgressDialog;
import network.RequestQueueManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HistoryMeetActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the font library applies to every view this
        // activity inflates; it has to happen here, before onCreate inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Backing list handed to MeetAdapter; onCreate replaces it with whatever FriendStore returns.
     */
    private ArrayList<MeetRecord> meets = new ArrayList<>();
    private RecyclerView  recycler ;
    private RelativeLayout  backButton ;
    /**
     * Rebuilt by showNewChatDialog on each item tap. The ok and cancel listeners read this field
     * rather than a local, so they act on the most recently built dialog.
     */
    private Dialog dialog ;
    /**
     * Shared by loadProfile across taps; each response or error path dismisses it.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_meet);
        // Meets are read once at creation, so changes made while the activity is open are not
        // reflected until it is recreated.
        this.meets = loadMeets();
        // Keeps the adapter from receiving an empty list by inserting a single record with id 0
        // and all other fields null.
        if(meets.size()==0){
            meets.add(new MeetRecord(0,null,null,null,null,null));
        }
        // Must exist before setupRecycler, because a profile tap calls loadProfile, which shows
        // this dialog immediately.
        loadingDialog = new ProgressDialog(this);
        setupRecycler();
        setupBackButton();

    }


    private  void setupRecycler (){
        this.recycler = findViewById(R.id.historyMeet_Recycler);
        MeetAdapter adapter = new MeetAdapter(meets, this,  new MeetAdapter.MeetItemListener() {

            @Override
            public void onItemClick(String profileUrl, String name,String peerIdString) {
                // Builds the dialog first so that the dialog field is set before the branch below
                // decides whether to show it.
                showNewChatDialog(profileUrl, name,peerIdString);

                FriendStore store = new FriendStore(HistoryMeetActivity.this);
                // peerIdString must be numeric; Integer.parseInt throws NumberFormatException
                // otherwise, and the dialog built above is then never shown.
                PeerUser user = store.getPeer(Integer.parseInt(peerIdString));
                if(user!=null) {
                    // Known friend: the dialog is skipped and the activity finishes, so Back from
                    // the chat does not return here.
                    startActivity(FriendsAdapter.chatIntent(HistoryMeetActivity.this, user));
                    finish();
                }else{
                   // Only shows the dialog if it is not already visible, so repeated taps do not
                   // stack show calls.
                   if(dialog!=null && !dialog.isShowing()){
                       dialog.show();
                   }
                }
            }

            @Override
            public void onProfileClick(int id) {
                loadProfile(id);
            }

        });
        // Horizontal, non-reversed list; the snap helper below then settles scrolling on one item
        // at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recycler.setLayoutManager(layoutManager);
        // snap the horizontal list to its items
        androidx.recyclerview.widget.LinearSnapHelper helper = new androidx.recyclerview.widget.LinearSnapHelper();
        helper.attachToRecyclerView(recycler);
        recycler.setAdapter(adapter);

    }

    private void loadProfile(int profileId) {
        // Shown before the request is queued. Both the success and error listeners dismiss it, so
        // it stays up until the server answers or the request fails.
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("token", AppPrefs.TokenPref.getToken(HistoryMeetActivity.this));
            params.put("profileId", profileId);
            // POST body is {token, profileId}. The reply is not parsed here; its full JSON text
            // travels to ProfileViewActivity as the "data" extra.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    App.BASE_URL+"/profileDetiles",
                    params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Intent intent = new Intent(HistoryMeetActivity.this, ProfileViewActivity.class);
                    intent.putExtra("data", response.toString());
                    intent.putExtra("isFromChatActivity",false);
                    startActivity(intent);
                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Any Volley failure (timeout, HTTP error, no network) shows the same
                    // connection message.
                    AlertHelper.showMessage(HistoryMeetActivity.this,getResources().getString(R.string.checkInternetConnection), R.color.errorColor);
                    loadingDialog.dismiss();
                }
            });
            RequestQueueManager.getInstance(HistoryMeetActivity.this).add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ArrayList<MeetRecord> loadMeets (){
        FriendStore store  = new FriendStore(HistoryMeetActivity.this);
        // Delegates entirely to FriendStore; a fresh store is created on each call.
        return store.getMeets();
    }

    private  void setupBackButton (){
        this.backButton = findViewById(R.id.historyMeet_backBtn);
        // In left-to-right layouts the arrow image is swapped. The first child of the back button
        // must be an ImageView, or the cast throws.
        if(getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR){
            ImageView img = (ImageView) backButton.getChildAt(0);
            img.setImageResource(R.drawable.ic_right_arrow_black);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    
    private void showNewChatDialog (final String profileUrl, final String name,final String peerId){
        // A new Dialog is created on every call and replaces the previous one in the field;
        // nothing here dismisses the old instance.
        dialog = new Dialog(HistoryMeetActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflates into the activity's MakeNewChatDialog_layout as parent, if present; the
            // result then becomes the dialog's content view further down.
            View layout = inflater.inflate(R.layout.make_new_chat_with_fund_dialog, findViewById(R.id.MakeNewChatDialog_layout));
            RelativeLayout okBtn = layout.findViewById(R.id.MakeNewChatDialog_okBtn);
            RelativeLayout cancelBtn = layout.findViewById(R.id.MakeNewChatDialog_cancelBtn);
            final TextView mainSentences = layout.findViewById(R.id.MakeNewChatDialog_MainSentences);
            final TextView notAllowdToMakeNewChatText = layout.findViewById(R.id.MakeNewChatDialog_notAllowedToMakeNewChatText);
            TextView priceText = layout.findViewById(R.id.MakeNewChatDialog_PriceText);
            final TextView balanceText = layout.findViewById(R.id.MakeNewChatDialog_balanceText);
            LinearLayout reChargeBtn = layout.findViewById(R.id.MakeNewChatDialog_reChargeBtn);
            final LinearLayout content = layout.findViewById(R.id.MakeNewChatDialog_Content);
            final LottieAnimationView progress = layout.findViewById(R.id.MakeNewChatDialog_progress);
            final RelativeLayout gotochat = layout.findViewById(R.id.MakeNewChatDialog_goToChat);
            // The balance is read when the dialog is shown rather than when it is built, so it
            // reflects the stored value at each show.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    balanceText.setText(String.valueOf(AppPrefs.BalancePrefs.getBalance(HistoryMeetActivity.this)));
                }
            });

            ImageView imgView = layout.findViewById(R.id.MakeNewChatDialog_profileImage);
            RequestOptions gOptions = new RequestOptions().placeholder(R.drawable.ic_user);
            // Glide shows the ic_user placeholder until the image at profileUrl loads, and leaves
            // it there if profileUrl is null.
            Glide.with(this).load(profileUrl).apply(gOptions).into(imgView);
            notAllowdToMakeNewChatText.setVisibility(View.VISIBLE);
            // Both texts format the peer's name into string resources; the not-allowed text is
            // made visible unconditionally here.
            notAllowdToMakeNewChatText.setText(String.format(getResources().getString(R.string.sentencesForNotAllowNewChat), name));
            mainSentences.setText(String.format(getResources().getString(R.string.sentencesForNewChat), name));
            priceText.setText(String.valueOf(AppPrefs.chatPrice.BalancePrefs.getPrice(HistoryMeetActivity.this)));

            reChargeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HistoryMeetActivity.this, ChargeBalance.class);
                    startActivity(intent);
                }
            });
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
              
                    // Locks the dialog while the request runs. The error path and the non-ok
                    // branch restore cancelability; the success path leaves it locked, with only
                    // the go-to-chat button newly shown.
                    dialog.setCancelable(false);
                    content.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    // Plays the first half of the animation (0 to 0.5) on an endless loop until a
                    // response arrives.
                    progress.setAnimation("anims/loadin_success.json");
                    progress.setMaxProgress(0.5f);
                    progress.setRepeatCount(LottieDrawable.INFINITE);
                    progress.playAnimation();
                    JSONObject params = new JSONObject();
                    try {
                        params.put("token", AppPrefs.TokenPref.getToken(HistoryMeetActivity.this));
                        // peerId is sent as an int, so the string from the adapter must parse.
                        params.put("peerId", Integer.parseInt(peerId));
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                                App.BASE_URL+"/makeNewChatWithFund",
                                params, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    String state = response.getString("state");
                                    // Only the literal state "ok" counts as success; any other
                                    // value goes to the code check below.
                                    if (state.equals("ok")) {
                                        // Moves the animation to its second half (0.5 to 1) and
                                        // plays it once instead of looping.
                                        progress.setMinAndMaxProgress(0.5f, 1f);
                                        progress.setRepeatCount(0);

                                        int price = AppPrefs.chatPrice.BalancePrefs.getPrice(HistoryMeetActivity.this);
                                        int newBalance = AppPrefs.BalancePrefs.getBalance(HistoryMeetActivity.this);
                                        // The local balance is reduced by the locally stored
                                        // price, not by a value from the response. For example,
                                        // balance 50 and price 20 store 30. No lower bound is
                                        // applied.
                                        newBalance = newBalance - price;
                                        AppPrefs.BalancePrefs.setBalance  (HistoryMeetActivity.this,newBalance);
                                        FriendStore friendStore = new FriendStore(HistoryMeetActivity.this);
                                       
                                        // The friend record is built from the response fields. A
                                        // missing key throws JSONException, which skips the save
                                        // and the go-to-chat button.
                                        final int peerIdValue = response.getInt("peerId");
                                        final String fullName  = response.getString("fullname");
                                        final String profile_url = response.getString("profile_url");
                                        final String country = response.getString("country");
                                        final String gender = response.getString("gender");
                                        final String lang = response.getString("lang");
                                        friendStore.saveFriend(new PeerUser(peerIdValue,fullName,profile_url,country,gender,lang));

                                        gotochat.setVisibility(View.VISIBLE);
                                        gotochat.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(HistoryMeetActivity.this, PrivateChatActivity.class);
                                                // PrivateChatActivity receives the user id as a
                                                // String, although the response carried it as an
                                                // int.
                                                intent.putExtra("userId", String.valueOf(peerIdValue));
                                                intent.putExtra("fullname", fullName);
                                                intent.putExtra("profileImg", profile_url);
                                                intent.putExtra("country", country);
                                                intent.putExtra("gender", gender);
                                                intent.putExtra("lang", lang);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                    } else {
                                        // A non-ok reply must still contain "code". Code 11 shows
                                        // the noBalance message and opens ChargeBalance. Code 12
                                        // shows the freindReally message and a ConfirmDialog. Any
                                        // other code only restores the dialog.
                                        int code = response.getInt("code");
                                        //show alert
                                        if (code == 11) {
                                            
                                            AlertHelper.showMessage(HistoryMeetActivity.this, getResources().getString(R.string.noBalance), R.color.errorColor);
                                            Intent intent = new Intent(HistoryMeetActivity.this, ChargeBalance.class);
                                            startActivity(intent);

                                        } else if (code == 12) {
                                            
                                            AlertHelper.showMessage(HistoryMeetActivity.this, getResources().getString(R.string.freindReally), R.color.errorColor);
                                            new ConfirmDialog(HistoryMeetActivity.this).show(new ConfirmDialog.ConsentListener() {
                                                @Override
                                                public void onAccept() {
                    
                                                }

                                                @Override
                                                public void onDecline() {
                                                }
                                            });
                                        }
                                        // Restores the form for every non-ok code, so the user can
                                        // retry or cancel.
                                        progress.cancelAnimation();
                                        progress.setVisibility(View.GONE);
                                        content.setVisibility(View.VISIBLE);
                                        dialog.setCancelable(true);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                                AlertHelper.showMessage(HistoryMeetActivity.this,getResources().getString(R.string.checkInternetConnection), R.color.errorColor);
                                // Mirrors the non-ok cleanup: stops the animation, shows the form
                                // again and unlocks the dialog.
                                progress.cancelAnimation();
                                progress.setVisibility(View.GONE);
                                content.setVisibility(View.VISIBLE);
                                dialog.setCancelable(true);
                            }
                        });
                        RequestQueueManager.getInstance(HistoryMeetActivity.this).add(jsonObjectRequest);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            // The dialog is sized to 90% of the screen width, truncated to int (1080 px gives
            // 972), with height wrapping the content.
            dialog.getWindow().setLayout((int)(App.getScreenWidth(HistoryMeetActivity.this) * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
            // A transparent window background lets the inflated layout's own shape show without
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
        }
    }


}
