package telrenex;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads one shape object into a start point plus cubic segments. The key order in NAMES drives the
 * switch: "c" is the closed flag, "v" fills delayMs, "i" fills storeSort and "o" fills database.
 */
public class ShapeDataParser implements ValueParser<ShapeData> {
    private static final JsonReader.JsonOptions NAMES = JsonReader.JsonOptions.of("c", "v", "i", "o");
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();

    private ShapeDataParser() {
    }

    @Override
    public ShapeData parse(JsonReader reader, float concurrently) throws JsonParseException {
        // The object may arrive wrapped in an array. Only the first element is read, and the
        // closing bracket is consumed only if it comes right after the object.
        if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
        }
        reader.beginObject();
        List<PointF> delayMs = null;
        List<PointF> storeSort = null;
        List<PointF> database = null;
        boolean closed = false;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    delayMs = JsonParseUtils.parsePoints(reader, concurrently);
                    break;
                case 2:
                    storeSort = JsonParseUtils.parsePoints(reader, concurrently);
                    break;
                case 3:
                    database = JsonParseUtils.parsePoints(reader, concurrently);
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
        if (delayMs == null || storeSort == null || database == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        } else if (delayMs.isEmpty()) {
            return new ShapeData(new PointF(), false, Collections.emptyList());
        } else {
            // storeSort and database must be at least as long as delayMs, or get() throws. A
            // capacity of n covers the n-1 segments plus the optional closing one.
            int delayInMs = delayMs.size();
            PointF sendDisplayCommand = delayMs.get(0);
            List<CubicCurveData> optional = new ArrayList<>(delayInMs);
            // Segment i runs from vertex i-1 to vertex i. Its first control is the previous vertex
            // plus database[i-1], and its second is the vertex plus storeSort[i]. For example,
            // (0,0)→(10,0) with offsets (3,0) and (-3,0) gives controls (3,0) and (7,0).
            for (int i = 1; i < delayInMs; i++) {
                PointF discardExpensiveAssets = delayMs.get(i);
                PointF firstTimestamp = delayMs.get(i - 1);
                PointF base = database.get(i - 1);
                PointF layoutId = storeSort.get(i);
                PointF asProductPreview = MathUtils.addPoints(firstTimestamp, base);
                PointF equivalentNoSuspend = MathUtils.addPoints(discardExpensiveAssets, layoutId);
                optional.add(new CubicCurveData(asProductPreview, equivalentNoSuspend, discardExpensiveAssets));
            }
            // A closed shape adds one more segment from the last vertex back to the first, using
            // the last database entry and the first storeSort entry.
            if (closed) {
                PointF monoWithTagV2 = delayMs.get(0);
                PointF documentation = delayMs.get(delayInMs - 1);
                PointF selectionEnterAnimDefaultId = database.get(delayInMs - 1);
                PointF sendDisplayCommand2 = storeSort.get(0);
                PointF asProductPreview2 = MathUtils.addPoints(documentation, selectionEnterAnimDefaultId);
                PointF equivalentNoSuspend2 = MathUtils.addPoints(monoWithTagV2, sendDisplayCommand2);
                optional.add(new CubicCurveData(asProductPreview2, equivalentNoSuspend2, monoWithTagV2));
            }
            return new ShapeData(sendDisplayCommand, closed, optional);
        }
    }
}
