/*
 * Keeps chill, direction and speed as text. optString gives a number's text form, so 7 becomes
 * "7", and gives "" for a missing key, which lets an empty wind object populate without error.
 * toJSON writes the three keys back.
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Wind implements JSONPopulator {

    private String chill;
    private String direction;
    private String speed;

    @Override
    public void populate(JSONObject data) {
        chill = data.optString("chill");
        direction = data.optString("direction");
        speed = data.optString("speed");
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chill", chill);
            jsonObject.put("direction", direction);
            jsonObject.put("speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
