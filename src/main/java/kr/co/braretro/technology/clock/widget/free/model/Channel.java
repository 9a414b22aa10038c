/*
 * Builds a whole weather channel from one JSON object by creating each part and letting it
 * populate from its sub-object. toJSON rebuilds the object by nesting each part's toJSON under the
 * same key. The getters hand the parts to readers such as MainActivity, which shows the item's
 * condition, the units and the location.
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weather channel of one place: units, location, wind, atmosphere, astronomy and item.
 */
public class Channel implements JSONPopulator {

    private Units units;
    private Location location;
    private Wind wind;
    private Atmosphere atmosphere;
    private Astronomy astronomy;
    private Item item;

    public Units getUnits() {
        return units;
    }

    public Location getLocation() {
        return location;
    }

    public Wind getWind() {
        return wind;
    }

    public Atmosphere getAtmosphere() {
        return atmosphere;
    }

    public Astronomy getAstronomy() {
        return astronomy;
    }

    public Item getItem() {
        return item;
    }

    @Override
    public void populate(JSONObject data) throws JSONException {
        units = new Units();
        units.populate(data.getJSONObject("units"));

        location = new Location();
        location.populate(data.getJSONObject("location"));

        wind = new Wind();
        wind.populate(data.getJSONObject("wind"));

        atmosphere = new Atmosphere();
        atmosphere.populate(data.getJSONObject("atmosphere"));

        astronomy = new Astronomy();
        astronomy.populate(data.getJSONObject("astronomy"));

        item = new Item();
        item.populate(data.getJSONObject("item"));
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("units", units.toJSON());
            jsonObject.put("location", location.toJSON());
            jsonObject.put("wind", wind.toJSON());
            jsonObject.put("atmosphere", atmosphere.toJSON());
            jsonObject.put("astronomy", astronomy.toJSON());
            jsonObject.put("item", item.toJSON());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
