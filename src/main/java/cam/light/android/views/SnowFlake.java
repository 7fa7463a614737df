package cam.light.android.views;

import android.graphics.drawable.Drawable;

import snow.SnowConfig;

/**
 * One kind of flake for views.fallview.FallingView.addSnowFlakes, as the older login screen
 * describes it: picture, speed, size and wind, kept as a SnowConfig.Builder.
 */
public class SnowFlake {
    public final SnowConfig.Builder builder;

    private SnowFlake(SnowConfig.Builder builder) {
        this.builder = builder;
    }

    public static class SnowFlakeBuilder {
        private final SnowConfig.Builder builder;

        public SnowFlakeBuilder(Drawable drawable) {
            builder = new SnowConfig.Builder(drawable);
        }

        /** speed in px per frame; random: each flake falls at 0.5 to 1.5 times it. */
        public SnowFlakeBuilder setSpeed(int speed, boolean random) {
            builder.speed = speed;
            builder.randomSpeed = random;
            return this;
        }

        /** The picture is scaled to width x height. */
        public SnowFlakeBuilder setSize(int width, int height, boolean random) {
            builder.image = SnowConfig.resize(builder.image, width, height);
            return this;
        }

        /** A wind above 0 makes the flakes drift; a changing wind makes them sway as well. */
        public SnowFlakeBuilder setWind(int level, boolean random, boolean changing) {
            builder.wind = level > 0;
            builder.sway = changing;
            return this;
        }

        public SnowFlake build() {
            return new SnowFlake(builder);
        }
    }
}
