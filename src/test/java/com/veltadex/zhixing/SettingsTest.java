/*
 * The profile tab's rows and the settings behind them are tested: the PIN lock, the reminders and
 * the server chooser. PIN flows are driven by tapping PasswordFragment's digit keys through enter.
 * Their results are read from SharedPrefs, where the key safe holds the MD5 of the PIN and an
 * empty value means no lock. restartMain serves as a new app start, and with a stored hash that
 * start puts PasswordFragment in front.
 */
package com.veltadex.zhixing;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.Md5Util;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.account.LoginMenuFragment;
import com.veltadex.zhixing.view.achievement.AchievementFragment;
import com.veltadex.zhixing.view.achievement.NoticeCenterFragment;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.chat.PrivateMessagesTabFragment;
import com.veltadex.zhixing.view.forum2.ProfileEditFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.veltadex.zhixing.view.fragment.FavorFragment;
import com.veltadex.zhixing.view.fragment.LockSettingsFragment;
import com.veltadex.zhixing.view.fragment.PasswordFragment;
import com.veltadex.zhixing.view.fragment.ReminderFragment;
import com.veltadex.zhixing.view.fragment.SecurityFragment;
import com.veltadex.zhixing.view.fragment.ServerChooserFragment;
import com.veltadex.zhixing.view.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Index n holds the key for digit n, so enter maps a character c to KEYS[c - '0']; '7', for
	 * example, gives index 7.
	 */
	private static final int[] KEYS = { R.id.password_num_0, R.id.password_num_1, R.id.password_num_2,
			R.id.password_num_3, R.id.password_num_4, R.id.password_num_5, R.id.password_num_6,
			R.id.password_num_7, R.id.password_num_8, R.id.password_num_9 };

	@Test
	public void eachProfileRowOpensItsScreen() throws Exception {
		MainActivity main = startOnProfileTab(true);
		assertNotNull(AppDriver.findText(main, "测试用户"));
		// Each row must open its screen, and navigating up must return to MineFragment before the
		// next row is tapped.
		opens(main, "我的主页", UserProfileFragment2.class);
		opens(main, "编辑资料", ProfileEditFragment.class);
		opens(main, "我的收藏", FavorFragment.class);
		opens(main, "我的成就", AchievementFragment.class);
		opens(main, "消息通知", NoticeCenterFragment.class);
		opens(main, "私信", PrivateMessagesTabFragment.class);
		opens(main, "密码锁", LockSettingsFragment.class);
		opens(main, "设置", SecurityFragment.class);
	}

	@Test
	public void aPinSetTwiceLocksTheNextStartAndUnlocksIt() throws Exception {
		MainActivity main = startOnProfileTab(true);
		AppDriver.tapText(main, "密码锁");
		tap(main, R.id.set_password);
		assertTrue(AppDriver.shown(main) instanceof PasswordFragment);
		enter(main, "1234");
		assertEquals("请确认密码", text(main, R.id.password_hint));
		enter(main, "1234");
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		// The stored value is the MD5 of the PIN, never the PIN itself.
		assertEquals(Md5Util.md5OfString("1234"), SharedPrefs.getInstance().getString("safe", ""));
		assertTrue(AppDriver.shown(main) instanceof LockSettingsFragment);

		// A restart with a stored hash opens on PasswordFragment. A back press, sent as a down and
		// up pair, does not dismiss it.
		MainActivity again = AppDriver.restartMain();
		assertTrue(AppDriver.shown(again) instanceof PasswordFragment);
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppDriver.idle();
		assertTrue(AppDriver.shown(again) instanceof PasswordFragment);
		enter(again, "1234");
		// The right PIN dismisses the lock and leaves the session logged in.
		assertFalse(AppDriver.shown(again) instanceof PasswordFragment);
		assertTrue(AccountManager.getInstance().isLogin());
	}

	@Test
	public void fiveWrongPinsAtTheLockLogOut() throws Exception {
		AppDriver.startMain(true);
		// The hash is written after startMain, so the first start is unlocked and only the restart
		// shows the lock.
		SharedPrefs.getInstance().putString("safe", Md5Util.md5OfString("1234"));
		MainActivity main = AppDriver.restartMain();
		enter(main, "1111");
		assertEquals("密码输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.shown(main) instanceof PasswordFragment);
		// Wrong entries two to four. After the fourth, the toast warns that one attempt is left;
		// the fifth logs out, empties safe and shows the login menu.
		for (int i = 0; i < 3; i++)
			enter(main, "1111");
		assertEquals("密码输入错误，您还有1次机会，请重新输入", ShadowToast.getTextOfLatestToast());
		enter(main, "1111");
		assertEquals("请您重新登录知性账户", ShadowToast.getTextOfLatestToast());
		assertFalse(AccountManager.getInstance().isLogin());
		// The default "x" shows that safe was set to an empty string rather than removed.
		assertEquals("", SharedPrefs.getInstance().getString("safe", "x"));
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
	}

	@Test
	public void thePinIsChangedAndRemovedWithTheOldOne() throws Exception {
		MainActivity main = startOnProfileTab(true);
		SharedPrefs.getInstance().putString("safe", Md5Util.md5OfString("1234"));
		AppDriver.tapText(main, "密码锁");
		// Changing the PIN first asks for the old PIN, then for the new one twice.
		AppDriver.tapText(main, "修改密码");
		assertEquals("请输入原密码", text(main, R.id.password_hint));
		enter(main, "1234");
		assertEquals("请输入新密码", text(main, R.id.password_hint));
		// a mismatched confirmation asks for the new PIN again and keeps the old one meanwhile
		enter(main, "5678");
		enter(main, "8765");
		assertEquals("两次密码输入不一致，请重新设置密码", ShadowToast.getTextOfLatestToast());
		// After the mismatch, the stored hash is still the old PIN's.
		assertEquals(Md5Util.md5OfString("1234"), SharedPrefs.getInstance().getString("safe", ""));
		enter(main, "5678");
		enter(main, "5678");
		assertEquals(Md5Util.md5OfString("5678"), SharedPrefs.getInstance().getString("safe", ""));
		assertTrue(AppDriver.shown(main) instanceof LockSettingsFragment);

		// The change_password view opens a flow that asks only for the current PIN. A wrong PIN
		// toasts and keeps the hash; the right one empties safe and returns to
		// LockSettingsFragment.
		tap(main, R.id.change_password);
		enter(main, "1234");
		assertEquals("密码输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals(Md5Util.md5OfString("5678"), SharedPrefs.getInstance().getString("safe", ""));
		enter(main, "5678");
		assertEquals("", SharedPrefs.getInstance().getString("safe", "x"));
		assertTrue(AppDriver.shown(main) instanceof LockSettingsFragment);
	}

	@Test
	public void aMismatchedConfirmationStartsOver() throws Exception {
		MainActivity main = startOnProfileTab(true);
		AppDriver.tapText(main, "密码锁");
		tap(main, R.id.set_password);
		enter(main, "1234");
		enter(main, "4321");
		// A mismatched confirmation during setup toasts, resets the hint to the first prompt and
		// stores nothing.
		assertEquals("两次密码输入不一致，请重新设置密码", ShadowToast.getTextOfLatestToast());
		assertEquals("请输入新密码", text(main, R.id.password_hint));
		assertEquals("", SharedPrefs.getInstance().getString("safe", ""));
		assertTrue(AppDriver.shown(main) instanceof PasswordFragment);
	}

	@Test
	public void fiveWrongOldPinsCloseTheRemovalAndKeepTheLock() throws Exception {
		MainActivity main = startOnProfileTab(true);
		SharedPrefs.getInstance().putString("safe", Md5Util.md5OfString("1234"));
		AppDriver.tapText(main, "密码锁");
		tap(main, R.id.change_password);
		// Four wrong current PINs keep PasswordFragment open. The fifth closes it back to the lock
		// settings without removing the lock or logging out, unlike at the start-up lock.
		for (int i = 0; i < 4; i++)
			enter(main, "0000");
		assertTrue(AppDriver.shown(main) instanceof PasswordFragment);
		enter(main, "0000");
		assertTrue(AppDriver.shown(main) instanceof LockSettingsFragment);
		assertEquals(Md5Util.md5OfString("1234"), SharedPrefs.getInstance().getString("safe", ""));
		assertTrue(AccountManager.getInstance().isLogin());
	}

	@Test
	public void theLockNeedsAnAccount() throws Exception {
		// Logged out, tapping set-PIN does not open PasswordFragment; an alert dialog is shown
		// instead.
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "密码锁");
		tap(main, R.id.set_password);
		assertTrue(AppDriver.shown(main) instanceof LockSettingsFragment);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void theRemindersSwitchTheirPrefs() throws Exception {
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "设置");
		AppDriver.tapText(main, "提醒设置");
		assertTrue(AppDriver.shown(main) instanceof ReminderFragment);
		ImageView training = (ImageView) main.findViewById(R.id.training_reminder_toggle_button);
		// The toggle's drawable resource id shows its state, and training starts out shown as on.
		// Each tap flips only its own pref.
		assertEquals(R.drawable.reminder_toggle_on, shadowOf(training.getDrawable()).getCreatedFromResId());
		AppDriver.tapText(main, "训练提醒");
		assertFalse(SharedPrefs.getInstance().getBoolean("training_remind_on", true));
		assertTrue(SharedPrefs.getInstance().getBoolean("record_remind_on", true));
		assertEquals(R.drawable.reminder_toggle_off, shadowOf(training.getDrawable()).getCreatedFromResId());
		AppDriver.tapText(main, "记录提醒");
		assertFalse(SharedPrefs.getInstance().getBoolean("record_remind_on", true));
		AppDriver.tapText(main, "训练提醒");
		assertTrue(SharedPrefs.getInstance().getBoolean("training_remind_on", false));
	}

	@Test
	public void theServerChooserSwitchesToADebugChannelAndBack() throws Exception {
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "设置");
		AppDriver.tapText(main, "关于知性");
		Fragment chooser = AppDriver.shown(main);
		assertTrue(chooser instanceof ServerChooserFragment);
		// the menu item is inflated only in "dev" builds; its handler is what the item runs
		chooser.onOptionsItemSelected(new RoboMenuItem(R.id.server_choose_btn));
		// Item 1 of the chooser dialog switches on ApiUrls.DEBUG_MODE and the debug base URL; item
		// 0 switches back to the default base URL.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(ApiUrls.DEBUG_MODE);
		assertEquals("http://qa01.service.example:15000/", ApiUrls.getBaseUrl());
		chooser.onOptionsItemSelected(new RoboMenuItem(R.id.server_choose_btn));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertFalse(ApiUrls.DEBUG_MODE);
		assertEquals("http://service.example/", ApiUrls.getBaseUrl());
	}

	/**
	 * Each row is checked on its own: tap it, assert the fragment class (the row text is the
	 * failure message), navigate up and confirm MineFragment is back.
	 */
	private static void opens(MainActivity main, String row, Class<?> screen) throws Exception {
		AppDriver.tapText(main, row);
		assertTrue(row, screen.isInstance(AppDriver.shown(main)));
		main.onSupportNavigateUp();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof MineFragment);
	}

	/**
	 * The login state is chosen at start. The profile tab is then selected and idled, so its rows
	 * are on screen.
	 */
	private static MainActivity startOnProfileTab(boolean loggedIn) throws Exception {
		MainActivity main = AppDriver.startMain(loggedIn);
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		return main;
	}

	/**
	 * Taps each digit key in order, then idles once. Only the characters 0 to 9 work; any other
	 * index falls outside KEYS.
	 */
	private static void enter(MainActivity main, String pin) throws Exception {
		for (char digit : pin.toCharArray())
			main.findViewById(KEYS[digit - '0']).performClick();
		AppDriver.idle();
	}

	private static String text(MainActivity main, int id) {
		// The id must name a TextView that is on screen; a missing view gives a null and throws.
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static void tap(MainActivity main, int id) throws Exception {
		main.findViewById(id).performClick();
		AppDriver.idle();
	}
}
