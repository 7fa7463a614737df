/*
 * Runs a one-to-one chat screen with the peer whose id arrives in the "userId" extra: stored
 * messages are read from FriendStore 25 at a time into a shared list that MessageAdapter2 draws in
 * a RecyclerView. Outgoing texts, gifts, call entries and images go out through CallManager's chat
 * socket; images are first uploaded over HTTP with Volley to obtain a URL. Incoming socket
 * messages reach onChatMessage through MainActivity.chatListener or CallManager's listener and are
 * kept only when they come from this peer. Each new row follows the same steps: append to the
 * list, save to the store, notify the adapter, scroll to the end. A self-rescheduling runnable
 * polls the peer's last-seen state, and onDestroy must undo the static registrations made in
 * onCreate.
 */
package cam.light.android;

import android.app.Activity;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import cam.light.android.adapters.MessageAdapter2;
import cam.light.android.listeners.LoadMoreListener;
import cam.light.android.models.ChatMessage2;
import cam.light.android.data.AppPrefs;
import cam.light.android.data.FriendStore;
import cam.light.android.views.imageViewWithZoom;
import cam.light.android.widget.AlertHelper;
import cam.light.android.widget.GiftDialog;
import cam.light.android.widget.GiftSender;
import cam.light.android.widget.MessageEditDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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

