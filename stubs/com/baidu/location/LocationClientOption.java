// Stand-in for the Baidu location SDK's LocationClientOption (a device, not available here):
// the client's settings; the stand-in client uses only the scan span.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private boolean openGps;
    private String coorType;
    private int scanSpan;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
