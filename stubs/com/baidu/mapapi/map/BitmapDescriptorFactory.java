// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (a renderer, not available here):
// icons are only resource ids, so no Context is needed.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
