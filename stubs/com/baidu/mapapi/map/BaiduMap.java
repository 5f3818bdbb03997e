// Stand-in for the Baidu map SDK's BaiduMap (a renderer, not available here): keeps the markers
// added to it and tells its SupportMapFragment to show them again on every change.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    final List<MarkerOptions> markers = new ArrayList<>();
    /** Set by the fragment while its view exists. */
    Runnable onChange;

    BaiduMap() {
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
        }
        changed();
    }

    /** Removes every overlay. */
    public void clear() {
        markers.clear();
        changed();
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
