/*
 * Holds one distro's title and id strings, read from a JSON object. fromJson builds one model per
 * array element in order and skips any element that is not an object. If "title" is missing, both
 * fields stay null; if only "id" is missing, the title is kept and the id is null.
 */
package com.dordevan.linuxdistronew.topfifty;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistroTopFiftyModel {
    private String title;
    private String id;

    public DistroTopFiftyModel(JSONObject object){
        try {
            this.title = object.getString("title");
            this.id = object.getString("id");

        } catch (JSONException e) {

        }
    }

    public static ArrayList<DistroTopFiftyModel> fromJson(JSONArray jsonObjects) {
        ArrayList<DistroTopFiftyModel> distros = new ArrayList<DistroTopFiftyModel>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            try {

                distros.add(new DistroTopFiftyModel(jsonObjects.getJSONObject(i)));
            } catch (JSONException e) {

            }
        }
        return distros;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
