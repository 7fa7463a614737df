/*
 * Holds final references to six views of an audio player layout, set once from the arguments a
 * subclass constructor passes, so calling code reaches each view without a lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AudioPlayerBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout msgLayout;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timerText;

  public AudioPlayerBaseBinding(Object _bindingComponent, View _root,
      LinearLayout msgLayout, ImageView pauseButton, ImageView playButton, ImageView profileImage,
      SeekBar seekBar, TextView timerText) {
    // The 0 is the local field count, so ViewDataBinding allocates no observer slots.
    super(_bindingComponent, _root, 0);
    this.msgLayout = msgLayout;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.profileImage = profileImage;
    this.seekBar = seekBar;
    this.timerText = timerText;
  }
}
