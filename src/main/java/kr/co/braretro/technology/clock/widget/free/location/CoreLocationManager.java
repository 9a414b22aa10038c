/*
 * Gets the device position from the network provider and hands each fix to an OnLocationListener.
 * startLocation registers the inner listener with the system LocationManager once coarse-location
 * permission is granted and the provider is enabled, then at once delivers the provider's last
 * known fix if there is one. Every later fix reaches updateLocation through that listener. The
 * LocationManager and the latest fix are static, so all instances share them and each constructor
 * call replaces the manager for all of them.
 */
package kr.co.braretro.technology.clock.widget.free.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import kr.co.braretro.technology.clock.widget.free.R;

public class CoreLocationManager {
    private static final String TAG = CoreLocationManager.class.getSimpleName();

    private static final int TEN_SECONDS = 10000;
    private static final float TEN_METERS = 10f;
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    private static LocationManager mLocationManager;
    private static Location mLocation;

    private OnLocationListener mListener;

    private Handler mHandler = null;
    private Context mContext = null;

    public CoreLocationManager(Context context, OnLocationListener listener) {
        mContext = context;
        mListener = listener;
        mLocationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocation() {
        Log.d(TAG, "startLocation()");

        Location networkLocation = requestUpdatesFromProvider(LocationManager.NETWORK_PROVIDER, R.string.not_support_network);

        if (networkLocation != null) {
            updateLocation(networkLocation);
        }
    }

    public void stopLocation() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(listener);
        }
    }

    /**
     * Both the stored fix and the callback get the same object. mListener must be non-null, and a
     * null location is stored and passed on unchanged.
     */
    public void updateLocation(Location location) {
        mLocation = location;
        mListener.onLocationUpdate(mLocation);
    }

    /**
     * Age decides first: when the fixes are more than two minutes apart, the newer one wins
     * outright. Within that window a more accurate fix wins, and a newer fix wins if it is no less
     * accurate, or if it is at most 200 m worse and from the same provider. Example: a fix one
     * minute newer with accuracy 50 m against 30 m gives accuracyDelta 20, so it wins only when
     * the providers match. newLocation must be non-null.
     */
    protected Location getBetterLocation(Location newLocation, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return newLocation;
        }

        long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return newLocation;
        } else if (isSignificantlyOlder) {
            return currentBestLocation;
        }

        // The cast truncates, so differences under one metre count as equal: 10.7 minus 10.2 gives
        // 0, which is neither more nor less accurate.
        int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = isSameProvider(newLocation.getProvider(),
                currentBestLocation.getProvider());

        if (isMoreAccurate) {
            return newLocation;
        } else if (isNewer && !isLessAccurate) {
            return newLocation;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return newLocation;
        }
        return currentBestLocation;
    }

    /** Checks whether two providers are the same */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    public interface OnLocationListener {
        void onLocationUpdate(Location location);
    }

    /**
     * Only onLocationChanged acts; provider and status changes are ignored. stopLocation must pass
     * this same object to removeUpdates to unregister it.
     */
    private final LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }
        public void onProviderDisabled(String provider) {
        }
        public void onProviderEnabled(String provider) {
        }
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Returns null and registers nothing when the permission is missing or the provider is
     * disabled.
     */
    private Location requestUpdatesFromProvider(String provider, int errorResId) {
        Location location = null;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && mLocationManager.isProviderEnabled(provider)) {
            // There is no minimum interval, but a new fix is delivered only after a move of at
            // least 1000 m. Callbacks arrive on the Looper of the thread calling startLocation.
            mLocationManager.requestLocationUpdates(provider, 0, 1000.0F, listener);
            location = mLocationManager.getLastKnownLocation(provider);
        }
        return location;
    }


}
