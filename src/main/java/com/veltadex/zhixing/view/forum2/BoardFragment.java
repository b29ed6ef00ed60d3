/*
 * Hosts a ViewPager filled by a ProfilePagerAdapter, a RadioGroup of tabs kept in step with it
 * through TabPageChangeListener and TabCheckListener, and a floating button that fades in and out.
 * setBoard supplies the board list and the current board. initData turns the list into a
 * navigation adapter of names, updateTitle shows the current board's name and onActivityCreated
 * selects its position. The pager adapter is attached only once the enter animation ends.
 */
package com.veltadex.zhixing.view.forum2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Board;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.widget.ColoredArrayAdapter;
import com.veltadex.zhixing.view.widget.FloatingActionButton;

import java.util.List;

public class BoardFragment extends BaseFragment {
    public static final String TAG = BoardFragment.class.getSimpleName();
    ViewPager viewPager;
    ProfilePagerAdapter pagerAdapter;
    RadioGroup tabGroup;
    /**
     * showFab and hideFab do nothing while this is true; in this class it is only read, and the
     * fade listeners are each given this fragment.
     */
    boolean animating = false;
    FloatingActionButton fab;
    List<Board> boards;
    Board board;
    private View.OnClickListener fabClickListener = new ActionClickListener(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.group_detail_viewpager_layout;
    }

    @Override
    protected final void updateTitle() {
        if (board != null) setTitle(board.getName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (board != null && boards != null) {
            // indexOf compares with equals, so the selected position is that of the first element
            // of boards equal to board.
            int firstItem = boards.indexOf(board);
            selectNavigationItem(firstItem);
        }
    }

    @Override
    protected final void initData() {
        if (boards != null) {
            CharSequence[] items = new CharSequence[boards.size()];
            for (int i = 0; i < boards.size(); i++) {
                // Each name gets two full-width spaces appended; the array keeps the list order,
                // so position i in the navigation list is boards.get(i).
                items[i] = boards.get(i).getName()+"　　";
            }
            navigationAdapter = new ColoredArrayAdapter(getActivity(), items);
            navigationListener = new BoardNavigationListener(this);
        }
    }

    @Override
    protected final void setupViews() {
        viewPager = (ViewPager) findView(R.id.viewpager);
        pagerAdapter = new ProfilePagerAdapter(this, getChildFragmentManager());

        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        tabGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        fab = (FloatingActionButton) findView(R.id.profile_create_button);
        fab.setOnClickListener(fabClickListener);
        ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    protected final void onEnterAnimationEnd() {
        // The adapter is created in setupViews but attached only here, so pages are built after
        // the enter animation has finished.
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Both values stay null until this is called, and initData, updateTitle and onActivityCreated
     * skip their work while a value they read is null.
     */
    public final void setBoard(List<Board> boards, Board board) {
        this.boards = boards;
        this.board = board;
    }

    protected final void showFab() {
        if (!animating) {
            if (fab != null) fab.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            animation.setAnimationListener(new FadeInAnimationListener(this));
            // The fade-in starts only from GONE, so a button that is already visible is not faded
            // in again.
            if (fab.getVisibility() == View.GONE) fab.startAnimation(animation);
        }
    }

    protected final void hideFab() {
        if (!animating) {
            if (fab != null) fab.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            animation.setAnimationListener(new FadeOutAnimationListener(this));
            if (fab.getVisibility() == View.VISIBLE) fab.startAnimation(animation);
        }
    }
}
