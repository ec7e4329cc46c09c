// Stand-in for the Tencent LBS search SDK (a web service): a driving route answer. Plain stand-in that lets the project's code run.
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingResultObject {
    public Result result = new Result();

    public static class Result {
        public List<Route> routes = new ArrayList<>();
    }

    public static class Route {
        /** Metres. */
        public float distance;
        public List<LatLng> polyline;
    }
}
