// Stand-in for the Tencent map SDK (a renderer): a camera move, worked out against the map's view size. Plain stand-in that lets the project's code run.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    /** NaN keeps the current zoom. */
    private final float zoom;
    private final LatLngBounds bounds;
    private final int left, right, top, bottom;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    CameraPosition apply(TencentMap map, MapView view) {
        if (bounds == null) {
            return new CameraPosition(target, Float.isNaN(zoom) ? map.getCameraPosition().zoom : zoom);
        }
        double[] sw = Projection.world(bounds.southwest);
        double[] ne = Projection.world(bounds.northeast);
        double unit = view.unit();
        double w = Math.max(1, view.viewWidth() - left - right);
        double h = Math.max(1, view.viewHeight() - top - bottom);
        double z = Math.min(log2(w / (Math.abs(ne[0] - sw[0]) * unit)), log2(h / (Math.abs(ne[1] - sw[1]) * unit)));
        z = Math.max(Projection.MIN_ZOOM, Math.min(Projection.MAX_ZOOM, z));
        // The bounds' centre goes to the centre of the padded area.
        double scale = unit * Math.pow(2, z);
        double x = (sw[0] + ne[0]) / 2 + (right - left) / 2.0 / scale;
        double y = (sw[1] + ne[1]) / 2 + (bottom - top) / 2.0 / scale;
        return new CameraPosition(Projection.fromWorld(x, y), (float) z);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
