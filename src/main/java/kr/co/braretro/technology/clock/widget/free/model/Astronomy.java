/*
 * Holds a place's sunrise and sunset as read from the weather JSON. populate reads them with
 * optString, so a missing key gives an empty string, and toJSON writes the same two keys back.
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Astronomy implements JSONPopulator {

    private String sunrise;
    private String sunset;

    @Override
    public void populate(JSONObject data) {
        sunrise = data.optString("sunrise");
        sunset = data.optString("sunset");
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sunrise", sunrise);
            jsonObject.put("sunset", sunset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
