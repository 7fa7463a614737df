/*
 * Holds typed references to the chat screen's views so calling code reaches them without lookups.
 * A concrete subclass finds each view in the inflated layout and passes it to the constructor,
 * which stores it once in a final field. Nothing here observes data, so the count of watched
 * fields passed up is 0.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cam.light.android.views.CustomFadingEdgeRecyclerView;

public abstract class ChatScreenBinding extends ViewDataBinding{
    @NonNull
    public final RelativeLayout blockInputOverlay;
    @NonNull
    public final LinearLayout bottomMainView;
    @NonNull
    public final RelativeLayout bottomMenu;
    @NonNull
    public final RelativeLayout cameraRotateBtn;
    @NonNull
    public final LinearLayout chatBoxView;
    @NonNull
    public final RelativeLayout chatBtn;
    @NonNull
    public final EditText chatEt;
    @NonNull
    public final RecyclerView emojiRecycler;
    @NonNull
    public final CustomFadingEdgeRecyclerView recycler;
    /**
     * This is the view whose id is root, not the layout's top view that the constructor receives
     * as _root.
     */
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final ImageView sendMsgBtn;

    public ChatScreenBinding(Object _bindingComponent, View _root, RelativeLayout blockInputOverlay,
        LinearLayout bottomMainView, RelativeLayout bottomMenu, RelativeLayout cameraRotateBtn,
        LinearLayout chatBoxView, RelativeLayout chatBtn, EditText chatEt, RecyclerView emojiRecycler,
        CustomFadingEdgeRecyclerView recycler, RelativeLayout root, ImageView sendMsgBtn) {
      // The 0 tells ViewDataBinding there are no observable local fields to track, which matches a
      // binding that holds no variables.
      super(_bindingComponent, _root, 0);
      this.blockInputOverlay = blockInputOverlay;
      this.bottomMainView = bottomMainView;
      this.bottomMenu = bottomMenu;
      this.cameraRotateBtn = cameraRotateBtn;
      this.chatBoxView = chatBoxView;
      this.chatBtn = chatBtn;
      this.chatEt = chatEt;
      this.emojiRecycler = emojiRecycler;
      this.recycler = recycler;
      this.root = root;
      this.sendMsgBtn = sendMsgBtn;
    }

}
