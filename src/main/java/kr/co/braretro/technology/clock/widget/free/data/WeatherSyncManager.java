/*
 * Fetches weather for the device's position and publishes it to a listener and to the widget.
 * startLocation asks CoreLocationManager for a fix, and onLocationUpdate saves the coordinates,
 * starts one WeatherSyncThread and stops location updates. The thread turns the coordinates into a
 * WOEID with a YQL geo.places query, fetches a weather.forecast channel as JSON, then calls
 * serviceSuccess or serviceFailure. serviceSuccess keeps the fetched channel unless the stored one
 * is newer, fills the cached getters, persists the result and broadcasts ACTION_WIDGET_UPDATE. A
 * separate Flickr search on the current condition text supplies a background image URL.
 */
package kr.co.braretro.technology.clock.widget.free.data;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

import kr.co.braretro.technology.clock.widget.free.MainApplication;
import kr.co.braretro.technology.clock.widget.free.location.CoreLocationManager;
import kr.co.braretro.technology.clock.widget.free.model.Astronomy;
import kr.co.braretro.technology.clock.widget.free.model.Atmosphere;
import kr.co.braretro.technology.clock.widget.free.model.Channel;
import kr.co.braretro.technology.clock.widget.free.model.Condition;
import kr.co.braretro.technology.clock.widget.free.model.Forecast;
import kr.co.braretro.technology.clock.widget.free.model.Item;
import kr.co.braretro.technology.clock.widget.free.model.Photo;
import kr.co.braretro.technology.clock.widget.free.model.Photos;
import kr.co.braretro.technology.clock.widget.free.model.Units;
import kr.co.braretro.technology.clock.widget.free.model.Wind;
import kr.co.braretro.technology.clock.widget.free.util.DateTimeUtils;
import kr.co.braretro.technology.clock.widget.free.util.FlickrApiHelper;
import kr.co.braretro.technology.clock.widget.free.util.PreferHelper;
import kr.co.braretro.technology.clock.widget.free.view.WeatherWidgetProvider;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Yahoo! Weather 네트워크 매니저
 */