public class PrivateChatActivity extends BaseActivity implements View.OnClickListener, MainActivity.ChatMessageListener, MessageAdapter2.OnMessageListener, CallManager.ChatEventListener {
    private ImageView profileImageView, lastSeenIcon, backButton;
    private Uri profileImageUri;
    private LinearLayout cameraSelectBtn, gallerySelectBtn;
    /**
     * galleryRequestCode tags the picker launched by openGallery so onActivityResult can tell its
     * result from the camera's.
     */
    private int userId, galleryRequestCode = 1000;
    private String gender, fullName, country, language;
    private RelativeLayout sendButton, textLayout;
    private EditText msgInput;
    private RecyclerView recyclerView;
    private GiftDialog giftDialog;
    private GiftSender giftSender;
    private BoomMenuButton menuButton;
    private TextView nameText, genderText, countryText, lastSeenText;
    private MessageAdapter2 chatAdapter;
    /**
     * Shared by reference with chatAdapter, so any change here needs an adapter notify or rebind;
     * it is ordered oldest first, with new rows appended and older pages inserted at index 0.
     */
    private ArrayList<ChatMessage2> messages = new ArrayList<>();
    /**
     * allMessagesLoaded stops paging once a page comes back short; loadingMore lets only one page
     * load at a time.
     */
    private Boolean allMessagesLoaded = false, loadingMore = false;
    /**
     * messageOffset is how many stored messages the next page skips, growing by 25 per page;
     * cameraRequestCode tags the capture intent.
     */
    private int messageOffset = 0, cameraRequestCode = 1001;
    private Handler handler;
    private FriendStore messageStore;
    private Dialog imageSourceDialog;
    private String currentPhotoPath = "";
    /**
     * File URI of the capture target, reset on each openCamera call and read back in
     * onActivityResult to decode the taken photo.
     */
    private Uri photoUri = null;
    /**
     * Set only when an upload is queued, so the sending dialog's cancel button has a queue to
     * cancel on.
     */
    private RequestQueue requestQueue;
    private ProgressDialog sendingDialog;
    // Polls the peer's last-seen state every 15 seconds
    private Runnable lastSeenRunnable = new Runnable() {
        @Override
        public void run() {
            fetchLastSeen();
            // Reschedules itself, so polling continues until onDestroy or a "0" reply removes the
            // callback.
            handler.postDelayed(this, 15000);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its configured fonts to every view this
        // screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);

        handler = new Handler();
        sendButton = findViewById(R.id.PrivateChat_sendMsg);
        msgInput = findViewById(R.id.PrivateChat_msgInput);
        textLayout = findViewById(R.id.PrivateChat_TextLayout);
        setupBoomMenu();
        sendButton.setOnClickListener(this);

        setupBackButton();
        // Must run before the store is read and before the adapter is built, because it sets
        // userId and profileImageUri from the intent extras.
        initProfileViews();
        messageStore = new FriendStore(this);
        // Reads the first page at offset 0 for this peer only.
        ArrayList<ChatMessage2> chatMessages = messageStore.loadMessages(userId, messageOffset, true);
        // A short first page means nothing older exists. For example, 12 stored messages sets the
        // flag, so scrolling up never adds the loading row.
        if (chatMessages.size() < 25) {
            allMessagesLoaded = true;
        }
        this.messages.addAll(chatMessages);
        setupRecyclerView();

        giftDialog = new GiftDialog(this, R.id.giftsView, new GiftDialog.GiftDialogListener() {
            @Override
            public void onGiftSent(String giftCode) {
                // Looks up a string resource whose name equals the gift code; 0 means none exists,
                // and then no row is added or saved.
                int resourceId = getResources().getIdentifier(giftCode, "string", getPackageName());
                if (resourceId != 0) {
                    String giftText = String.format(getResources().getString(R.string.giftHasSent), fullName, getResources().getString(resourceId));
                    // Type 3 rows are gifts; this one is outgoing and carries the gift's image URL
                    // built from the code.
                    ChatMessage2 message = new ChatMessage2.ChatMessageBuilder(3, userId, true)
                            .setOutgoing(true)
                            .setGiftImageUrl(App.giftImagesUrl + giftCode + ".png")
                            .setGiftCode(giftCode)
                            .setText(giftText)
                            .build();

                    messages.add(message);
                    messageStore.saveMessage(message);
                    chatAdapter.notifyItemInserted(messages.size() - 1);
                    recyclerView.scrollToPosition(messages.size() - 1);
                }
            }
        });

        // Registers for call and friend events concerning this peer; onDestroy clears the
        // registration again.
        CallManager.getInstance().setEventListener(this, userId);
        // Static fields through which MainActivity forwards socket messages here and learns which
        // chat is open; onDestroy resets both.
        MainActivity.chatListener = this;
        MainActivity.currentChatUserId = userId;
    }

    /**
     * The dialog cannot be dismissed with back, only through its button. The button cancels the
     * requests in requestQueue (the app's shared queue) tagged with this screen, which are only its
     * image uploads, then drops the reference.
     */
    private void createSendingDialog() {
        sendingDialog = new ProgressDialog(this);
        sendingDialog.setMessage(getResources().getString(R.string.sending));
        sendingDialog.setCancelable(false);
        sendingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancele), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (requestQueue != null) {
                    requestQueue.cancelAll(PrivateChatActivity.this);
                    requestQueue = null;
                }
                dialog.dismiss();
            }
        });
    }

    private void setupBoomMenu() {
        int[] imgList = {R.drawable.ic_gift_icon_dialog, R.drawable.ic_image_icon, R.drawable.ic_video_call_icon, R.drawable.ic_profile_icon};
        int[] textList = {R.string.sendGift, R.string.sendImage, R.string.sendVideoCall, R.string.showProfile};
        menuButton = findViewById(R.id.PrivateChat_menuBtn);
        menuButton.setButtonEnum(ButtonEnum.TextOutsideCircle);
        menuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_4_2);
        menuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_4_2);
        menuButton.setForegroundGravity(Gravity.CENTER);

        // The loop count comes from the DOT_4_2 piece layout, and imgList and textList are indexed
        // by it, so both arrays must be at least as long as that layout's piece count.
        for (int i = 0; i < menuButton.getPiecePlaceEnum().pieceNumber(); i++) {
            TextOutsideCircleButton.Builder builder = new TextOutsideCircleButton.Builder()
                    .normalImageRes(imgList[i])
                    .normalText(getResources().getString(textList[i]))
                    .imagePadding(new Rect(15, 15, 15, 15))
                    .textSize(14)
                    .listener(new OnBMClickListener() {
                        @Override
                        public void onBoomButtonClick(int index) {
                            // The index follows the order of imgList and textList: gift, image,
                            // video call, profile.
                            switch (index) {
                                case 0:
                                    showGiftPicker();
                                    break;
                                case 1:
                                    showImageSourceDialog();
                                    break;
                                case 2:
                                    startVideoCall();
                                    break;
                                case 3:
                                    showProfile();
                                    break;
                            }
                        }
                    });
            menuButton.addBuilder(builder);
        }
    }

    private void showProfile() {
        // Fully qualified because android.app.ProgressDialog is also imported; this is the app's
        // own loading dialog.
        app.dialogs.ProgressDialog loadingDialog = new app.dialogs.ProgressDialog(this);
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", AppPrefs.TokenPref.getToken(this));
            jsonObject.put("profileId", userId);
            // The raw response is passed as a string extra to ProfileViewActivity; on success or
            // on error the loading dialog is dismissed.
            JsonObjectRequest profileRequest = new JsonObjectRequest(Request.Method.POST, App.serverUrl + "/profileDetiles", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Intent intent = new Intent(PrivateChatActivity.this, ProfileViewActivity.class);
                    intent.putExtra("data", response.toString());
                    intent.putExtra("isFromChatActivity", true);
                    PrivateChatActivity.this.startActivity(intent);
                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    loadingDialog.dismiss();
                }
            });
            RequestQueueManager.getInstance(this).add(profileRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no socket at all, it returns to MainActivity and closes; while the chat socket is
     * disconnected, it refuses to start. After launching the call screen, it records an outgoing
     * call entry (type 4, SEND_CALL) in the list and the store.
     */
    private void startVideoCall() {
        if (leftWithoutSocket()) return;
        if (!CallManager.getInstance().chatSocket.isConnected()) {
            AlertHelper.showMessage(this, getResources().getString(R.string.errorConnect), R.color.errorColor);
            return;
        }
        // The call screen gets the peer id, a caller flag, the name and the image URI;
        // String.valueOf turns a null URI into the text "null".
        Intent intent = new Intent(this, VideoCallActivity.class);
        intent.putExtra("peerId", userId);
        intent.putExtra("isCaller", true);
        intent.putExtra("peerName", fullName);
        intent.putExtra("peerProfileUrl", String.valueOf(profileImageUri));
        startActivity(intent);

        ChatMessage2 message = new ChatMessage2.ChatMessageBuilder(4, userId, true)
                .setCallStatus(ChatMessage2.CallStatus.SEND_CALL)
                .build();
        messages.add(message);
        messageStore.saveMessage(message);

        chatAdapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    private void showImageSourceDialog() {
        // Built once and reused, so the inflation and window setup run only on the first open.
        if (imageSourceDialog == null) {
            imageSourceDialog = new Dialog(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                View dialogView = inflater.inflate(R.layout.select_gallery_or_camera_dialog, findViewById(R.id.selectCameraOrGalleryLayout));

                cameraSelectBtn = dialogView.findViewById(R.id.CameraSelectBtn);
                gallerySelectBtn = dialogView.findViewById(R.id.GallerySelectBtn);
                TextView titleText = dialogView.findViewById(R.id.selectCameraOrGallery_titleText);

                titleText.setText(getResources().getString(R.string.selectOption));
                // Both buttons route to this activity's onClick, which dismisses the dialog before
                // opening the camera or the picker.
                cameraSelectBtn.setOnClickListener(this);
                gallerySelectBtn.setOnClickListener(this);

                imageSourceDialog.setContentView(dialogView);
                // The dialog is 90% of the screen width; on a 1080-pixel-wide screen that is 972
                // pixels.
                imageSourceDialog.getWindow().setLayout((int) (0.9 * App.getScreenWidth(this)), ViewGroup.LayoutParams.WRAP_CONTENT);
                imageSourceDialog.getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
                imageSourceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                imageSourceDialog.setCancelable(true);
            }
        }
        if (imageSourceDialog != null)
            imageSourceDialog.show();
    }

    private void showGiftPicker() {
        if (leftWithoutSocket()) return;
        // Created lazily on the first gift and reused after that; it shows the shared giftDialog,
        // whose listener adds the sent-gift row.
        if (giftSender == null)
            giftSender = new GiftSender(this, giftDialog, 1);

        // profileImageUri must be non-null here, which holds once initProfileViews has parsed the
        // "profileImg" extra.
        giftSender.send(0, userId, fullName, profileImageUri.toString());
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.PrivateChat_RecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end opens the chat at the newest message at the bottom.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports scrolling near the top through the load-more listener set below.
        chatAdapter = new MessageAdapter2(this, messages, profileImageUri, this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(chatAdapter);

        chatAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                // Both flags must be clear: no more loads after a short page, and no second load
                // while one is pending.
                if (!allMessagesLoaded && !loadingMore) {
                    loadingMore = true;
                    // Posting moves the list change out of the adapter callback that triggered it.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Placeholder row shown while older messages load
                            messages.add(0, new ChatMessage2.ChatMessageBuilder(6, 0, true).build());
                            // Setting the adapter again rebinds the whole list instead of
                            // notifying single positions.
                            recyclerView.setAdapter(chatAdapter);
                            recyclerView.scrollToPosition(0);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The offset advances before the read: the first page used 0,
                                    // so the next read skips 25, then 50, and so on.
                                    messageOffset += 25;
                                    ArrayList<ChatMessage2> loadedMessages = messageStore.loadMessages(userId, messageOffset, false);
                                    if (loadedMessages.size() < 25) {
                                        allMessagesLoaded = true;
                                    }
                                    // The loading row must go before the older page is inserted at
                                    // index 0; otherwise it would stay above the older messages.
                                    messages.remove(0);
                                    messages.addAll(0, loadedMessages);
                                    recyclerView.setAdapter(chatAdapter);
                                    // Keeps the view near the old top after the insert. For
                                    // example, 25 loaded rows scroll to position 30.
                                    recyclerView.scrollToPosition(loadedMessages.size() + 5);
                                    loadingMore = false;
                                }
                            }, 2000);
                        }
                    });
                }
            }
        });
    }

    private void setupBackButton() {
        backButton = findViewById(R.id.PrivateChat_BackBtn);
        // Only left-to-right layouts get the LTR arrow; other directions keep the drawable set in
        // the layout.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            backButton.setImageResource(R.drawable.ic_navigate_back_ltr);
        }
        backButton.setOnClickListener(this);
    }

    private void initProfileViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The id arrives as a string extra and is parsed here; a missing or non-numeric value
            // throws NumberFormatException.
            userId = Integer.parseInt(bundle.getString("userId"));
            fullName = bundle.getString("fullname");
            profileImageUri = Uri.parse(bundle.getString("profileImg"));
            gender = bundle.getString("gender");
            country = bundle.getString("country");
            language = bundle.getString("lang");
        }

        lastSeenIcon = findViewById(R.id.PrivateChat_lastSeenIcon);
        lastSeenText = findViewById(R.id.PrivateChat_TextLastseen);
        nameText = findViewById(R.id.PrivateChat_TextName);
        genderText = findViewById(R.id.PrivateChat_TextGender);
        countryText = findViewById(R.id.PrivateChat_TextCountry);
        profileImageView = findViewById(R.id.PrivateChat_ProfileImg);

        nameText.setText(fullName);
        // Any value other than "male" displays as female.
        genderText.setText(gender.equals("male") ? getResources().getString(R.string.male) : getResources().getString(R.string.female));
        // The extra is treated as a region code, and a Locale with an empty language gives its
        // display name in the device language.
        countryText.setText(new Locale("", country).getDisplayCountry());
        Glide.with(this).load(profileImageUri).apply(new RequestOptions().placeholder(R.drawable.ic_user)).into(profileImageView);
        // The first poll runs after 1 second; after that the runnable keeps a 15-second cycle.
        handler.postDelayed(lastSeenRunnable, 1000);
    }

    private void fetchLastSeen() {
        try {
            JSONObject lastSeenJson = new JSONObject();
            lastSeenJson.put("token", AppPrefs.TokenPref.getToken(this));
            lastSeenJson.put("userid", userId);
            // The device language is sent along, so a reply that is neither "online" nor "0" is
            // displayed as returned.
            lastSeenJson.put("lang", Locale.getDefault().getLanguage());
            lastSeenJson.put("lastSeenFrom", "chat");
            JsonObjectRequest lastSeenRequest = new JsonObjectRequest(Request.Method.POST, App.serverUrl + "/lastSeen", lastSeenJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String lastSeenText = response.getString("lastseen");
                        // "online" shows the online label and icon; "0" shows the unavailable
                        // label and stops polling with the icon left unchanged; anything else is
                        // shown as the last-seen text with the clock icon.
                        if (lastSeenText.equals("online")) {
                            PrivateChatActivity.this.lastSeenText.setText(getResources().getString(R.string.online));
                            lastSeenIcon.setImageResource(R.drawable.ic_online_icon);
                        } else if (lastSeenText.equals("0")) {
                            PrivateChatActivity.this.lastSeenText.setText(getResources().getString(R.string.unAvilable));
                            handler.removeCallbacks(lastSeenRunnable);
                        } else {
                            PrivateChatActivity.this.lastSeenText.setText(lastSeenText);
                            lastSeenIcon.setImageResource(R.drawable.ic_clock_yellow);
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
            RequestQueueManager.getInstance(this).add(lastSeenRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles views from the activity layout and from the image source dialog, which registers
        // this activity as its click listener.
        switch (v.getId()) {
            case R.id.PrivateChat_sendMsg:
                sendMessage();
                break;

            case R.id.PrivateChat_BackBtn:
                finish();
                break;

            case R.id.CameraSelectBtn:
                openCamera();
                break;

            case R.id.GallerySelectBtn:
                openGallery();
                break;
        }
    }

    private void openCamera() {
        if (imageSourceDialog != null && imageSourceDialog.isShowing()) {
            imageSourceDialog.dismiss();
        }

        Intent imageCaptureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Cleared first so a failed file creation can't reuse the previous target; the camera
        // starts only when a new URI was made.
        photoUri = null;
        // With no app able to take pictures, nothing happens.
        if (imageCaptureIntent.resolveActivity(getPackageManager()) != null) {
            // From Android M the photo goes to the app's own pictures folder and is exposed to the
            // camera through FileProvider, whose authority must match the provider declared for
            // the app; photoUri keeps the plain file URI for reading back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    File photoCapture = createImageFile();
                    photoUri = Uri.fromFile(photoCapture);
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "cam.light.android.provider", photoCapture));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                // Before M, a temp file in the public DCIM folder is handed to the camera directly
                // as a file URI.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String imageFileName = "JPEG_" + timeStamp + "_";
                File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                try {
                    photoUri = Uri.fromFile(File.createTempFile(imageFileName, ".jpg", storageDir));
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (photoUri != null) {
                startActivityForResult(imageCaptureIntent, cameraRequestCode);
            }
        }
    }

    public Bitmap resizeBitmap(Bitmap originalImage, int maxLength) {
        // Scales the longer side to maxLength and keeps the aspect ratio. For example, 4000x3000
        // with 720 gives a ratio of 1.33 and a 720x540 result, and 3000x4000 gives 540x720. A
        // square image takes the else branch and becomes 720x720, and smaller images are scaled
        // up.
        float imageRatio = (float) originalImage.getWidth() / (float) originalImage.getHeight();
        int imageWidth, imageHeight;
        if (imageRatio > 1.0) {
            imageWidth = maxLength;
            imageHeight = (int) ((float) imageWidth / imageRatio);
        } else {
            imageHeight = maxLength;
            imageWidth = (int) ((float) imageHeight * imageRatio);
        }
        return Bitmap.createScaledBitmap(originalImage, imageWidth, imageHeight, true);
    }

    private File createImageFile() throws IOException {
        // createTempFile adds a unique number between the timestamp prefix and ".jpg", so two
        // captures in the same second still get separate files.
        File image = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void openGallery() {
        if (imageSourceDialog != null && imageSourceDialog.isShowing()) {
            imageSourceDialog.dismiss();
        }

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets any app that returns images answer; the picked content URI comes back
        // in the result's data.
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.selectImage)), galleryRequestCode);
    }

    /** With no chat socket at all, it returns to MainActivity and closes; true when it did. */
    private boolean leftWithoutSocket() {
        if (CallManager.getInstance().chatSocket != null) return false;
        startActivity(new Intent(this, MainActivity.class));
        finish();
        return true;
    }

    private void sendMessage() {
        if (leftWithoutSocket()) return;
        if (!CallManager.getInstance().chatSocket.isConnected()) {
            AlertHelper.showMessage(this, getResources().getString(R.string.errorConnect), R.color.errorColor);
            return;
        }
        String msg = msgInput.getText().toString();
        // Only plain spaces are removed before the length check, so "   " is rejected but a string
        // holding only a tab or a newline passes.
        if (msg.replace(" ", "").length() <= 0) {
            AlertHelper.showMessage(this, getResources().getString(R.string.msgVeryShort), R.color.errorColor);
            return;
        }

        msgInput.setText("");
        // Disabled for one second after each send so a double tap can't send the same text twice.
        sendButton.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendButton.setEnabled(true);
            }
        }, 1000);

        // The text is sent over the socket before the local row is built; the row is added even
        // though the send is not confirmed here.
        CallManager.getInstance().sendTextMessage(msg, userId, AppPrefs.TokenPref.getToken(this), 0);

        ChatMessage2 message = new ChatMessage2.ChatMessageBuilder(0, userId, true)
                .setOutgoing(true)
                .setText(msg)
                .build();
        messages.add(message);
        messageStore.saveMessage(message);

        chatAdapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    private void editMessage(String originalText, int messageId, final int position) {
        // position is the row's index when the dialog was opened; on save the list row, the
        // adapter and the stored record (by editId) are all updated.
        new MessageEditDialog(this, originalText, messageId, new MessageEditDialog.MessageEditListener() {
            @Override
            public void onSave(String editedText, int editId) {
                messages.get(position).setText(editedText);
                chatAdapter.notifyItemChanged(position);
                messageStore.updateMessageText(editId, editedText);
            }
        });
    }

    @Override
    public void onChatMessage(final JSONObject message) {
        // Socket callbacks can arrive off the main thread, and every branch below touches views,
        // so the work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int senderId = message.getInt("userId");
                    int messageType = message.getInt("mtype");

                    // Messages from other users are ignored here; only types 0 (text), 1 (image),
                    // 3 (gift) and 4 (call entry) from this peer add rows.
                    if (senderId == userId) {
                        switch (messageType) {
                            case 0:
                                showTextMessage(message);
                                break;
                            case 1:
                                addImageMessage(message);
                                break;
                            case 3:
                                showGiftMessage(message);
                                break;
                            case 4:
                                addCallLogMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void showGiftMessage(JSONObject message) {
                try {
                    String giftCode = message.getString("giftCode");
                    // The gift dialog is shown even when no string resource matches the code; only
                    // the chat row depends on the lookup.
                    giftDialog.show(fullName, giftCode, false, true, profileImageUri.toString());
                    int resourceId = getResources().getIdentifier(giftCode, "string", getPackageName());
                    if (resourceId != 0) {
                        String giftText = String.format(getResources().getString(R.string.giftHasRecive), fullName, getResources().getString(resourceId));
                        ChatMessage2 giftMessage = new ChatMessage2.ChatMessageBuilder(3, userId, true)
                                .setOutgoing(false)
                                .setGiftImageUrl(App.giftImagesUrl + giftCode + ".png")
                                .setGiftCode(giftCode)
                                .setText(giftText)
                                .build();
                        messages.add(giftMessage);
                        messageStore.saveMessage(giftMessage);

                        chatAdapter.notifyItemInserted(messages.size() - 1);
                        recyclerView.scrollToPosition(messages.size() - 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void showTextMessage(JSONObject message) {
                try {
                    String msg = message.getString("msg");
                    ChatMessage2 textMessage = new ChatMessage2.ChatMessageBuilder(0, userId, true)
                            .setOutgoing(false)
                            .setText(msg)
                            .build();
                    messages.add(textMessage);
                    // The store returns the new record's id, which the edit dialog needs to update
                    // the same record later.
                    int messageId = messageStore.saveMessage(textMessage);

                    // Only when the peer's language differs from the user's and the preference is on
                    if (!language.equals(AppPrefs.LanguagePref.get(PrivateChatActivity.this)) && AppPrefs.NotificationPref.get(PrivateChatActivity.this)) {
                        // The edit dialog opens prefilled with the received text, targeting the
                        // row that was just appended.
                        editMessage(msg, messageId, messages.size() - 1);
                    }

                    chatAdapter.notifyItemInserted(messages.size() - 1);
                    recyclerView.scrollToPosition(messages.size() - 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A friend ended the friendship: delete the friend locally. If it is this chat's peer, show an
     * error and close the screen.
     */
    @Override
    public void onFriendRemoved(final int friendId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new FriendStore(PrivateChatActivity.this).removeFriend(friendId);
                if (friendId != userId) return;
                AlertHelper.showMessage(PrivateChatActivity.this, getResources().getString(R.string.noLongerFirends), R.color.errorColor);
                finish();
            }
        });
    }

    private void addCallLogMessage(JSONObject message) {
        try {
            ChatMessage2 callMessage;
            // Only "MISSED_CALL" is logged as missed; any other value becomes a received-call
            // entry, and a missing key throws and adds nothing.
            if (message.getString("CallLog").equals("MISSED_CALL")) {
                callMessage = new ChatMessage2.ChatMessageBuilder(4, userId, true)
                        .setCallStatus(ChatMessage2.CallStatus.MISSED_CALL)
                        .build();
                messages.add(callMessage);
            } else {
                callMessage = new ChatMessage2.ChatMessageBuilder(4, userId, true)
                        .setCallStatus(ChatMessage2.CallStatus.RECIVE_CALL)
                        .build();
                messages.add(callMessage);
            }
            messageStore.saveMessage(callMessage);
            chatAdapter.notifyItemInserted(messages.size() - 1);
            recyclerView.scrollToPosition(messages.size() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addImageMessage(JSONObject jsonMessage) {
        try {
            // Both keys must be present: getString throws JSONException for a missing key, and the
            // message is then dropped without a row.
            String url = jsonMessage.getString("imgUrl");
            String base64 = jsonMessage.getString("imageBase64");
            if (url == null && base64 == null) return;

            ChatMessage2 message = new ChatMessage2.ChatMessageBuilder(1, userId, true)
                    .setOutgoing(false)
                    .setImageUrl(url)
                    .setImageBase64(base64)
                    .build();
            messages.add(message);
            messageStore.saveMessage(message);
            chatAdapter.notifyItemInserted(messages.size() - 1);
            recyclerView.scrollToPosition(messages.size() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static references stops MainActivity from forwarding messages to a
        // destroyed screen.
        MainActivity.chatListener = null;
        MainActivity.currentChatUserId = 0;
        // Without this the polling runnable would keep firing and sending requests after the
        // screen is gone.
        handler.removeCallbacks(lastSeenRunnable);
        CallManager.getInstance().setEventListener(null, 0);
        super.onDestroy();
    }

    @Override
    public void onMessageClick(int position) {
        // The row's gift code is passed to the gift dialog, with no profile image.
        String giftCode = messages.get(position).getGiftCode();
        giftDialog.show(fullName, giftCode, false, false, null);
    }

    @Override
    public void onImageClick(String imageUrl) {
        // The zoom screen receives the image URL as the "image" extra.
        Intent intent = new Intent(this, imageViewWithZoom.class);
        intent.putExtra("image", imageUrl);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch needs RESULT_OK and decodes the photo from the file prepared in
        // openCamera; the longer side is scaled to 720 before upload.
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            try {
                Bitmap original = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                if (original != null) {
                    Bitmap resized = resizeBitmap(original, 720);
                    uploadImage(resized);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == galleryRequestCode && data != null && data.getData() != null) {
            try {
                Bitmap original = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                if (original != null) {
                    Bitmap resized = resizeBitmap(original, 720);
                    uploadImage(resized);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadImage(final Bitmap bitmap) {
        if (leftWithoutSocket()) return;
        if (!CallManager.getInstance().chatSocket.isConnected()) {
            AlertHelper.showMessage(this, getResources().getString(R.string.errorConnect), R.color.errorColor);
            return;
        }
        ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
        // The bitmap is encoded as JPEG at quality 100, and Base64.DEFAULT inserts line breaks
        // into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayStream);
        byte[] byteArray = byteArrayStream.toByteArray();
        final String base64Image = Base64.encodeToString(byteArray, Base64.DEFAULT);

        JSONObject jsonRequest = new JSONObject();
        try {
            // The server receives the image as a data URL in the "img" field.
            String dataUrl = "data:image/jpg;base64," + base64Image;
            jsonRequest.put("token", AppPrefs.TokenPref.getToken(this));
            jsonRequest.put("img", dataUrl);
            jsonRequest.put("from", 1);
            JsonObjectRequest uploadRequest = new JsonObjectRequest(Request.Method.POST, App.serverUrl + "/sendImage", jsonRequest, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String state = response.getString("state");
                        // A message is sent only for state "ok" with a non-empty URL; any other
                        // reply just closes the dialog with no error shown.
                        if (state.equals("ok")) {
                            String imageUrl = response.getString("url");
                            if (!imageUrl.isEmpty()) {
                                Log.i("xxxxxxxxxxxxxxxx", imageUrl);
                                // The thumbnail is built from the already resized bitmap: a
                                // 720x540 upload gives a 20x15 preview.
                                sendImageMessage(imageUrl, resizeBitmap(bitmap, 20));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // sendingDialog is non-null here because it is created and shown in the same
                    // main-thread call that queues the request, before Volley can deliver a reply.
                    if (sendingDialog.isShowing()) {
                        sendingDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (sendingDialog.isShowing()) {
                        sendingDialog.dismiss();
                    }
                    AlertHelper.showMessage(PrivateChatActivity.this, getResources().getString(R.string.errorOcure), R.color.errorColor);
                }
            });
            // Each attempt times out after 10 seconds, with one retry and a backoff multiplier of
            // 1.0.
            uploadRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            // Stored in the field so the sending dialog's cancel button can reach this request,
            // which the tag tells from other requests in the shared queue.
            requestQueue = RequestQueueManager.getInstance(this).queue;
            requestQueue.add(uploadRequest.setTag(this));
            // Created on the first upload and reused after that.
            if (sendingDialog == null) {
                createSendingDialog();
            }
            sendingDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendImageMessage(String imageUrl, Bitmap thumbnail) {
        ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
        // The tiny preview is compressed at quality 50, and the socket message carries it together
        // with the uploaded image URL.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayStream);
        byte[] byteArray = byteArrayStream.toByteArray();
        String base64Image = Base64.encodeToString(byteArray, Base64.DEFAULT);

        CallManager.getInstance().sendMediaMessage(1, AppPrefs.TokenPref.getToken(this), userId, imageUrl, base64Image);

        // The local row stores both the URL and the preview, matching what the receiver gets.
        ChatMessage2 message = new ChatMessage2.ChatMessageBuilder(1, userId, true)
                .setOutgoing(true)
                .setImageUrl(imageUrl)
                .setImageBase64(base64Image)
                .build();

        messages.add(message);
        messageStore.saveMessage(message);

        chatAdapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    /**
     * Creates the "LightC" folder under external storage, with imagePath inside it, when it is
     * missing. It returns false after showing an error if creation fails, and true otherwise;
     * context must be an Activity for the error alert.
     */
    public static boolean ensureAppFolder(Context context, String imagePath) {
        File folder = new File(Environment.getExternalStorageDirectory(), "LightC");
        File imagesFolder = new File(folder, imagePath);
        if (!imagesFolder.exists()) {
            boolean created = imagesFolder.mkdirs();
            if (!created) {
                AlertHelper.showMessage((Activity) context, context.getResources().getString(R.string.errorOcure), R.color.errorColor);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onMessage(JSONObject message, int messageType) {
        // Forwards CallManager messages to the same handler as MainActivity's; messageType is not
        // used because onChatMessage reads "mtype" from the JSON.
        onChatMessage(message);
    }
}
