// Stand-in for the crop view of the image cropper library the app names vego.cropper (its served
// build needs AndroidX versions whose resources aapt 1 cannot compile): shows the image with a
// square crop window that the user drags, and cuts that window out of the image.
package vego.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum RequestSizeOptions { RESIZE_INSIDE }

    /** The crop result handed back to the caller: the address of the cropped image. */
    public static class CropResult implements Parcelable {
        private final Uri uriContent;

        public CropResult(Uri uriContent) {
            this.uriContent = uriContent;
        }

        public Uri getUriContent() {
            return uriContent;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uriContent, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CropResult> CREATOR = new Creator<CropResult>() {
            @Override
            public CropResult createFromParcel(Parcel in) {
                return new CropResult(in.readParcelable(Uri.class.getClassLoader()));
            }

            @Override
            public CropResult[] newArray(int size) {
                return new CropResult[size];
            }
        };
    }

    public Bitmap bitmap;
    /** The crop window, in the image's pixels. */
    public final Rect cropRect = new Rect();
    private final Paint windowPaint = new Paint();
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(4);
        windowPaint.setColor(Color.WHITE);
    }

    /** Shows the image with the largest centred square as the crop window. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        int side = Math.min(bm.getWidth(), bm.getHeight());
        int left = (bm.getWidth() - side) / 2;
        int top = (bm.getHeight() - side) / 2;
        cropRect.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF window = new RectF(cropRect);
        getImageMatrix().mapRect(window);
        window.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(window, windowPaint);
    }

    /** A drag moves the crop window, which stays inside the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && bitmap != null) {
            float[] values = new float[9];
            getImageMatrix().getValues(values);
            float scale = values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
            int dx = (int) ((event.getX() - lastX) / scale);
            int dy = (int) ((event.getY() - lastY) / scale);
            dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** The part of the image inside the crop window, shrunk to fit the requested size if asked. */
    public Bitmap getCroppedImage(CropImageOptions options) {
        Bitmap cropped = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        if (options.outputRequestSizeOptions == RequestSizeOptions.RESIZE_INSIDE
                && (cropped.getWidth() > options.outputRequestWidth || cropped.getHeight() > options.outputRequestHeight)) {
            float scale = Math.min(options.outputRequestWidth / (float) cropped.getWidth(),
                    options.outputRequestHeight / (float) cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        return cropped;
    }
}
