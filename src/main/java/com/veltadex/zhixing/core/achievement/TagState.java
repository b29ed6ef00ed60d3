/*
 * Holds a counter that starts at 0, and its TagManager; TagManager.resetState replaces it with a
 * fresh one.
 */
package com.veltadex.zhixing.core.achievement;

final class TagState {
	public int counter;

	final TagManager manager;

	TagState(TagManager tagManager) {
		this.manager = tagManager;
		this.counter = 0;
	}
	
}
