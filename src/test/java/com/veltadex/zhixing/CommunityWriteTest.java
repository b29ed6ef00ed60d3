package com.veltadex.zhixing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.community2.TextPostFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommunityWriteTest {

	static final String SISTERS_POST = "经期总是肚子疼，大家有什么缓解的办法吗？";

	@Before
	public void useTheStandIn() {
		ApiUrls.DEBUG_MODE = true;
		ApiUrls.channel = ApiUrls.CHANNELS[0];
		System.setProperty("baidu.location", "31.2304,121.4737");
	}

	@After
	public void dumpScreen() {
		if (CommunityTest.current != null) {
			System.out.println("==== AFTER " + AppDriver.shown(CommunityTest.current));
			CommunityTest.dump(CommunityTest.current.getWindow().getDecorView(), "");
		}
		CommunityTest.current = null;
	}

	@Test
	public void aTextPostIsWrittenAndShowsAtTheTopOfTheFeed() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		openFab(main, "文字");
		assertTrue(AppDriver.shown(main) instanceof TextPostFragment);
		CommunityTest.type(main, R.id.et_text_post_content, "今天跑了十公里");
		main.findViewById(R.id.menu_send_post).performClick();
		AppDriver.waitFor(() -> post("今天跑了十公里") != null);
		State.TribePost post = post("今天跑了十公里");
		assertEquals(102, post.member_id);
		assertNotNull(post.coordinate);
		assertTrue(post.coordinate.contains("31.23"));
		AppDriver.waitFor(() -> AppDriver.findText(main, "今天跑了十公里") != null);
	}

	@Test
	public void anEmptyTextPostIsNotSent() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		openFab(main, "文字");
		int before = CommunityTest.state().tribePosts.size();
		main.findViewById(R.id.menu_send_post).performClick();
		AppDriver.idle();
		assertEquals(before, CommunityTest.state().tribePosts.size());
		assertTrue(AppDriver.shown(main) instanceof TextPostFragment);
	}

	@Test
	public void aTribeIMayNotPostInShowsItsRegulations() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, R.id.radioMale, "姐妹悄悄话");
		AppDriver.waitFor(() -> AppDriver.findText(main, SISTERS_POST) != null);
		AppDriver.waitFor(() -> ((ViewGroup) main.findViewById(R.id.fab_container)).getChildCount() == 1);
		((ViewGroup) main.findViewById(R.id.fab_container)).getChildAt(0).performClick();
		AppDriver.waitFor(() -> CommunityTest.dialogText("本群落仅限女生发帖，请互相尊重。") != null);
	}

	@Test
	public void joiningWithAGroupNicknameThenLikes() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "姐妹悄悄话");
		AppDriver.waitFor(() -> AppDriver.findText(main, SISTERS_POST) != null);
		CommunityTest.ancestor(AppDriver.findText(main, SISTERS_POST), R.id.card_view)
				.findViewById(R.id.area_post_card_second_like).performClick();
		AppDriver.waitFor(() -> CommunityTest.dialogText("设置你在该群落的昵称") != null);
		View dialog = CommunityTest.dialogText("设置你在该群落的昵称").getRootView();
		((EditText) dialog.findViewById(R.id.nickname_input)).setText("新来的姐妹");
		dialog.findViewById(R.id.community_nickname_submit).performClick();
		AppDriver.waitFor(() -> server.StandInServer.start().state.members.values().stream()
				.anyMatch(m -> m.tribe_id == 2 && "新来的姐妹".equals(m.nickname)));
		AppDriver.waitFor(() -> !CommunityTest.state().tribePosts.get(2002).likers.isEmpty());
	}

	@Test
	public void aTakenNicknameIsRefused() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "姐妹悄悄话");
		AppDriver.waitFor(() -> AppDriver.findText(main, SISTERS_POST) != null);
		CommunityTest.ancestor(AppDriver.findText(main, SISTERS_POST), R.id.card_view)
				.findViewById(R.id.area_post_card_second_like).performClick();
		AppDriver.waitFor(() -> CommunityTest.dialogText("设置你在该群落的昵称") != null);
		View dialog = CommunityTest.dialogText("设置你在该群落的昵称").getRootView();
		((EditText) dialog.findViewById(R.id.nickname_input)).setText("小鱼儿");
		dialog.findViewById(R.id.community_nickname_submit).performClick();
		AppDriver.waitFor(() -> CommunityTest.dialogText("该昵称已被使用") != null);
	}

	static State.TribePost post(String content) {
		for (State.TribePost p : CommunityTest.state().tribePosts.values())
			if (content.equals(p.content))
				return p;
		return null;
	}

	/** Opens the feed's floating menu and taps one of its buttons by its title. */
	static void openFab(MainActivity main, String title) throws Exception {
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.community_fab);
		AppDriver.waitFor(() -> menu.getChildCount() > 1);
		menu.getChildAt(menu.getChildCount() - 1).performClick();
		AppDriver.idle();
		AppDriver.waitFor(() -> AppDriver.findText(main, title) != null);
		View button = ((ViewGroup) AppDriver.findText(main, title).getParent()).getChildAt(1);
		button.performClick();
		AppDriver.idle();
	}
}
