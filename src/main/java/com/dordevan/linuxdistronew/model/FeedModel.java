/*
 * Describes one news feed: a display name, a key title that also serves as its tag, an image path
 * and an array of feed URLs. getAllFeedModels pairs each display name with a key and a URL array
 * from Feeds.EN and returns the entries in the order they are added.
 */
package com.dordevan.linuxdistronew.model;

import com.dordevan.linuxdistronew.Feeds;

import java.util.ArrayList;
import java.util.List;

public class FeedModel {
	
	private String feedTitle;
	private String imagePath;
	private String[] url;
	private String tag;
	private String titleName;
	
	/**
	 * This constructor leaves tag and titleName null and sets url to a one-element array holding
	 * an empty string.
	 */
	public FeedModel(){
		feedTitle = "";
		imagePath = "";
		url = new String[]{""};
	
	}
	
	/**
	 * Copies feedTitle into tag and leaves imagePath null; the url field refers to the array
	 * passed in.
	 */
	public FeedModel(String titleName,String feedTitle, String[] url){
		this.feedTitle = feedTitle;
		this.url = url;
		this.tag = feedTitle;
		this.titleName = titleName;
	}

	public String getFeedTitle() {
		return feedTitle;
	}

	public void setFeedTitle(String feedTitle) {
		this.feedTitle = feedTitle;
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
	
	/**
	 * A new list is built on each call, so a caller may change its copy without affecting later
	 * calls.
	 */
	public static List<FeedModel> getAllFeedModels() {
		List<FeedModel> feedmodels = new ArrayList<FeedModel>();
		feedmodels.add(new FeedModel("linux-magazine.com","TECH_LINUX_MAGAZINE", Feeds.EN.TECH_LINUX_MAGAZINE));
		feedmodels.add(new FeedModel("linuxsecurity.com","TECH_LINUXSECURITY", Feeds.EN.TECH_LINUXSECURITY));
		feedmodels.add(new FeedModel("linux.com","TECH_LINUX", Feeds.EN.TECH_LINUX));
		feedmodels.add(new FeedModel("linuxjournal.com","TECH_LINUXJOURNAL", Feeds.EN.TECH_LINUXJOURNAL));
		feedmodels.add(new FeedModel("zdnet.com","TECH_ZDNET", Feeds.EN.TECH_ZDNET));
		feedmodels.add(new FeedModel("nix craft", "NIX_CRAFT", Feeds.EN.NIX_CRAFT));
		feedmodels.add(new FeedModel("tech mint", "TECH_MINT", Feeds.EN.TECH_MINT));
		feedmodels.add(new FeedModel("SlashDot","SLASHDOT", Feeds.EN.SLASHDOT));
		feedmodels.add(new FeedModel("REDHAT","REDHAT", Feeds.EN.REDHAT));
		feedmodels.add(new FeedModel("Softpedia","SOFTPEDIA", Feeds.EN.SOFTPEDIA));
		feedmodels.add(new FeedModel("FOSS","FOSS", Feeds.EN.FOSS));
		feedmodels.add(new FeedModel("Google linux news","GOOGLE_LINUX_NEWS", Feeds.EN.GOOGLE_LINUX_NEWS));
		feedmodels.add(new FeedModel("Phoronix","PHORONIX", Feeds.EN.PHORONIX));
		
		return feedmodels;
	}
	

}
