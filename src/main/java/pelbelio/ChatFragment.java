/*
 * Runs one anonymous chat page: it inflates the chat layout and wires the message list, text
 * input, emoji keyboard, attachment and report dialogs, and the translator. It also sends images
 * through a chain of pick or capture, then crop, then upload. onCreateView registers the three
 * result launchers and clears state through resetChat. It calls setupChat only when the
 * "isChatFragment" argument is true. setupChat reads its socket sender from the parent fragment,
 * which must be an AnonymousChatFragment. The profile field holds the current partner and is null
 * after resetChat, so any handler that reads it needs a partner set first.
 */
package pelbelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cam.light.android.R;
import cam.light.android.Utiles.SecureData;
import cam.light.android.activities.MainActivity;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vego.cropper.CropImageActivity;
import vego.cropper.CropImageOptions;
import vego.cropper.CropImageView;

import com.android.volley.Request;

import app.adapter.MessageAdapter;
import app.databinding.ChatBoxBaseBinding;
import app.dialogs.MediaPickerDialog;
import app.dialogs.ReportChatDialog;
import app.dialogs.ImageUploadResponseListener;
import app.dialogs.SendingImageDialog;
import app.dialogs.SendingImageErrorListener;
import app.emoji.Emojicon;
import app.emojicon.EmojiFragment;
import app.emojicon.EmojiKeyboard;
import app.main.Translator;
import app.main.ViewUtils;
import app.model.ChatMessage;
import app.model.ChatPartner;
import app.meet.socket.AuthRequest;

