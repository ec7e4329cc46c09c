// Stand-in for the Tencent map SDK (a renderer): turns map points into view pixels (Web Mercator, 256dp world at zoom 0). Plain stand-in that lets the project's code run.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Projection {
    static final double MIN_ZOOM = 3;
    static final double MAX_ZOOM = 20;
    private final TencentMap map;
    private final MapView view;

    Projection(TencentMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double scale = view.unit() * Math.pow(2, camera.zoom);
        double[] p = world(latLng);
        double[] t = world(camera.target);
        return new Point((int) Math.round(view.viewWidth() / 2.0 + (p[0] - t[0]) * scale),
                (int) Math.round(view.viewHeight() / 2.0 + (p[1] - t[1]) * scale));
    }

    /** The point as fractions (0..1) of the world's width and height. */
    static double[] world(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude))));
        return new double[]{(latLng.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    static LatLng fromWorld(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
