/*
 * Reads one condition with opt getters and writes it back under the same keys. optInt turns "5"
 * into 5 and a missing or non-numeric value into 0, so a reading of 0 cannot be told apart from an
 * absent one. date has no getter and only leaves through toJSON.
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current condition. code and temp come as numbers or numeric text and are kept as int.
 */
public class Condition implements JSONPopulator {

    private int code;
    private String date;
    private int temp;
    private String text;

    public int getCode() {
        return code;
    }

    public int getTemp() {
        return temp;
    }

    public String getText() {
        return text;
    }

    @Override
    public void populate(JSONObject data) {
        code = data.optInt("code");
        date = data.optString("date");
        temp = data.optInt("temp");
        text = data.optString("text");
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("date", date);
            jsonObject.put("temp", temp);
            jsonObject.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