public class ChatFragment extends Fragment
        implements EmojiFragment.OnEmojiconClickedListener, EmojiKeyboard.OnEmojiconBackspaceClickedListener {
    /**
     * Created on the first attachment tap and reused; the capture callback reads its photoFile to
     * find the picture just taken.
     */
    public MediaPickerDialog attachmentDialog;
    public ActivityResultLauncher<Intent> captureImageLauncher;
    public ChatBoxBaseBinding binding;
    public ReportChatDialog chatOptionsDialog;
    public Context context;
    public ActivityResultLauncher<Intent> cropLauncher;
    public EmojiFragment emojiFragment;
    /**
     * Estimated soft keyboard height in pixels. setupChat seeds it at 35 percent of
     * MainActivity.contentHeight, and the layout listener updates it from the measured window.
     */
    public int keyboardHeight = 500;
    /**
     * Guards setupChat so the adapter, listeners and emoji fragment are created only once per
     * view.
     */
    public boolean initialized = false;
    public ActivityResultLauncher<Intent> pickImageLauncher;
    /**
     * The current chat partner. resetChat sets it to null, and the report and social link handlers
     * dereference it.
     */
    public ChatPartner profile;
    /**
     * Created on the first crop result and reused. A crop result that arrives while it is showing
     * is dropped.
     */
    public SendingImageDialog sendingDialog;
    public MessageAdapter messageAdapter;
    public Translator translator;
    /**
     * Read from the "isChatFragment" argument in onCreateView. With no arguments it keeps its last
     * value, which is false for a new fragment.
     */
    public boolean isChatFragment;

    /**
     * Opens the cropper on uri through cropLauncher, so the result lands in the crop callback
     * registered in onCreateView. It needs context from onAttach and cropLauncher from
     * onCreateView.
     */
    public static void launchCrop(ChatFragment chat, Uri uri) {
        CropImageOptions options = new CropImageOptions();
        // The requested output is bounded by 800 by 800 pixels under the RESIZE_INSIDE rule.
        options.outputRequestWidth = 800;
        options.outputRequestHeight = 800;
        options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE;

        ActivityResultLauncher<Intent> launcher = chat.cropLauncher;
        Context context = chat.context;

        options.validate();

        // The source uri and the options travel in a bundle nested under one extra key, and the
        // crop screen must read these same keys.
        Intent intent = new Intent();
        intent.setClass(context, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        launcher.launch(intent);
    }

    /**
     * Hands url to whichever app handles ACTION_VIEW for it; if no app does, startActivity throws
     * ActivityNotFoundException.
     */
    public static void openUrl(ChatFragment chat, String url) {
        chat.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for dialogs and helpers. Other methods cast it to MainActivity, so the fragment
        // must be attached to that activity.
        this.context = context;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle bundle) {
        ChatBoxBaseBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.chat_msg_fragment, viewGroup, false);
        // Must be set before resetChat below, which reads the input and layout views through this
        // binding.
        this.binding = binding;
        // A new view needs its own wiring, so setupChat runs again for it.
        initialized = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            isChatFragment = arguments.getBoolean("isChatFragment", false);
        }
        // Runs before setupChat. On the first call translator is still null, so no translation
        // cancel happens.
        resetChat();

        // Each new view registers fresh launchers and overwrites these fields.
        ActivityResultContracts.StartActivityForResult pickContract =
                new ActivityResultContracts.StartActivityForResult();
        // A successful pick that carries a uri goes on to launchCrop; a missing intent or uri ends
        // the chain there.
        pickImageLauncher =
                registerForActivityResult(pickContract, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(Object o) {
                        ActivityResult result = (ActivityResult) o;
                        // Cancelled or failed picks are ignored without a message.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                Uri uri = data.getData();
                                if (uri != null) {
                                    launchCrop(ChatFragment.this, uri);
                                }
                            }
                        }
                    }
                });

        ActivityResultContracts.StartActivityForResult captureContract =
                new ActivityResultContracts.StartActivityForResult();
        // The taken picture is read from the attachment dialog's photoFile rather than from the
        // result intent.
        captureImageLauncher =
                registerForActivityResult(captureContract, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(Object o) {
                        ActivityResult result = (ActivityResult) o;
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            MediaPickerDialog attachment = attachmentDialog;
                            if (attachment != null) {
                                File photoFile = attachment.photoFile;
                                if (photoFile != null) {
                                    Uri uri = Uri.fromFile(photoFile);
                                    launchCrop(ChatFragment.this, uri);
                                }
                            }
                        }
                    }
                });

        ActivityResultContracts.StartActivityForResult cropContract =
                new ActivityResultContracts.StartActivityForResult();

        // Last step of the image chain: the cropped image is encoded and uploaded while
        // SendingImageDialog is shown.
        cropLauncher =
                registerForActivityResult(cropContract, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(Object o) {
                        ActivityResult result = (ActivityResult) o;
                        Intent data = result.getData();
                        // The crop result is read even for a cancelled activity; a non-OK code or
                        // a missing result both skip the upload.
                        CropImageView.CropResult cropResult =
                                data != null ?
                                (CropImageView.CropResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT")
                                :
                                null;
                        if (result.getResultCode() == Activity.RESULT_OK && cropResult != null) {
                            Uri uri = cropResult.getUriContent();

                            if (sendingDialog == null) {
                                sendingDialog = new SendingImageDialog(context);
                            }

                            // One upload at a time: while the dialog is showing, a new crop result
                            // is discarded.
                            if (!sendingDialog.isShowing()) {
                                SendingImageDialog dialog = sendingDialog;
                                SendImageListener listener = new SendImageListener(ChatFragment.this);
                                dialog.show();
                                Context dialogContext = dialog.context;
                                try {
                                    // Decodes the cropped file to a bitmap and Base64-encodes it;
                                    // the string goes out as the "base64" field of a JSON body.
                                    InputStream stream = dialogContext.getContentResolver().openInputStream(uri);
                                    String base64 = ViewUtils.encodeBitmapBase64(
                                            BitmapFactory.decodeStream(stream),
                                            75);
                                    stream.close();
                                    JSONObject object = new JSONObject();
                                    object.put("base64", base64);
                                    // Posted to the "sendImage" endpoint.
                                    // ImageUploadResponseListener gets the dialog and a
                                    // SendImageListener for this page, and
                                    // SendingImageErrorListener gets the dialog for failures.
                                    Request request = new AuthRequest(dialog.context, SecureData.buildApiUrl("sendImage"),
                                            object, new ImageUploadResponseListener(dialog, listener),
                                            new SendingImageErrorListener(dialog));
                                    // The tag lets pending uploads be cancelled by that name.
                                    request.setTag("sendingImg");
                                    dialog.requestQueue.add(request);
                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    Toast.makeText(dialogContext, dialogContext.getString(R.string.sending_faild),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });

        // Without the flag the view is returned with only resetChat applied, and setupChat has to
        // be called separately.
        if (isChatFragment) {
            setupChat();
        }

        return binding.getRoot();
    }

    @Override
    public final void onPause() {
        // Leaving the page hides the soft keyboard and folds the emoji panel away.
        super.onPause();
        ViewUtils.hideKeyboard(context, ((MainActivity) context).findViewById(android.R.id.content));
        resetInputPanel();
    }

    @Override
    public final void onEmojiconClicked(Emojicon emojicon) {
        EmojiconEditText editText = binding.msgEditText;
        if (editText != null && emojicon != null) {
            // A negative selection start means the field has no cursor, so the emoji is appended.
            // Otherwise it replaces the selection, ordered with min and max because a selection
            // can run backwards: start 7 and end 3 replace characters 3 to 7.
            int i = editText.getSelectionStart();

            if (i < 0) {
                editText.append(emojicon.emoji);
            } else {
                int j = editText.getSelectionEnd();
                editText.getText().replace(Math.min(i, j), Math.max(i, j), emojicon.emoji, 0, emojicon.emoji.length());
            }
        }
    }

    @Override
    public final void onEmojiconBackspaceClicked() {
        // Sends a synthetic DEL key-down to the input so it deletes as a hardware backspace would;
        // no key-up event follows it.
        binding.msgEditText.dispatchKeyEvent(
                new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    public final void resetInputPanel() {
        if (binding.emojisContainer.getVisibility() == View.GONE) {
            return;
        }

        // Closing the panel swaps the visible button from keyboard back to emoji.
        binding.keyboardButton.setVisibility(View.GONE);
        binding.emojiButton.setVisibility(View.VISIBLE);
        binding.emojisContainer.setVisibility(View.GONE);
    }

    public final void setupChat() {
        if (initialized) {
            return;
        }

        messageAdapter = new MessageAdapter(context);
        // The parent must be an AnonymousChatFragment; its socketManager becomes the sender for
        // outgoing text messages.
        messageAdapter.sender = ((AnonymousChatFragment) getParentFragment()).socketManager;

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short message list against the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setAdapter(messageAdapter);

        // For example, a contentHeight of 2000 gives a starting estimate of 700.
        keyboardHeight = (int) (MainActivity.contentHeight * 0.35);

        // When the visible frame's bottom falls below contentHeight divided by 1.25, the gap is
        // taken as the keyboard. For example, contentHeight 2000 gives a threshold of 1600, and a
        // bottom of 1200 sets keyboardHeight to 800.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                binding.getRoot().getWindowVisibleDisplayFrame(rect);
                int height = rect.bottom;
                if (height < MainActivity.contentHeight / 1.25) {
                    keyboardHeight = MainActivity.contentHeight - height;
                }
            }
        });


        // The emoji fragment object is kept across views, so it is added to the child fragment
        // manager only when the field is still null.
        if (emojiFragment == null) {
            emojiFragment = new EmojiFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("useSystemDefaults", false);
            emojiFragment.setArguments(bundle);

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.emojisContiner, emojiFragment);
            fragmentTransaction.commit();
        }

        // Emoji in the input are sized at 25 dp, converted to pixels for this screen.
        binding.msgEditText.setEmojiconSize((int) ViewUtils.dpToPx(25, context));

        binding.sendTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A send needs some text besides whitespace, yet the untrimmed text is what goes
                // out. Blank input instead focuses the field and toggles the keyboard.
                if (binding.msgEditText.getText().toString().trim().length() > 0) {
                    MessageAdapter adapter = messageAdapter;
                    String text = binding.msgEditText.getText().toString();
                    // The message is shown locally first: appended to the adapter list and
                    // inserted, then passed to the socket sender with isSender set to true.
                    adapter.prepareForNewMessage();
                    ChatMessage message = new ChatMessage(1);
                    message.msgText = text;
                    message.isSender = true;
                    ArrayList<ChatMessage> messages = adapter.messages;
                    messages.add(message);
                    adapter.notifyItemInserted(messages.size() - 1);
                    adapter.sender.sendMessage(message);
                    RecyclerView recyclerView = adapter.recyclerView;
                    if (recyclerView != null) {
                        // scroll to the newest message
                        recyclerView.scrollToPosition(messages.size() - 1);
                    }
                    binding.msgEditText.setText("");

                    // If the emoji panel was open, the keyboard is toggled and the panel closed.
                    if (binding.emojisContainer.getVisibility() == View.VISIBLE) {
                        // hide emojis panel
                        ViewUtils.toggleKeyboard(context);
                        resetInputPanel();
                    }

                } else {
                    binding.msgEditText.requestFocus();
                    ViewUtils.toggleKeyboard(context);
                }
            }
        });
        binding.sendMediaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachmentDialog == null) {
                    // Built with this view's pick and capture launchers on the first tap, then
                    // reused.
                    attachmentDialog = new MediaPickerDialog(context, pickImageLauncher, captureImageLauncher);
                }

                if (!attachmentDialog.isShowing()) {
                    // The emoji panel and keyboard close before the attachment dialog opens.
                    resetInputPanel();
                    ViewUtils.hideKeyboard(context, ((MainActivity) context).findViewById(android.R.id.content));
                    attachmentDialog.show();
                }
            }
        });
        binding.reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatOptionsDialog == null) {
                    // ReportChatHandler links the dialog back to this page.
                    chatOptionsDialog = new ReportChatDialog(context, new ReportChatHandler(ChatFragment.this));
                }

                if (!chatOptionsDialog.isShowing()) {
                    ReportChatDialog dialog = chatOptionsDialog;
                    ArrayList<ChatMessage> messages = messageAdapter.messages;
                    // Requires a profile; resetChat sets it to null. The reported id is the partner's.
                    int reportId = profile.id;
                    // The dialog is refilled on each open with the current message list and the
                    // partner id in selectedIndex. check(-1) clears any option left from an
                    // earlier report.
                    dialog.messages = messages;
                    dialog.selectedIndex = reportId;
                    dialog.binding.optionGroup.check(-1);
                    dialog.show();
                }

                // The keyboard is hidden even when the dialog was already open.
                ViewUtils.hideKeyboard(context, ((MainActivity) context).findViewById(android.R.id.content));
            }
        });

        // A new Translator is created on each setup; resetChat cancels its pending requests by the
        // translator's tag.
        translator = new Translator(
                context, new Translator.TranslationCallback() {
            @Override
            public void onTranslated(int position, String translation) {
                MessageAdapter adapter = messageAdapter;
                ArrayList<ChatMessage> messages = adapter.messages;
                // A translation is stored only if its position is still in the list, the message
                // has text, and the translation differs from that text. For example, position 4
                // with three messages is dropped.
                if (position < messages.size() && !messages.get(position).msgText.isEmpty()
                        && !messages.get(position).msgText.equals(translation)) {
                    messages.get(position).translation = translation;
                    adapter.notifyItemChanged(position);
                }
            }
        });

        // Set last so the wiring above is done once per view.
        initialized = true;
    }

    public final void resetChat() {
        // Returns the page to its waiting state: keyboard hidden, emoji panel closed, input
        // emptied, pending translations cancelled, partner cleared, and the connection layout
        // shown in place of the chat.
        ViewUtils.hideKeyboard(context, ((MainActivity) context).findViewById(android.R.id.content));

        resetInputPanel();
        binding.msgEditText.setText("");
        if (translator != null) {
            translator.queue.cancelAll(translator.tag);
        }
        profile = null;

        binding.chatLayout.setVisibility(View.GONE);
        binding.connLayout.setVisibility(View.VISIBLE);

        // An image upload dialog still open from the previous chat is closed.
        if (sendingDialog != null && sendingDialog.isShowing()) {
            sendingDialog.dismiss();
        }
    }

    /**
     * The report dialog's callback: it names the chat page whose partner is reported, so a
     * successful report can move that page on.
     */
    public static final class ReportChatHandler implements ReportChatDialog.ReportChatCallback {
        public final ChatFragment chatFragment;

        public ReportChatHandler(ChatFragment chatFragment) {
            this.chatFragment = chatFragment;
        }
    }
}
