// Stand-in for the Baidu map SDK's MarkerOptions (a renderer, not available here): the stand-in
// map shows only the icon, so place and stacking order are not kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions implements OverlayOptions {

    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }
}
