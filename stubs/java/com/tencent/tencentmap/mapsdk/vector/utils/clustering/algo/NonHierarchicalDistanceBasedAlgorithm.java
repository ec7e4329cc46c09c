// Stand-in for the Tencent map SDK clustering utilities (a renderer): groups items that lie within the max distance (dp at
// the current zoom) of a not yet grouped item. Plain stand-in that lets the project's code run.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> {
    private final List<T> items = new ArrayList<>();
    private int maxDistance = 100;

    public NonHierarchicalDistanceBasedAlgorithm(Context context) {
    }

    public void setMaxDistanceAtZoom(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    public void clearItems() {
        items.clear();
    }

    public List<Cluster<T>> getClusters(float zoom) {
        // Web Mercator, a 256dp world at zoom 0.
        double scale = 256 * Math.pow(2, zoom);
        int n = items.size();
        double[][] p = new double[n][];
        for (int i = 0; i < n; i++) {
            LatLng l = items.get(i).getPosition();
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, l.latitude))));
            p[i] = new double[]{(l.longitude + 180) / 360 * scale, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
        }
        boolean[] grouped = new boolean[n];
        List<Cluster<T>> clusters = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            if (grouped[i]) {
                continue;
            }
            Cluster<T> cluster = new Cluster<>(items.get(i).getPosition());
            for (int j = i; j < n; j++) {
                if (!grouped[j] && Math.hypot(p[j][0] - p[i][0], p[j][1] - p[i][1]) <= maxDistance) {
                    grouped[j] = true;
                    cluster.getItems().add(items.get(j));
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }
}
