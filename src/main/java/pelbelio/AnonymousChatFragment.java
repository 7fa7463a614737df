/*
 * Hosts a swipe pager whose page 0 is the start screen and page 1 the anonymous chat, and owns the
 * socket used to find partners. onCreateView builds the pager, its page listener and the socket
 * manager, whose host gives socket-driven tasks a path back here. ChatPageListener calls
 * connectAndRequestNext whenever page 1 is selected. The paused and connecting flags are shared
 * with those listeners and tasks, and the keyboard layout listener is added in onResume and
 * removed in onPause. onDestroy unhooks the socket events, disconnects and deletes temporary
 * camera images, and handleBackPressed decides what the back key acts on.
 */
package pelbelio;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.databinding.PagerBinding;
import app.dialogs.ChatExitDialog;
import app.ui.listeners.HideNavBarRunnable;
import app.ui.listeners.ShowNavBarRunnable;
import app.main.CubePageTransformer;
import app.main.KeyboardHeightAdjuster;
import app.main.Preferences;
import app.meet.socket.ChatMessageListener;
import app.meet.socket.SocketManager;
import app.meet.socket.TextEventListener;
import app.meet.socket.UserInfoListener;
import app.settings.UpgradeFragment;
import io.socket.client.Socket;

public class AnonymousChatFragment extends UpgradeFragment {
    public Context context;
    public PagerBinding binding;
    public ChatExitDialog exitDialog;
    public KeyboardHeightAdjuster viewTreeHelper;
    public ChatPagerAdapter pagerAdapter;
    public SocketManager socketManager;
    public MainActivity mainActivity;

    /**
     * True until the first page selection. ChatPageListener skips its page 0 disconnect while this
     * holds and clears the flag at the end of that first call.
     */
    public boolean connecting = true;
    /**
     * Set in onPause and cleared in onResume. While it is true, ChatNavigationTask sends the pager
     * to page 0 instead of the chat.
     */
    public boolean paused = false;

    public final ValueAnimator scrollAnimator = new ValueAnimator();

    /**
     * Kept in a field so the same instance is added in onResume and removed in onPause. A fresh
     * lambda would not match and could not be removed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            () -> KeyboardHeightAdjuster.adjustLayout(viewTreeHelper);

    /**
     * Called when page 1 is reached. Without a connection, it hides the chat views and starts
     * connecting. With a connection, it registers the event listeners and asks for the next
     * chat.
     */
    public static void connectAndRequestNext(AnonymousChatFragment f) {
        f.mainActivity.runOnUiThread(new HideNavBarRunnable(f.mainActivity));

        // Without a connection nothing is emitted on this call: the chat views are hidden and
        // connect() is started, so no getNextChat request goes out yet.
        if (!f.socketManager.socket.connected()) {
            ChatFragment chatFragment = f.pagerAdapter.getChatFragment();
            ((Activity) chatFragment.context).runOnUiThread(new VisibilityRunnable(chatFragment, false));
            Socket c = f.socketManager.socket;
            c.connect();
        } else {
            SocketManager s = f.socketManager;
            String chatType = Preferences.getString2(f.context, "meetChatType", "all");
            String chatCountry = Preferences.getString2(f.context, "meetChatCountry", "");

            Socket c = s.socket;

            // Each handler is added only if its event has none yet, so reaching page 1 again does
            // not stack duplicates. ChatPageListener and onDestroy remove all three with off().
            if (!c.hasListeners("findMeet")) {
                c.on("findMeet", new UserInfoListener(s));
            }
            if (!c.hasListeners("leave")) {
                c.on("leave", new TextEventListener(s));
            }
            if (!c.hasListeners("msg")) {
                c.on("msg", new ChatMessageListener(s));
            }

            // The country key is left out when the preference is empty. With both defaults the
            // payload is just meetType "all"; with a stored country it also carries that code
            // under "country".
            JSONObject object = new JSONObject();
            try {
                if (!chatCountry.isEmpty()) {
                    object.put("country", chatCountry);
                }
                object.put("meetType", chatType);
            } catch (JSONException e) {
                // The error is only printed, and the partly filled object is still emitted below.
                e.printStackTrace();
            }
            c.emit("getNextChat", object);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.anonymous_chat_fragment, container, false);
        viewTreeHelper = new KeyboardHeightAdjuster(mainActivity);
        mainActivity.runOnUiThread(new ShowNavBarRunnable(mainActivity));
        pagerAdapter = new AnonymousChatFragment.ChatPagerAdapter(getChildFragmentManager(), getLifecycle());
        binding.pager.setAdapter(pagerAdapter);
        // Forced left-to-right so page 0 stays on the same side and swipe directions do not flip
        // in right-to-left locales.
        binding.pager.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        binding.pager.setPageTransformer(new CubePageTransformer());
        binding.pager.registerOnPageChangeCallback(new ChatPageListener(this));
        // Raise the pager's touch slop so a swipe needs a longer drag
        try {
            final Class<?> recyclerViewClass = RecyclerView.class;
            // Reads RecyclerView's private mTouchSlop from the pager's inner RecyclerView (child
            // 0) and multiplies it by 6, so a slop of 8 px becomes 48 px. If the field or child is
            // not found, the exception is printed and the default slop stays.
            final Field touchSlopField = recyclerViewClass.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);

            RecyclerView view = (RecyclerView) binding.pager.getChildAt(0);
            final int touchSlop = (int) touchSlopField.get(view);
            touchSlopField.set(view, touchSlop * 6);

        } catch (Exception e) {
            e.printStackTrace();
        }

