/*
 * Runs a random one-to-one chat with a stranger. On start it asks CallManager to search for a peer
 * and plays a searching animation, then switches to the chat layout once onPeerInfo delivers the
 * peer's profile and room id. Text, gifts, friend requests and image links go out through
 * CallManager calls, while image bytes go out in a Volley POST. Incoming events arrive through the
 * ChatListener callbacks, which move to the UI thread before touching the shared messages list and
 * its adapter. roomId and peerFound are the state those callbacks check, and resetSearch clears
 * them to start a new search.
 */
package cam.light.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.base.BaseActivity;
import cam.light.android.adapters.MessageAdapter;
import cam.light.android.models.ChatMessage;
import cam.light.android.models.ChatMessage2;
import cam.light.android.models.PeerUser;
import cam.light.android.data.AppPrefs;
import cam.light.android.data.FriendStore;
import cam.light.android.views.imageViewWithZoom;
import cam.light.android.views.tutorial.TutorialBuilder;
import cam.light.android.widget.AlertHelper;
import cam.light.android.widget.FriendDialog;
import cam.light.android.widget.GiftDialog;
import cam.light.android.widget.GiftSender;
import cam.light.android.widget.MessageEditDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import network.RequestQueueManager;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Registered as CallManager's chat listener at the end of onCreate; the listener callbacks may run
 * off the UI thread, so most of them wrap their work in runOnUiThread.
 */
public class AnonymousChat extends BaseActivity implements CallManager.ChatListener{

