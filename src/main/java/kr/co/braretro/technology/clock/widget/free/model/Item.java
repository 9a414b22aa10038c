/*
 * Holds one weather item, made of a publication date, the current condition and a forecast array,
 * and reads it from and writes it to JSON through JSONPopulator. Each populate call builds a fresh
 * Condition and forecast array, and toJSON writes the same three keys back.
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item implements JSONPopulator{

    private String pubDate;
    private Condition condition;
    private Forecast[] forecastArray;

    public String getPubDate() {
        return pubDate;
    }

    public Condition getCondition() {
        return condition;
    }

    public Forecast[] getForecastArray() {
        return forecastArray;
    }

    @Override
    public void populate(JSONObject data) {
        // A missing key yields an empty string.
        pubDate = data.optString("pubDate");

        condition = new Condition();
        condition.populate(data.optJSONObject("condition"));

        // The "forecast" key must hold an array, because its length sizes the result.
        forecastArray = jsonArrayToForecastArray(data.optJSONArray("forecast"));
    }

    /**
     * Keeps one slot per JSON element. An element that is not an object is logged and left as an
     * unfilled Forecast, so the array length always matches the input.
     */
    Forecast[] jsonArrayToForecastArray(JSONArray jsonArray) {
        Forecast[] array = new Forecast[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            array[i] = new Forecast();
            try {
                array[i].populate(jsonArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array;
    }

    /**
     * Null slots are skipped, so the output can be shorter than src.
     */
    JSONArray forecastToJsonArray(Forecast[] src) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < src.length; i++) {
            Forecast forecast = src[i];
            if (forecast != null) {
                jsonArray.put(forecast.toJSON());
            }
        }

        return jsonArray;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pubDate", pubDate);
            jsonObject.put("condition", condition.toJSON());
            jsonObject.put("forecast", forecastToJsonArray(forecastArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
