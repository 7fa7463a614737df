/*
 * Image viewer sized to 90% of the screen in each direction, with close, save and share buttons
 * wired to listeners that hold this dialog. The save listener reads imageUrl. BitmapLoadListener
 * fills bitmap when Glide delivers the image, and dismiss releases it.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import cam.light.android.R;

import app.databinding.PhotoViewerBinding;
import app.main.ViewUtils;

public final class ImageDisplayDialog extends Dialog {
    public final PhotoViewerBinding binding;
    /**
     * Must be set before save is tapped, because the download listener parses it into the request
     * URI.
     */
    public String imageUrl;
    public Bitmap bitmap;
    public final Context context;

    public ImageDisplayDialog(Context context) {
        super(context);
        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.display_image_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.bounceDialogAnim;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Height comes from the display size and width from ViewUtils. A 1080 by 2340 px display
        // gives a 972 by 2106 px window, and both casts need an Activity.
        Point dimension = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(dimension);
        int screenWidth = ViewUtils.getScreenWidth((Activity) context);
        window.setLayout((int) (screenWidth * 0.9), (int) (dimension.y * 0.9));
        setCancelable(true);
        binding.closeBtn.setOnClickListener(new ImageDialogCloseListener(this));
        binding.saveBtn.setOnClickListener(new ImageDownloadListener(this));
        binding.shareBtn.setOnClickListener(new ImageShareListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The bitmap is recycled after the window closes and the field is nulled, so readers must
        // expect null. The isRecycled check keeps a second dismiss from recycling twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
