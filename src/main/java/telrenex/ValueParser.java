/*
 * Reads one typed value from a JsonReader; a failed read is reported as JsonParseException.
 */
package telrenex;

/**
 * Parses one value of type V from a JsonReader; scale multiplies the coordinates it reads.
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws JsonParseException;
}
