/*
 * Holds static helpers that read shared JSON shapes through JsonReader; parsePoints turns a nested
 * coordinate array into scaled points.
 */
package telrenex;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared JSON readers of the parsers.
 */
public final class JsonParseUtils {

    private JsonParseUtils() {
    }

    /**
     * Reads an array of [x, y] arrays into points, each coordinate multiplied by scale. Values after
     * y in a point are skipped.
     */
    public static List<PointF> parsePoints(JsonReader reader, float scale) throws JsonParseException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        // Loops only while the next element is itself an array, so the outer array must hold
        // nothing but pairs; any other element is left for endArray.
        while (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            float x = (float) reader.nextDouble();
            float y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
            // Example: [[1,2,9],[3,4]] at scale 2 gives (2,4) and (6,8), the 9 having been
            // skipped.
            points.add(new PointF(x * scale, y * scale));
        }
        reader.endArray();
        return points;
    }
}
