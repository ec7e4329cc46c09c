// Stand-in for the Tencent map SDK (a renderer): the map view. It draws the map's lines and markers at their projected
// places on a plain background (no tiles), shows the open info window above its marker, pans on a drag and passes a tap
// on a marker to the map. Plain stand-in that lets the project's code run.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private final TencentMap map;
    /**
     * One fixed blue 4dp stroke draws every line in onDraw, whereas the SDK draws each polyline
     * with the colour and width set for it.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEDEAE2);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFF2E7CF6);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        map = new TencentMap(this);
    }

    public TencentMap getMap() {
        return map;
    }

    // Lifecycle forwards: the stand-in holds no tiles, GL surface or location updates to start or free.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    int viewWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** World size in pixels at zoom 0. */
    double unit() {
        return 256 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Polyline polyline : map.polylines) {
            List<LatLng> points = polyline.getPoints();
            for (int i = 1; i < points.size(); i++) {
                Point a = projection.toScreenLocation(points.get(i - 1));
                Point b = projection.toScreenLocation(points.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, linePaint);
            }
        }
        for (Marker marker : map.markers) {
            Drawable icon = icon(marker);
            icon.setBounds(bounds(marker, icon));
            icon.draw(canvas);
        }
    }

    /** The marker's image; a red dot when it has none or its resource cannot be drawn. */
    private Drawable icon(Marker marker) {
        BitmapDescriptor descriptor = marker.getIcon();
        if (descriptor != null && descriptor.bitmap != null) {
            return new BitmapDrawable(getResources(), descriptor.bitmap);
        }
        if (descriptor != null && descriptor.resId != 0) {
            try {
                return getContext().getDrawable(descriptor.resId);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dot.setSize(size, size);
        return dot;
    }

    /** The image sits centred above its point. */
    private Rect bounds(Marker marker, Drawable icon) {
        int fallback = (int) (24 * getResources().getDisplayMetrics().density);
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : fallback;
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : fallback;
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = map.infoWindow;
        if (window != null) {
            Rect r = bounds(map.infoWindowMarker, icon(map.infoWindowMarker));
            int w = window.getMeasuredWidth();
            int h = window.getMeasuredHeight();
            window.layout(r.centerX() - w / 2, r.top - h, r.centerX() - w / 2 + w, r.top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag pans and a tap picks a marker; the SDK's map view also zooms on
        // pinch and double tap, which this view does not do.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraChangeFinished();
                } else {
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker != null) {
                        map.markerTapped(marker);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The top-most marker whose image (grown by 8dp for small dots) holds the point. */
    private Marker markerAt(float x, float y) {
        int slack = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Rect r = bounds(marker, icon(marker));
            r.inset(-slack, -slack);
            if (r.contains((int) x, (int) y)) {
                return marker;
            }
        }
        return null;
    }
}
