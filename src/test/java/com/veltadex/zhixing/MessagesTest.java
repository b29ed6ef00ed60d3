/*
 * Private messages are tested by driving MainActivity's UI and then reading the StandInServer's
 * State, which the helpers reach by reflection on its static running instance. Each test starts
 * logged in with AppDriver.startMain(true) and reaches the chat list through the profile tab with
 * openMessages. To check the other side of a conversation, a test logs the second account in with
 * switchUser and opens the list again. NoticesTest and SavedSessionStartTest reuse the static
 * helpers deliver, send and switchUser, so changes to their signatures or to the idle step each
 * ends with affect those classes too.
 */
package com.veltadex.zhixing;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.view.account.LoginMenuFragment;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;
import com.veltadex.zhixing.view.chat.PrivateMessagesTabFragment;
import com.veltadex.zhixing.view.community2.CommunityPostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import server.State;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	/** Points the app at the stand-in, as its server chooser does (debug mode, channel qa01). */
	@Test
	public void aSentMessageShowsInTheOtherUsersConversations() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		openMessages(main);
		assertTrue(AppDriver.shown(main) instanceof PrivateMessagesTabFragment);
		// the community tab comes first, with the latest message of each conversation
		AppDriver.waitFor(() -> AppDriver.findText(main, "明天早上七点，公园门口一起跑步吗？") != null);
		// Tapping the tab label and then a conversation's latest text opens that conversation; the
		// wait that follows holds until its history has loaded from the server.
		AppDriver.tapText(main, "社区私信");
		AppDriver.tapText(main, "好的，谢谢王医生！");
		assertTrue(AppDriver.shown(main) instanceof PrivateMessageFragment);
		AppDriver.waitFor(() -> AppDriver.findText(main, "你好，看到你的帖子了，检查前一天别熬夜。") != null);

		send(main, "周五下午可以去复诊吗？");
		// The server appends each message to its list, so the last entry is the one just sent.
		// Waiting on its content rather than on the list size keeps the check independent of how
		// many messages are seeded.
		AppDriver.waitFor(() -> lastMessage().content.equals("周五下午可以去复诊吗？"));
		assertEquals("drwang", lastMessage().to);

		// After the switch, openMessages runs again so the list is rebuilt for the recipient, who
		// must see the new text and the sender's nickname as the conversation's peer.
		switchUser("13800138002", "drwang123");
		openMessages(main);
		AppDriver.tapText(main, "社区私信");
		AppDriver.waitFor(() -> AppDriver.findText(main, "周五下午可以去复诊吗？") != null);
		assertNotNull(AppDriver.findText(main, "测试用户"));
	}

	@Test
	public void sharingATribePostSendsItIntoTheChatAndTheShareOpensThePost() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		// The discover tab lists tribes, and tapping a tribe's name opens its post feed; the wait
		// confirms the feed by its first seeded post.
		main.findViewById(R.id.discover_tab_icon).performClick();
		AppDriver.tapText(main, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, "第一次参加晨跑，3公里就喘不过气了，求带。") != null);
		// the post of 月亮跑者 is the next card down
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) cardOf(
				AppDriver.findText(main, "第一次参加晨跑，3公里就喘不过气了，求带。")).getParent();
		// The target post may be below the fold, so the list is scrolled in 200-pixel steps, at
		// most 20 times, with an idle after each step so the RecyclerView binds new cards. If the
		// text never appears, findText returns null and cardOf throws on it.
		for (int i = 0; i < 20 && AppDriver.findText(main, "今天跑了5公里，配速6分半，天气真好！") == null; i++) {
			list.scrollBy(0, 200);
			AppDriver.idle();
		}
		View card = cardOf(AppDriver.findText(main, "今天跑了5公里，配速6分半，天气真好！"));
		// The card's ribbon view opens a private chat with the post's author, with that post
		// attached, and the action-bar title names the author.
		card.findViewById(R.id.ribbon_view).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof PrivateMessageFragment);
		assertEquals("与月亮跑者的会话", main.getSupportActionBar().getTitle().toString());

		send(main, "这篇写得真好");
		AppDriver.waitFor(() -> lastMessage().content.equals("这篇写得真好"));
		// A message sent from a chat opened by sharing carries c_type "post" and the shared post's
		// id in addition; the bubble is built from these two fields.
		assertEquals("post", lastMessage().c_type);
		assertEquals("1002", lastMessage().addition);
		// the bubble shows the shared post; its link opens it
		AppDriver.waitFor(() -> AppDriver.findText(main, "点击查看") != null);
		AppDriver.tapText(main, "点击查看");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof CommunityPostFragment);
	}

	@Test
	public void aBlockedUsersMessageIsRefusedUntilUnblockedFromTheBlacklist() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		openMessages(main);
		AppDriver.tapText(main, "社区私信");
		AppDriver.tapText(main, "好的，谢谢王医生！");
		AppDriver.waitFor(() -> AppDriver.findText(main, "你好，看到你的帖子了，检查前一天别熬夜。") != null);
		// The chat menu's blacklist item adds the peer to the current user's set in the server's
		// blockedUsers map, which is keyed by the blocker's key. The chat then shows a notice.
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_blacklist));
		AppDriver.waitFor(() -> server().blockedUsers.containsKey("zx0001") && server().blockedUsers.get("zx0001").contains("drwang"));
		AppDriver.waitFor(() -> AppDriver.findText(main, "你已将对方加入黑名单，将不再收到对方的私信") != null);

		switchUser("13800138002", "drwang123");
		openMessages(main);
		AppDriver.tapText(main, "社区私信");
		AppDriver.tapText(main, "好的，谢谢王医生！");
		AppDriver.waitFor(() -> AppDriver.findText(main, "对方已将你加入黑名单，你的私信对方无法收到") != null);
		// The blocked side can still send. The server's message count is taken before the send and
		// compared after two idle passes, showing that nothing reached the server.
		int before = server().messages.size();
		send(main, "在吗？");
		AppDriver.idle();
		AppDriver.idle();
		assertEquals(before, server().messages.size());

		switchUser(AppDriver.PHONE, AppDriver.PASSWORD);
		// A second blocked user is added straight into the server state, so the blacklist overlay
		// has two rows to remove.
		server().blockedUsers.get("zx0001").add("lanyue");
		openMessages(main);
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_blacklist));
		// the overlay (the screen's last view) lists the blocked users; a tap removes one, and
		// then a tap on the row that was below it removes the other
		android.view.ViewGroup screen = (android.view.ViewGroup) AppDriver.shown(main).getView();
		android.view.ViewGroup overlay = (android.view.ViewGroup) screen.getChildAt(screen.getChildCount() - 1);
		AppDriver.waitFor(() -> overlay.getChildCount() == 2);
		// Both row views are captured before any click, so the second row is clicked by its
		// reference, not by its index, after the first removal.
		android.view.View first = overlay.getChildAt(0), second = overlay.getChildAt(1);
		assertNotNull(AppDriver.findText(overlay, "王医生"));
		first.performClick();
		AppDriver.idle();
		second.performClick();
		AppDriver.waitFor(() -> server().blockedUsers.get("zx0001").isEmpty());
	}

	@Test
	public void sendingNothingIsRefusedAndMessagesNeedALogin() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		openMessages(main);
		AppDriver.tapText(main, "社区私信");
		AppDriver.tapText(main, "好的，谢谢王医生！");
		AppDriver.waitFor(() -> AppDriver.findText(main, "你好，看到你的帖子了，检查前一天别熬夜。") != null);
		int before = server().messages.size();
		// Whitespace-only text counts as empty: a toast appears and the server's message count
		// does not change.
		send(main, "   ");
		assertEquals("请输入私信内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server().messages.size());

		// a message push opened while logged out asks for a login
		AccountManager.getInstance().logout();
		// action_message is the intent a message notification starts. Delivered after logout, it
		// leads to the login menu with a toast instead of the chats.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("action_message");
		deliver(main, intent);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
	}

	// ---- helpers ----

	static void openMessages(MainActivity main) throws Exception {
		// The profile tab holds the row that opens the private messages. The idle lets the tab
		// switch finish before the text lookup.
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "私信");
	}

	/** Hands an intent to the running MainActivity, as Android does for a notification tap. */
	static void deliver(MainActivity main, Intent intent) throws Exception {
		// onNewIntent is protected, so it is looked up and invoked by reflection. The idle
		// afterwards lets any work it queues run before the caller checks the screen.
		java.lang.reflect.Method method = MainActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
		method.setAccessible(true);
		method.invoke(main, intent);
		AppDriver.idle();
	}

	/**
	 * Types into the chat box, taps send and idles once. Callers that need the server's side wait
	 * on the server state themselves.
	 */
	static void send(MainActivity main, String text) throws Exception {
		((EditText) main.findViewById(R.id.edt_chat_message)).setText(text);
		main.findViewById(R.id.btn_send).performClick();
		AppDriver.idle();
	}

	private static State server() throws Exception {
		return running().state;
	}

	private static StandInServer running() throws Exception {
		// StandInServer keeps its live instance in a private static field named running; its state
		// is the State that the app's requests change.
		Field field = StandInServer.class.getDeclaredField("running");
		field.setAccessible(true);
		return (StandInServer) field.get(null);
	}

	/**
	 * Needs at least one message in the list; with an empty list, get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	private static State.Message lastMessage() throws Exception {
		List<State.Message> messages = running().state.messages;
		return messages.get(messages.size() - 1);
	}

	/** Logs the current user out and another in, as the login form does. */
	static void switchUser(String phone, String password) throws Exception {
		// Logout ends the current session before AppDriver.login signs in the other account.
		AccountManager.getInstance().logout();
		AppDriver.login(phone, password);
	}

	/**
	 * Climbs from a view inside a card up to the RecyclerView's direct child, which is the whole
	 * card. A view that is not inside a RecyclerView climbs to a null parent and throws.
	 */
	private static View cardOf(View view) {
		while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView))
			view = (View) view.getParent();
		return view;
	}
}
