/*
 * Robolectric tests of the account screens. Each drives MainActivity through AppDriver against
 * StandInServer, then checks both the app's AccountManager and the server's State. A test that
 * needs server data starts the server to get a fresh State, and it polls with waitFor wherever an
 * answer comes back over the network. Screens are reached by tapping visible texts or view ids,
 * and the after-method clears the system properties the QQ and Weibo tests set as the platform
 * account.
 */
package com.veltadex.zhixing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.Md5Util;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.account.LoginFragment;
import com.veltadex.zhixing.view.account.LoginMenuFragment;
import com.veltadex.zhixing.view.account.RegisterFragment;
import com.veltadex.zhixing.view.account.ResetPasswordFragment;
import com.veltadex.zhixing.view.account.WebLoginFragment;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.fragment.FeedbackFragment;
import com.veltadex.zhixing.view.fragment.PasswordFragment;
import com.veltadex.zhixing.view.fragment.SecurityFragment;
import com.veltadex.zhixing.view.mine.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Runs after every test, so the platform uid and token set by one test never reach a later
	 * test that expects no such account.
	 */
	@After
	public void forgetPlatformAccounts() {
		System.clearProperty("umeng.qq.uid");
		System.clearProperty("umeng.qq.access_token");
		System.clearProperty("umeng.sina.uid");
		System.clearProperty("umeng.sina.access_token");
	}

	@Test
	public void signUpWithTheTextedCodeThenLogInWithTheNewPassword() throws Exception {
		// start() returns the server whose State the assertions read; the verify code the app
		// asked for is taken straight from state.verifyCodes.
		State state = StandInServer.start().state;
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "登录 / 注册");
		AppDriver.tapText(main, "注册");
		assertTrue(AppDriver.shown(main) instanceof RegisterFragment);
		type(main, R.id.reg_phone_input, "13912345678");
		AppDriver.tapText(main, "发送验证码");
		// The code is requested over the network, so the test polls until the server has recorded
		// one for this phone rather than reading it at once.
		AppDriver.waitFor(() -> state.verifyCodes.containsKey("13912345678"));
		type(main, R.id.reg_verify_code, state.verifyCodes.get("13912345678"));
		type(main, R.id.reg_username_input, "新朋友");
		type(main, R.id.reg_password, "secret99");
		type(main, R.id.reg_password_confirm, "secret99");
		tap(main, R.id.action_btn);
		AppDriver.waitFor(() -> AccountManager.getInstance().isLogin());
		// The nickname typed on the form must reach both the server's record and the app's
		// logged-in user.
		assertEquals("新朋友", state.findByAccount("13912345678").nickname);
		assertEquals("新朋友", AccountManager.getInstance().getUser().getUserName());

		AccountManager.getInstance().logout();
		// After logout the test returns to the profile tab to reach the login entry again.
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.tapText(main, "登录 / 注册");
		// The same button_login id opens the login form from the menu here and submits that form
		// further down.
		tap(main, R.id.button_login);
		assertTrue(AppDriver.shown(main) instanceof LoginFragment);
		type(main, R.id.edit_account, "13912345678");
		type(main, R.id.edit_password, "wrong-one");
		tap(main, R.id.button_login);
		// A wrong password must produce the error toast and leave the app logged out.
		AppDriver.waitFor(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AccountManager.getInstance().isLogin());

		type(main, R.id.edit_password, "secret99");
		tap(main, R.id.button_login);
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof MineFragment);
		assertTrue(AccountManager.getInstance().isLogin());
		assertNotNull(AppDriver.findText(main, "新朋友"));
	}

	@Test
	public void signUpIsRefusedWithAWrongCodeOrAnUnevenConfirmation() throws Exception {
		State state = StandInServer.start().state;
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "登录 / 注册");
		AppDriver.tapText(main, "注册");
		type(main, R.id.reg_phone_input, "13912345678");
		type(main, R.id.reg_verify_code, "123456");
		type(main, R.id.reg_username_input, "新朋友");
		type(main, R.id.reg_password, "secret99");
		type(main, R.id.reg_password_confirm, "secret98");
		tap(main, R.id.action_btn);
		// The mismatched confirmation is refused without a request, so the toast is already there
		// and no waitFor is needed.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		type(main, R.id.reg_password_confirm, "secret99");
		tap(main, R.id.action_btn);
		// no code was sent to this phone, so the stand-in refuses the code
		AppDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AccountManager.getInstance().isLogin());
		// No record exists for the phone, so a refused code creates no account.
		assertNull(state.findByAccount("13912345678"));
	}

	@Test
	public void theLoginButtonWaitsForAValidAccountAndAPassword() throws Exception {
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "登录 / 注册");
		tap(main, R.id.button_login);
		View login = main.findViewById(R.id.button_login);
		// The button starts disabled. As the cases below show, a 10-digit number or an address
		// with nothing after "@" keeps it off; an email address, or the 11-digit 13800138000,
		// turns it on once a password is present.
		assertFalse(login.isEnabled());
		type(main, R.id.edit_password, "zhixing123");
		assertFalse(login.isEnabled());
		type(main, R.id.edit_account, "1380013800");
		assertFalse(login.isEnabled());
		type(main, R.id.edit_account, "not-an-address@");
		assertFalse(login.isEnabled());
		type(main, R.id.edit_account, "test@zhixing.example");
		assertTrue(login.isEnabled());
		// Emptying the password turns the button off again, so the check runs on each edit of
		// either field.
		type(main, R.id.edit_password, "");
		assertFalse(login.isEnabled());
		type(main, R.id.edit_password, "zhixing123");
		type(main, R.id.edit_account, "13800138000");
		assertTrue(login.isEnabled());
	}

	@Test
	public void aForgottenPasswordIsResetWithATextedCode() throws Exception {
		State state = StandInServer.start().state;
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "登录 / 注册");
		tap(main, R.id.button_login);
		tap(main, R.id.button_pwd_hint);
		// The password hint opens a dialog whose item is clicked directly rather than through tap,
		// so idle is called by hand for the fragment change to run.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.login_wrong).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof ResetPasswordFragment);
		type(main, R.id.edit_phone, AppDriver.PHONE);
		tap(main, R.id.button_send_code);
		AppDriver.waitFor(() -> state.verifyCodes.containsKey(AppDriver.PHONE));
		type(main, R.id.edit_code, state.verifyCodes.get(AppDriver.PHONE));
		type(main, R.id.edit_password, "newpass66");
		type(main, R.id.edit_confirm_password, "newpass66");
		tap(main, R.id.button_submit);
		AppDriver.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server's record holds the new password as typed, which is how the reset is checked;
		// success also returns to the login form.
		assertEquals("newpass66", state.findByAccount(AppDriver.PHONE).password);
		assertTrue(AppDriver.shown(main) instanceof LoginFragment);
	}

	@Test
	public void aPasswordIsResetByEmailInTheBrowser() throws Exception {
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "登录 / 注册");
		tap(main, R.id.button_login);
		tap(main, R.id.button_pwd_hint);
		ShadowDialog.getLatestDialog().findViewById(R.id.reset_password).performClick();
		// getNextStartedActivity takes the intent the dialog item started; the browser gets its
		// page in the "url" extra and the base URL as "destroy_url".
		android.content.Intent browser = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(com.veltadex.zhixing.view.activity.BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("https://staging.service.example:15000/auth/forget_password/?only_email=true", browser.getStringExtra("url"));
		assertEquals(com.veltadex.zhixing.config.ApiUrls.getBaseUrl(), browser.getStringExtra("destroy_url"));
	}

	@Test
	public void qqSignInThroughTheStandIn() throws Exception {
		// These properties supply the QQ uid and token for the sign-in; the after-method clears
		// them.
		System.setProperty("umeng.qq.uid", "qq10086");
		System.setProperty("umeng.qq.access_token", "qqtoken");
		State state = StandInServer.start().state;
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "登录 / 注册");
		AppDriver.tapText(main, "QQ登录");
		AppDriver.waitFor(() -> AccountManager.getInstance().isLogin());
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof MineFragment);
		// The server files the user under "qq:" plus the uid, and the app must hold that user's
		// ukey.
		State.User user = state.findByAccount("qq:qq10086");
		assertEquals(user.ukey, AccountManager.getInstance().getUser().getUkey());
	}

	@Test
	public void partnerSiteSignInReadsTheLoadingPageCookies() throws Exception {
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "登录 / 注册");
		AppDriver.tapText(main, "合作网站登录");
		assertTrue(AppDriver.shown(main) instanceof WebLoginFragment);
		WebView web = (WebView) main.findViewById(R.id.web_view);
		// The WebView here only records the URL it was asked to load, so the form post the page
		// would make is made by hand below.
		assertEquals(ApiUrls.getSsoUrl(), shadowOf(web).getLastLoadedUrl());

		// the page's form, as the WebView would post it; the stand-in answers with the cookies
		HttpURLConnection post = (HttpURLConnection) new URL("http://qa03.service.example:15000/sso/sex/mobile/")
				.openConnection();
		// Redirects are not followed, so the 302, its Location and its Set-Cookie headers can be
		// read from this response.
		post.setInstanceFollowRedirects(false);
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		post.getOutputStream().write(("account=" + AppDriver.PHONE + "&password=" + AppDriver.PASSWORD
				+ "&success=" + ApiUrls.getLoadingPageUrl()).getBytes(StandardCharsets.UTF_8));
		assertEquals(302, post.getResponseCode());
		assertEquals(ApiUrls.getLoadingPageUrl(), post.getHeaderField("Location"));
		// The status line's header key is null; calling equalsIgnoreCase on the literal skips it
		// without a null check. Each cookie is stored under the loading page URL, the page whose
		// finish is reported next.
		for (Map.Entry<String, List<String>> header : post.getHeaderFields().entrySet())
			if ("Set-Cookie".equalsIgnoreCase(header.getKey()))
				for (String cookie : header.getValue())
					CookieManager.getInstance().setCookie(ApiUrls.getLoadingPageUrl(), cookie);

		// Reporting the page as finished is the step that makes the app read those cookies and log
		// in.
		shadowOf(web).getWebViewClient().onPageFinished(web, ApiUrls.getLoadingPageUrl());
		AppDriver.waitFor(() -> AccountManager.getInstance().isLogin());
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof MineFragment);
		assertEquals("zx0001", AccountManager.getInstance().getUser().getUkey());
	}

	@Test
	public void logOutFromTheSettingsEndsTheSession() throws Exception {
		MainActivity main = startOnProfileTab(true);
		AppDriver.tapText(main, "设置");
		assertTrue(AppDriver.shown(main) instanceof SecurityFragment);
		AppDriver.tapText(main, "退出登录");
		// Logout takes effect at once: the user object remains, but its ukey is empty, and the
		// profile tab shows the login entry again.
		assertFalse(AccountManager.getInstance().isLogin());
		assertEquals("", AccountManager.getInstance().getUser().getUkey());
		assertTrue(AppDriver.shown(main) instanceof MineFragment);
		assertNotNull(AppDriver.findText(main, "登录 / 注册"));

		// Once logged out, the settings screen no longer offers the logout entry.
		AppDriver.tapText(main, "设置");
		assertNull(AppDriver.findText(main, "退出登录"));
	}

	@Test
	public void anExpiredSessionBringsBackTheLoginMenu() throws Exception {
		State state = StandInServer.start().state;
		MainActivity main = startOnProfileTab(true);
		// Moves the server's clock one minute past the token lifetime, in milliseconds; for
		// example, a 3600-second lifetime would give 3,660,000.
		state.clockOffset = (State.TOKEN_LIFETIME_SECONDS + 60) * 1000L;
		// my home page loads my profile with the token
		AppDriver.tapText(main, "我的主页");
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof LoginMenuFragment);
		// The expired token makes the profile load fail, and the app answers with this toast and
		// the login menu.
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackReachesTheStandIn() throws Exception {
		State state = StandInServer.start().state;
		MainActivity main = startOnProfileTab(true);
		AppDriver.tapText(main, "设置");
		AppDriver.tapText(main, "意见反馈");
		assertTrue(AppDriver.shown(main) instanceof FeedbackFragment);
		type(main, R.id.title, "希望能加夜间模式");
		type(main, R.id.contact, "me@zhixing.example");
		tap(main, R.id.btnSubmit);
		// Each entry of the server's feedback list is a map of the posted fields, filled when the
		// post arrives.
		List<Map<String, String>> feedback = state.feedback;
		AppDriver.waitFor(() -> !feedback.isEmpty());
		assertEquals("me@zhixing.example", feedback.get(0).get("address"));
		// The contact goes out as "address", and the typed title sits at the end of "content"
		// rather than making up all of it.
		assertTrue(feedback.get(0).get("content").endsWith("希望能加夜间模式"));
		AppDriver.waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof SecurityFragment);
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
		// The retry taps the same button by id, which shows the failed attempt left it usable.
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
		// A 7-digit number is refused with a toast before anything is sent, and the button stays
		// enabled.
		type(main, R.id.reg_phone_input, "1391234");
		tap(main, R.id.reg_send_verify_code);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isEnabled());

		type(main, R.id.reg_phone_input, "13912345678");
		tap(main, R.id.reg_send_verify_code);
		assertFalse(send.isEnabled());
		String shown = send.getText().toString();
		// The label reads 60 or 59, depending on whether the first tick already ran during idle.
		// One more second of looper time must lower it by exactly one, e.g. 59 to 58.
		assertTrue(shown, shown.matches("(60|59)秒后重新发送"));
		int seconds = Integer.parseInt(shown.replace("秒后重新发送", ""));
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals((seconds - 1) + "秒后重新发送", send.getText().toString());

		// the texted code is filled in; a text without the app's name is not read
		sms("您的验证码是 112233，请勿泄露。");
		assertEquals("", ((EditText) main.findViewById(R.id.reg_verify_code)).getText().toString());
		sms("您的验证码是 654321，请勿泄露。【知性】");
		// Only the second text, which ends in the bracketed name, fills the field with its six
		// digits.
		assertEquals("654321", ((EditText) main.findViewById(R.id.reg_verify_code)).getText().toString());

		// After the full 60 seconds the countdown ends, and the button shows its first label and
		// is enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
		assertEquals("发送验证码", send.getText().toString());
		assertTrue(send.isEnabled());
	}

	@Test
	public void theLockScreensLogoutButtonDropsThePinAndTheSession() throws Exception {
		AppDriver.startMain(true);
		// An MD5 of "1234" stored under "safe" acts as a set lock PIN, so the restarted app opens
		// on PasswordFragment.
		SharedPrefs.getInstance().putString("safe", Md5Util.md5OfString("1234"));
		MainActivity main = AppDriver.restartMain();
		assertTrue(AppDriver.shown(main) instanceof PasswordFragment);
		AppDriver.tapText(main, "忘记密码？重新登录");
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(AccountManager.getInstance().isLogin());
		// The default "x" tells a missing key apart from an empty one, so the assertion holds only
		// if the app wrote an empty string.
		assertEquals("", SharedPrefs.getInstance().getString("safe", "x"));
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
	}

	@Test
	public void theConfirmLoginDialogsOkOpensTheLogin() throws Exception {
		MainActivity main = startOnProfileTab(false);
		AppDriver.tapText(main, "密码锁");
		// While logged out, setting a lock PIN shows a confirm dialog; its OK must close the
		// dialog and open the login menu.
		tap(main, R.id.set_password);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_confirm).performClick();
		// The dialog's button is clicked directly, so idle lets the dismissal and the fragment
		// change run.
		AppDriver.idle();
		assertFalse(dialog.isShowing());
		assertTrue(AppDriver.shown(main) instanceof LoginMenuFragment);
	}

	private static MainActivity startOnProfileTab(boolean loggedIn) throws Exception {
		MainActivity main = AppDriver.startMain(loggedIn);
		// tab_content_achievement is the tab these tests call the profile tab; idle lets its
		// fragment settle before the first tap.
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		return main;
	}

	private static void type(MainActivity main, int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	private static void tap(MainActivity main, int id) throws Exception {
		// Idling after the click lets posted work and network answers reach the screen before the
		// next step.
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
		// The length byte counts body bytes, so the signed text of 23 characters gives 46.
		// write(int) keeps only the low eight bits, so the body must stay under 256 bytes.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.write(body);
		// The "format" extra marks the PDU as 3GPP, so the receiver parses it with the GSM layout
		// built above.
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp");
		// Sent as an ordinary app-wide broadcast so the app's SMS receiver hears it; idle then
		// lets the receiver fill the field.
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		AppDriver.idle();
	}
}
