/*
 * Holds one question with its options, per-option scores and follow-up task texts, plus the
 * question's identifier, group and chosen index; all lists start empty.
 */
package com.veltadex.zhixing.model;

import java.util.ArrayList;

public class BaseQuestion {
	public ArrayList<String> options;
	public ArrayList<Integer> scores;
	public ArrayList<String> tasks;
	public String title;
	public int identifier;
	
	public int group; // 题目所在分组
	public int selectIndex;
	
	public BaseQuestion() {
		// Starts at -1, which is outside every list index, until a real index is set.
		this.selectIndex = -1;
		this.options = new ArrayList<String>();
		this.scores = new ArrayList<Integer>();
		this.tasks = new ArrayList<String>();
		this.title = new String();
		this.identifier = 0;
		this.group = 0;
	}

	@Override
	public String toString() {
		return "BaseQuestion [title=" + title + ", options=" + options
				+ ", scores=" + scores + ", tasks=" + tasks + ", group="
				+ group + ", identifier=" + identifier + ", selectIndex="
				+ selectIndex + "]";
	}
}
