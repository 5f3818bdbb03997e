// Stand-in for the Baidu map SDK's OverlayOptions (a renderer, not available here): anything
// that can be added to a BaiduMap.
package com.baidu.mapapi.map;

public interface OverlayOptions {
}
