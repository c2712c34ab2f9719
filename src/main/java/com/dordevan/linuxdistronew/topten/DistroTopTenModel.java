package com.dordevan.linuxdistronew.topten;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ranked entry, holding the title, text and image url read from a JSON object.
 */
public class DistroTopTenModel {
    private String title;
    private String text;
    private String url;

    /**
     * A missing key leaves that field and the ones after it null.
     */
    public DistroTopTenModel(JSONObject object){
        try {
            this.title = object.getString("title");
            this.text = object.getString("text");
            this.url = object.getString("url");

        } catch (JSONException e) {

        }
    }

    /**
     * Elements that are not JSON objects are skipped, so the list can be shorter than the array.
     */
    public static ArrayList<DistroTopTenModel> fromJson(JSONArray jsonObjects) {
        ArrayList<DistroTopTenModel> distros = new ArrayList<DistroTopTenModel>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            try {

                distros.add(new DistroTopTenModel(jsonObjects.getJSONObject(i)));
            } catch (JSONException e) {

            }
        }
        return distros;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
