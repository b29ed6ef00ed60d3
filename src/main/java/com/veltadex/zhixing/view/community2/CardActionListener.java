/*
 * Handles taps on community post cards, choosing the action by the id of the view that was tapped:
 * open the post or reply page, like or unlike, toggle the card menu, delete, report, or open a
 * private message. Likes that need login or a gender first send the user away and queue
 * likeRetryTask, which repeats the tap later. Likes and deletes change the adapter at once,
 * without waiting for the server reply. MemberLoadListener3 and DeleteCardListener finish the work
 * begun by the dialogs this class opens.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.CommunityCard;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.community.CardClickCallback;
import com.veltadex.zhixing.view.community.CardViewHolder;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Package-private callback built by CommunityPostFragment2 that reads and writes that fragment's
 * package fields: popup, adapter, member, community and the listeners.
 */
final class CardActionListener implements CardClickCallback {

    final CommunityPostFragment2 fragment;

    CardActionListener(CommunityPostFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardClick(View view, CommunityCard card, CardViewHolder holder, int position) {
        // While the popup is showing, any card tap only closes it and runs no action.
        if (fragment.popup.isShowing()) {
            fragment.popup.dismiss();
        } else {
            switch (view.getId()) {
                case R.id.card_view:// 进入详情页
                    // Opens the post page with auto focus on and the shared card adapter. The
                    // reply branch below opens the same page type with auto focus off and no
                    // adapter.
                    CommunityPostFragment fragment1 = new CommunityPostFragment();
                    fragment1.setAutoFocus(true);
                    fragment1.setPost(card.post);
                    fragment1.setCommunity(fragment.community);
                    fragment1.setMember(fragment.member);
                    fragment1.setNicknameHintEnabled(fragment.sending);
                    fragment1.setCardAdapter(fragment.adapter);
                    fragment.replaceContent(fragment1, true);
                    break;
                case R.id.area_post_card_second_comment:
                    // 进入回复页
                    CommunityPostFragment postFragment = new CommunityPostFragment();
                    postFragment.setAutoFocus(false);
                    postFragment.setPost(card.post);
                    postFragment.setCommunity(fragment.community);
                    postFragment.setMember(fragment.member);
                    postFragment.setNicknameHintEnabled(fragment.sending);
                    fragment.replaceContent(postFragment, true);
                    break;
                case R.id.area_post_card_second_like:
                    // The favourite hint is hidden and its preference cleared before any checks,
                    // so it goes away even when the like itself has to wait for login.
                    holder.favoriteArea.setVisibility(View.GONE);
                    SharedPrefs.getInstance().putBoolean("community_post_up_hint", false);
                    if (!AccountManager.getInstance().isLogin()) {
                        Toast.makeText(fragment.activity, R.string.account_unlogin, Toast.LENGTH_SHORT).show();
                        fragment.activity.showLoginFragment(null);
                        // Queues the like again for when login returns.
                        fragment.enqueue(fragment.likeRetryTask);
                    } else if (fragment.app.currentUser.gender == null) {
                        GenderAgeFragment genderAgeFragment = new GenderAgeFragment();
                        genderAgeFragment.setFirstTime(false);
                        fragment.replaceContent(genderAgeFragment, true);
                        fragment.enqueue(fragment.likeRetryTask);
                    } else if (fragment.member == null) {
                        // With no known membership, the members dialog is shown. Its result goes
                        // to MemberLoadListener3, which stores the member and then sends a like
                        // for this card.
                        DialogUtils.showCommunityMembers(fragment.activity, fragment.community,
                                new MemberLoadListener3(CardActionListener.this, card, holder, position),
                                null);
                    } else {
                        // Chooses unlike or like from the post's current flag and updates the row
                        // at once. Unlike reports to silentListener; like reports to likeListener
                        // and also logs a "like" analytics event.
                        if (card.post.isCurrent_user_has_liked()) {
                            CommunityRepository.getInstance().unlikePost(card.post.getId(), fragment.silentListener);
                            fragment.adapter.unlikeCard(holder, card, position);
                        } else {
                            CommunityRepository.getInstance().likePost(card.post.getId(), fragment.likeListener);
                            fragment.adapter.likeCard(holder, card, position);
                            MobclickAgent.onEvent(fragment.activity, "like");
                        }
                    }
                    break;
                case R.id.image_post_card_second_share:
                    // menuFold decides the direction, so each tap on the share icon flips the menu
                    // between expanded and collapsed.
                    if (card.menuFold) {
                        fragment.adapter.expandMenu(holder, card);
                    } else {
                        fragment.adapter.collapseMenu(holder, card);
                    }
                    // The adapter gets 10023 only for a logged-in member who wrote the post or
                    // whose permissions include deletePost. Every other case gets 10024.
                    if (!AccountManager.getInstance().getUser().isLogin()) {
                        fragment.adapter.setActionVisibility(holder, 10024);
                    } else if (fragment.member == null) {// 未入社
                        fragment.adapter.setActionVisibility(holder, 10024);
                    } else {
                        if (card.post.getUkey_author().equals(AccountManager.getInstance().getUser().getUkey()) || CommunityRepository.getInstance().permissionFor(fragment.member).deletePost) {
                            fragment.adapter.setActionVisibility(holder, 10023);
                        } else {
                            fragment.adapter.setActionVisibility(holder, 10024);
                        }
                    }
                    break;
                case R.id.share_view:
                    // Deletion goes ahead only for the author or a member whose permissions
                    // include deletePost; anyone else leaves the switch with no effect.
                    if (!card.post.getUkey_author().equals(AccountManager.getInstance().getUser().getUkey()) && !CommunityRepository.getInstance().permissionFor(fragment.member).deletePost) {
                        break;
                    }
                    fragment.adapter.removeCard(card);
                    // The pending post count is one less than the community's, e.g. 20 posts gives
                    // 19, and it is set before the delete request is sent.
                    CommunityRepository.getInstance().setPendingReferrer(fragment.community.getId(), fragment.community.getPosts_count() - 1);
                    CommunityRepository.getInstance().deletePost(card.post, new DeletePostListener2(this));
                    break;
                case R.id.report_view:
                    fragment.adapter.collapseMenu(holder, card);
                    if (!AccountManager.getInstance().isLogin()) {
                        Toast.makeText(fragment.activity, R.string.account_unlogin, Toast.LENGTH_SHORT).show();
                        fragment.activity.showLoginFragment(null);
                    } else {
                        // The options dialog gets the post id as text and the type "tribe_post".
                        // On success DeleteCardListener removes this card from the list.
                        DialogUtils.showStringOptionsDialogWithListener(fragment.getActivity(), String.valueOf(card.post.getId()), "tribe_post", new DeleteCardListener(this, card));
                    }
                    break;
                case R.id.layout_post_card_first_person:
                    // A tap on the author row only folds this card's menu.
                    fragment.adapter.collapseMenu(holder, card);
                    break;
                case R.id.ribbon_view:
                    // 私信
                    if (!AccountManager.getInstance().isLogin()) {
                        Toast.makeText(fragment.activity, R.string.account_unlogin, Toast.LENGTH_SHORT).show();
                        fragment.activity.showLoginFragment(null);
                    } else {
                        PrivateMessageFragment privateMessageFragment1 = new PrivateMessageFragment();
                        // The message page gets the post author's membership and the post itself,
                        // and it is shown only to a logged-in user.
                        privateMessageFragment1.setMember(card.post.getUser_tribe());
                        privateMessageFragment1.setFeed(card.post);
                        fragment.replaceContent(privateMessageFragment1, true);
                    }
                    break;
            }
        }
    }
}
