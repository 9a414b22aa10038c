/*
 * Contract for models that fill themselves from a JSONObject and serialize back to one.
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONException;
import org.json.JSONObject;

public interface JSONPopulator {

    void populate(JSONObject data) throws JSONException;
    JSONObject toJSON();
}
