/*
 * Parses one shape path from JSON into ShapeData, made of a start point, a closed flag and a list
 * of cubic curve segments. The object may sit inside an array, which is entered before it and left
 * after it. Keys c, v, i and o give the closed flag and the vertex, in-tangent and out-tangent
 * point lists; each list is scaled by the given factor through RecordUpdater.parsePoints. Unknown
 * keys are skipped. All three point lists are required, and a missing one throws
 * IllegalArgumentException.
 */
package app.shape;

import android.graphics.PointF;

import app.adapters.ControllerSyncTask;
import app.ads2.ShapeData;
import app.curves.CurveSegment;
import app.geometry.PointUtils;
import app.json.JsonReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeParser implements ValueParser {
    public static final ShapeParser INSTANCE = new ShapeParser();
    public static final ControllerSyncTask NAMES = ControllerSyncTask.of("c", "v", "i", "o");

    @Override
    public Object parse(JsonReader reader, float scale) {
        // When peek reports 1, the object is wrapped in an array. The array is opened here and
        // closed after the object if peek then reports 2.
        if (reader.peek() == 1) {
            reader.beginArray();
        }
        reader.beginObject();

        boolean closed = false;
        List<PointF> vertices = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;

        while (reader.hasNext()) {
            // selectName returns the key's index in NAMES, so 0 is c, 1 v, 2 i and 3 o; any other
            // result means an unknown key.
            switch (reader.selectName(NAMES)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    vertices = RecordUpdater.parsePoints(reader, scale);
                    break;
                case 2:
                    inTangents = RecordUpdater.parsePoints(reader, scale);
                    break;
                case 3:
                    outTangents = RecordUpdater.parsePoints(reader, scale);
                    break;
                default:
                    // Both the name and its value are skipped, so the loop stays aligned on the
                    // next key.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        if (reader.peek() == 2) {
            reader.endArray();
        }

        // A repeated key replaces the earlier list. An absent key leaves its list null and fails
        // here, after the reader has already consumed the whole object.
        if (vertices == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        // Segment i-1 runs from vertex i-1 (plus outTangents[i-1]) to vertex i (plus inTangents[i]).
        // vertices.size() - 1 iterations, plus the optional closing segment for closed shapes.
        ShapeData shape;
        if (vertices.isEmpty()) {
            // No vertices gives an open shape at the origin with no segments, even when c is true.
            shape = new ShapeData(new PointF(), false, Collections.emptyList());
        } else {
            int count = vertices.size();
            PointF initialPoint = vertices.get(0);
            // Capacity count also covers the closing segment.
            List<CurveSegment> segments = new ArrayList<>(count);
            // Both tangent lists must hold at least as many points as vertices, or get throws
            // IndexOutOfBoundsException. Example: v0=(0,0), o0=(5,0), v1=(10,0), i1=(-5,0) give
            // control points (5,0) and (5,0), ending at (10,0).
            for (int i = 1; i < count; i++) {
                PointF vertex = vertices.get(i);
                PointF previousVertex = vertices.get(i - 1);
                PointF previousOutTangent = outTangents.get(i - 1);
                PointF inTangent = inTangents.get(i);
                PointF cp1 = PointUtils.add(previousVertex, previousOutTangent);
                PointF cp2 = PointUtils.add(vertex, inTangent);
                segments.add(new CurveSegment(cp1, cp2, vertex));
            }
            // The closing segment pairs the last vertex's out-tangent with the first vertex's
            // in-tangent and ends back at the start point.
            if (closed) {
                PointF vertex = vertices.get(0);
                PointF previousVertex = vertices.get(count - 1);
                PointF previousOutTangent = outTangents.get(count - 1);
                PointF inTangent = inTangents.get(0);
                PointF cp1 = PointUtils.add(previousVertex, previousOutTangent);
                PointF cp2 = PointUtils.add(vertex, inTangent);
                segments.add(new CurveSegment(cp1, cp2, vertex));
            }
            shape = new ShapeData(initialPoint, closed, segments);
        }
        return shape;
    }
}
