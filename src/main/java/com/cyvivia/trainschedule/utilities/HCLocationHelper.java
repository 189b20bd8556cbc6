/*
 * One lazily created instance requests a single device location from the GPS and network providers
 * and reports it to a single listener. A request stores the listener and context, checks providers
 * and permission, registers for updates on both providers and starts a timeout. The first fix
 * cancels the timeout, unregisters and reports the location. On timeout it unregisters and falls
 * back to the last known GPS location, then the network one, and otherwise reports
 * REQUEST_TIMEOUT. Failures hand the listener the location set through setFakeLocation. The static
 * state holds the latest outcome code, and currentLocation the latest reported location.
 */
package com.cyvivia.trainschedule.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class HCLocationHelper {

    public interface HClocationListener {
        void locationDidUpdate(Location location);
        void locationUpdateFailed(int state, Location backupLocation);
    }

    /**
     * Values of state: NONE before any result, then 200 for a fix or 405 or 408 for a failure.
     */
    public static final int NONE = 0;
    public static final int LOCATION_NOT_SUPPORTED = 405;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int LOCATION_UPDATED = 200;

    public static int state = NONE;

    private static HCLocationHelper manager = null;

    private LocationManager locationManager = null;

    private Location currentLocation = null;

    private HClocationListener listener = null; // callback listener

    /**
     * Stays null until setFakeLocation is called, so failures before then report a null backup
     * location.
     */
    private Location fakeLocation = null; // if location service can't work, manager will use fake location service

    private final static String fakeLocationProvider = "fakeLocationProvider";

    private static final String TAG = "HCLocationHelper";

    private Handler handler = new Handler();
    private Runnable timeoutRunnable = null;

    private Context context = null;

    /**
     * Milliseconds, so 20 seconds.
     */
    private int timeout = 20 * 1000;

    public static HCLocationHelper instance() {
        if (manager == null) {
            manager = new HCLocationHelper();
        }
        return manager;
    }

    public static void requestCurrentLocation(Context context, HClocationListener listener) {
        // Each request replaces the listener, so only the latest caller hears the result.
        HCLocationHelper.instance().listener = listener;
        HCLocationHelper.instance().requestCurrentLocation(context);
    }

    public static Location getCurrentLocation() {
        return HCLocationHelper.instance().currentLocation;
    }

    private void requestCurrentLocation(Context context) {
        // keep the previous context when called again without one
        if (context != null) {
            this.context = context;
        }
        // The first request needs a non-null context; later calls, such as the one from
        // onProviderEnabled, pass null and reuse the stored context and manager.
        if (this.locationManager == null && this.context != null) {
            this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        }

        // Continues if GPS is enabled, or if the network provider is enabled and a location
        // permission is granted. For example, with GPS off, network on and no permission, it
        // reports LOCATION_NOT_SUPPORTED.
        if (!this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !(this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && this.hasLocationPermission())) {
            callbackWithErrorCode(LOCATION_NOT_SUPPORTED);
             return;
        }

        try {
            // Both providers feed one listener with no minimum time or distance, so the first fix
            // from either one ends the request. If this first registration throws
            // SecurityException, the network provider is not registered and no timeout is set.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            this.setupTimeout();
        } catch (SecurityException se) {
            callbackWithErrorCode(LOCATION_NOT_SUPPORTED);
        }
    }

    private void setupTimeout() {
        // The runnable is built once and reused; every call posts it again in place of a pending
        // one, so repeated requests keep a single timeout.
        if (this.timeoutRunnable == null) {
            this.timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The request ends here, so a late fix cannot report a second result.
                        locationManager.removeUpdates(locationListener);
                        // GPS is preferred over network when both have a last known location.
                        Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (gpsLocation != null) {
                            callbackWithLocation(gpsLocation);
                        } else if (networkLocation != null) {
                            callbackWithLocation(networkLocation);
                        } else {
                            callbackWithErrorCode(REQUEST_TIMEOUT);
                        }
                    } catch (SecurityException se) {
                        callbackWithErrorCode(REQUEST_TIMEOUT);
                    }
                }
            };
        }

        handler.removeCallbacks(this.timeoutRunnable);
        handler.postDelayed(this.timeoutRunnable, this.timeout);
    }


    /**
     * The location carries only a latitude and longitude under a fixed provider name.
     */
    public void setFakeLocation(double latitude, double longitude) {
        Location location = new Location(fakeLocationProvider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        fakeLocation = location;
    }

    private void callbackWithLocation(Location location) {
        state = LOCATION_UPDATED;
        this.currentLocation = location;
        if (listener != null) {
            listener.locationDidUpdate(location);
        }
    }

    private void callbackWithErrorCode(int errorCode) {
        switch (errorCode) {
            case LOCATION_NOT_SUPPORTED:
                Log.i(TAG, "LOCATION_NOT_SUPPORTED");
                state = LOCATION_NOT_SUPPORTED;
                break;
            // Falls through to default, which sets state to the error code again, so state always
            // equals errorCode and only the log line differs between cases.
            case REQUEST_TIMEOUT:
                Log.i(TAG, "REQUEST_TIMEOUT");
                state = REQUEST_TIMEOUT;
            default:
                state = errorCode;
                break;
        }
        if (listener != null) {
            // The backup location becomes currentLocation only when a listener is set.
            this.currentLocation = fakeLocation;
            listener.locationUpdateFailed(errorCode, fakeLocation);
        }
    }

    private final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {

            if (timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
                // Setting the runnable to null makes the next setupTimeout build a new one.
                timeoutRunnable = null;
            }

            try {
                // removeUpdates drops this listener from both providers at once, so the other
                // provider's later fixes are not reported.
                locationManager.removeUpdates(locationListener);

                callbackWithLocation(location);
            } catch (SecurityException se) {
            }
            Log.i(TAG, "current location has been updated");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.i(TAG, "onStatusChanged" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.i(TAG, "onProviderEnabled" + provider);
            // Starts the request again with the stored context and listener; this can only happen
            // while the listener is still registered.
            requestCurrentLocation(null);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.i(TAG, "onProviderDisabled" + provider);
        }
    };

    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(this.context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this.context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Location.distanceTo gives meters as a float, and the int cast drops the fraction, so 1234.9
     * m becomes 1234.
     */
    public static int calculateDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        Location location1 = new Location("from");
        location1.setLatitude(latitude1);
        location1.setLongitude(longitude1);

        Location location2 = new Location("to");
        location2.setLatitude(latitude2);
        location2.setLongitude(longitude2);

        return (int) location1.distanceTo(location2);
    }

    @Override
    public String toString() {
        // Requires currentLocation to be set by a fix or a fallback, since its coordinates are
        // read directly.
        return "lat:" + Double.toString(this.currentLocation.getLatitude()) + "lon:" + Double.toString(this.currentLocation.getLongitude());
    }

}
