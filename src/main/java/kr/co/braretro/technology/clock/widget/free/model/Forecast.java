/*
 * Reads one forecast day with opt getters. code, high and low become int, with 0 when missing or
 * not numeric (a "high" of "12" gives 12), and the rest stay text, "" when missing. There are no
 * getters, so the values only leave through toJSON, which writes all six back under the same keys.
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day of the forecast.
 */
public class Forecast implements JSONPopulator {

    private int code;
    private String date;
    private String day;
    private int high;
    private int low;
    private String text;

    @Override
    public void populate(JSONObject data) {
        code = data.optInt("code");
        date = data.optString("date");
        day = data.optString("day");
        high = data.optInt("high");
        low = data.optInt("low");
        text = data.optString("text");
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("date", date);
            jsonObject.put("day", day);
            jsonObject.put("high", high);
            jsonObject.put("low", low);
            jsonObject.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
