/*
 * Shows the current user's score for each dimension on a RankView above a list of dimensions, and
 * offers a menu entry that swaps in the questionnaire. updateRankView takes the dimension titles
 * and maximum scores for the user's gender from the planner and pairs each one with the user's
 * score at the same index, then redraws. It runs when the views are set up and again on each
 * start, so new scores appear after returning to this screen.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.model.Dimensions;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.data.TaskPlanner;
import com.veltadex.zhixing.util.ViewUtil;
import com.veltadex.zhixing.view.RankView;
import com.veltadex.zhixing.view.dimension.DimensionAdapter;

public class RankFragment extends BaseFragment {
	private RankView rankView;
	private ListView listView;
	private DimensionAdapter rankAdapter;
	private static final String TAG = RankFragment.class.getSimpleName();

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_rank;
	}

	@Override
	public void onStart() {
		super.onStart();
		updateRankView();
	}

	@Override
	protected final void setupViews() {
		rankView = (RankView) rootView.findViewById(R.id.rank_view);
		updateRankView();
		listView = (ListView) rootView.findViewById(R.id.dimension_list_view);
		rankAdapter = new DimensionAdapter(getActivity());

		listView.setAdapter(rankAdapter);
		// A transparent cache hint and transparent dividers, with 20dp converted to pixels as the
		// divider height, leave plain gaps between the list items.
		listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		listView.setDivider(getResources().getDrawable(android.R.color.transparent));
		listView.setDividerHeight(ViewUtil.dipToPx(getActivity(), 20.0F));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.questionnaire, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		if (item.getItemId() == R.id.menu_questionnaire) {
			QuestionnaireFragment questionnaireFragment = new QuestionnaireFragment();
			// Replaces this fragment in the main container; returning true marks the item as
			// handled.
			newTransaction(true).replace(R.id.container, questionnaireFragment)
					.commit();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	private void updateRankView() {
		User user = AccountManager.getInstance().getUser();
		Dimensions dimensions = TaskPlanner.getInstance().getDimensions(user.gender);
		// All three arrays share one length, so index i of labels, values and maxValues describes
		// the same dimension, and user.getScore(i) is read by that same position.
		String[] labels = new String[dimensions.dimensions.size()];
		float[] values = new float[labels.length];
		float[] maxvalues = new float[labels.length];
		for (int i = 0; i < labels.length; ++i) {
			labels[i] = dimensions.dimensions.get(i).title;
			maxvalues[i] = dimensions.dimensions.get(i).maxScore;
			values[i] = user.getScore(i);
		}
		rankView.setGender(user.gender);
		rankView.maxValues = maxvalues;
		rankView.values = values;
		rankView.labels = labels;
		// The fields are assigned directly, so invalidate is needed to make the view redraw with
		// the new values.
		rankView.invalidate();
	}
}
