/*
 * Reads the temperature unit with optString, "" when the key is missing, and writes it back under
 * the same key. MainActivity puts it after the degree sign, so temp 5 with "C" shows as "5°C".
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's temperature unit, "F" or "C".
 */
public class Units implements JSONPopulator {

    private String temperature;

    public String getTemperature() {
        return temperature;
    }

    @Override
    public void populate(JSONObject data) {
        temperature = data.optString("temperature");
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("temperature", temperature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
