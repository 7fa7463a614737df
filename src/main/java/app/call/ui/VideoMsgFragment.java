/*
 * Chat overlay shown over the video call, with an emoji strip, a message list, a text input box
 * and a camera switch button, sized to a video height. onCreateView builds the Translator, both
 * RecyclerViews and the click listeners, and creates a KeyboardResizer. onPause detaches the
 * resizer's layout listener and closes the input box, and onResume re-attaches it.
 * VideoChatFragment adds this fragment in startLocalVideo, calls dismissOverlay on back press, and
 * calls endCall when moving to the next partner.
 */
package app.call.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import app.databinding.ChatScreenBinding;
import app.main.KeyboardResizer;
import app.main.Translator;
import app.main.ViewUtils;
import app.videochat.adapter.ChatMessageAdapter;
import app.videochat.adapter.EmojiAdapter;
import app.videochat.model.CallUserInfo;
import app.videochat.model.ChatMessage;

public class VideoMsgFragment extends Fragment {
    public static final int defaultIndex;
    public Translator translator;
    public Context context;
    /**
     * Set by VideoChatFragment to a ChatSender before the fragment is committed.
     */
    public VideoMsgListener listener;
    public ChatScreenBinding binding;
    public KeyboardResizer keyboardResizer;
    /**
     * Stays 0 until setVideoHeight runs. Used as the height of the binding's root view.
     */
    public int videoHeight = 0;
    public ChatMessageAdapter adapter;
    /**
     * The current partner, which endCall clears.
     */
    public CallUserInfo partner;

    static {
        defaultIndex = 0;
    }

    public interface VideoMsgListener {
        void onMessage(ChatMessage message);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.video_msg_fragment,
                container, false);

        translator = new Translator(context, new ChatItemEditListener(this));

        // Zero selects the default of half MainActivity.contentHeight. binding already exists
        // here, so the height is applied at once.
        setVideoHeight(0);


        EmojiAdapter emojiAdapter = new EmojiAdapter(context, this);

        LinearLayoutManager llM = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        // For right-to-left locales, the emoji strip is both reversed and mirrored.
        if (ViewUtils.isRtl(context)) {
            // reverse the layout for right-to-left languages
            llM.setReverseLayout(true);
            binding.emojiRecycler.setRotationY(180);
        }

        binding.emojiRecycler.setLayoutManager(llM);
        binding.emojiRecycler.setAdapter(emojiAdapter);
        binding.emojiRecycler.stopScroll();

        binding.cameraRotateBtn
                .setOnClickListener(new NoOpClickListener());

        binding.chatBtn.setOnClickListener(new ShowChatClickListener(this));

        binding.sendMsgBtn.setOnClickListener(new SendMessageClickListener(this));
        binding.cameraRotateBtn .setOnClickListener(new SwitchCameraClickListener(this));

        adapter = new ChatMessageAdapter(context, this);

        llM = new LinearLayoutManager(context);

        llM.setOrientation(RecyclerView.VERTICAL);
        // Stacking from the end keeps a short message list against the bottom, next to the input.
        llM.setStackFromEnd(true);

        binding.recycler    .setLayoutManager(llM);
        binding.recycler    .setAdapter(adapter);
        ((Activity)context)
                .runOnUiThread(new IdleTextRunnable(this));

        // onPause and onResume detach and re-attach the resizer's treeObserver and layoutListener.
        keyboardResizer = new KeyboardResizer(
                (Activity)context,
                new ChatCallback(this));

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(keyboardResizer!= null) {
            // Drops the resizer's view references after destroy. onResume rebuilds the observer
            // from rootView, so the resizer cannot be resumed after this.
            keyboardResizer.rootView = null;
            keyboardResizer.treeObserver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Expects keyboardResizer and its observer to exist. A ViewTreeObserver that is no longer
        // alive throws on removal, hence the isAlive check.
        if (keyboardResizer.treeObserver.isAlive()) {
            keyboardResizer.treeObserver.removeOnGlobalLayoutListener(keyboardResizer.layoutListener);
        }
        // Also closes the input box, so the keyboard and any half-typed text do not survive the
        // pause.
        dismissOverlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewTreeObserver observer = keyboardResizer.treeObserver;
        // A dead observer cannot take listeners, so a fresh one is fetched from rootView before
        // the listener is re-added.
        if (observer == null || !observer.isAlive()) {
            keyboardResizer.treeObserver = keyboardResizer.rootView.getViewTreeObserver();
        }
        keyboardResizer.treeObserver.addOnGlobalLayoutListener(keyboardResizer.layoutListener);
    }

    /**
     * A non-zero height equal to the current one returns without relayout. Zero resets to half of
     * MainActivity.contentHeight and is always applied. Example: contentHeight 1800 gives 900; a
     * second call with 900 returns early; 1200 relays out to 1200. A height stored before the view
     * exists is replaced by the default when onCreateView calls setVideoHeight(0).
     */
    public void setVideoHeight(int height) {
        if(height != 0) {
            if(videoHeight == height)
                return;
            videoHeight = height;
        }else {
           videoHeight = MainActivity.contentHeight / 2;
        }

        if(binding != null) {
            ViewGroup.LayoutParams lP = binding.root.getLayoutParams();

            lP.height = videoHeight;
            binding.root.requestLayout();
        }
    }

    /**
     * Acts only while the chat box is visible: it hides the box, shows the bottom bar, hides the
     * keyboard and clears the text. Returns true so the back press is consumed, else false. Needs
     * binding set.
     */
    public boolean dismissOverlay() {

        if(binding.chatBoxView.getVisibility() == View.VISIBLE){
            binding.chatBoxView
                    .setVisibility(View.GONE);

            binding.bottomMainView
                    .setVisibility(View.VISIBLE);

            ViewUtils.hideKeyboard(context, binding.getRoot());
            binding.chatEt
                    .setText("");
            return true;
        }

        return false;
    }

    /**
     * Prepares the chat for the next partner: forgets the current one, closes the input, dims the
     * bottom bar to half opacity and shows the waiting view.
     */
    public void endCall() {

        partner = null;

        // Pending requests in the translator's queue under its tag are cancelled before the chat
        // view is reset.
        translator.queue.cancelAll(translator.tag);

        dismissOverlay();

        binding.bottomMainView.setAlpha(0.5f);
        binding.blockInputOverlay.setVisibility(View.VISIBLE);
    }
}
