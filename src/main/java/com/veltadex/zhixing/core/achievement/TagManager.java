package com.veltadex.zhixing.core.achievement;

import com.android.volley.Request;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.model.forum.TagCategory;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler for managing tags
 */
public class TagManager {
	private static final String logTag = TagManager.class.getSimpleName();

	/**
	 * Replaced by resetState and null until resetState is first called.
	 */
	private TagState state;
	
	/**
	 * Singleton holder
	 */
	private static class TagManagerHolder {
		public static TagManager instance = new TagManager();
	}

	/**
	 * API for obtaining instance
	 *
	 * @return instance of TagManager
	 */
	public static TagManager getInstance() {
		return TagManagerHolder.instance;
	}

	private TagManager() {
	}

	/**
	 * Load infos about a specific tag
	 *
	 * @param id
	 *            Id of the specific tag
	 * @param caller
	 *            callback
	 */
	public final void getTagById(String id, ResultListener<Tag> caller) {
		Map<String, String> params = new HashMap<>();
		params.put("tag_id", id);
		NetworkListener<Tag> listener = new TagListener(this, caller);
		NetworkHolder<Tag> holder = new NetworkHolder(Tag.class, listener);
		RequestManager.getInstance().sendRequestWithHolder(Request.Method.GET, "tag", params, holder);
	}

	/**
	 * Load infos about a specific tag
	 *
	 * @param name
	 *            Name of the specific Tag
	 * @param caller
	 *            callback
	 */
	public final void getTagByName(String name, ResultListener<Tag> caller) {
		Map<String, String> params = new HashMap<>();
		// retrieve_type by_name selects lookup by name on the same tag endpoint that getTagById
		// uses.
		params.put("retrieve_type", "by_name");
		params.put("tag_name", name);
		NetworkHolder<Tag> holder = new NetworkHolder(Tag.class, new TagByNameListener(this, caller));
		RequestManager.getInstance().sendRequestWithHolder(Request.Method.GET, "tag", params, holder);
	}

	/**
	 * Load infos of all tags.
	 *
	 * @param caller
	 *            callback
	 */
	public final void getTagCategories(ResultListener<TagCategory> caller) {
		// Fetches every category with its tags embedded, from tag/category.
		TagCategoryListener listener = new TagCategoryListener(this, caller);
		Map<String, String> params = new HashMap<>();
		params.put("retrieve_type", "all");
		params.put("with_tags", "true");
		NetworkHolder<TagCategory> holder = new NetworkHolder(TagCategory.class, listener);
		RequestManager.getInstance().sendRequestWithHolder(Request.Method.GET, "tag/category", params, holder);
	}


    /**
     * Discards the old state. The new one starts with counter at 0.
     */
    public final void resetState() {
        state = new TagState(this);
    }
}
