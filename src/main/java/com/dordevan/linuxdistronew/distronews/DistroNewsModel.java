package com.dordevan.linuxdistronew.distronews;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news entry, holding the date, title, text and image url read from a JSON object.
 */
public class DistroNewsModel {
	private String date;
	private String title;
	private String text;
	private String url;

	/**
	 * A missing key leaves that field and the ones after it null.
	 */
	public DistroNewsModel(JSONObject object) {
		try {
			this.date = object.getString("date");
			this.title = object.getString("title");
			this.text = object.getString("text");
			this.url = object.getString("url");

		} catch (JSONException e) {

		}
	}

	/**
	 * Elements that are not JSON objects are skipped, so the list can be shorter than the array.
	 */
	public static ArrayList<DistroNewsModel> fromJson(JSONArray jsonObjects) {
		ArrayList<DistroNewsModel> news = new ArrayList<DistroNewsModel>();
		for (int i = 0; i < jsonObjects.length(); i++) {
			try {

				news.add(new DistroNewsModel(jsonObjects.getJSONObject(i)));
			} catch (JSONException e) {

			}
		}
		return news;
	}

	public String getDate() {
		return date;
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
