/*
 * Switches the card list shown by ExerciseCardFragment when the action-bar navigation changes.
 * Every position runs the same steps with its own type: switch the adapter, clear the pull-up
 * flags, and load local cards if the list is empty. When nothing is stored and no refresh is
 * running, it posts a scroll-to-top and automatic refresh 150 ms later. It then sets the footer
 * from the current type.
 */
package com.veltadex.zhixing.view.home;

import android.support.v7.app.ActionBar;

final class NavigationListener implements ActionBar.OnNavigationListener {

    final ExerciseCardFragment fragment;

    NavigationListener(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    // 导航位置 0~3 依次切换到卡片类型 83000~83003
    @Override
    public boolean onNavigationItemSelected(int postition, long id) {
        switch (postition) {
            case 0:
                fragment.cardAdapter.switchType(83000);
                // Clearing noMoreLocalData lets CardScrollListener page local cards again for the
                // newly chosen type.
                fragment.pullUpPending = false;
                fragment.noMoreLocalData = false;
                // The chain short-circuits: local cards load only when the switched list is empty.
                // The delayed refresh is posted only when that load added nothing and loading is
                // false, so a running refresh is not started twice.
                if (fragment.cardAdapter.getCards().size() == 0 && fragment.loadLocalCards() == 0 && !fragment.loading) {
                    fragment.refreshLayout.postDelayed(new ScrollToTopRunnable(fragment), 150);
                }
                // The footer depends on the type read back from the adapter: 83000 and 83003 get
                // 83102, while 83001 and 83002 get 83101.
                switch (fragment.cardAdapter.getCurrentType()) {
                    case 83000:
                        fragment.cardAdapter.setFooterState(83102);
                        break;
                    case 83001:
                        fragment.cardAdapter.setFooterState(83101);
                        break;
                    case 83002:
                        fragment.cardAdapter.setFooterState(83101);
                        break;
                    case 83003:
                        fragment.cardAdapter.setFooterState(83102);
                        break;
                }
                return true;
            case 1:
                // Same steps as position 0, with type 83001.
                fragment.cardAdapter.switchType(83001);
                fragment.pullUpPending = false;
                fragment.noMoreLocalData = false;
                if (fragment.cardAdapter.getCards().size() == 0 && fragment.loadLocalCards() == 0 && !fragment.loading) {
                    fragment.refreshLayout.postDelayed(new ScrollToTopRunnable(fragment), 150);
                }
                switch (fragment.cardAdapter.getCurrentType()) {
                    case 83000:
                        fragment.cardAdapter.setFooterState(83102);
                        break;
                    case 83001:
                        fragment.cardAdapter.setFooterState(83101);
                        break;
                    case 83002:
                        fragment.cardAdapter.setFooterState(83101);
                        break;
                    case 83003:
                        fragment.cardAdapter.setFooterState(83102);
                        break;
                }
                return true;
            case 2:
                // Same steps as position 0, with type 83002.
                fragment.cardAdapter.switchType(83002);
                fragment.pullUpPending = false;
                fragment.noMoreLocalData = false;
                if (fragment.cardAdapter.getCards().size() == 0 && fragment.loadLocalCards() == 0 && !fragment.loading) {
                    fragment.refreshLayout.postDelayed(new ScrollToTopRunnable(fragment), 150);
                }
                switch (fragment.cardAdapter.getCurrentType()) {
                    case 83000:
                        fragment.cardAdapter.setFooterState(83102);
                        break;
                    case 83001:
                        fragment.cardAdapter.setFooterState(83101);
                        break;
                    case 83002:
                        fragment.cardAdapter.setFooterState(83101);
                        break;
                    case 83003:
                        fragment.cardAdapter.setFooterState(83102);
                        break;
                }
                return true;
            case 3:
                // Same steps as position 0, with type 83003.
                fragment.cardAdapter.switchType(83003);
                fragment.pullUpPending = false;
                fragment.noMoreLocalData = false;
                if (fragment.cardAdapter.getCards().size() == 0 && fragment.loadLocalCards() == 0 && !fragment.loading) {
                    fragment.refreshLayout.postDelayed(new ScrollToTopRunnable(fragment), 150);
                }
                switch (fragment.cardAdapter.getCurrentType()) {
                    case 83000:
                        fragment.cardAdapter.setFooterState(83102);
                        break;
                    case 83001:
                        fragment.cardAdapter.setFooterState(83101);
                        break;
                    case 83002:
                        fragment.cardAdapter.setFooterState(83101);
                        break;
                    case 83003:
                        fragment.cardAdapter.setFooterState(83102);
                        break;
                }
                return true;
            default:
                // Any other position returns false and leaves the type and flags unchanged.
                return false;
        }
    }
}
