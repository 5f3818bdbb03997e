// Stand-in for the Baidu map SDK's BaiduMapOptions (a renderer, not available here): camera and
// controls, which the stand-in map does not draw.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    public BaiduMapOptions mapStatus(MapStatus status) {
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
