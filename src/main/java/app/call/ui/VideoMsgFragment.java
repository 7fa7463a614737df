package app.call.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.d_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import app.databinding.ChatScreenBinding;
import app.main.KeyboardResizer;
import app.main.Translator;
import app.main.ViewUtils;
import app.videochat.adapter.ChatMessageAdapter;
import app.videochat.adapter.EmojiAdapter;
import app.videochat.model.CallUserInfo;

public class VideoMsgFragment extends Fragment {
    public static final int defaultIndex;
    public Translator handler;
    public Context context;
    public VideoMsgListener listener;
    public ChatScreenBinding binding;
    public KeyboardResizer layoutListener;
    public int videoHeight = 0;
    public ChatMessageAdapter adapter;
    public CallUserInfo pendingMedia;

    static {
        defaultIndex = 0;
    }

    public interface VideoMsgListener {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = (ChatScreenBinding) d_2.c(
                inflater,
                R.layout.video_msg_fragment,
                container);

        handler = new Translator(context, new TranslatorCallback(this));

        // Height 0 selects the default of half of MainActivity.contentHeight. binding is already
        // set, so the layout params change right away.
        setVideoHeight(0);

        if(binding.hintView.getVisibility() == View.VISIBLE)
            binding.hintView.setVisibility(View.GONE);

        EmojiAdapter emojiAdapter = new EmojiAdapter(context, this);

        LinearLayoutManager llM = new LinearLayoutManager(0);

        if (ViewUtils.isRtl(context)) {
            // reverse the layout for right-to-left languages
            llM.c(null);
            if (true != llM.t) {
                llM.t = true;
                llM.q0();
            }
            // Rotating 180° around Y mirrors the whole strip horizontally on top of the reversed
            // layout.
            binding.emojiList.setRotationY(180);
        }

        binding.emojiList.setLayoutManager(llM);
        binding.emojiList.setAdapter(emojiAdapter);
        binding.emojiList.g0();

        // A View keeps a single click listener, so the SwitchCameraClickListener set below
        // replaces this one.
        binding.cameraButton
                .setOnClickListener(new NoOpClickListener());

        binding.chatButton.setOnClickListener(new ShowChatClickListener(this));

        binding.sendButton.setOnClickListener(new SendMessageClickListener(this));
        binding.cameraButton .setOnClickListener(new SwitchCameraClickListener(this));

        adapter = new ChatMessageAdapter(context, this);

        llM = new LinearLayoutManager(1);

        llM.f1(1);
        llM.g1(true);

        binding.messageList    .setLayoutManager(llM);
        binding.messageList    .setAdapter(adapter);
        ((Activity)context)
                .runOnUiThread(new IdleTextRunnable(this));

        layoutListener = new KeyboardResizer(
                (Activity)context,
                new ChatCallback(this));

        return binding.G;
    }

    @Override
    public void I() {

        // Drops the resizer's view references once this view is gone.
        if(layoutListener!= null) {
            layoutListener.contentView = null;
            layoutListener.observer = null;
        }

        boolean S = true;
        U = S;
    }

    @Override
    public void M() {
        // Expects layoutListener and its observer to exist. A ViewTreeObserver that is no longer
        // alive throws on removal, hence the isAlive check.
        if (layoutListener.observer.isAlive()) {
            layoutListener.observer.removeOnGlobalLayoutListener(layoutListener.globalLayoutListener);
        }
        dismissOverlay();
        boolean S = true;
        U = S;
    }

    @Override
    public void N() {
        ViewTreeObserver observer = layoutListener.observer;
        // A dead observer cannot take listeners, so a fresh one is fetched from contentView before
        // the listener is re-added.
        if (observer == null || !observer.isAlive()) {
            layoutListener.observer = layoutListener.contentView.getViewTreeObserver();
        }
        layoutListener.observer.addOnGlobalLayoutListener(layoutListener.globalLayoutListener);
        boolean S = true;
        U = S;
    }

    /**
     * A nonzero height equal to the current one returns without relayout. Height 0 always
     * recomputes and relays out. For example, contentHeight 1920 gives 960.
     */
    public void setVideoHeight(int height) {
        if(height != 0) {
            if(videoHeight == height)
                return;
            videoHeight = height;
        }else {
           videoHeight = MainActivity.contentHeight / 2;
        }

        // Before the view exists only the field is stored, and it is applied on the next call
        // after binding is set.
        if(binding != null) {
            ViewGroup.LayoutParams lP = binding.videoSpace.getLayoutParams();

            lP.height = videoHeight;
            binding.videoSpace.requestLayout();
        }
    }

    /**
     * Returns true only when the input panel was open and is now closed. Back handling uses this
     * to consume the press.
     */
    public boolean dismissOverlay() {

        if(binding.inputLayout.getVisibility() == View.VISIBLE){
            binding.inputLayout
                    .setVisibility(View.GONE);

            binding.bottomBar
                    .setVisibility(View.VISIBLE);

            ViewUtils.hideKeyboard(context, binding.G);
            binding.messageInput
                    .setText("");
            return true;
        }

        return false;
    }

    /**
     * Prepares the chat for the next partner: drops pending media, closes the input, dims the
     * bottom bar to half opacity and shows the waiting view.
     */
    public void endCall() {

        pendingMedia = null;

        handler.queue.b(handler.tag);

        dismissOverlay();

        binding.bottomBar.setAlpha(0.5f);
        binding.waitingView.setVisibility(View.VISIBLE);
    }
}
