// Stand-in for the Tencent map SDK (a renderer): where the map looks (centre and zoom). Plain stand-in that lets the project's code run.
package com.tencent.tencentmap.mapsdk.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
