package com.veltadex.zhixing;

import android.view.View;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.model.network.bean.OAuthResult;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.Md5Util;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ShellMoreTest {

	/** Logging out drops the PIN and the tribe memberships: the next user is asked for a nickname of their own. */
	@Test
	public void afterALogOutTheNextUserDoesNotInheritTheMemberships() throws Exception {
		CommunityTest.server = StandInServer.start();
		CommunityTest.forgetCommunityState();
		MainActivity main = CommunityTest.openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		SharedPrefs.getInstance().putString("safe", Md5Util.md5OfString("1234"));

		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "设置");
		AppDriver.tapText(main, "退出登录");
		assertFalse(AccountManager.getInstance().isLogin());
		assertEquals("", SharedPrefs.getInstance().getString("safe", "x"));

		// 小鱼 is no member of 晨跑打卡群
		AccountManager.getInstance().loginWithPassword("13800138003", "xiaoyu123", new ResultListener<OAuthResult>() {
			@Override
			public void onError(int code, ZhiXingResponseError error) {
			}

			@Override
			public void onResult(List<OAuthResult> results) {
			}
		});
		AppDriver.waitFor(() -> AccountManager.getInstance().isLogin());
		CommunityTest.open(main, "晨跑打卡群");
		CommunityTest.reveal(main, R.id.community_content_recycler, CommunityTest.RUN_POST);
		View card = CommunityTest.ancestor(AppDriver.findText(main, CommunityTest.RUN_POST), R.id.card_view);
		card.findViewById(R.id.area_post_card_second_like).performClick();
		AppDriver.idle();
		AppDriver.waitFor(() -> CommunityTest.dialogText("设置你在该群落的昵称") != null);
		assertEquals(new HashSet<>(Arrays.asList(101, 102)), CommunityTest.state().tribePosts.get(1002).likers);
	}
}
