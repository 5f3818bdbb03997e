// Stand-in for the Baidu map SDK's MapStatus (a renderer, not available here): the camera,
// which the stand-in map does not draw.
package com.baidu.mapapi.map;

public class MapStatus {

    public static class Builder {

        public Builder overlook(float overlook) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
