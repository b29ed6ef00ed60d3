/*
 * Shows the onboarding pager: three intro pages and a fourth page for choosing tags to follow, all
 * inflated up front into pageViews. GuidePagerAdapter attaches those views on demand and wires
 * their buttons. PageChangeListener moves the dot indicator, and TagClickListener counts
 * selections in selectedCount. Those classes read the package-private fields here directly, so
 * renaming or changing the fields affects them.
 */
package com.veltadex.zhixing.view.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.FragmentTitles;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideFragment extends Fragment {

	@SuppressWarnings("unused")
	private static final String TAG = GuideFragment.class.getSimpleName();

	/**
	 * Order matters: the adapter and the listeners address pages by index, with index 2 holding
	 * the start button and index 3 the tag page.
	 */
	ArrayList<View> pageViews;
	private ViewGroup rootView;
	ViewPager guidePager;
	ViewGroup dotContainer;
	/**
	 * Three dots for four pages; the tag page at index 3 has no dot and hides the container
	 * instead.
	 */
	ImageView[] dots;
	int dotSelectedRes = R.drawable.dot_selected_new;
	int dotUnselectedRes = R.drawable.dot_unselected_new;
	private ImageView currentDot;
	/**
	 * Number of checked tags across all groups, raised and lowered by TagClickListener, which
	 * enables finishing at 3 or more.
	 */
	int selectedCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LayoutInflater mInflater = inflater;
		// pageViews must be filled before the adapter is attached below, because getCount reads
		// its size.
		pageViews = new ArrayList<View>();

		// 0 引导页一
		View guide0View = mInflater.inflate(R.layout.item_guide_0, null);
		pageViews.add(guide0View);

		// 1 引导页二
		View guide1View = mInflater.inflate(R.layout.item_guide_1, null);
		pageViews.add(guide1View);

		// 2 引导页三
		View guide2View = mInflater.inflate(R.layout.item_guide_2, null);
		pageViews.add(guide2View);
		
		// 3关注分组
		View guide3View = mInflater.inflate(R.layout.item_guide_3, null);
		pageViews.add(guide3View);

		// 初始化指示器
		dots = new ImageView[3];

		rootView = (ViewGroup) mInflater
				.inflate(R.layout.fragment_guide, null);

		dotContainer = (ViewGroup) rootView.findViewById(R.id.dotContainer);
		guidePager = (ViewPager) rootView.findViewById(R.id.guidePager);
		// Each dot gets 12dp of margin on its left and right; only dot 0 starts selected, since
		// the pager opens on page 0.
		for (int i = 0; i < dots.length; i++) {
			currentDot = new ImageView(getActivity());
			int margin = ViewUtil.dipToPx(getActivity(), 12.0F);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			currentDot.setLayoutParams(params);
			dots[i] = currentDot;
			if (i == 0)
				dots[0].setBackgroundResource(dotSelectedRes);
			else
				dots[i].setBackgroundResource(dotUnselectedRes);
			dotContainer.addView(dots[i]);
		}

		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this);

		guidePager.setAdapter(pagerAdapter);
		guidePager.setOnPageChangeListener(new PageChangeListener(this));

		// StoragePaths is initialised before its device info is read here and in GuidePagerAdapter
		// when sizing tags.
		StoragePaths.getInstance().init(getActivity());
		// Hardware layers exist from HONEYCOMB (API 11); older devices keep the default layer.
		boolean mHardwareAccelerated = StoragePaths.getInstance().getDeviceInfo().sdkVersionCode >= Build.VERSION_CODES.HONEYCOMB;
		if (mHardwareAccelerated)
			guidePager.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume so analytics time the page while it is visible.
		MobclickAgent.onPageEnd(FragmentTitles.getActionBarTitle(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(FragmentTitles.getActionBarTitle(this));
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
