package animation.parser;

import animation.json.JsonParseException;
import animation.json.JsonReader;

/**
 * Reads one value from the reader's current position, applying the given scale.
 */
public interface ProgressValue<V> {
    V getValueAt(JsonReader reader, float scale) throws JsonParseException;
}
