/*
 * Keeps final references to a send status view's cancel button, image, progress bar and send
 * button, which a subclass gives once in alphabetical parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for the layout's binding.
 */
public abstract class SendStatusBaseBinding extends ViewDataBinding {

    public final TextView cancelBtn;

    public final ImageView img;

    public final ProgressBar progress;

    public final TextView sendBtn;

    public SendStatusBaseBinding(Object bindingComponent, View root
            , TextView cancelBtn
            , ImageView img
            , ProgressBar progress
            , TextView sendBtn) {
        // Zero observed local fields, so no change listeners are registered.
        super(bindingComponent, root, 0);
        this.cancelBtn = cancelBtn;
        this.img = img;
        this.progress = progress;
        this.sendBtn = sendBtn;
    }
}
