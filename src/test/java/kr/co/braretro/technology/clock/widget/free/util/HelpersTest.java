package kr.co.braretro.technology.clock.widget.free.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kr.co.braretro.technology.clock.widget.free.model.Photos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void fahrenheitToCelsiusKeepsFraction() {
        assertEquals(37.78f, TemperatureUtils.fahrenheitToCelsius(100), 0.005f);
        assertEquals(0.56f, TemperatureUtils.fahrenheitToCelsius(33), 0.005f);
    }

    @Test
    public void lastDateEndsThatMonth() {
        assertEquals("20270228235959", DateTimeUtils.getLastDate("202702"));
        assertEquals("20280229235959", DateTimeUtils.getLastDate("202802"));
        assertEquals("20261231235959", DateTimeUtils.getLastDate("202612"));
    }

    @Test
    public void photosKeepTheirPhotosThroughJson() throws Exception {
        Photos photos = FlickrApiHelper.getPhoto("jsonFlickrApi({\"photos\":{\"page\":1,\"photo\":"
                + "[{\"id\":\"31407760001\",\"secret\":\"a1b2c3d4e5\",\"server\":\"4801\",\"farm\":5}]}})");
        Photos copy = new Photos();
        copy.populate(photos.toJSON());

        assertEquals("31407760001", copy.getPhotoArray()[0].getId());
        assertEquals(5, copy.getPhotoArray()[0].getFarm());
    }

    @Test
    public void wifiCountsOnDeviceWithoutMobileRadio() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        assertTrue(new ConnectionManager(app).isConnected());
    }
}
