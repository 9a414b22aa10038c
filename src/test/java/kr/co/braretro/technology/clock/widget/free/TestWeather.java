package kr.co.braretro.technology.clock.widget.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.concurrent.Callable;

import kr.co.braretro.technology.clock.widget.free.model.Channel;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Shared test steps: a stored channel, the stand-in server, a location fix, waiting. */
public class TestWeather {

    public static Channel channel(String city, int temp, int code, String text, String pubDate) throws Exception {
        Channel channel = new Channel();
        channel.populate(new JSONObject("{units:{temperature:'C'},location:{city:'" + city + "',country:'Korea',region:''},"
                + "wind:{},atmosphere:{},astronomy:{},item:{pubDate:'" + pubDate + "',condition:{code:" + code
                + ",temp:" + temp + ",text:'" + text + "'},forecast:[]}}"));
        return channel;
    }

    /** The stand-in of YQL and Flickr on the port that the build's settings point the app at. */
    public static StandInServer startStandIn() throws Exception {
        StandInServer server = new StandInServer(Integer.getInteger("standin.port"), "stubs/standin/standin-data.tsv");
        server.start();
        return server;
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE);
    }

    /** Coarse location granted and the network provider on. */
    public static void enableLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** Whether a location listener is registered, as startLocation registers one. */
    public static boolean locationRequested() {
        return !shadowOf(locationManager()).getLocationUpdateListeners().isEmpty();
    }

    /** Sends a network fix at that point to the location listeners. */
    public static void locationFix(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void await(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
