// Stand-in for the Tencent LBS search SDK (a web service): route planning with no route service at hand answers one
// straight route between the two points, its great-circle length in metres, on the main thread. Plain stand-in that
// lets the project's code run.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;

public class TencentSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void getRoutePlan(final DrivingParam param, final HttpResponseListener<DrivingResultObject> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DrivingResultObject.Route route = new DrivingResultObject.Route();
                route.distance = (float) distance(param.from, param.to);
                route.polyline = new ArrayList<>(Arrays.asList(param.from, param.to));
                DrivingResultObject answer = new DrivingResultObject();
                answer.result.routes.add(route);
                listener.onSuccess(0, answer);
            }
        });
    }

    /** Haversine distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
