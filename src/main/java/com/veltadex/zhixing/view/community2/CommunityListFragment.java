/*
 * Lists communities in a RecyclerView with pull-to-refresh and paging at the end of the list. The
 * last list is cached as JSON in a private app file; setupViews shows it at once, and a
 * VisibilityWaiter starts the network refresh once the fragment is visible. CommunityRepository's
 * pending referrer values carry each community's post count between screens: loading the cache
 * seeds them, a delete in CardActionHandler lowers them, and onStop writes them back into the
 * cache. The loading flag keeps a second page load from starting, and the footer state keeps a
 * refresh from overlapping a page load.
 */
package com.veltadex.zhixing.view.community2;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.community.CommunityAdapter;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class CommunityListFragment extends BaseFragment {
	SwipeRefreshLayout refreshLayout;
	CommunityAdapter adapter;

	@Override
	public final void onStop() {
	    // cache the list with the latest post counts
	    List<Community> savedCommunities = communities;
	    Gson gson = new Gson();
	    for (Community community : savedCommunities) {
	    	// A pending value of -1 means nothing is recorded, so the cached posts_count is kept;
	    	// any other value replaces it, for example 11 after one delete from 12.
	    	if (CommunityRepository.getInstance().getPendingReferrer(community.getId()) != -1) {
	    		community.setPosts_count(CommunityRepository.getInstance().getPendingReferrer(community.getId()));
	    	}
	    }
	    String cacheData = gson.toJson(savedCommunities);
	    try {
			FileOutputStream fos = activity.openFileOutput(cacheFileName,
					Context.MODE_PRIVATE);
			fos.write(cacheData.getBytes());
			fos.close();
		} catch (Exception e1) {
			// Write failures are printed and ignored, and the fragment still stops normally.
			e1.printStackTrace();
		}
	    
		// Leaving the screen clears community_first_in, just as dismissing the tip does.
		SharedPrefs.getInstance().putBoolean("community_first_in", false);
	    super.onStop();
	}
	
	LinearLayoutManager layoutManager;
	View introTip;
	private RecyclerView recyclerView;
	/**
	 * Name of the private file holding the JSON cache; it is read in setupViews and rewritten in
	 * onStop.
	 */
	private String cacheFileName = "community_index";
	List<Community> communities;
	/**
	 * Set true by the swipe, scroll and waiter paths; CommunityScrollListener calls loadMore only
	 * while it is false.
	 */
	boolean loading;
	private ResultListener<Community> refreshListener = new CommunityListRefreshListener(this);

	private ResultListener<Community> loadMoreListener = new CommunityListMoreListener(this);

	View.OnClickListener tipClickListener = new TipDismissListener(this);
	private View tipButton;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_communities;
	}

	@Override
	protected final void setupViews() {
		introTip = findView(R.id.communities_intro);
		introTip.setOnClickListener(tipClickListener);
		tipButton = findView(R.id.communities_intro_button);
		tipButton.setOnClickListener(tipClickListener);

		recyclerView = (RecyclerView) findView(R.id.list);
		refreshLayout = (SwipeRefreshLayout) findView(R.id.container);
		adapter = new CommunityAdapter(activity, this);
		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		refreshLayout
				.setOnRefreshListener(new CommunityRefreshListener(
						this));
		recyclerView
				.setOnScrollListener(new CommunityScrollListener(this));
		refreshLayout.setColorSchemeResources(R.color.green_success,
				R.color.orange_link);
		// For an empty cache the adapter is left as is, but loadCachedCommunities has already set
		// communities to the empty list.
		List<Community> cachedList = loadCachedCommunities();
		if (cachedList.size() > 0) {
			adapter.setCommunities(cachedList);
			communities = cachedList;
		}
		// The first network refresh waits for the fragment to become visible, checking every 200
		// ms.
		rootView.postDelayed(new VisibilityWaiter(this), 200L);
	}

	public final void refresh() {
		// loadMore sets footer state COMMUNITY_LOADING, so a refresh is skipped while a page load runs.
		if (adapter.getFooterState() != CommunityAdapter.COMMUNITY_LOADING) {
			// A swipe has already turned the spinner on, so this only turns it on for refreshes
			// started from code.
			if (!refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing(true);
			}
			CommunityRepository.getInstance().loadCommunities(true,
					this.refreshListener);
		}
	}

	public final void loadMore() {
		// No page is requested during a refresh. The footer shows loading before the request, so
		// refresh() is skipped until the footer state changes.
		if (!refreshLayout.isRefreshing()) {
			adapter.setFooterState(CommunityAdapter.COMMUNITY_LOADING);
			CommunityRepository.getInstance().loadCommunities(false,
					this.loadMoreListener);
		}
	}

	private List<Community> loadCachedCommunities() {
		List<Community> result = new ArrayList<Community>();
		Gson gson = new Gson();
	    
		try {
			FileInputStream fis = activity.openFileInput(cacheFileName);
			// available() sizes the buffer for a single read, and the bytes are decoded with the
			// platform charset, the same one getBytes uses in onStop.
			byte[] data = new byte[fis.available()];
			fis.read(data);
			String cacheData = new String(data);
		    JsonArray arr = new JsonParser().parse(cacheData).getAsJsonArray();
		    for (JsonElement e : arr) {
			    Community c = gson.fromJson(e, Community.class);
			    // Each cached count seeds the pending referrer, so onStop writes it back unchanged
			    // unless a delete lowered it.
			    CommunityRepository.getInstance().setPendingReferrer(c.getId(), c.getPosts_count());
			    result.add(c);
		    }
		} catch (Exception e) {
		}

	    communities = result;
	    
	    return result;
	}
}