public class WeatherSyncManager implements CoreLocationManager.OnLocationListener,
        FlickrApiHelper.OnFlickrHelperListener {
    private static final String TAG = "WeatherSyncManager";

    /** Settings "yql.scheme" and "yql.host" (host[:port]) point the YQL calls elsewhere. */
    private static final String YQL_SCHEME = System.getProperty("yql.scheme", "https");
    private static final String YQL_HOST = System.getProperty("yql.host", "query.yahooapis.com");
    private static final String YAHOO_APP_ID = "YOUR_YAHOO_APP_ID";
    /**
     * Records the time at which onLocationUpdate last issued a weather request.
     */
    long prevTimeMillis = 0;

    private Context mContext;
    private WeatherSyncThread mWeatherSyncThread;
    private Location mLocation;

    /**
     * Sync threads write this field, and onPostExecute reads it to choose the failure callback for
     * a null channel.
     */
    private Exception error;
    /**
     * isValidUpdate sets mPrevChannel to the stored channel whenever it finds that channel newer
     * than a fetched one.
     */
    private Channel mChannel, mPrevChannel;
    private Units mUnits;
    private Wind mWind;
    private Atmosphere mAtmosphere;
    private Astronomy mAstronomy;
    private Item mItem;
    private Condition mCondition;
    private ArrayList<Forecast> mForecasts;

    /**
     * Only one listener is held; setListener replaces any earlier one.
     */
    public WeatherSyncListener mListener;
    /**
     * stopLocation sets this to null, and startLocation creates a new one when it finds it null.
     */
    public CoreLocationManager mLocationManager;

    /**
     * serviceSuccess and serviceFailure are called from the sync thread, not the main thread.
     */
    public interface WeatherSyncListener {
        void serviceSuccess(Channel channel);

        void serviceFailure(Exception exception);

        void onBackgroundImageUrl(String url);

        void onBackgroundImageFailed();
    }

    public static WeatherSyncManager getInstance() {
        return Singleton.instance;
    }

    private WeatherSyncManager() {
        mContext = MainApplication.get();
        mLocationManager = new CoreLocationManager(mContext, this);
    }

    public void setListener(WeatherSyncListener listener) {
        mListener = listener;
    }

    public Channel getChannel() {
        return mChannel;
    }

    public Units getUnits() {
        return mUnits;
    }

    public Wind getWind() {
        return mWind;
    }

    public Atmosphere getAtmosphere() {
        return mAtmosphere;
    }

    public Astronomy getAstronomy() {
        return mAstronomy;
    }

    public Item getItem() {
        return mItem;
    }

    public Condition getCondition() {
        return mCondition;
    }

    public ArrayList<Forecast> getForecasts() {
        return mForecasts;
    }

    public Location getLocation() {
        return mLocation;
    }

    /**
     * Joins the coordinates as "lat,lon", for example "37.5,127.0"; that text becomes the place
     * text in the geo.places query.
     */
    public void requestData(Location loc) {
        refreshWeather(loc.getLatitude() + "," + loc.getLongitude());
    }


    public void startLocation() {
        Log.d(TAG, "startLocation");

        if (mLocationManager == null) {
            mLocationManager = new CoreLocationManager(mContext, this);
        }

        // onLocationUpdate stops and drops this manager after the first fix, so every later fetch
        // needs another startLocation call.
        mLocationManager.startLocation();
    }

    public void stopLocation() {
        Log.d(TAG, "stopLocation");

        if (mLocationManager != null) {
            mLocationManager.stopLocation();
            mLocationManager = null;
        }
    }

    @Override
    public void onLocationUpdate(Location location) {
        Log.d(TAG, "onLocationUpdate");

        // The coordinates are also saved to preferences as floats, which is narrower than the
        // double values returned by Location.
        mLocation = location;

        PreferHelper.setLatitude(mContext, (float) location.getLatitude());
        PreferHelper.setLongitude(mContext, (float) location.getLongitude());

        if (mLocation != null) {
            long currmills = DateTimeUtils.getCurrentTimeMillis();

            requestData(mLocation);
            prevTimeMillis = currmills;
            // Stopping here means a single fix starts only one sync thread; further fixes do not
            // start more requests.
            stopLocation();
        }
    }

    /**
     * Blocking network call made on the sync thread. For "37.5,127.0" the query is select * from
     * geo.places where text='(37.5,127.0)'. Uri.Builder encodes the query parameters, and any I/O
     * failure is thrown to the caller.
     */
    public String requestWoeIdXml(String location) throws Exception {
        String query = "select * from geo.places where text='(" + location + ")'";

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(YQL_SCHEME)
                .encodedAuthority(YQL_HOST)
                .appendPath("v1")
                .appendPath("public")
                .appendPath("yql")
                .appendQueryParameter("q", query)
                .appendQueryParameter("diagnostics", "true")
                .appendQueryParameter("env", "store://datatables.org/alltableswithkeys");

        String endpoint = builder.toString();

        URL url = new URL(endpoint);
        URLConnection connection = url.openConnection();
        connection.setUseCaches(false);

        InputStream stream = connection.getInputStream();
        StringBuilder response = new StringBuilder();
        String line = null;
        // try-with-resources closes the reader and the stream. readLine drops line breaks, so the
        // XML comes back as one joined string.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        }

        return response.toString();
    }

    /**
     * Each place element overwrites both the preference and the local value, so the last place
     * wins. If there are no places, the method returns "" and the preference is left unchanged.
     */
    public String parserWoeId(String woeIdXml) {
        String woeId = "";

        XMLParser parser = new XMLParser();
        Document doc = parser.getDomElement(woeIdXml);
        NodeList nl = doc.getElementsByTagName(parser.KEY_PLACE);

        for (int i = 0; i < nl.getLength(); i++) {

            Element e = (Element) nl.item(i);
            woeId = parser.getValue(e, parser.KEY_WOEID);
            PreferHelper.setWoeId(mContext, woeId);
        }

        return woeId;
    }

    private class LocationWeatherException extends Exception {
        LocationWeatherException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * A null item gives null, not an empty list. Otherwise the forecasts are copied into a new
     * list in array order.
     */
    public ArrayList<Forecast> extractForecasts(Item item) {
        if (item == null) {
            return null;
        }

        ArrayList<Forecast> forecasts = new ArrayList<Forecast>();

        Forecast[] fArray = item.getForecastArray();

        for (Forecast forecast : fArray) {
            forecasts.add(forecast);
        }

        return forecasts;
    }

    /**
     * Returns false only when the stored channel's pubDate is strictly later than the fetched one.
     * It returns true when nothing is stored, when reading the stored channel throws
     * JSONException, or when either date is empty. Both dates must be at least 25 characters long,
     * since only that prefix is parsed.
     */
    public boolean isValidUpdate(Channel channel) {
        Channel storedChannel = null;

        try {
            storedChannel = PreferHelper.getWeatherChannel(mContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (storedChannel == null)
            return true;
        else {
            String storedDate = storedChannel.getItem().getPubDate();
            String newDate = channel.getItem().getPubDate();

            if (TextUtils.isEmpty(storedDate) || TextUtils.isEmpty(newDate))
                return true;

            String storedDateTime = storedDate.substring(0, 25);
            String newDateTime = newDate.substring(0, 25);

            long storedDateMillis = DateTimeUtils.dateStringToTimeMillis(
                    "EEE, dd MMM yyyy hh:mm a", storedDateTime);
            long newDateMillis = DateTimeUtils.dateStringToTimeMillis(
                    "EEE, dd MMM yyyy hh:mm a", newDateTime);

            // Equal timestamps count as valid, so a refetch of the same report replaces the stored
            // one.
            if (storedDateMillis > newDateMillis) {
                mPrevChannel = storedChannel;
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Called on the sync thread, so the broadcast and listener callbacks run off the main thread.
     * A null channel is ignored with no callback. Overlapping sync threads store one channel at a
     * time.
     */
    public synchronized void serviceSuccess(Channel channel) {
        if (channel == null) {
            return;
        }

        // Because isValidUpdate sets mPrevChannel whenever it returns false, the newer stored
        // channel is published in place of the one just fetched.
        if (!isValidUpdate(channel)) {
            if (mPrevChannel == null) {
                serviceFailure(null);
                return;
            } else {
                channel = mPrevChannel;
            }
        }

        mChannel = channel;
        mUnits = mChannel.getUnits();
        mWind = mChannel.getWind();
        mAtmosphere = mChannel.getAtmosphere();
        mAstronomy = mChannel.getAstronomy();
        mItem = mChannel.getItem();
        mCondition = mItem.getCondition();

        // Anyone holding the list from getForecasts sees it emptied here, because the field is
        // then replaced by the new list from extractForecasts.
        if (mForecasts == null) {
            mForecasts = new ArrayList<>();
        } else {
            mForecasts.clear();
        }

        mForecasts = extractForecasts(mItem);

        // Persisting the channel here makes it the baseline for the next isValidUpdate comparison.
        PreferHelper.setWeatherChannel(mContext, channel);

        Intent bintent = new Intent(mContext, WeatherWidgetProvider.class);
        bintent.setAction(Constants.ACTION_WIDGET_UPDATE);
        mContext.sendBroadcast(bintent);

        if (mListener != null) {
            mListener.serviceSuccess(channel);
        }
    }

    /**
     * The exception can be null when serviceSuccess finds no usable channel.
     */
    public void serviceFailure(Exception exception) {
        if (mListener != null) {
            mListener.serviceFailure(exception);
        }
    }

    /**
     * Each call starts a new thread while earlier ones keep running; mWeatherSyncThread refers
     * only to the latest one.
     */
    public void refreshWeather(String location) {
        mWeatherSyncThread = new WeatherSyncThread(location);
        mWeatherSyncThread.start();
    }

    /**
     * No search is made until a successful sync has set mCondition. The search term is the
     * condition text.
     */
    public void requestWeatherBackground() {
        PreferHelper.getWoeId(mContext);
        if (mCondition == null) {
            return;
        }
        FlickrApiHelper.search(this, mCondition.getText());
    }

    @Override
    public void onSearchSuccess(Photos photos) {
        String photoUrl = "";
        Random rand = new Random();

        Photo[] photoArray = photos.getPhotoArray();

        // The index is drawn from 0 to length - 1, so the photo array must not be empty. An empty
        // URL ends the method without any listener call.
        photoUrl = FlickrApiHelper.makePhotoURL(photoArray[rand.nextInt(photoArray.length)]);
        if (TextUtils.isEmpty(photoUrl)) {
            return;
        } else {
            if (mListener != null) {
                mListener.onBackgroundImageUrl(photoUrl);
            }
        }
    }

    @Override
    public void onSearchFailed(String errMsg) {
        if (mListener != null) {
            mListener.onBackgroundImageFailed();
        }
    }

    class WeatherSyncThread extends Thread {
        String location;

        WeatherSyncThread(String locationName) {
            location = locationName;
        }

        /**
         * For unit "c" and WOEID 123, the YQL is select * from weather.forecast where woeid in
         * (123) and u='c', encoded with Uri.encode. A count of 0 sets error and returns null;
         * otherwise a Channel is filled from query.results.channel.
         */
        public Channel getChannel(String unit, String woeId) throws IOException, JSONException {
            String YQL = String.format("select * from weather.forecast where woeid in (%s) and u='" + unit + "'", woeId);
            String endpoint = String.format(YQL_SCHEME + "://" + YQL_HOST + "/v1/public/yql?q=%s&format=json", Uri.encode(YQL));

            URL url = new URL(endpoint);
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);

            InputStream stream = connection.getInputStream();
            StringBuilder response = new StringBuilder();
            String line = null;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            }

            JSONObject data = new JSONObject(response.toString());
            JSONObject query = data.optJSONObject("query");

            int count = query.optInt("count");
            if (count == 0) {
                error = new LocationWeatherException("No weather information found for " + location);
                return null;
            }

            Channel channel = new Channel();
            channel.populate(query.optJSONObject("results").optJSONObject("channel"));

            return channel;
        }

        @Override
        public synchronized void run() {
            // An empty location or an empty WOEID ends the thread without any listener callback.
            if (TextUtils.isEmpty(location)) {
                return;
            }

            int unitType = PreferHelper.getTemperatureUnit(mContext);
            String unit = (unitType == PreferHelper.TEMPERATURE_FMT_FAHRENHEIT) ? "f" : "c";

            try {
                String woeIdXml = requestWoeIdXml(location);
                String woeId = parserWoeId(woeIdXml);

                if (TextUtils.isEmpty(woeId)) {
                    return;
                } else {
                    onPostExecute(getChannel(unit, woeId));
                }
            } catch (Exception e) {
                // Any exception in the lookup or the fetch is stored in error and reported through
                // onPostExecute(null).
                error = e;
                onPostExecute(null);
            }
        }

        protected void onPostExecute(Channel channel) {
            Log.d(TAG, "onPostExecute");

            // A null channel with no error goes to serviceSuccess, which ignores it. A non-null
            // channel always goes to serviceSuccess, even if error is already set.
            if (channel == null && error != null) {
                serviceFailure(error);
            } else {
                serviceSuccess(channel);
            }
        }
    }

    /**
     * Holder class: the JVM creates the single instance on the first getInstance call, and the
     * constructor's CoreLocationManager is created at that moment.
     */
    private static class Singleton {
        private static final WeatherSyncManager instance = new WeatherSyncManager();

        private Singleton() {
        }
    }

}
