/*
 * Holds final references to twenty-one views of a chat screen. They cover connection status,
 * profile, VIP, gender and flag icons, a city name, a report button, four social buttons, the
 * message RecyclerView, and the input row with emoji, keyboard, media and send controls. A
 * subclass constructor supplies every view, and no field is reassigned afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public abstract class ChatBoxBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final RelativeLayout connLayout;

  @NonNull
  public final TextView connStatusText;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final FrameLayout emojisContainer;

  @NonNull
  public final LinearLayout facebookButton;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final LinearLayout instagramButton;

  @NonNull
  public final ImageView keyboardButton;

  /**
   * Typed as the emojicon library's EditText subclass, so a layout with a different view type for
   * this id fails the cast in the subclass.
   */
  @NonNull
  public final EmojiconEditText msgEditText;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageView reportButton;

  @NonNull
  public final ImageView sendMediaButton;

  @NonNull
  public final ImageView sendTextButton;

  @NonNull
  public final LinearLayout tiktokButton;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final LinearLayout whatsappButton;

  /**
   * The view parameters run in alphabetical order by name, and many share a type (nine ImageViews,
   * six LinearLayouts), so an argument swapped with a same-typed one still compiles.
   */
  public ChatBoxBaseBinding(Object _bindingComponent, View _root,
      LinearLayout chatLayout, TextView cityName, RelativeLayout connLayout,
      TextView connStatusText, ImageView emojiButton, FrameLayout emojisContainer,
      LinearLayout facebookButton, ImageView flagIcon, ImageView genderIcon,
      LinearLayout instagramButton, ImageView keyboardButton, EmojiconEditText msgEditText,
      ImageView profileImage, RecyclerView recycler, ImageView reportButton,
      ImageView sendMediaButton, ImageView sendTextButton, LinearLayout tiktokButton,
      LinearLayout topLayout, ImageView vipIcon, LinearLayout whatsappButton) {
    // No local fields are observed.
    super(_bindingComponent, _root, 0);
    this.chatLayout = chatLayout;
    this.cityName = cityName;
    this.connLayout = connLayout;
    this.connStatusText = connStatusText;
    this.emojiButton = emojiButton;
    this.emojisContainer = emojisContainer;
    this.facebookButton = facebookButton;
    this.flagIcon = flagIcon;
    this.genderIcon = genderIcon;
    this.instagramButton = instagramButton;
    this.keyboardButton = keyboardButton;
    this.msgEditText = msgEditText;
    this.profileImage = profileImage;
    this.recycler = recycler;
    this.reportButton = reportButton;
    this.sendMediaButton = sendMediaButton;
    this.sendTextButton = sendTextButton;
    this.tiktokButton = tiktokButton;
    this.topLayout = topLayout;
    this.vipIcon = vipIcon;
    this.whatsappButton = whatsappButton;
  }
}
