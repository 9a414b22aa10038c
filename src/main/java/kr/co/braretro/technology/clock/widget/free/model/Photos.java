/*
 * Holds one page of photo-search results, made of paging counters and the photos on that page, and
 * reads them from and writes them to JSON. FlickrApiHelper.getPhoto fills it from the response's
 * "photos" object.
 */
package kr.co.braretro.technology.clock.widget.free.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Photos implements JSONPopulator {

    int page;
    int pages;
    int perpage;
    int total;

    Photo[] photoArray;

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public int getPerpage() {
        return perpage;
    }

    public int getTotal() {
        return total;
    }

    public Photo[] getPhotoArray() {
        return photoArray;
    }

    @Override
    public void populate(JSONObject data) {
        // Missing or non-numeric counters become 0.
        page = data.optInt("page");
        pages = data.optInt("pages");
        perpage = data.optInt("perpage");
        total = data.optInt("total");

        // The "photo" key must hold an array. Each element gets a new Photo even when it fails to
        // parse, so no slot is null and toJSON can serialize every one.
        JSONArray photoJsonArray = data.optJSONArray("photo");
        photoArray = new Photo[photoJsonArray.length()];
        for (int i = 0; i < photoJsonArray.length(); i++) {
            photoArray[i] = new Photo();
            try {
                photoArray[i].populate(photoJsonArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("pages", pages);
            jsonObject.put("perpage", perpage);
            jsonObject.put("total", total);
            JSONArray photoJsonArray = new JSONArray();
            // Requires populate to have run first, since photoArray starts null.
            for (Photo photo : photoArray) {
                photoJsonArray.put(photo.toJSON());
            }
            jsonObject.put("photo", photoJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
