/*
 * Describes a tag: display name, key title, image path and an array of feed URLs. getAllTagmodels
 * builds a new list of fixed entries, each with a drawable resource turned into an
 * android.resource URI string for its image and a URL array from Feeds.EN.TAG. The three
 * constructors fill different subsets of the fields, so which getters may return null depends on
 * the constructor used.
 */
package com.dordevan.linuxdistronew.model;

import android.net.Uri;

import com.dordevan.linuxdistronew.Feeds;
import com.dordevan.linuxdistronew.R;

import java.util.ArrayList;
import java.util.List;

public class TagModel {
	
	private String tagTitle;
	private String imagePath;
	private String[] url;
	private String tag;
	private String titleName;
	/**
	 * Appending a numeric resource id to this prefix forms an android.resource URI that names a
	 * drawable of the app package by id.
	 */
	public static final String PACKAGE_NAME_RESOURCE = "android.resource://com.dordevan.linuxdistronew/";
	
	/**
	 * Leaves tag null while every other string starts empty and url holds a single empty string.
	 */
	public TagModel(){
		tagTitle = "";
		imagePath = "";
		titleName = "";
		url = new String[]{""};
	}
	
	/**
	 * The second argument is stored as tagTitle; tag stays null with this constructor.
	 */
	public TagModel(String titleName, String feedTitle, String imagePath, String[] url){
		this.tagTitle = feedTitle;
		this.imagePath = imagePath;
		this.titleName = titleName;
		this.url = url;
	}
	
	/**
	 * Sets tag equal to tagTitle, titleName to empty and leaves imagePath null.
	 */
	public TagModel(String tagTitle, String[] url){
		this.tagTitle = tagTitle;
		this.url = url;
		titleName = "";
		this.tag = tagTitle;
	}

	public String getTagTitle() {
		return tagTitle;
	}

	public void setTagTitle(String tagTitle) {
		this.tagTitle = tagTitle;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String[] getUrl() {
		return url;
	}

	public void setUrl(String[] url) {
		this.url = url;
	}
	
	public String getTag() {
		return tag;
	}
	
	public String getTitleName() {
		return titleName;
	}
	
	public static List<TagModel> getAllTagmodels() {
		List<TagModel> tagmodels = new ArrayList<TagModel>();
		// R.drawable ids are ints, so the concatenation appends the id in decimal to the prefix;
		// Uri.parse followed by toString yields that same text as a string.
		tagmodels.add(new TagModel("manjaro","MANJARO", Uri.parse(PACKAGE_NAME_RESOURCE+ R.drawable.manjaro).toString(), Feeds.EN.TAG.MANJARO));
		tagmodels.add(new TagModel("distro news","DISTROWATCH_NEWS", Uri.parse(PACKAGE_NAME_RESOURCE+ R.drawable.distronews).toString(), Feeds.EN.TAG.DISTROWATCH_NEWS));
		tagmodels.add(new TagModel("linux news","LINUX_NEWS", Uri.parse(PACKAGE_NAME_RESOURCE+ R.drawable.linuxnews).toString(), Feeds.EN.TAG.LINUX_NEWS));
		tagmodels.add(new TagModel("Packages","DISTROWATCH_LATEST_PACKAGES", Uri.parse(PACKAGE_NAME_RESOURCE+ R.drawable.distropackages).toString(), Feeds.EN.TAG.DISTROWATCH_LATEST_PACKAGES));
		tagmodels.add(new TagModel("Headlines","DISTROWATCH_LATEST_HEADLINES", Uri.parse(PACKAGE_NAME_RESOURCE+ R.drawable.linuxheadlines).toString(), Feeds.EN.TAG.DISTROWATCH_LATEST_HEADLINES));
		tagmodels.add(new TagModel("Mint","MINT", Uri.parse(PACKAGE_NAME_RESOURCE+ R.drawable.mint).toString(), Feeds.EN.TAG.MINT));
		tagmodels.add(new TagModel("Ubuntu","UBUNTU", Uri.parse(PACKAGE_NAME_RESOURCE+ R.drawable.ubuntu).toString(), Feeds.EN.TAG.UBUNTU));
		tagmodels.add(new TagModel("Debian","DEBIAN", Uri.parse(PACKAGE_NAME_RESOURCE+ R.drawable.debian).toString(), Feeds.EN.TAG.DEBIAN));
		tagmodels.add(new TagModel("Fedora","FEDORA", Uri.parse(PACKAGE_NAME_RESOURCE+ R.drawable.fedora).toString(), Feeds.EN.TAG.FEDORA));
		tagmodels.add(new TagModel("Top ten distros","TOP_TEN_DISTROS", Uri.parse(PACKAGE_NAME_RESOURCE+ R.drawable.toptendistros).toString(), Feeds.EN.TAG.TOP_TEN_DISTROS));
		tagmodels.add(new TagModel("Top 100 distros","TOP_100_DISTROS", Uri.parse(PACKAGE_NAME_RESOURCE+ R.drawable.top100distros).toString(), Feeds.EN.TAG.TOP_100_DISTROS));
		
		return tagmodels;
	}
	

}
