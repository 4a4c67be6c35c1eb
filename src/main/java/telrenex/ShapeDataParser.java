package telrenex;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads one shape object into a start point plus cubic segments. The key order in NAMES drives the
 * switch: "c" is the closed flag, "v" fills vertices, "i" fills inTangents and "o" fills
 * outTangents.
 */
public class ShapeDataParser implements ValueParser<ShapeData> {
    private static final JsonReader.JsonOptions NAMES = JsonReader.JsonOptions.of("c", "v", "i", "o");
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();

    private ShapeDataParser() {
    }

    @Override
    public ShapeData parse(JsonReader reader, float scale) throws JsonParseException {
        // The object may arrive wrapped in an array. Only the first element is read, and the
        // closing bracket is consumed only if it comes right after the object.
        if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
        }
        reader.beginObject();
        List<PointF> vertices = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        boolean closed = false;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    vertices = JsonParseUtils.parsePoints(reader, scale);
                    break;
                case 2:
                    inTangents = JsonParseUtils.parsePoints(reader, scale);
                    break;
                case 3:
                    outTangents = JsonParseUtils.parsePoints(reader, scale);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if (reader.peek() == JsonReader.JsonToken.END_ARRAY) {
            reader.endArray();
        }
        // All three point lists are required, even when empty, and a missing key throws. An empty
        // "v" gives an open shape at the origin with no segments, whatever "c" says.
        if (vertices == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        } else if (vertices.isEmpty()) {
            return new ShapeData(new PointF(), false, Collections.emptyList());
        } else {
            // inTangents and outTangents must be at least as long as vertices, or get() throws. A
            // capacity of n covers the n-1 segments plus the optional closing one.
            int length = vertices.size();
            PointF initialPoint = vertices.get(0);
            List<CubicCurveData> curves = new ArrayList<>(length);
            // Segment i runs from vertex i-1 to vertex i. Its first control is the previous vertex
            // plus outTangents[i-1], and its second is the vertex plus inTangents[i]. For example,
            // (0,0)→(10,0) with offsets (3,0) and (-3,0) gives controls (3,0) and (7,0).
            for (int i = 1; i < length; i++) {
                PointF vertex = vertices.get(i);
                PointF previousVertex = vertices.get(i - 1);
                PointF outTangent = outTangents.get(i - 1);
                PointF inTangent = inTangents.get(i);
                PointF controlPoint1 = MathUtils.addPoints(previousVertex, outTangent);
                PointF controlPoint2 = MathUtils.addPoints(vertex, inTangent);
                curves.add(new CubicCurveData(controlPoint1, controlPoint2, vertex));
            }
            // A closed shape adds one more segment from the last vertex back to the first, using
            // the last outTangents entry and the first inTangents entry.
            if (closed) {
                PointF firstVertex = vertices.get(0);
                PointF lastVertex = vertices.get(length - 1);
                PointF lastOutTangent = outTangents.get(length - 1);
                PointF firstInTangent = inTangents.get(0);
                PointF closingControlPoint1 = MathUtils.addPoints(lastVertex, lastOutTangent);
                PointF closingControlPoint2 = MathUtils.addPoints(firstVertex, firstInTangent);
                curves.add(new CubicCurveData(closingControlPoint1, closingControlPoint2, firstVertex));
            }
            return new ShapeData(initialPoint, closed, curves);
        }
    }
}
