/*
 * Draws an emoji drawable resource inline in text, scaled to a given height. getDrawable loads the
 * resource once, sets its bounds from emojiHeight and the line height, and keeps it in drawable.
 * draw reuses it through a weak reference and shifts the canvas before painting, either to the
 * line bottom or to the vertical centre.
 */
package app.emojicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public final class EmojiconSpan extends DynamicDrawableSpan {
    public Drawable drawable;
    public WeakReference<Drawable> cachediconRef;
    public final int resourceId;
    public final Context context;
    public final int emojiHeight;
    public final int lineHeight;
    public int drawHeight ;
    public int verticalOffset;

    public EmojiconSpan(Context context, int resourceId, int emojiRawHeight, int alignment, int ascent) {
        super(alignment);
        this.context = context;
        this.resourceId = resourceId;
        this.emojiHeight = emojiRawHeight;
        this.drawHeight = emojiRawHeight;
        lineHeight = ascent;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resourceId);
                this.drawHeight = emojiHeight;
                // Keeps the aspect ratio with integer division. A 64x32 intrinsic image at
                // drawHeight 20 gives width 40; with lineHeight 30, y is 5, so the bounds run from
                // 0,5 to 40,25.
                int width = (drawHeight * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
                int x = 0;
                int y = (lineHeight - drawHeight) / 2;
                verticalOffset = y;
                drawable.setBounds(x, y, width, drawHeight + y);
            } catch (Exception e) {

            }
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (cachediconRef == null || cachediconRef.get() == null) {
            Drawable b = getDrawable();
            cachediconRef = new WeakReference<Drawable>(b);
        }
        Drawable b = cachediconRef.get();

        canvas.save();
        int transY = bottom - b.getBounds().bottom;
        // Under ALIGN_BASELINE the span is centred instead. With top 0, bottom 40 and bounds 5 to
        // 25, transY is 20 + 0 - 10 - 5 = 5. verticalOffset is subtracted because the bounds
        // already start at y.
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // Center the drawable vertically between top and bottom
            transY = ((bottom - top) / 2) + top - (b.getBounds().bottom - b.getBounds().top) / 2 - verticalOffset;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
