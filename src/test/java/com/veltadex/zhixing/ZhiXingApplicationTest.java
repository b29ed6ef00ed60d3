/*
 * Checks what ZhiXingApplication sets up on start and what it writes to the gk_sp preferences: the
 * version code under vcode and, on an upgrade only, default follow_tags. Each test edits those
 * preferences, then calls onCreate again on the same application object to replay a start.
 */
package com.veltadex.zhixing;

import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltadex.zhixing.config.DeviceInfo;
import com.veltadex.zhixing.core.accounts.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZhiXingApplicationTest {

	private final ZhiXingApplication app = (ZhiXingApplication) RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("gk_sp", Context.MODE_PRIVATE);

	@Test
	public void startsWithTheRealManagersAndAnEmptyUser() {
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(app.currentUser);
		assertSame(app.currentUser, AccountManager.getInstance().getUser());
		assertFalse(AccountManager.getInstance().isLogin());
		// Version code 31 is the value onCreate is expected to record under vcode.
		assertEquals(31, DeviceInfo.getVersionCode(app));
		assertEquals(31, prefs.getInt("vcode", -1));
	}

	@Test
	public void anUpgradeGetsTheDefaultFollowTagsOnce() {
		// A stored vcode of 30, below the current 31, marks an upgrade, and follow_tags is removed
		// so the defaults can be written.
		prefs.edit().putInt("vcode", 30).remove("follow_tags").commit();
		app.onCreate();
		assertEquals("55,25,46,10", prefs.getString("follow_tags", null));
		assertEquals(31, prefs.getInt("vcode", -1));

		// On a second upgrade with tags already present, 7,8 is kept: the defaults fill
		// follow_tags only when it is absent.
		prefs.edit().putInt("vcode", 30).putString("follow_tags", "7,8").commit();
		app.onCreate();
		assertEquals("7,8", prefs.getString("follow_tags", null));
	}

	@Test
	public void aFreshInstallGetsNoDefaultTags() {
		// No vcode at all counts as a fresh install: vcode is still written, but no tags.
		prefs.edit().remove("vcode").remove("follow_tags").commit();
		app.onCreate();
		assertNull(prefs.getString("follow_tags", null));
		assertEquals(31, prefs.getInt("vcode", -1));
	}
}
