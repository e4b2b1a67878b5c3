// Stand-in for org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer of osmbonuspack, which the package registry does
// not serve. A small working clusterer written from OsmKaartActivity and kaartHelper: an osmdroid overlay holding the
// markers; at each new zoom level markers closer on screen than a radius are grouped; a group of one is drawn (and
// tapped) as the marker itself, a larger group as one marker showing the count, whose tap zooms the map to the group.
package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class RadiusMarkerClusterer extends Overlay {

    private static final int RADIUS_DP = 50;

    private final ArrayList<Marker> mItems = new ArrayList<>();
    private final ArrayList<Marker> mClusterMarkers = new ArrayList<>();
    private final float mRadiusInPixels;
    private double mLastZoomLevel = -1;

    public RadiusMarkerClusterer(Context ctx) {
        super();
        // The radius here is 50 dp with no way to change it; osmbonuspack's RadiusMarkerClusterer
        // defaults to 100 plain pixels and takes another through setRadius.
        mRadiusInPixels = RADIUS_DP * ctx.getResources().getDisplayMetrics().density;
    }

    public void add(Marker marker) {
        mItems.add(marker);
    }

    public ArrayList<Marker> getItems() {
        return mItems;
    }

    // the markers are grouped again at the next draw
    public void invalidate() {
        mLastZoomLevel = -1;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        // Markers are grouped at every zoom level here, whereas osmbonuspack's
        // RadiusMarkerClusterer leaves markers ungrouped above its maximum clustering zoom level,
        // 17 by default.
        if (mapView.getZoomLevelDouble() != mLastZoomLevel && !mapView.isAnimating()) {
            cluster(mapView);
            mLastZoomLevel = mapView.getZoomLevelDouble();
        }
        Projection projection = mapView.getProjection();
        for (Marker marker : mClusterMarkers) {
            marker.draw(canvas, projection);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        for (int i = mClusterMarkers.size() - 1; i >= 0; i--) {
            if (mClusterMarkers.get(i).onSingleTapConfirmed(event, mapView)) {
                return true;
            }
        }
        return false;
    }

    private void cluster(MapView mapView) {
        mClusterMarkers.clear();
        Projection projection = mapView.getProjection();
        List<Marker> rest = new ArrayList<>(mItems);
        while (!rest.isEmpty()) {
            Marker first = rest.remove(0);
            Point center = projection.toPixels(first.getPosition(), null);
            List<Marker> group = new ArrayList<>();
            group.add(first);
            for (int i = rest.size() - 1; i >= 0; i--) {
                Point p = projection.toPixels(rest.get(i).getPosition(), null);
                double dx = p.x - center.x;
                double dy = p.y - center.y;
                if (dx * dx + dy * dy <= mRadiusInPixels * mRadiusInPixels) {
                    group.add(rest.remove(i));
                }
            }
            mClusterMarkers.add(group.size() == 1 ? first : groupMarker(group, mapView));
        }
    }

    private Marker groupMarker(List<Marker> group, MapView mapView) {
        double lat = 0;
        double lon = 0;
        final ArrayList<GeoPoint> points = new ArrayList<>();
        for (Marker marker : group) {
            lat += marker.getPosition().getLatitude();
            lon += marker.getPosition().getLongitude();
            points.add(marker.getPosition());
        }
        Marker groupMarker = new Marker(mapView);
        // The group marker sits at the mean of its markers' positions, whereas in osmbonuspack a
        // cluster stays at the position of the marker that started it.
        groupMarker.setPosition(new GeoPoint(lat / group.size(), lon / group.size()));
        groupMarker.setIcon(countIcon(group.size(), mapView.getContext()));
        groupMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
        groupMarker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker, MapView map) {
                map.zoomToBoundingBox(BoundingBox.fromGeoPoints(points).increaseByScale(2.3f), true);
                return true;
            }
        });
        return groupMarker;
    }

    // a round icon with the number of markers in the group
    private static BitmapDrawable countIcon(int count, Context ctx) {
        int size = Math.round(40 * ctx.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xCC1565C0);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return new BitmapDrawable(ctx.getResources(), bitmap);
    }
}
