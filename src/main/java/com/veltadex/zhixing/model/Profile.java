/*
 * Plain holder that pairs a group name with its Lable list; the list is kept as handed in, and
 * getLables returns that same list.
 */
package com.veltadex.zhixing.model;

import java.util.List;

/**
 * One group of the "me" panel read from the asset profileinfo.xml: its name and its labels.
 */
public class Profile {

	private String name;
	private List<Lable> lables;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Lable> getLables() {
		return lables;
	}

	public void setLables(List<Lable> lables) {
		this.lables = lables;
	}
}
