// Stand-in for the Baidu map SDK's BitmapDescriptor (a renderer, not available here): a marker
// icon, held as a drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Nothing to free: no bitmap is held. */
    public void recycle() {
    }
}
