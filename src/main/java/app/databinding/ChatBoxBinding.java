/*
 * Binds the chat box layout. mapBindings fills a 24-slot array from 23 listed ids plus the root in
 * slot 0, and the private constructor casts 21 of those slots into the base fields. The binding
 * then registers itself under the dataBinding tag on the root. Pending state lives only in
 * dirtyFlags, and with no variables or observable fields a rebind touches no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public final class ChatBoxBinding extends ChatBoxBaseBinding {
  /**
   * Values are array slots, not view ids; emojisContiner at 23 is the highest, which is why 24 is
   * passed to mapBindings.
   */
  public static final SparseIntArray viewIds;

  public long dirtyFlags = -1;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(cam.light.android.R.id.connLayout, 1);
    viewIds.put(cam.light.android.R.id.connStatusText, 2);
    viewIds.put(cam.light.android.R.id.chatLayout, 3);
    viewIds.put(cam.light.android.R.id.topLayout, 4);
    viewIds.put(cam.light.android.R.id.profileImg, 5);
    viewIds.put(cam.light.android.R.id.vipIcon, 6);
    viewIds.put(cam.light.android.R.id.genderIcon, 7);
    viewIds.put(cam.light.android.R.id.flagIcon, 8);
    viewIds.put(cam.light.android.R.id.cityName, 9);
    viewIds.put(cam.light.android.R.id.reportBtn, 10);
    viewIds.put(cam.light.android.R.id.instagramBtn, 11);
    viewIds.put(cam.light.android.R.id.facebookBtn, 12);
    viewIds.put(cam.light.android.R.id.tiktokBtn, 13);
    viewIds.put(cam.light.android.R.id.whatsappBtn, 14);
    viewIds.put(cam.light.android.R.id.recycler, 15);
    viewIds.put(cam.light.android.R.id.ChatBoxView_mainLayout, 16);
    viewIds.put(cam.light.android.R.id.emojiBtn, 17);
    viewIds.put(cam.light.android.R.id.keyboardBtn, 18);
    viewIds.put(cam.light.android.R.id.msgEditText, 19);
    viewIds.put(cam.light.android.R.id.sendMediaBtn, 20);
    viewIds.put(cam.light.android.R.id.sendTxtBtn, 21);
    viewIds.put(cam.light.android.R.id.audioBtn, 22);
    viewIds.put(cam.light.android.R.id.emojisContiner, 23);
  }

  public ChatBoxBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, viewIds));
  }

  private ChatBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  // Example trace: emojiBtn is slot 17 and becomes emojiButton, sendTxtBtn is slot 21 and becomes
  // sendTextButton, and emojisContiner is slot 23 and becomes emojisContainer. Each cast must
  // match the view type in the layout, or construction throws ClassCastException.
  super(bindingComponent, root, (LinearLayout) bindings[3]
      , (TextView) bindings[9]
      , (RelativeLayout) bindings[1]
      , (TextView) bindings[2]
      , (ImageView) bindings[17]
      , (FrameLayout) bindings[23]
      , (LinearLayout) bindings[12]
      , (ImageView) bindings[8]
      , (ImageView) bindings[7]
      , (LinearLayout) bindings[11]
      , (ImageView) bindings[18]
      , (EmojiconEditText) bindings[19]
      , (ImageView) bindings[5]
      , (RecyclerView) bindings[15]
      , (ImageView) bindings[10]
      , (ImageView) bindings[20]
      , (ImageView) bindings[21]
      , (LinearLayout) bindings[13]
      , (LinearLayout) bindings[4]
      , (ImageView) bindings[6]
      , (LinearLayout) bindings[14]
      );
  // type-checked only; no field keeps these views
  LinearLayout mainLayout = (LinearLayout) bindings[16];
  ImageView audioButton = (ImageView) bindings[22];
  ((RelativeLayout) bindings[0]).setTag(null);
  // The keyed tag lets DataBindingUtil.getBinding on the root return this instance.
  root.setTag(cam.light.android.R.id.dataBinding, this);
  invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The lock orders this write against the clear in executeBindings.
        dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No layout variables exist, so every variableId is reported as not handled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
