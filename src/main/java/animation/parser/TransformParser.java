/*
 * Parses a layer transform object into an AnimatableTransform. Each key is matched against
 * TRANSFORM_KEYS and parsed into its own local: anchor, position, scale, rotation, opacity, start
 * and end opacity, skew and skew axis. Anchor and position reuse PositionParser, and the float and
 * opacity values come from u5_2 helpers. After reading, properties that are static and equal to
 * their identity value are replaced with null before the transform is built. The reader may be
 * positioned either before the object or already inside it.
 */
package animation.parser;

import android.graphics.PointF;

import androidx.datastore.preferences.protobuf.i1_2;

import animation.animatable.AnimatableFloatValue;
import animation.animatable.AnimatableIntegerValue;
import animation.animatable.AnimatablePathValue;
import animation.animatable.AnimatableScaleValue;
import animation.animatable.AnimatableSplitDimensionPathValue;
import animation.animatable.AnimatableTransform;
import animation.animatable.AnimatableValue;
import animation.composition.AnimationComposition;
import animation.json.JsonParseException;
import animation.json.JsonReader;
import animation.json.JsonUtf8Reader;
import app.animation.Keyframe;
import app.animation.ScaleXY;

import com.google.android.gms.internal.measurement.u5_2;

public final class TransformParser {
    /**
     * The case labels in parseTransform are these keys' indexes, from 0 for "a" to 9 for "sa".
     */
    public static final JsonReader.Options TRANSFORM_KEYS = JsonReader.Options.of("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
    /**
     * Used inside the anchor object, where only "k" is parsed and every other key is skipped.
     */
    public static final JsonReader.Options KEYFRAME_KEY = JsonReader.Options.of("k");

    public static AnimatableTransform parseTransform(JsonUtf8Reader reader, AnimationComposition composition) throws JsonParseException {
        // If the next token has peek code 3 this method opens and later closes the object itself;
        // otherwise the caller must already have opened it and must close it.
        boolean isNode = reader.peek() == 3;
        if (isNode) {
            reader.beginObject();
        }

        AnimatableIntegerValue opacity = null;
        AnimatableFloatValue rotation = null;
        AnimatablePathValue pathKeyframes = null;
        AnimatableValue position = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;
        AnimatableScaleValue scale = null;
        AnimatableFloatValue skew = null;
        AnimatableFloatValue skewAxis = null;

        while (reader.hasNext()) {
            switch (reader.selectName(TRANSFORM_KEYS)) {
                case 0:
                    // a == anchorPoint
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(KEYFRAME_KEY)) {
                            case 0:
                                // The anchor is kept in pathKeyframes, which becomes the first
                                // argument of the AnimatableTransform.
                                pathKeyframes = PositionParser.parseKeyframes(reader, composition);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 1:
                    // p == position
                    position = PositionParser.parsePosition(reader, composition);
                    break;
                case 2:
                    // s == scale
                    scale = new AnimatableScaleValue(KeyframesParser.parse(reader, composition, 1f, i1_2.H, false));
                    break;
                case 3:
                    // rz (rotation z)
                    composition.addWarning("Lottie doesn't support 3D layers.");
                case 4:
                    // r == rotation
                    rotation = u5_2.n(reader, composition, false);
                    // An empty keyframe list gets one placeholder keyframe built from zeros and
                    // the composition's end frame, so get(0) below is always valid.
                    if (rotation.keyframes.isEmpty()) {
                        rotation.keyframes.add(new Keyframe(composition, 0f, 0f, null, 0f, composition.endFrame));
                    } else if (rotation.keyframes.get(0).startValue == null) {
                        rotation.keyframes.set(0, new Keyframe<>(composition, 0f, 0f, null, 0f, composition.endFrame));
                    }
                    break;
                case 5:
                    // o == opacity
                    opacity = u5_2.o(reader, composition);
                    break;
                case 6:
                    startOpacity = u5_2.n(reader, composition, false);
                    break;
                case 7:
                    endOpacity = u5_2.n(reader, composition, false);
                    break;
                case 8:
                    skew = u5_2.n(reader, composition, false);
                    break;
                case 9:
                    skewAxis = u5_2.n(reader, composition, false);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        if (isNode) {
            reader.endObject();
        }

        // done parsing, check for validity

        // setting to null if value is 0
        boolean val = pathKeyframes == null || (pathKeyframes.isStatic() && ((PointF) pathKeyframes.pointKeyframes.get(0).startValue).equals(0, 0));
        pathKeyframes = val ? null : pathKeyframes;

        // setting to null if value is 0
        val = position == null || (!(position instanceof AnimatableSplitDimensionPathValue) && position.isStatic()
                && ((PointF) ((Keyframe) position.getKeyframes().get(0)).startValue).equals(0, 0));
        position = val ? null : position;

        // setting to null if value is 0
        val = rotation == null || (rotation.isStatic() && rotation.keyframes.get(0).startValue == 0);
        rotation = val ? null : rotation;

        // setting to null if value is 100%
        if (scale != null) {
            //noinspection ConstantConditions
            if (scale.isStatic()) {
                ScaleXY v = scale.keyframes.get(0).startValue;
                if (v.scaleX == 1 && v.scaleY == 1) {
                    scale = null;
                }
            }
        } else {
            scale = null;
        }

        // setting to null if value is 0
        val = skew == null || (skew.isStatic() && skew.keyframes.get(0).startValue == 0);
        skew = val ? null : skew;

        // setting to null if value is 0
        val = skewAxis == null || (skewAxis.isStatic() && skewAxis.keyframes.get(0).startValue == 0);
        skewAxis = val ? null : skewAxis;

        // Opacity, start opacity and end opacity are passed through as parsed, with no identity
        // check.
        return new AnimatableTransform(pathKeyframes, position, scale, rotation, opacity, startOpacity,
                endOpacity, skew, skewAxis);
    }
}
