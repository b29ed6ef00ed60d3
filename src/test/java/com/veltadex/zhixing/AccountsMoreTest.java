package com.veltadex.zhixing;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.Md5Util;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.account.LoginFragment;
import com.veltadex.zhixing.view.account.LoginMenuFragment;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.fragment.PasswordFragment;
import com.veltadex.zhixing.view.mine.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsMoreTest {

	@After
	public void forgetPlatformAccounts() {
		System.clearProperty("umeng.sina.uid");
		System.clearProperty("umeng.sina.access_token");
	}

	@Test
	public void weiboSignInThroughTheStandInAfterARefusedOne() throws Exception {
		State state = StandInServer.start().state;
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "登录 / 注册");
		// no Weibo account on the device: the sign-in fails, and the button works again
		AppDriver.tapText(main, "微博登录");
		assertTrue(AppDriver.shown(main) instanceof LoginFragment);
		assertFalse(AccountManager.getInstance().isLogin());

		System.setProperty("umeng.sina.uid", "wb2046");
		System.setProperty("umeng.sina.access_token", "wbtoken");
		tap(main, R.id.button_login_weibo);
		AppDriver.waitFor(() -> AccountManager.getInstance().isLogin());
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof MineFragment);
		State.User user = state.findByAccount("weibo:wb2046");
		assertEquals(user.ukey, AccountManager.getInstance().getUser().getUkey());
	}

	@Test
	public void theCodeButtonCountsDownAndATextedCodeFillsItself() throws Exception {
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "登录 / 注册");
		AppDriver.tapText(main, "注册");
		Button send = (Button) main.findViewById(R.id.reg_send_verify_code);
		type(main, R.id.reg_phone_input, "1391234");
		tap(main, R.id.reg_send_verify_code);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isEnabled());

		type(main, R.id.reg_phone_input, "13912345678");
		tap(main, R.id.reg_send_verify_code);
		assertFalse(send.isEnabled());
		String shown = send.getText().toString();
		assertTrue(shown, shown.matches("(60|59)秒后重新发送"));
		int seconds = Integer.parseInt(shown.replace("秒后重新发送", ""));
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals((seconds - 1) + "秒后重新发送", send.getText().toString());

		// the texted code is filled in; a text without the app's name is not read
		sms("您的验证码是 112233，请勿泄露。");
		assertEquals("", ((EditText) main.findViewById(R.id.reg_verify_code)).getText().toString());
		sms("您的验证码是 654321，请勿泄露。【知性】");
		assertEquals("654321", ((EditText) main.findViewById(R.id.reg_verify_code)).getText().toString());

		shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
		assertEquals("发送验证码", send.getText().toString());
		assertTrue(send.isEnabled());
	}

	@Test
	public void theLockScreensLogoutButtonDropsThePinAndTheSession() throws Exception {
		AppDriver.startMain(true);
		SharedPrefs.getInstance().putString("safe", Md5Util.md5OfString("1234"));
		MainActivity main = AppDriver.restartMain();
		assertTrue(AppDriver.shown(main) instanceof PasswordFragment);
		AppDriver.tapText(main, "忘记密码？重新登录");
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(AccountManager.getInstance().isLogin());
		assertEquals("", SharedPrefs.getInstance().getString("safe", "x"));
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
	}

	@Test
	public void theConfirmLoginDialogsOkOpensTheLogin() throws Exception {
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "密码锁");
		tap(main, R.id.set_password);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_confirm).performClick();
		AppDriver.idle();
		assertFalse(dialog.isShowing());
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
	}

	// ---- helpers ----

	private static MainActivity startOnProfileTab(boolean loggedIn) throws Exception {
		MainActivity main = AppDriver.startMain(loggedIn);
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		return main;
	}

	private static void type(MainActivity main, int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	private static void tap(MainActivity main, int id) throws Exception {
		main.findViewById(id).performClick();
		AppDriver.idle();
	}

	/** An incoming SMS, as the radio hands it over: one GSM deliver PDU with the text in UCS-2. */
	private static void sms(String text) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(0x04); // sender "1069": 4 digits, unknown type, swapped nibbles
		pdu.write(0x81);
		pdu.write(0x01);
		pdu.write(0x96);
		pdu.write(0x00); // protocol
		pdu.write(0x08); // UCS-2
		pdu.write(new byte[] { 0x62, 0x21, 0x51, 0x21, 0x00, 0x00, 0x00 }); // sent time
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.write(body);
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		AppDriver.idle();
	}
}
