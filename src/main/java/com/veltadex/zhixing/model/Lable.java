/*
 * Plain holder of one label's texts, filled through setters. icon holds a drawable's name as text,
 * not a resource id, and content1 and content2 are stored as given with no formatting here.
 */
package com.veltadex.zhixing.model;

/**
 * One label of a profileinfo.xml group: title, content, the name of its drawable, and two more
 * texts (content1 is a format with %d, content2 its alternative).
 */
public class Lable {

	private String title;
	private String content;
	private String icon;
	private String content1;
	private String content2;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getContent1() {
		return content1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}
}
