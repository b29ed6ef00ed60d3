package com.veltadex.zhixing.view.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Banner;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Forum home carousel: one picture per banner, turning every few seconds, with a row of dots for
 * the current page. A tap opens the banner's link through the host fragment's activity, the same
 * way a link in forum text opens (post, user and tag links in the app, others in the browser).
 */
public class BannerView extends FrameLayout {

	private static final long INTERVAL = 4000;

	private final ViewPager pager;

	private final LinearLayout indicator;

	private BaseFragment host;

	private List<Banner> banners = new ArrayList<>();

	private final Runnable autoScroll = new Runnable() {
		@Override
		public void run() {
			if (banners.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size(), true);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public BannerView(Context context) {
		super(context);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		indicator.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		params.bottomMargin = dp(8);
		addView(indicator, params);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
	}

	public void setBanners(BaseFragment host, List<Banner> banners) {
		this.host = host;
		this.banners = banners;
		pager.setAdapter(new BannerAdapter());
		indicator.removeAllViews();
		for (int i = 0; i < banners.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
			dotParams.leftMargin = dotParams.rightMargin = dp(3);
			indicator.addView(dot, dotParams);
		}
		indicator.setVisibility(banners.size() > 1 ? VISIBLE : GONE);
		showIndicator(0);
		removeCallbacks(autoScroll);
		postDelayed(autoScroll, INTERVAL);
	}

	private void showIndicator(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((ImageView) indicator.getChildAt(i)).setImageResource(i == position
					? R.drawable.forum_banner_indicator_on : R.drawable.forum_banner_indicator);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(autoScroll);
		postDelayed(autoScroll, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(autoScroll);
		super.onDetachedFromWindow();
	}

	/**
	 * Routes the banner's link through TextHelper's link spans, which know the app's own links.
	 */
	void open(View view, Banner banner) {
		if (host == null || host.getActivity() == null || banner.getUrl() == null) {
			return;
		}
		SpannableString text = new SpannableString(banner.getUrl());
		text.setSpan(new URLSpan(banner.getUrl()), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ClickableSpan[] spans = TextHelper.linkifyUrls(text, host.getActivity().getSupportFragmentManager())
				.getSpans(0, text.length(), ClickableSpan.class);
		if (spans.length > 0) {
			spans[0].onClick(view);
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private final class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return banners.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final Banner banner = banners.get(position);
			ImageView image = new ImageView(container.getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageResource(R.drawable.icon_banner);
			image.setContentDescription(banner.getTitle());
			if (banner.getImage_url() != null) {
				host.getImageLoader().displayImage(banner.getImage_url(), image);
			}
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					open(v, banner);
				}
			});
			container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
