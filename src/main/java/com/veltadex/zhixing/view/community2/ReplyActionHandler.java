/*
 * Handles the taps that PostDetailAdapter forwards from its views, choosing the action by the
 * tapped view's id. Delete asks the repository to delete the post. Report needs login and then
 * opens the options dialog. Like runs the same login, profile and membership checks as sending a
 * reply. Unlike changes the adapter and then sends the request. Both like and unlike update the
 * adapter at once, without waiting for the server.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.view.community.ActionListener;
import com.veltadex.zhixing.view.community.DetailViewHolder;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;
import com.umeng.analytics.MobclickAgent;

final class ReplyActionHandler implements ActionListener {
    final CommunityPostFragment fragment;

    ReplyActionHandler(CommunityPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction(View v, DetailViewHolder holder) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // The outcome goes to deletePostListener, which navigates up only on success.
                CommunityRepository.getInstance().deletePost(fragment.post, fragment.deletePostListener);
                break;

            case R.id.btn_report:
                // Unlike the like branch, nothing is queued here, so the report is not retried
                // after login.
                if (!AccountManager.getInstance().isLogin()) {
                    Toast.makeText(fragment.activity,
                            R.string.zx_toast_project_login, Toast.LENGTH_SHORT)
                            .show();
                    fragment.activity.showLoginFragment(null);
                    return;
                }
                // The post id and the kind "tribe_post" go to the dialog. CardShareListener runs
                // with this handler when the dialog reports a result.
                DialogUtils.showStringOptionsDialogWithListener(fragment.getActivity(),
                        String.valueOf(fragment.post.getId()), "tribe_post",
                        new CardShareListener(this));
                break;

            case R.id.unliked_icon:
                // A null post means the reply-id chain has not yet stored one, so the tap is
                // ignored.
                if (fragment.post != null) {
                    if (!AccountManager.getInstance().isLogin()) {
                        Toast.makeText(fragment.activity,
                                R.string.zx_toast_project_login, Toast.LENGTH_SHORT)
                                .show();
                        fragment.activity.showLoginFragment(null);
                        // likeAfterLoginTask clicks the like view again once memberLoaded is true
                        // and the user is logged in.
                        fragment.enqueue(fragment.likeAfterLoginTask);
                    } else if (fragment.app.currentUser.gender == null || AccountManager.getInstance().getUser().age == -1) {
                        GenderAgeFragment genderAgeFragment = new GenderAgeFragment();
                        genderAgeFragment.setFirstTime(false);
                        fragment.replaceContent(genderAgeFragment, true);
                        fragment.enqueue(fragment.likeAfterLoginTask);
                    } else {
                        // With no member, a wait toast is shown while membership is still loading.
                        // Once it has loaded, a members dialog and a toast appear, and
                        // ReplyMemberLoadListener finishes the like on the same holder.
                        if (fragment.member == null) {
                            if (!fragment.memberLoaded) {
                                fragment.showToast("正在请求数据，请稍后");
                            } else {
                                DialogUtils.showCommunityMembers(fragment.activity, fragment.community,
                                        new ReplyMemberLoadListener(this, holder), null);
                                Toast.makeText(fragment.activity, "请您先设置昵称", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The request and the adapter change happen together, and
                            // LikeResultListener acts only on failure. A "like" analytics event is
                            // also logged.
                            CommunityRepository.getInstance().likePost(fragment.post.getId(), fragment.likeListener);
                            fragment.adapter.like(holder);
                            MobclickAgent.onEvent(fragment.activity,
                                    "like");
                        }
                    }
                }
                break;

            // The unlike path has no login or membership check. The adapter is changed before the
            // request, and UnlikeListener handles only failure.
            case R.id.liked_icon:
                if (fragment.post != null) {
                    fragment.adapter.unlike(holder);
                    CommunityRepository.getInstance().unlikePost(fragment.post.getId(), fragment.unlikeListener);
                }
                break;
        }
    }
}
