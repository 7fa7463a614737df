/*
 * Shared reader options matching the keys nm, ind, ks, hd to indexes 0–3.
 */
package animation.parser;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class LayerKeys {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "ind", "ks", "hd");
}
