/*
 * Serializable article record with title, description, link, date, id and a list of image URLs, so
 * whole instances can travel in Intent extras. The constructor starts every string empty and the
 * image list empty. Equality and hash code both come from the trimmed title alone, so articles
 * with the same title count as one in sets and maps.
 */
package com.dordevan.linuxdistronew.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleModel implements Serializable{
	
	private String title;
    private String desc;
    private String link;
    private List<String> img;
    private String date;
    private int id;
    
    public ArticleModel() {
		setTitle("");
		setDesc("");
		setDate("");
		setLink("");
		img = new ArrayList<String>();
		id = 0;
	}
 
	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	
	/**
	 * Appends to the same list getImg() returns; duplicates are kept.
	 */
	public void addimg(String img) {
		getImg().add(img);
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	public String getTitle() {
		// Trimming happens on read, so the stored field keeps any surrounding whitespace.
		return this.title.trim();
	}

	public String getDesc() {
		return this.desc;
	}

	public String getDate() {
		return this.date.trim();
	}

	public String getLink() {
		return this.link.trim();
	}

	public List<String> getImg() {
		return img;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
	
	@Override
	public int hashCode() {
		return this.getTitle().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false; 
		if(obj == null)return false;
		//not the same as obj.getClass()==ArticleModel.class
		if(!(obj instanceof ArticleModel)) return false;
		ArticleModel objArticleModel = (ArticleModel)obj;
		// For example " Linux" and "Linux " are equal, since both trim to "Linux".
		if(objArticleModel.getTitle().equals(this.getTitle())) result = true;
		return result;
	}

	@Override
	public String toString() {
		return getClass().getName()+"[title:"+ getTitle()+",desc:"+getDesc()+",link:"+getLink()+",img:"+getImg().size()
				+",date:"+getDate();
	}

	
}
