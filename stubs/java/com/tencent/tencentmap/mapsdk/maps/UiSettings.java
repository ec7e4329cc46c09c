// Stand-in for the Tencent map SDK (a renderer): map control settings. Plain stand-in that lets the project's code run.
// The stand-in map draws no logo, location button, tilt or rotation, so these settings change nothing.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {

    public void setLogoScale(float scale) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
