/*
 * Obtains a one-shot device location from LocationManager and hands it to one registered callback.
 * requestCurrentLocation stores the listener on the lazily created shared instance, then starts
 * GPS and network updates along with a timeout. The first fix cancels the timeout, stops updates
 * and is delivered through locationDidUpdate. If no fix arrives in time, the last known GPS fix is
 * used, then the network one; failing both, the listener gets a failure code plus the preset fake
 * location. The outcome is kept in the static state code and in currentLocation, which
 * getCurrentLocation and toString read.
 */
package fendalix.info.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.cyvivia.trainschedule.utilities.HCLog;

public class HCLocationHelper {
    private static final String TAG = HCLocationHelper.class.getSimpleName();
    /**
     * Starts at NONE and is overwritten with the code of each later success or failure, whether or
     * not a listener is set.
     */
    public static int state = HCLocationHelper.NONE;
    private static HCLocationHelper instance = null;
    private LocationManager locationManager = null;
    private Location currentLocation = null;
    private HClocationListener listener = null;
    /**
     * Null until setFakeLocation is called; it is only handed out on failure.
     */
    private Location fakeLocation = null;
    private Handler handler = new Handler();
    private Runnable timeoutRunnable = null;
    private Context context = null;
    /**
     * Wait in milliseconds, here 5 s, before falling back to the last known fixes.
     */
    private int timeoutMillis = 5000;

    public static final int NONE = 0;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int LOCATION_NOT_SUPPORTED = 405;
    public static final int LOCATION_UPDATED = 200;

    public interface HClocationListener {
        void locationUpdateFailed(int errorCode, Location currentLocation);
        void locationDidUpdate(Location currentLocation);
    }
    /**
     * Logs a name for the two known codes, records the code in state, and gives the listener the
     * fake location, which also replaces currentLocation and may be null.
     */
    private void reportFailure(int errorCode) {
        switch (errorCode) {
            case LOCATION_NOT_SUPPORTED:
                HCLog.i(TAG, "LOCATION_NOT_SUPPORTED");
                break;
            case REQUEST_TIMEOUT:
                HCLog.i(TAG, "REQUEST_TIMEOUT");
                break;
        }
        HCLocationHelper.state = errorCode;
        if( listener != null) {
            currentLocation = fakeLocation;
            listener.locationUpdateFailed(errorCode, fakeLocation);
        }
    }
    private void startLocationUpdates(Context context) {
        // A null context (provider re-enabled) keeps the one from the earlier request
        if (context != null) {
            this.context = context;
        }

        // Needs a stored context, so the first request must pass a non-null one.
        if (hasLocationPermission()) {
            if (locationManager == null && context != null) {
                locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
            }
            // Fails only when both providers are off; if either is on, both are still registered
            // below.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                    !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                reportFailure(LOCATION_NOT_SUPPORTED);
            } else {
                try {
                    // Zero minimum time and distance, with one shared listener on both providers,
                    // so the earliest fix from either provider ends the request.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

                    startTimeout();
                } catch (SecurityException e) {
                    reportFailure(LOCATION_NOT_SUPPORTED);
                }
            }
        } else {
            reportFailure(LOCATION_NOT_SUPPORTED);
        }
    }
    private void onLocationFound(Location location) {
        HCLog.i(TAG, "Latitude:" + Double.toString(location.getLatitude()));
        HCLog.i(TAG, "Longitude:" + Double.toString(location.getLongitude()));

        HCLocationHelper.state = LOCATION_UPDATED;
        currentLocation = location;
        if(listener != null) {
            listener.locationDidUpdate(location);
        }
    }

    private void startTimeout() {
        // The runnable is built once and reposted on each request, replacing a pending one.
        if(timeoutRunnable == null) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The request ends here, so a late fix cannot report a second result.
                        locationManager.removeUpdates(locationListener);
                        // GPS is preferred. For example, a 10-minute-old GPS fix still wins over a
                        // newer network fix, because only null makes the code fall through.
                        Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (gpsLocation != null) {
                            onLocationFound(gpsLocation);
                        } else if (networkLocation != null) {
                            onLocationFound(networkLocation);
                        } else {
                            reportFailure(REQUEST_TIMEOUT);
                        }
                    } catch (SecurityException e) {
                        reportFailure(REQUEST_TIMEOUT);
                    }
                }
            };
        }
        // Without this removal, each restart from onProviderEnabled would add another timeout.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, timeoutMillis); // in ms
    }
    private boolean hasLocationPermission() {
        // Both coarse and fine permission must be granted; coarse alone yields false.
        final int accessCoarseLocationPermissionAvailable = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (accessCoarseLocationPermissionAvailable == PackageManager.PERMISSION_GRANTED) {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
    /**
     * Shared by both provider registrations, so one removeUpdates call stops both of them.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Nulling the runnable after cancelling it makes the next startTimeout build a fresh
            // one.
            if (timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
                timeoutRunnable = null;
            }
            locationManager.removeUpdates(locationListener);

            onLocationFound(location);
            HCLog.i(TAG, "current location has been updated");
        }

        @Override
        public void onProviderDisabled(String provider) {
            HCLog.i(TAG, "onProviderDisabled" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            HCLog.i(TAG, "onProviderEnabled" + provider);
            // Passing null reuses the stored context and listener, re-registers both providers and
            // reposts the timeout.
            startLocationUpdates(null);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            HCLog.i(TAG, "onStatusChanged" + provider);
        }
    };

    /**
     * Takes coordinates in degrees and returns the distance from Location.distanceTo in metres,
     * truncated by the int cast; for example, 1234.9 m becomes 1234.
     */
    public static int calculateDistance(double lat0, double lon0,
                                        double lat1, double lon1) {
        Location locationA = new Location("from");
        locationA.setLatitude(lat0);
        locationA.setLongitude(lon0);
        Location locationB = new Location("to");
        locationB.setLatitude(lat1);
        locationB.setLongitude(lon1);
        return (int) locationA.distanceTo(locationB);
    }
    /**
     * Null before any result; after a failure it is the fake location, which may also be null.
     */
    public static Location getCurrentLocation() {
        return HCLocationHelper.instance().currentLocation;
    }
    /**
     * The first call also creates the Handler, which binds to the calling thread's Looper, so that
     * thread must have one.
     */
    public static HCLocationHelper instance() {
        if (instance == null) {
            instance = new HCLocationHelper();
        }
        return instance;
    }
    /**
     * Replaces any earlier listener, so only the latest caller is told the result; the listener
     * stays stored afterwards.
     */
    public static void requestCurrentLocation(Context context, HClocationListener listener) {
        HCLocationHelper.instance().listener = listener;
        HCLocationHelper.instance().startLocationUpdates(context);
    }
    /**
     * Takes effect for failures reported after this call, since reportFailure reads the field at
     * that moment.
     */
    public void setFakeLocation(double lat, double lon) {
        Location location = new Location("fakeLocationProvider");
        location.setLatitude(lat);
        location.setLongitude(lon);
        fakeLocation = location;
    }
    /**
     * Reads currentLocation directly, so a fix or a non-null fake location must already be stored;
     * the output has no separator, for example lat:51.5lon:-0.1.
     */
    @Override
    public String toString() {
        return "lat:" + Double.toString(currentLocation.getLatitude()) + "lon:" + Double.toString(currentLocation.getLongitude());
    }
}
