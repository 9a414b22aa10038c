/*
 * Searches Flickr photos by keyword on a background thread, turns the JSONP reply into Photos and
 * reports through OnFlickrHelperListener. makePhotoURL builds image addresses from each Photo's
 * fields. The request URL is assembled once from two system properties and fixed query parameters,
 * and the encoded keyword is appended last.
 */
package kr.co.braretro.technology.clock.widget.free.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import kr.co.braretro.technology.clock.widget.free.model.Photo;
import kr.co.braretro.technology.clock.widget.free.model.Photos;

import org.json.JSONException;
import org.json.JSONObject;

public class FlickrApiHelper {

    private static final String TAG = FlickrApiHelper.class.getSimpleName();

    /**
     * Settings "flickr.rest" (the REST endpoint) and "flickr.photo.host" (the photo host, %d for the
     * farm) point Flickr's addresses elsewhere.
     */
    private static String SEARCH_URL = System.getProperty("flickr.rest", "https://secure.flickr.com/services/rest/") + "?method=flickr.photos.search";
    private static String PHOTO_HOST = System.getProperty("flickr.photo.host", "https://farm%d.staticflickr.com");
    private static String API_KEY = "&api_key=YOUR_FLICKR_API_KEY";
    private static String GROUP_ID= "&group_id=1463451@N25";
    private static String FORMAT = "&format=json";
    private static String PER_PAGE = "&per_page=50";
    private static String SAFE_SEARCH = "&safe_search=1";
    private static String SEARCH_TEXT = "&text=";

    public static final int LOAD_SUCCESS = 101;

    /**
     * Built when the class initializes, so the system properties must be set before the class is
     * first used. SEARCH_TEXT comes last so the keyword can be appended directly.
     */
    private static String REQUEST_URL = SEARCH_URL + API_KEY + PER_PAGE + FORMAT + SAFE_SEARCH + GROUP_ID + SEARCH_TEXT;

    public interface OnFlickrHelperListener {
        void onSearchSuccess(Photos photos);
        void onSearchFailed(String msg);
    }

    /**
     * The listener of the latest search. Each search calls back the listener it was given.
     */
    public static OnFlickrHelperListener sListener;

    /**
     * After the prefix and one trailing parenthesis are removed, it parses the "photos" object. It
     * throws JSONException if the text is not an object or has no "photos" key.
     */
    public static Photos getPhoto(String json) throws JSONException {

        // Strip the JSONP wrapper
        String jsonText = json.replace("jsonFlickrApi(", "");
        if (jsonText.endsWith(")")) jsonText = jsonText.substring(0, jsonText.length() - 1);

        JSONObject object = new JSONObject(jsonText);
        object = object.getJSONObject("photos");

        Photos photos = new Photos();
        photos.populate(object);

        return photos;
    }


    /**
     * A null listener or an empty keyword returns silently with no callback. Both callbacks run on
     * the new thread, not the caller's. Every failure, from the network through to parsing,
     * reaches onSearchFailed with the exception text.
     */
    public static void search(final OnFlickrHelperListener listener, final String keyword) {
        if (listener == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        sListener = listener;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String encodedKeyword = URLEncoder.encode(keyword, "utf-8");

                    URL url = new URL(REQUEST_URL + encodedKeyword);
                    HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                    // Connecting and reading each allow 3000 ms; a timeout throws and ends in
                    // onSearchFailed.
                    urlConn.setReadTimeout(3000);
                    urlConn.setConnectTimeout(3000);
                    urlConn.setDoOutput(true);
                    urlConn.setDoInput(true);
                    urlConn.setRequestMethod("GET");
                    urlConn.setUseCaches(false);
                    urlConn.connect();

                    InputStream is;
                    int respCode = urlConn.getResponseCode();
                    // A non-200 reply is still read from the error stream and then parsed like a
                    // success. It reaches onSearchFailed only if reading or parsing fails.
                    if (respCode == HttpURLConnection.HTTP_OK) {
                        is = urlConn.getInputStream();
                    } else {
                        is = urlConn.getErrorStream();
                    }

                    InputStreamReader isr = new InputStreamReader(is, "UTF-8");

                    // readLine drops line breaks, so the lines are joined with nothing between
                    // them.
                    String strTemp, strResult = "";
                    try (BufferedReader br = new BufferedReader(isr)) {
                        while ((strTemp = br.readLine()) != null) {
                            strResult += strTemp;
                        }
                    }
                    urlConn.disconnect();

                    // trim removes surrounding whitespace so that the trailing-parenthesis check
                    // in getPhoto sees the real last character.
                    Photos photos = getPhoto(strResult.trim());
                    listener.onSearchSuccess(photos);

                } catch (Exception e) {
                    Log.e(TAG, "search e: " + e.toString());
                    listener.onSearchFailed(e.toString());
                }
            }
        });
        thread.start();
    }



    /**
     * The %d in PHOTO_HOST takes the farm number. Farm 5, server 1234, id 42 and secret ab give
     * that host followed by /1234/42_ab_b.jpg.
     */
    public static String makePhotoURL(Photo photo) {
        return String.format(PHOTO_HOST, photo.getFarm()) + "/" + photo.getServer() + "/" + photo.getId() + "_" + photo.getSecret() + "_b.jpg";
    }

}