        socketManager = new SocketManager(context);
        socketManager.host = new ChatEventListener(this);

        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before onCreateView ran. Handlers are removed
        // before disconnect, in the same order ChatPageListener uses.
        if (socketManager != null) {
            Socket c = socketManager.socket;

            c.off("findMeet");
            c.off("leave");
            c.off("msg");

            c.disconnect();
        }
        if (viewTreeHelper != null) {
            viewTreeHelper.rootView = null;
            viewTreeHelper.contentChild = null;
            viewTreeHelper.treeObserver = null;
            viewTreeHelper.resizeDisabled = true;
        }
        // Delete the temporary camera images
        File cacheDir = new File(context.getCacheDir(), "camera_img_tmp");
        if (cacheDir.isDirectory()) {
            // list() returns null if the directory cannot be read, which skips the loop. Only
            // direct entries are deleted, and File.delete fails on a non-empty subdirectory, so
            // one is left in place.
            String[] names = cacheDir.list();
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    new File(cacheDir, names[i]).delete();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
        // Assumes onResume has already set treeObserver. The isAlive check matters because calls
        // on an observer that is no longer alive throw IllegalStateException.
        KeyboardHeightAdjuster adjuster = viewTreeHelper;
        // Removes the same listener instance that onResume adds.
        if (adjuster.treeObserver.isAlive()) {
            adjuster.treeObserver.removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        KeyboardHeightAdjuster adjuster = viewTreeHelper;
        ViewTreeObserver observer = adjuster.treeObserver;
        // An observer that is null or no longer alive is replaced by a fresh one from rootView, so
        // rootView must be set before the first onResume.
        if (observer == null || !observer.isAlive()) {
            adjuster.treeObserver = adjuster.rootView.getViewTreeObserver();
        }
        adjuster.treeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Log.e("onsaveeeeeeeeee", "onsaaaaaa");
    }

    public static final class ChatPagerAdapter extends FragmentStateAdapter {
        /**
         * Holds the page instances themselves, and createFragment hands back the stored object, so
         * getChatFragment and the pager see the same ChatFragment. The list has 2 entries, or 3
         * while the extra page added by ChatNavigationTask or ChatInfoUpdater exists.
         */
        public final ArrayList<Fragment> fragments = new ArrayList<>();

        public ChatPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            fragments.add(StopChatFragment.DEFAULT_POSITION, new StopChatFragment());
            Fragment chat = new ChatFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isChatFragment", true);
            chat.setArguments(bundle);
            fragments.add(StopChatFragment.DEFAULT_POSITION + 1, chat);
        }

        @Override
        public final int getItemCount() {
            return fragments.size();
        }

        @Override
        public final Fragment createFragment(int position) {
            return fragments.get(position);
        }

        public final ChatFragment getChatFragment() {
            // Index 1 holds the chat page added in the constructor. Later inserts and removals
            // touch only index 2, so the cast holds.
            return (ChatFragment) fragments.get(StopChatFragment.DEFAULT_POSITION + 1);
        }
    }

    @Override
    public final boolean handleBackPressed() {
        // Checks run in order: an open emoji panel is closed first, then an active chat (profile
        // set) asks for confirmation, then any page other than 0 returns to page 0. Only on page 0
        // with no chat is the key left to the caller.
        ChatFragment chat = pagerAdapter.getChatFragment();
// Return true,if we want to intercept the event
        if (chat != null && chat.binding != null && chat.binding.emojisContainer.getVisibility() != View.GONE) {
            chat.resetInputPanel();
            return true;
        }

        if (chat != null && chat.profile != null) {
            // The dialog is built once and reused, and isShowing prevents a second show while it
            // is already up. Confirming goes through ExitDialogCallback back to page 0.
            if (exitDialog == null) {
                exitDialog = new ChatExitDialog(context, new ExitDialogCallback(this));
            }
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
            return true;
        } else {
            if (binding.pager.getCurrentItem() != StopChatFragment.DEFAULT_POSITION) {
                binding.pager.setCurrentItem(StopChatFragment.DEFAULT_POSITION, true);
                return true;
            } else {
                return false;
            }
        }
    }
}
