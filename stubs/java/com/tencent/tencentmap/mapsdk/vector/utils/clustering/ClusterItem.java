// Stand-in for the Tencent map SDK clustering utilities (a renderer): a point that can be grouped. Plain stand-in that lets the project's code run.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
