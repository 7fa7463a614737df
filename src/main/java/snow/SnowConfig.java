package snow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * One kind of falling item: its picture, how many of it fall at once, and how they move (sway from
 * side to side, drift with the wind, spin, fade out towards the bottom).
 */
public final class SnowConfig {

    public final Bitmap image;
    public final int count;
    public final boolean sway;
    public final boolean fading;
    public final boolean wind;
    public final boolean spinning;
    /** Falling speed in px per frame; when randomSpeed, each item takes 0.5 to 1.5 times it. */
    public final float speed;
    public final boolean randomSpeed;

    public SnowConfig(Builder builder) {
        this.image = builder.image;
        this.count = builder.count;
        this.sway = builder.sway;
        this.fading = builder.fading;
        this.wind = builder.wind;
        this.spinning = builder.spinning;
        this.speed = builder.speed;
        this.randomSpeed = builder.randomSpeed;
    }

    public static Bitmap resize(Bitmap image, int width, int height) {
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    public static final class Builder {
        public Bitmap image;
        public int count = 1;
        public boolean sway;
        public boolean fading;
        public boolean wind;
        public boolean spinning;
        public float speed = 4f;
        public boolean randomSpeed = true;

        /** Takes the item's picture; a drawable without a bitmap is drawn at its own size. */
        public Builder(Drawable drawable) {
            if (drawable instanceof BitmapDrawable) {
                image = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int width = Math.max(drawable.getIntrinsicWidth(), 1);
                int height = Math.max(drawable.getIntrinsicHeight(), 1);
                image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(image);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
        }
    }
}
