/*
 * Reads one search-result photo with opt getters. farm becomes int (0 when missing or not
 * numeric), while id, owner, secret, server and title stay text, "" when missing. The id, secret,
 * server and farm getters give the pieces of the file address. owner and title only leave through
 * toJSON, which writes all six fields back under the same keys.
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One photo of a Flickr search result; FlickrApiHelper.makePhotoURL builds its file address.
 */
public class Photo implements JSONPopulator {

    private String id;
    private String owner;
    private String secret;
    private String server;
    private int farm;
    private String title;

    public String getId() {
        return id;
    }

    public String getSecret() {
        return secret;
    }

    public String getServer() {
        return server;
    }

    public int getFarm() {
        return farm;
    }

    @Override
    public void populate(JSONObject data) {
        id = data.optString("id");
        owner = data.optString("owner");
        secret = data.optString("secret");
        server = data.optString("server");
        farm = data.optInt("farm");
        title = data.optString("title");
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("owner", owner);
            jsonObject.put("secret", secret);
            jsonObject.put("server", server);
            jsonObject.put("farm", farm);
            jsonObject.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
