/*
 * Supplies a custom info window for Tencent map markers, showing the marker's title and snippet
 * and hiding either one when it is empty. A single inflated view is kept and refilled by render on
 * each getInfoWindow call.
 */
package com.ralrerex.customer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class MyInfoWindow implements TencentMap.InfoWindowAdapter {
    /**
     * Inflated lazily on the first getInfoWindow call and reused afterwards, so it always shows
     * whichever marker was rendered last.
     */
    View infoWindow = null;
    Context mContext;

    public MyInfoWindow(Context context) {
        mContext = context;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // Only getInfoWindow returns a view; this adapter supplies no separate contents view.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            // Inflated with a null parent, so the root's layout params come from no container.
            infoWindow = LayoutInflater.from(mContext).inflate(R.layout.custom_info_window, null);
        }
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {
        TextView titleUi = view.findViewById(R.id.title);
        // Visibility is set in both branches because the view is reused: a title hidden for one
        // marker would otherwise stay hidden for the next.
        if (TextUtils.isEmpty(marker.getTitle())) {
            titleUi.setVisibility(View.GONE);
        } else {
            titleUi.setText(marker.getTitle());
            titleUi.setVisibility(View.VISIBLE);

        }
        TextView snippetUi = view.findViewById(R.id.snippet);
        // An empty or null snippet hides the snippet view, the same way as the title.
        if (TextUtils.isEmpty(marker.getSnippet())) {
            snippetUi.setVisibility(View.GONE);
        } else {
            snippetUi.setText(marker.getSnippet());
            snippetUi.setVisibility(View.VISIBLE);
        }
    }

}