    private LinearLayout searchingLayout, chatLayout;
    /**
     * Set by showPeerProfile and cleared by resetSearch; it gates activity results, friend-request
     * dialogs, flings, the delayed search and leaving the room in onDestroy.
     */
    private boolean peerFound = false;
    private TextView genderText, likesText, countryText;
    private ImageView profileImage;
    /**
     * Zero while no room is joined; onPeerInfo sets it from the payload and copies it into
     * CallManager, and incoming messages and images are dropped unless their roomid equals it.
     */
    private int roomId = 0;
    private LottieAnimationView earthAnim;
    private Handler handler;
    /**
     * The peer fields are filled by onPeerInfo, shown by showPeerProfile, and reused when the peer
     * is saved as a friend.
     */
    private String peerProfile, peerGender;
    private int peerLikes;
    private String peerCountry;
    private int peerId;
    private String peerLang;
    /** The name sent with the latest friend request; the reused friend dialog stores it. */
    private String requestName;
    private BoomMenuButton menuButton;
    private RelativeLayout sendButton;
    private EditText messageInput;
    /**
     * Backing list shared with MessageAdapter. A message's index here is the position sent to the
     * peer with sendMessage and sendImage and echoed back in read receipts, so entries are only
     * appended, and the list is cleared only when a new peer is shown.
     */
    private ArrayList<ChatMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private RecyclerView recyclerView;
    private GiftSender giftSender;
    private GiftDialog giftDialog;
    /**
     * Built on first use by showPickerDialog and reused afterwards.
     */
    private Dialog pickerDialog;
    private LinearLayout cameraButton, galleryButton;
    /**
     * The two request codes, 0 for the gallery and 1 for the camera, tell the two results apart in
     * onActivityResult.
     */
    private int galleryRequestCode = 0;
    /**
     * File URI of the camera's output target; onActivityResult decodes the captured photo from it.
     */
    private Uri photoUri;
    private int cameraRequestCode = 1;
    private String currentPhotoPath;
    /**
     * Created on the first upload; its cancel button is the only way to close it before the
     * request finishes.
     */
    private ProgressDialog sendingDialog;
    private RequestQueue requestQueue;
    /**
     * Allows one friend request per peer; resetSearch clears it when a new search starts.
     */
    private boolean friendRequestSent = false;
    private FriendDialog friendDialog;
    private GestureDetector gestureDetector;
    private InterstitialAd interstitialAd;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anonymous_chat);
        // Keeps the screen awake while searching or chatting.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler = new Handler();
        //loadInterstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(App.interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // After each close a new ad is requested, so one can be ready the next time
        // showInterstitialIfDue runs.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
            }
        });
        // Fed by the RecyclerView's touch listener below; FlingListener turns a horizontal swipe
        // into leaving the chat.
        gestureDetector = new GestureDetector(this, new FlingListener());


        // bindViews and setupMenu must run before resetSearch, which touches the layouts, the
        // animation view and the menu button.
        bindViews();
        setupMenu();


        // Without a socket there is nothing to search on, so the user goes back to MainActivity
        // and this activity never registers as listener.
        if (CallManager.getInstance().socket == null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else {
            resetSearch();

            // Returning false after feeding the detector leaves the event to the RecyclerView, so
            // scrolling keeps working.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return false;
                }
            });
            giftDialog = new GiftDialog(this, R.id.giftsView, new GiftDialog.GiftDialogListener() {
                @Override
                public void onGiftSent(String giftCode) {
                    // The gift code doubles as a string resource name; getIdentifier returns 0
                    // when no such resource exists, and then the sent gift is not added to the
                    // chat.
                    int resId = getResources().getIdentifier(giftCode, "string", getPackageName());
                    if (resId != 0) {

                        String text = String.format(getResources().getString(R.string.giftHasSent), getResources().getString(R.string.anonymous), getResources().getString(resId));
                        // In this file type 2 marks gift entries, beside 0 for text and 1 for
                        // images.
                        ChatMessage c = new ChatMessage(2,true, text, giftCode, AppPrefs.NamePrefs.get(AnonymousChat.this));
                        messages.add(c);
                        adapter.notifyItemInserted(messages.size() - 1);
                        recyclerView.scrollToPosition(messages.size() - 1);
                    }
                }
            });
            // Registered last, so callbacks that arrive find giftDialog and the views already set
            // up.
            CallManager.getInstance().setChatListener(this);
        }
    }
    /**
     * Builds the three-button popup menu; the index passed to the click listener follows the order
     * of the images and texts arrays, so 0 is gift, 1 is image and 2 is friend request.
     */
    private void setupMenu() {
        int[] images = new int[]{R.drawable.ic_gift_icon_dialog, R.drawable.ic_image_icon,R.drawable.ic_plus};
        int[] texts = new int[]{R.string.sendGift, R.string.sendImage,R.string.sendFriendRequest};
        menuButton = findViewById(R.id.AnonymousChat_menuBtn);
        menuButton.setButtonEnum(ButtonEnum.TextOutsideCircle);
        menuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_3_2);
        menuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_3_2);
        menuButton.setForegroundGravity( Gravity.CENTER);
        // The loop count comes from the piece layout, so both arrays need at least that many
        // entries.
        for (int i = 0; i < menuButton.getPiecePlaceEnum().pieceNumber(); i++)
            menuButton.addBuilder(
                    new TextOutsideCircleButton.Builder()
                            .normalImageRes(images[i])
                            .normalText(getResources().getString(texts[i]))
                            .imagePadding(new Rect(15, 15, 15, 15))
                            .textSize(14)
                            .listener(new OnBMClickListener() {
                                @Override
                                public void onBoomButtonClick(int index) {
                                    switch (index){
                                        case 0:
                                            showGiftDialog();
                                            break;
                                        case 1:
                                            showPickerDialog();
                                            break;
                                        case 2:
                                            sendFriendRequest();
                                            break;
                                    }
                                }
                            })
            );
    }
    /**
     * Refuses when the peer is already stored as a friend or a request was already sent to this
     * peer; otherwise it sends the request with the token, peer id and room id.
     */
    private void sendFriendRequest(){
        FriendStore f = new FriendStore(this);
        if (f.isFriend(peerId)){
            AlertHelper.showMessage(this,getResources().getString(R.string.freindReally), R.color.errorColor);
            return;
        }
        if (friendRequestSent){
            AlertHelper.showMessage(this,getResources().getString(R.string.friendRequestHasSent),R.color.grayDark);
            return;
        }
        CallManager.getInstance().sendFriendRequest(AppPrefs.TokenPref.get(this),peerId,roomId);
        // The toast is shown at once without waiting for the server; the answer comes later
        // through onFriendAccepted or onFriendRejected.
        Toast.makeText(AnonymousChat.this,getResources().getString(R.string.friendRequestHasSent),Toast.LENGTH_SHORT).show();
        friendRequestSent = true;
    }
    /**
     * Lazily builds the camera-or-gallery chooser and shows it; if no inflater is available the
     * dialog stays empty and is not shown.
     */
    private void showPickerDialog(){
        if (pickerDialog == null){
            pickerDialog = new Dialog(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (inflater != null){
                View dialogLayout = inflater.inflate(R.layout.select_gallery_or_camera_dialog, findViewById(R.id.selectCameraOrGalleryLayout));
                cameraButton = dialogLayout.findViewById(R.id.CameraSelectBtn);
                galleryButton = dialogLayout.findViewById(R.id.GallerySelectBtn);

                TextView title = dialogLayout.findViewById(R.id.selectCameraOrGallery_titleText);
                title.setText(getResources().getString(R.string.selectOption));

                cameraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickerDialog != null){
                            if (pickerDialog.isShowing()){
                                pickerDialog.dismiss();
                            }
                        }
                        Intent imageIntent = new Intent();
                        imageIntent.setType("image/*");
                        imageIntent.setAction(Intent.ACTION_GET_CONTENT);
                        // The chooser lists apps that can return an image; the picked content URI
                        // comes back to onActivityResult under galleryRequestCode.
                        startActivityForResult(Intent.createChooser(imageIntent, getResources().getString(R.string.selectImage)), galleryRequestCode);
                    }
                });
                pickerDialog.setContentView(dialogLayout);
                // The dialog is 90% of the screen width and as tall as its content.
                pickerDialog.getWindow().setLayout((int)(App.getScreenWidth(this) * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
                pickerDialog.getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
                pickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                pickerDialog.setCancelable(true);
            }
        }
        if (pickerDialog != null){
            pickerDialog.show();
        }
    }
    /**
     * Creates an output file for the photo and starts the camera with it; the camera is launched
     * only when a capture app exists and the file could be created.
     */
    private void openCamera(){
        if (pickerDialog != null){
            if (pickerDialog.isShowing()){
                pickerDialog.dismiss();
            }
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Reset first so that a failed file creation leaves it null and the check at the end skips
        // launching the camera.
        photoUri = null;
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // From Android M on, the camera app gets a FileProvider content URI for a file in app
            // storage, while photoUri keeps the plain file URI that onActivityResult reads
            // locally.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    photoUri = Uri.fromFile(photoFile);
                    Uri photoURI = FileProvider.getUriForFile(this,
                            "cam.light.android.provider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }else {
                // Older versions write to the public DCIM folder and hand the camera the file URI
                // directly.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String imageFileName = "JPEG_" + timeStamp + "_";
                File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                try {
                    File photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
                    photoUri = Uri.fromFile(photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // Launching without an output target would give no file to read the photo from.
            if (photoUri != null) startActivityForResult(takePictureIntent, cameraRequestCode);
        }
    }
    /**
     * createTempFile adds a random number before the .jpg suffix, so two photos taken in the same
     * second still get distinct names.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File image = File.createTempFile(imageFileName,".jpg",getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive after the chat has ended are dropped, so a late photo never goes to
        // the next peer.
        if (!peerFound) return;
        // The camera branch needs RESULT_OK; the gallery branch relies on a missing data URI when
        // the pick was cancelled.
        if (requestCode ==  cameraRequestCode && resultCode == RESULT_OK){
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                // Scaled so its longer side is 720 pixels before upload.
                if (bitmap != null) uploadImage(scaleBitmap(bitmap,720));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if (requestCode == galleryRequestCode){
            if (data == null || data.getData() == null) return;
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                if (bitmap != null) uploadImage(scaleBitmap(bitmap,720));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Posts the image as a base64 data URI to the server's sendImage endpoint; on an ok reply with
     * a URL, addImageMessage shows it and sends the URL over the socket. The progress dialog
     * closes on success and on error.
     */
    private void uploadImage(final Bitmap bitmap){
        // The image link is later sent over the socket, so nothing is uploaded while it is
        // disconnected.
        if (!CallManager.getInstance().socket.connected()){
            AlertHelper.showMessage(this, getResources().getString(R.string.errorConnect), R.color.errorColor);
            return;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);


        JSONObject object = new JSONObject();
        try {
            // Prefixed so the payload is a complete data URI rather than bare base64.
            String inputImage = "data:image/jpg;base64,"+encoded;
            object.put("token", AppPrefs.TokenPref.get(this));
            object.put("img", inputImage);
            object.put("from",1);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, App.serverUrl+"/sendImage", object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A state other than ok, or an empty URL, adds nothing to the chat; the
                        // dialog still closes below.
                        if (response.getString("state").equals("ok")){
                            String img = response.getString("url");
                            if (!img.isEmpty()){
                                // The thumbnail is built from the already-scaled bitmap: a 720×540
                                // image becomes 20×15.
                                addImageMessage(img,scaleBitmap(bitmap,20));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (sendingDialog.isShowing()){
                        sendingDialog.dismiss();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (sendingDialog.isShowing()){
                        sendingDialog.dismiss();
                    }
                    AlertHelper.showMessage(AnonymousChat.this,getResources().getString(R.string.errorOcure),R.color.errorColor);
                }
            });
            // Each attempt may take up to ten seconds before Volley retries with its default count
            // and backoff.
            request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The cancel button and resetSearch cancel uploads through this field, so it must
            // point at the queue holding the pending request, the app's shared one. The tag lets
            // them cancel this screen's uploads only.
            requestQueue = RequestQueueManager.getInstance(this).queue;
            requestQueue.add(request.setTag(this));
            if (sendingDialog == null) createSendingDialog();
            // Shown after the request is queued; the cancel button then cancels it by the activity
            // tag.
            sendingDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The dialog cannot be dismissed by back or an outside tap, so the negative button is the only
     * early exit, and it cancels every request tagged with this activity.
     */
    private void createSendingDialog(){
        sendingDialog = new ProgressDialog(this);
        sendingDialog.setMessage(getResources().getString(R.string.sending));
        sendingDialog.setCancelable(false);
        sendingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancele), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (requestQueue != null){
                    requestQueue.cancelAll(AnonymousChat.this);
                    // Cleared so that resetSearch does not cancel again through a stale reference.
                    requestQueue = null;
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * Appends the sent image as an outgoing entry and, while a peer is connected, sends the URL
     * along with a small JPEG preview at quality 50 encoded in base64, so the peer can show the
     * preview before loading the full image.
     */
    private void addImageMessage(String url,Bitmap thumbnail){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        String lowEncode = Base64.encodeToString(byteArray, Base64.DEFAULT);

        ChatMessage c = new ChatMessage(1,url,lowEncode,true,peerProfile);
        messages.add(c);
        int p = messages.size()-1;
        adapter.notifyItemInserted(p);
        recyclerView.scrollToPosition(p);
        if (peerFound){
            // The list index goes with the image so the peer's read receipt can mark this entry.
            CallManager.getInstance().sendImage(roomId,p,url,lowEncode,1);
        }
    }
    /**
     * Scales so the longer side equals needWidth and keeps the aspect ratio; smaller images are
     * scaled up. Example: 1920×1080 gives a ratio of about 1.78, so w=720 and h=405; 1080×1920
     * gives 0.5625, so h=720 and w=405; a square image takes the else branch and becomes 720×720.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int needWidth) {
        float ratio = bitmap.getWidth() / (float) bitmap.getHeight();
        int h;
        int w;
        if (ratio > 1) {
            w = needWidth;
            h = (int) (needWidth / ratio);
        } else {
            h = needWidth;
            w = (int) (needWidth * ratio);
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * The GiftSender is created once with the shared giftDialog and reused; each call sends to the
     * current room and peer.
     */
    private void showGiftDialog() {
        if (giftSender == null) {
            giftSender = new GiftSender(this, giftDialog, 3);
        }
        giftSender.send(roomId,peerId,getResources().getString(R.string.anonymous),peerProfile);
    }

    /**
     * Returns the screen to searching: it shows the search layout, clears peerFound and the
     * CallManager room id, starts a search now and schedules another in five seconds, then closes
     * the keyboard, the menu, any open dialogs and a pending upload before checking whether an ad
     * is due.
     */
    private void resetSearch(){
        searchingLayout.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.GONE);
        peerFound = false;
        // CallManager's room id goes to zero before the search starts, so no old room stays
        // attached to the new search.
        CallManager.getInstance().setRoomId(0);
        earthAnim.setAnimation("anims/earth4.json");
        earthAnim.setRepeatCount(LottieDrawable.INFINITE);
        earthAnim.playAnimation();
        CallManager.getInstance().searchPeer(this);
        // searchRetryRunnable searches again after five seconds if no peer has arrived by then.
        handler.postDelayed(searchRetryRunnable,5*1000);
        hideKeyboard(this);
        if (menuButton.isBoomed()){
            menuButton.reboom();
        }
        if (giftSender != null){
            if (giftSender.isShowing()){
                giftSender.dismiss();
            }
        }
        if (pickerDialog != null){
            if (pickerDialog.isShowing()){
                pickerDialog.dismiss();
            }
        }

        // The pending upload is cancelled so its reply cannot add an image to the next chat.
        if (sendingDialog != null){
            if (requestQueue != null){
                requestQueue.cancelAll(AnonymousChat.this);
                requestQueue = null;
            }
            if (sendingDialog.isShowing()){
                sendingDialog.dismiss();
            }
        }
        if (friendRequestSent) friendRequestSent = false;
        showInterstitialIfDue();
    }
    /**
     * AdTimerPref holds the earliest epoch second at which an ad may show. If that time has passed
     * and an ad is loaded, it is shown and the next allowed time is set five minutes ahead: at
     * now=1000 it becomes 1300. If no ad is loaded, a load is started and the timer stays, so the
     * next reset tries again.
     */
    private void showInterstitialIfDue(){
        int nextAdTime = AppPrefs.AdTimerPref.get(this);
        int now = (int)(new Date().getTime()/1000);
        if (nextAdTime < now){
            if (interstitialAd.isLoaded()){
                interstitialAd.show();
                AppPrefs.AdTimerPref.set(this,now+(60*5));
            }else {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

        }
    }
    //Views
    private void bindViews(){
        searchingLayout = findViewById(R.id.AnonymousChat_SearchingLayout);
        earthAnim = findViewById(R.id.AnonymousChat_earthAnim);
        chatLayout = findViewById(R.id.AnonymousChat_ChatLayout);
        profileImage = findViewById(R.id.AnonymousChat_ProfileImg);
        genderText = findViewById(R.id.AnonymousChat_TextGender);
        likesText = findViewById(R.id.AnonymousChat_likes);
        countryText = findViewById(R.id.AnonymousChat_TextCountry);
        sendButton = findViewById(R.id.AnonymousChat_sendMsg);
        messageInput = findViewById(R.id.AnonymousChat_msgInput);
        recyclerView = findViewById(R.id.AnonymousChat_RecyclerView);

        // A tap on a message row reads the entry's content as a gift code and replays the gift
        // dialog; a tap on an image opens the zoom viewer with its URL.
        adapter = new MessageAdapter(this, messages, new MessageAdapter.MessageAdapterListener() {
            @Override
            public void onMessageClick(int position) {
                String giftCode = messages.get(position).getContent();
                giftDialog.show( getResources().getString(R.string.anonymous),giftCode, false, false,null);
            }

            @Override
            public void onImageClick(String url) {
                Intent intent = new Intent(AnonymousChat.this, imageViewWithZoom.class);
                intent.putExtra("image", url);
                startActivity(intent);
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        // Stacking from the end keeps a short conversation at the bottom, next to the input.
        lm.setStackFromEnd(true);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }
    /**
     * Sends the typed text over the socket and appends it as an outgoing entry; the send button is
     * disabled for one second after each send.
     */
    private void sendMessage() {
        if (!CallManager.getInstance().socket.connected()){
            AlertHelper.showMessage(this, getResources().getString(R.string.errorConnect), R.color.errorColor);
            return;
        }

        String msg = messageInput.getText().toString();
        // Only spaces are stripped for this check, so "   " is rejected while "a b" passes.
        if (msg.replace(" ", "").length() > 0){
                messageInput.setText("");
                sendButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendButton.setEnabled(true);
                    }
                },1000);

                ChatMessage c = new ChatMessage(0,true,msg,AppPrefs.NamePrefs.get(this));
                messages.add(c);
                int p = messages.size()-1;
                adapter.notifyItemInserted(messages.size()-1);
                recyclerView.scrollToPosition(messages.size()-1);
                // The index p goes with the text so the peer's read receipt can mark this entry.
                CallManager.getInstance().sendMessage(roomId,p,msg,0);
        }else {
            AlertHelper.showMessage(this,getResources().getString(R.string.msgVeryShort), R.color.errorColor);
        }
    }

    //Call Listener
    @Override
    public void onPeerInfo(final JSONObject Data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    peerId = Data.getInt("userid");
                    peerProfile = Data.getString("profile");
                    peerCountry = Data.getString("country");
                    peerLikes = Data.getInt("likes");
                    peerGender = Data.getString("gender");
                    peerLang = Data.getString("lang");
                    roomId = Data.getInt("roomid");
                    CallManager.getInstance().setRoomId(roomId);
                    showPeerProfile();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onMessage(final JSONObject Data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A message tagged with an earlier room is ignored.
                    int RoomId = Data.getInt("roomid");
                    if (roomId == RoomId){
                        String msg = Data.getString("msg");
                        ChatMessage c = new ChatMessage(0,false,msg,peerProfile);
                        messages.add(c);
                        int p = messages.size()-1;
                        adapter.notifyItemInserted(p);
                        recyclerView.scrollToPosition(p);
                        // When the peer's language differs from the user's, a MessageEditDialog
                        // opens with the text; what it saves is stored as this entry's translation
                        // and the row is redrawn.
                        if (!peerLang.equals(AppPrefs.LanguagePref.get(AnonymousChat.this))){
                            new MessageEditDialog(AnonymousChat.this, msg, p, new MessageEditDialog.MessageEditListener() {
                                @Override
                                public void onSave(String newMsg, int position) {
                                    if (messages.size() > position){
                                        messages.get(p).setTranslated(newMsg);
                                        adapter.notifyItemChanged(p);
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPositionRead(final JSONObject Data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int p = Data.getInt("position");
                    if (p >= 0 && messages.size() > p){
                        messages.get(p).setRead(true);
                        adapter.notifyItemChanged(p);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRoomClosed(int RoomId) {
        if (RoomId == roomId){
             runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     resetSearch();
                 }
             });
        }
    }
    @Override
    public void onGift(final JSONObject Data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String giftCode = Data.getString("giftCode");
                    giftDialog.show( getResources().getString(R.string.anonymous), giftCode, false, true,peerProfile);

                    int resId = getResources().getIdentifier(giftCode, "string", getPackageName());
                    if (resId != 0){
                        String text = String.format(getResources().getString(R.string.giftHasRecive), getResources().getString(R.string.anonymous), getResources().getString(resId));
                        ChatMessage c = new ChatMessage(2,false, text, giftCode, peerProfile);
                        messages.add(c);
                        adapter.notifyItemInserted(messages.size() - 1);
                        recyclerView.scrollToPosition(messages.size() - 1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onImageReceived(final JSONObject Data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int RoomId = Data.getInt("roomid");
                    if (roomId == RoomId){
                        String url = Data.getString("url");
                        String encoded = Data.getString("encoded");
                        ChatMessage c = new ChatMessage(1,url,encoded,false,peerProfile);
                        messages.add(c);
                        int p = messages.size()-1;
                        adapter.notifyItemInserted(p);
                        recyclerView.scrollToPosition(p);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onMessageRead(final JSONObject Data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int p = Data.getInt("position");
                    if (p >= 0 && messages.size() > p){
                        messages.get(p).setRead(true);
                        adapter.notifyItemChanged(p);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onFriendRequest(final JSONObject Data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!peerFound) return;
                try {
                    requestName = Data.getString("fullname");
                    int userId = Data.getInt("userIdPeer");
                    if (friendDialog == null){
                        friendDialog = new FriendDialog(AnonymousChat.this,AnonymousChat.this, new FriendDialog.FriendDialogListener() {
                            @Override
                            public void onAccept(int acceptedId) {
                                if (acceptedId == peerId) {
                                    //add Frined
                                    FriendStore store = new FriendStore(AnonymousChat.this);
                                    store.saveFriend(new PeerUser(peerId, requestName, peerProfile, peerCountry, peerGender, peerLang));
                                    // A welcome message is stored with the new friend so their
                                    // conversation opens with it.
                                    store.saveMessage(new ChatMessage2.ChatMessageBuilder(5, peerId, true).setText(getResources().getString(R.string.welcomeMsg)).build());
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    friendDialog.setName(requestName);
                    friendDialog.setPeerId(userId);
                    friendDialog.setRoomId(roomId);
                    if (!friendDialog.isShowing()){
                        friendDialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onFriendAccepted(final JSONObject Data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fullname = Data.getString("fullname");
                    int userId = Data.getInt("userIdPeer");
                    if (userId == peerId){
                        //add Frined
                        FriendStore store = new FriendStore(AnonymousChat.this);
                        store.saveFriend(new PeerUser(peerId, fullname, peerProfile, peerCountry, peerGender, peerLang));
                        store.saveMessage(new ChatMessage2.ChatMessageBuilder(5, peerId, true).setText(getResources().getString(R.string.welcomeMsg)).build());
                        if (peerFound){
                            AlertHelper.showMessage(AnonymousChat.this,getResources().getString(R.string.friendHasAccept),R.color.successColor);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onFriendRejected(final JSONObject Data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int userIdPeer = Data.getInt("peerId");
                    if (userIdPeer == peerId){
                        AlertHelper.showMessage(AnonymousChat.this,getResources().getString(R.string.freindRequestRejected),R.color.errorColor);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets peerFound first, so a retry search that fires later finds a peer and does nothing.
     */
    private void showPeerProfile(){
        peerFound = true;
        // Uses the application context and skips the load while finishing, so Glide does not bind
        // to an activity that is going away.
        if (!isFinishing()){
            Glide.with(getApplicationContext()).load(peerProfile).apply(new RequestOptions().placeholder(R.drawable.ic_user)).into(profileImage);
        }
        // Any gender value other than male is shown as female.
        if (peerGender.equals("male")) {
            genderText.setText(getResources().getString(R.string.male));
        } else {
            genderText.setText(getResources().getString(R.string.female));
        }

        likesText.setText(String.valueOf(peerLikes));
        // The country string is used as a region code with no language, and getDisplayCountry
        // names it in the device locale: "FR" becomes "France" on an English device.
        Locale locale = new Locale("", peerCountry);
        countryText.setText(locale.getDisplayCountry());
        // A previous conversation is cleared and a fresh adapter attached, so old rows and
        // positions do not carry into the new chat.
        if (messages.size() > 0){
            messages.clear();
            adapter = new MessageAdapter(this, messages, new MessageAdapter.MessageAdapterListener() {
                @Override
                public void onMessageClick(int position) {
                    String giftCode = messages.get(position).getContent();
                    giftDialog.show( getResources().getString(R.string.anonymous),giftCode, false, false,null);
                }

                @Override
                public void onImageClick(String url) {
                    Intent intent = new Intent(AnonymousChat.this, imageViewWithZoom.class);
                    intent.putExtra("image", url);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        }
        messageInput.setText("");
        searchingLayout.setVisibility(View.GONE);
        chatLayout.setVisibility(View.VISIBLE);

        showTutorial();
    }
    /**
     * Shows the chat tutorial only on the first run, anchored to the start edge in right-to-left
     * layouts and to the end edge otherwise.
     */
    private void showTutorial(){
        if (AppPrefs.TutorialPref.isFirstRun(this)){
            AppPrefs.TutorialPref.markShown(this,"1");
            if (getResources().getConfiguration().getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL){
                TutorialBuilder.with(this).setLayout(R.layout.tuto_meet).setTarget(R.id.AnonymousChat_RecyclerView).alignStart().show();
            }else {
                TutorialBuilder.with(this).setLayout(R.layout.tuto_meet).setTarget(R.id.AnonymousChat_RecyclerView).alignEnd().show();
            }
        }
    }
    //Disconnect Peer
    @Override
    protected void onDestroy() {
        // The room is left only when a peer was found and a room id is set. The socket, if there
        // is one, is disconnected either way.
        if (peerFound){
            if (roomId != 0){
                CallManager.getInstance().leaveRoom(roomId);
            }
        }
        CallManager.getInstance().setRoomId(0);
        CallManager.getInstance().disconnect();
        super.onDestroy();
    }
    /**
     * A fling counts only while chatting, with no more than 250 px of vertical drift, at least 250
     * px of horizontal travel and a horizontal speed above 200 px/s. A right-to-left swipe ends
     * the chat in RTL layouts, and a left-to-right swipe does so in LTR layouts: a fling from
     * x=600 to x=200 travels 400 px leftward. Exceptions are swallowed and false is returned, so
     * the RecyclerView still gets the gesture.
     */
    class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            try {
                if (!peerFound) return false;
                if (Math.abs(downEvent.getY() - moveEvent.getY()) > 250) return false;
                if ((downEvent.getX() - moveEvent.getX()) > 250 && Math.abs(velocityX) > 200) {
                    if (getResources().getConfiguration().getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL){
                        if (peerFound){
                            if (roomId != 0){
                                // The room is left before resetting, because resetSearch zeroes
                                // the CallManager room id.
                                CallManager.getInstance().leaveRoom(roomId);
                            }
                        }
                        resetSearch();
                    }
                } else if ((moveEvent.getX() - downEvent.getX()) > 250 && Math.abs(velocityX) > 200) {
                    if (getResources().getConfiguration().getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_LTR) {
                        if (peerFound){
                            if (roomId != 0){
                                CallManager.getInstance().leaveRoom(roomId);
                            }
                        }
                        resetSearch();
                    }
                }
            } catch (Exception error) {
            }
            return false;
        }
    }
    // repeats the peer search while no peer has been found
    private Runnable searchRetryRunnable = new Runnable() {
        @Override
        public void run() {
            // resetSearch posts this once, five seconds after each search starts; it searches
            // again only if no peer has arrived by then.
            if (!peerFound){
                CallManager.getInstance().searchPeer(AnonymousChat.this);
            }
        }
    };

    @Override
    public void onBackPressed() {
        if (backPressCount == 0) {
            backPressCount++;
            Toast.makeText(this, getResources().getString(R.string.pressAgineToExit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressCount = 0;
                }
            }, 5 * 1000);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Counts back presses inside the exit window; the delayed runnable sets it back to zero.
     */
    int backPressCount = 0;
}
