/*
 * Reads a position property from JSON into an animatable value. The property is either a single
 * path under "k" or separate "x" and "y" float values. parsePosition walks the object's keys and
 * hands "k" to parseKeyframes. parseKeyframes reads either an array of keyframes or one static
 * point, scaling points by the device density factor. A path value under "k" takes precedence over
 * the split form. TransformParser also calls parseKeyframes directly for the anchor point.
 */
package animation.parser;

import animation.animatable.AnimatableFloatValue;
import animation.animatable.AnimatablePathValue;
import animation.animatable.AnimatableSplitDimensionPathValue;
import animation.animatable.AnimatableValue;
import animation.composition.AnimationComposition;
import animation.json.JsonParseException;
import animation.json.JsonUtf8Reader;
import animation.keyframe.PathKeyframe;
import animation.util.Utils;
import app.animation.Keyframe;

import com.google.android.gms.internal.measurement.u5_2;

import java.util.ArrayList;
import java.util.List;

public final class PositionParser {
    /**
     * Order matters: selectName returns 0 for "k", 1 for "x" and 2 for "y", which are the case
     * labels in parsePosition.
     */
    public static final animation.json.JsonReader.Options POSITION_KEYS = animation.json.JsonReader.Options.of("k", "x", "y");

    public static AnimatablePathValue parseKeyframes(JsonUtf8Reader reader, AnimationComposition composition) throws JsonParseException {
        List<Keyframe> keyframes = new ArrayList<>();

        // When peek reports code 1 the value is read as an array of keyframes; any other token is
        // read as one point.
        if (reader.peek() == 1) {
            reader.beginArray();
            while (reader.hasNext()) {
                // Each element is checked on its own, so the array may mix element shapes; the
                // flag is passed through to KeyframeParser.parse.
                boolean isNode = reader.peek() == 3;
                Keyframe pathKeyframe = KeyframeParser.parse(reader, composition, Utils.dpScale(), u5_2.w, isNode, false);
                keyframes.add(new PathKeyframe(composition, pathKeyframe));
            }
            reader.endArray();
            // Runs only after the whole array is read, so every keyframe is already in the list
            // when end frames are assigned.
            KeyframesParser.setEndFrames(keyframes);
        } else {
            // Static case: one keyframe holding a point scaled by Utils.dpScale(), so a JSON point
            // (10, 20) at a factor of 3 becomes (30, 60).
            keyframes.add(new Keyframe(JsonUtils.jsonToPoint(reader, Utils.dpScale())));
        }

        return new AnimatablePathValue(0, keyframes);
    }

    /**
     * Expects the reader at the start of an object and leaves it just past the matching end.
     * Returns the path value if "k" was present; otherwise a split value whose x or y may be null
     * when that key was missing.
     */
    public static AnimatableValue parsePosition(JsonUtf8Reader reader, AnimationComposition composition) throws JsonParseException {
        boolean hasExpression = false;

        AnimatablePathValue animatablePathValue = null;
        AnimatableFloatValue animatableXValue = null;
        AnimatableFloatValue animatableYValue = null;

        reader.beginObject();
        // Loops until peek reports code 4, after which the object is closed.
        while (reader.peek() != 4) {
            switch (reader.selectName(POSITION_KEYS)) {
                case 0:
                    animatablePathValue = parseKeyframes(reader, composition);
                    break;
                case 1:
                    // A value with peek code 6 is not parsed; it is skipped and only sets a flag
                    // so a single warning is added after the loop.
                    if (reader.peek() == 6) {
                        hasExpression = true;
                        reader.skipValue();
                    } else {
                        animatableXValue = u5_2.n(reader, composition, true);
                    }
                    break;
                case 2:
                    if (reader.peek() == 6) {
                        hasExpression = true;
                        reader.skipValue();
                    } else {
                        animatableYValue = u5_2.n(reader, composition, true);
                    }
                    break;
                default:
                    // Both the name and its value must be skipped, or the reader would be
                    // misaligned for the next key.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // Added at most once per call, even when both "x" and "y" held such values.
        if (hasExpression) {
            composition.addWarning("Lottie doesn't support expressions.");
        }


        if (animatablePathValue != null) {
            return animatablePathValue;
        }
        // Reached only when "k" was absent, so an object with neither "k", "x" nor "y" yields a
        // split value with both parts null.
        return new AnimatableSplitDimensionPathValue(animatableXValue, animatableYValue);
    }

}
