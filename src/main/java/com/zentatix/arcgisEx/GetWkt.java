/*
 * Converts WKT text into an ArcGIS Runtime polygon in WGS84 (WKID 4326). JTS parses the text,
 * addRingParts flattens each JTS polygon's rings into lists of ArcGIS points, and a PolygonBuilder
 * then turns each list into one part. A multipolygon's members all end up as parts of one polygon,
 * so the link between a hole and its outer ring is kept only by the ring order.
 */
package com.zentatix.arcgisEx;

import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.esri.arcgisruntime.geometry.Part;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.PrecisionModel;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;
import com.vividsolutions.jts.io.WKTWriter;

import java.util.ArrayList;
import java.util.List;

public class GetWkt {

    /**
     * Parses WKT in WGS84 (4326) and turns each polygon ring into one part of an ArcGIS polygon. Other
     * geometry types give an empty polygon, and unparsable text gives null.
     */
    public static Polygon getGeometryWithWkt(String wkt){

        // The Baidu stroke options, the WKT writer and the coordinate converter built here are not
        // passed to anything below.
        PolygonOptions ooPolygon = new PolygonOptions().stroke(new Stroke(4, 0xffff0000))
                .fillColor(0x0);
        // The factory tags parsed geometry with SRID 4326 and stores full double precision.
        GeometryFactory fact = new GeometryFactory(new PrecisionModel(PrecisionModel.FLOATING), 4326);
        WKTReader reader = new WKTReader(fact);
        WKTWriter writer = new WKTWriter(2);
        writer.setFormatted(true);
        CoordinateConverter converter  = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);

        try {

            Geometry geometry =  reader.read(wkt);
            List<List<Point>> dx = new ArrayList<>();
            // Each member polygon of a multipolygon adds its rings in turn, so a two-polygon shape
            // with one hole each yields four parts.
            if (geometry.getGeometryType().equals("MultiPolygon")) {
                MultiPolygon geom_2 = (MultiPolygon) geometry;
                Geometry geometry1 = null;
                for (int d = 0; d < geom_2.getNumGeometries(); d++) {
                    geometry1 = geom_2.getGeometryN(d);
                    com.vividsolutions.jts.geom.Polygon polygon_1 = (com.vividsolutions.jts.geom.Polygon) geometry1;
                    addRingParts(polygon_1, dx);
                }
            }else if(geometry.getGeometryType().equals("Polygon") ){
                com.vividsolutions.jts.geom.Polygon geom_2 = (com.vividsolutions.jts.geom.Polygon) geometry;
                Geometry geometry1 = null;
                // For a single polygon, getNumGeometries is 1 and getGeometryN(0) is the polygon
                // itself, so this loop runs once.
                for (int d = 0; d < geom_2.getNumGeometries(); d++) {
                    geometry1 = geom_2.getGeometryN(d);
                    com.vividsolutions.jts.geom.Polygon polygon_1 = (com.vividsolutions.jts.geom.Polygon) geometry1;
                    addRingParts(polygon_1, dx);
                }
            }

            // With no Polygon or MultiPolygon input, dx stays empty and the builder returns a
            // polygon with no parts.
            PolygonBuilder polygonBuilderPolygon = new PolygonBuilder(SpatialReference.create(4326));

            for (List<Point> polyGonPoints:dx){
                Part part =new Part(SpatialReference.create(4326));
                for (Point point:polyGonPoints) {
                    part.addPoint(point);
                }
                polygonBuilderPolygon.addPart(part);
            }
            Polygon pback = polygonBuilderPolygon.toGeometry();

            return pback;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds each ring of the polygon, the outer one first and then the holes, as its own part. The
     * closing point that repeats the first one is kept in the part.
     */
    private static void addRingParts(com.vividsolutions.jts.geom.Polygon polygon_1, List<List<Point>> dx) {
        // The index runs from 0 through the hole count: index 0 reads the exterior ring, and index
        // r reads interior ring r - 1.
        for (int r = 0; r <= polygon_1.getNumInteriorRing(); r++) {
            Coordinate[] coo = (r == 0 ? polygon_1.getExteriorRing() : polygon_1.getInteriorRingN(r - 1)).getCoordinates();
            List<Point> points = new ArrayList<>();
            for (int i = 0; i < coo.length; i++) {
                final double d1 = coo[i].x;
                final double d2 = coo[i].y;
                // JTS x is taken as longitude and y as latitude; LatLng takes latitude first, so
                // the values are swapped in here and read back out by name.
                LatLng sourceLatLng = new LatLng(d2, d1);

                Point rect = new Point(sourceLatLng.longitude, sourceLatLng.latitude, SpatialReference.create(4326));
                points.add(rect);
            }
            dx.add(points);
        }
    }
}
