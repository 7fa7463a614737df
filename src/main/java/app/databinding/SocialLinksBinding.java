/*
 * Holds a form of four EditTexts, four LinearLayout buttons, a preview LinearLayout and a save
 * TextView, for code that reads the typed text and reacts to taps. Each EditText pairs by name
 * with a button: faceEt with facebookBtn, instaEt with instagramBtn, tikEt with tiktokBtn and
 * whatsEt with whatsappBtn. A subclass passes the views in alphabetical id order, and 0 observed
 * fields are reported.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SocialLinksBinding extends ViewDataBinding{

    @NonNull
    public final EditText faceEt;
    @NonNull
    public final LinearLayout facebookBtn;
    @NonNull
    public final EditText instaEt;
    @NonNull
    public final LinearLayout instagramBtn;
    @NonNull
    public final LinearLayout previewLayout;
    @NonNull
    public final TextView saveBtn;
    @NonNull
    public final EditText tikEt;
    @NonNull
    public final LinearLayout tiktokBtn;
    @NonNull
    public final EditText whatsEt;
    @NonNull
    public final LinearLayout whatsappBtn;

    public SocialLinksBinding(Object _bindingComponent, View _root, EditText faceEt,
        LinearLayout facebookBtn, EditText instaEt, LinearLayout instagramBtn,
        LinearLayout previewLayout, TextView saveBtn, EditText tikEt, LinearLayout tiktokBtn,
        EditText whatsEt, LinearLayout whatsappBtn) {
      super(_bindingComponent, _root, 0);
      this.faceEt = faceEt;
      this.facebookBtn = facebookBtn;
      this.instaEt = instaEt;
      this.instagramBtn = instagramBtn;
      this.previewLayout = previewLayout;
      this.saveBtn = saveBtn;
      this.tikEt = tikEt;
      this.tiktokBtn = tiktokBtn;
      this.whatsEt = whatsEt;
      this.whatsappBtn = whatsappBtn;
    }

}
