/*
 * Callback for a random-name request made for a CommunityJoinController. On success it picks one
 * returned name at random and immediately joins the community with it, reporting to the
 * controller's joinListener. On error it clears the controller's isFetching flag and passes the
 * error to ErrorHandler.
 */
package com.veltadex.zhixing.view.community;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.core.network.ErrorHandler;

import java.util.List;
import java.util.Random;

final class RandomNameListener implements ResultListener<CommunityMember> {
    final CommunityJoinController controller;

    RandomNameListener(CommunityJoinController controller) {
        this.controller = controller;
    }


    @Override
    public final void onResult(List<CommunityMember> result) {
        // An empty result list makes get(0) throw.
        CommunityMember member = result.get(0);
        String[] names = member.getRandom_name();
        // Guards nextInt, which rejects a bound of 0; with no names, the join goes ahead with
        // whatever nickname the controller already holds.
        if (names.length > 0) {
            Random random = new Random();
            controller.nickname = names[random.nextInt(names.length)];
        }
        CommunityRepository.getInstance().joinCommunity(controller.community.getId(), controller.nickname, AccountManager.getInstance().getUser().gender.name().toLowerCase(), controller.joinListener);
    }


    @Override
    public final void onError(int statusCode, ZhiXingResponseError errorResponse) {
        controller.isFetching = false;
        ErrorHandler.getInstance().handleError(statusCode, errorResponse);
    }
}
