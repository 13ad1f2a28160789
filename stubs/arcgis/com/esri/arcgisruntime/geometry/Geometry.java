// Stand-in for ArcGIS Runtime 100.x: Geometry, the immutable base of Point, Envelope, Polygon and
// Polyline. fromJson reads the ArcGIS JSON forms (x/y, xmin/ymin/xmax/ymax, rings, paths) with an
// optional spatialReference {"wkid": n} or {"latestWkid": n}.
package com.esri.arcgisruntime.geometry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public abstract class Geometry {

    private final SpatialReference mSpatialReference;

    Geometry(SpatialReference spatialReference) {
        mSpatialReference = spatialReference;
    }

    public SpatialReference getSpatialReference() {
        return mSpatialReference;
    }

    public abstract boolean isEmpty();

    public abstract Envelope getExtent();

    public static Geometry fromJson(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        SpatialReference sr = null;
        JsonObject srObject = object.has("spatialReference") ? object.getAsJsonObject("spatialReference") : null;
        if (srObject != null && srObject.has("wkid")) {
            sr = SpatialReference.create(srObject.get("wkid").getAsInt());
        } else if (srObject != null && srObject.has("latestWkid")) {
            sr = SpatialReference.create(srObject.get("latestWkid").getAsInt());
        }

        if (object.has("rings")) {
            return new Polygon(readParts(object.getAsJsonArray("rings"), sr), sr);
        } else if (object.has("paths")) {
            return new Polyline(readParts(object.getAsJsonArray("paths"), sr), sr);
        } else if (object.has("xmin")) {
            return new Envelope(readNumber(object, "xmin"), readNumber(object, "ymin"),
                    readNumber(object, "xmax"), readNumber(object, "ymax"), sr);
        } else if (object.has("x")) {
            // Only x and y are read, so any "z" or "m" value is dropped. ArcGIS Runtime keeps
            // those values on the Point it returns.
            return new Point(readNumber(object, "x"), readNumber(object, "y"), sr);
        }
        // JSON with "points" (a multipoint) reaches this line and throws here, while ArcGIS
        // Runtime reads it as a Multipoint.
        throw new IllegalArgumentException("Unsupported geometry JSON: " + json);
    }

    /**
     * A missing or null coordinate (the JSON form of an empty geometry) reads as NaN.
     */
    private static double readNumber(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? Double.NaN : value.getAsDouble();
    }

    private static List<List<Point>> readParts(JsonArray jsonParts, SpatialReference sr) {
        List<List<Point>> parts = new ArrayList<>();
        for (JsonElement jsonPart : jsonParts) {
            List<Point> points = new ArrayList<>();
            for (JsonElement coordinates : jsonPart.getAsJsonArray()) {
                JsonArray xy = coordinates.getAsJsonArray();
                // Only the first two numbers of each vertex are kept, so the z of a 3D ring or
                // path is lost. ArcGIS Runtime keeps it.
                points.add(new Point(xy.get(0).getAsDouble(), xy.get(1).getAsDouble(), sr));
            }
            parts.add(points);
        }
        return parts;
    }
}
