/*
 * Holds the city, country and region of a channel, read with optString so that a missing key gives
 * "", and written back by toJSON. Only city and country have getters, and MainActivity joins them
 * as "City, Country", for example "Seoul, Korea".
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Location implements JSONPopulator {

    private String city;
    private String country;
    private String region;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public void populate(JSONObject data) {
        city = data.optString("city");
        country = data.optString("country");
        region = data.optString("region");
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city", city);
            jsonObject.put("country", country);
            jsonObject.put("region", region);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
