/*
 * The app is started with a session already saved in SharedPrefs, as after a login on an earlier
 * day, instead of logging in through the UI. The test then checks a message push and the profile's
 * level screens. The server is started directly and a real token is fetched from it. The
 * application's onCreate is then run again over the saved prefs, before restartMain builds the
 * activity.
 */
package com.veltadex.zhixing;

import android.content.Intent;
import android.widget.TextView;

import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.chat.PrivateMessagesTabFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The next start of a user who logged in on an earlier day, in a new process. A configuration of its
 * own gives this class a Robolectric sandbox, and so a class loader, of its own (the package it names
 * holds no class): the app's classes and their static state load afresh, and no activity has run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.veltadex.zhixing.newprocess")
public class SavedSessionStartTest {

	/** The launcher start shows the main screen; a message push opens the chats, and my level shows. */
	@Test
	public void aSavedSessionStartsFromTheLauncherWithMyProfile() throws Exception {
		// Started directly, so the token request below has a server to reach.
		StandInServer.start();
		SharedPrefs prefs = SharedPrefs.getInstance();
		// These three keys make up the saved session. The token comes from a real login against
		// the server, and ukey and username are set to that account's key and nickname.
		prefs.putString("accesstoken", NoticesTest.token(AppDriver.PHONE, AppDriver.PASSWORD));
		prefs.putString("ukey", "zx0001");
		prefs.putString("username", "测试用户");
		// onCreate runs again after the prefs are written, so application-level setup sees the
		// saved session.
		RuntimeEnvironment.getApplication().onCreate();

		MainActivity main = AppDriver.restartMain();
		MessagesTest.deliver(main, new Intent(main, MainActivity.class).setAction("action_message"));
		assertTrue(AppDriver.shown(main) instanceof PrivateMessagesTabFragment);

		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "我的主页");
		// The level appears once the profile has loaded. Tapping it opens UserProfileFragment,
		// whose level screen is filled from the seeded level definitions.
		AppDriver.waitFor(() -> AppDriver.findText(main, "LV.02") != null);
		main.findViewById(R.id.level).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof UserProfileFragment);
		AppDriver.waitFor(() -> main.findViewById(R.id.level_level_text) != null);
		assertEquals("LV.02", ((TextView) main.findViewById(R.id.level_level_text)).getText().toString());
		assertEquals("测试用户", ((TextView) main.findViewById(R.id.level_user_nickname)).getText().toString());
		// the rules of each level from the seeded definitions
		assertNotNull(AppDriver.findText(main, "LV03"));
		assertNotNull(AppDriver.findText(main, "获取200点经验值"));
	}
}
