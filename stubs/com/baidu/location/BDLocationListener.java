// Stand-in for the Baidu location SDK's BDLocationListener (a device, not available here).
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
