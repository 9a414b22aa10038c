/*
 * Keeps the four atmosphere values as text. populate reads humidity, pressure, rising and
 * visibility with optString, which turns a number such as 80 into "80" and a missing key into "".
 * toJSON writes them back under the same keys, and since there are no getters, that is the only
 * way out.
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Atmosphere implements JSONPopulator {

    private String humidity;
    private String pressure;
    private String rising;
    private String visibility;

    @Override
    public void populate(JSONObject data) {
        humidity = data.optString("humidity");
        pressure = data.optString("pressure");
        rising = data.optString("rising");
        visibility = data.optString("visibility");
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("humidity", humidity);
            jsonObject.put("pressure", pressure);
            jsonObject.put("rising", rising);
            jsonObject.put("visibility", visibility);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
