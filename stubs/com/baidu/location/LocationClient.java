// Stand-in for the Baidu location SDK's LocationClient (a device, not available here): between
// start() and stop() it passes Android's own GPS fixes to the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** requestLocation(): the request was sent. */
    public static final int REQUEST_SENT = 0;
    /** requestLocation(): the client is not started. */
    public static final int NOT_STARTED = 6;

    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    option.getScanSpan(), 0, gpsListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // No location permission: no fixes.
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        locationManager.removeUpdates(gpsListener);
    }

    /**
     * Hands the last known GPS fix, if any, to the listeners. Returns REQUEST_SENT, or
     * NOT_STARTED before start() and after stop().
     */
    public int requestLocation() {
        if (!started) {
            return NOT_STARTED;
        }
        try {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                deliver(last);
            }
        } catch (SecurityException e) {
            // No location permission: no fix.
        }
        return REQUEST_SENT;
    }

    private void deliver(Location location) {
        BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }
}
