// Stand-in for the Baidu map SDK's SupportMapFragment (a renderer, not available here): no
// tiles; its view is a row with one ImageView, showing the marker's icon, per marker.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SupportMapFragment extends Fragment {

    /** Exists with the fragment, so markers can be added before the view is made. */
    private final BaiduMap baiduMap = new BaiduMap();
    private LinearLayout markerRow;

    /** The options set the camera and controls, which this stand-in does not draw. */
    public static SupportMapFragment newInstance(BaiduMapOptions options) {
        return new SupportMapFragment();
    }

    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        markerRow = new LinearLayout(inflater.getContext());
        markerRow.setOrientation(LinearLayout.HORIZONTAL);
        baiduMap.onChange = new Runnable() {
            @Override
            public void run() {
                showMarkers();
            }
        };
        showMarkers();
        return markerRow;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baiduMap.onChange = null;
        markerRow = null;
    }

    private void showMarkers() {
        markerRow.removeAllViews();
        for (MarkerOptions marker : baiduMap.markers) {
            ImageView icon = new ImageView(markerRow.getContext());
            icon.setImageResource(marker.icon.resourceId);
            markerRow.addView(icon);
        }
    }
}
