/*
 * A title and value pair, both starting as empty strings.
 */
package com.veltadex.zhixing.model;

public class BasePersonalInfoQuestion {
	public String title;
	public String value;

	public BasePersonalInfoQuestion() {
		this.title = new String();
		this.value = new String();
	}
}
