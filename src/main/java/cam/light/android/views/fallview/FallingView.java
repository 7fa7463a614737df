package cam.light.android.views.fallview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import cam.light.android.views.SnowFlake;
import snow.SnowConfig;
import snow.SnowPreDrawListener;

/**
 * Draws items falling from the top of the view to its bottom; an item that leaves the bottom
 * starts again at the top at a new place. How each item moves comes from its {@link SnowConfig}.
 */
public class FallingView extends View {

    private final ArrayList<Flake> flakes = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FallingView(Context context) {
        super(context);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FallingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lets config.count items of this kind fall, spread over the view's height. */
    public void addSnow(SnowConfig config) {
        for (int i = 0; i < config.count; i++) {
            Flake flake = new Flake(config);
            flake.restart(random.nextFloat() * getHeight());
            flakes.add(flake);
        }
        invalidate();
    }

    /**
     * The older login screen's call: count items of each flake fall once the view has its size.
     */
    public void addSnowFlakes(ArrayList<SnowFlake> snowFlakes, int count) {
        ArrayList<SnowConfig> configs = new ArrayList<>();
        for (SnowFlake snowFlake : snowFlakes) {
            snowFlake.builder.count = count;
            configs.add(new SnowConfig(snowFlake.builder));
        }
        getViewTreeObserver().addOnPreDrawListener(new SnowPreDrawListener(this, configs));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Flake flake : flakes) {
            flake.move();
            flake.draw(canvas);
        }
        if (!flakes.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private final class Flake {
        final SnowConfig config;
        float x;
        float y;
        float speed;
        float drift;
        float swayPhase;
        float angle;
        float spin;

        Flake(SnowConfig config) {
            this.config = config;
        }

        /** Places the item at height top, at a random place across, with new speeds. */
        void restart(float top) {
            x = random.nextFloat() * getWidth();
            y = top;
            speed = config.randomSpeed ? config.speed * (0.5f + random.nextFloat()) : config.speed;
            drift = config.wind ? 0.5f + random.nextFloat() : 0f;
            swayPhase = random.nextFloat() * (float) (2 * Math.PI);
            spin = config.spinning ? random.nextFloat() * 4f - 2f : 0f;
        }

        void move() {
            y += speed;
            x += drift;
            if (config.sway) {
                swayPhase += 0.05f;
                x += (float) Math.sin(swayPhase) * 1.5f;
            }
            angle += spin;
            if (y > getHeight() || x > getWidth() + config.image.getWidth()) {
                restart(-config.image.getHeight());
            }
        }

        void draw(Canvas canvas) {
            // A fading item is opaque at the top and clear at the bottom.
            float left = 1f - Math.max(0f, y) / getHeight();
            paint.setAlpha(config.fading ? (int) (255 * left) : 255);
            canvas.save();
            canvas.rotate(angle, x + config.image.getWidth() / 2f, y + config.image.getHeight() / 2f);
            canvas.drawBitmap(config.image, x, y, paint);
            canvas.restore();
        }
    }
}
