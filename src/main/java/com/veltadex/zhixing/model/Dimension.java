package com.veltadex.zhixing.model;

/**
 * One scoring dimension with its title, text, identifier and maximum score.
 */
public class Dimension {
	public float maxScore;
	public String title;
	public String content;
	public int identifier;

	@Override
	public String toString() {
		return "Dimension [maxScore=" + maxScore + ", title=" + title
				+ ", content=" + content + ", identifier=" + identifier + "]";
	}

}
