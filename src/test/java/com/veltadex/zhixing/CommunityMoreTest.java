package com.veltadex.zhixing;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.veltadex.zhixing.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityMoreTest {

	@Before
	public void useTheStandIn() throws Exception {
		CommunityTest.server = StandInServer.start();
		CommunityTest.forgetCommunityState();
	}

	/** On a failure, prints what the screen showed, for the report. */
	@Rule
	public TestWatcher screenOnFailure = new TestWatcher() {
		@Override
		protected void failed(Throwable e, Description description) {
			if (CommunityTest.current != null)
				CommunityTest.dump(CommunityTest.current.getWindow().getDecorView(), "");
		}

		@Override
		protected void finished(Description description) {
			CommunityTest.current = null;
		}
	};

	@Test
	public void theTribeListShowsItsCacheFirstCapsTheBadgeAt99ShowsTheTipOnceAndIsPulledAgain() throws Exception {
		MainActivity main = CommunityTest.start(true, R.id.radioFemale);
		main.findViewById(R.id.discover_tab_icon).performClick();
		AppDriver.waitFor(() -> AppDriver.findText(main, "晨跑打卡群") != null);
		AppDriver.idle();
		// the first visit shows the intro tip
		assertEquals(View.VISIBLE, main.findViewById(R.id.communities_intro).getVisibility());
		// away to the profile tab; meanwhile 120 posts come in and an admin makes a tribe
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		long now = System.currentTimeMillis();
		for (int i = 0; i < 120; i++)
			addPost(9600 + i, now - i * 1000L);
		addTribe(90, "夜跑小分队");
		// back: before the network answers the cached list shows, without the new tribe
		main.findViewById(R.id.discover_tab_icon).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertNotNull(AppDriver.findText(main, "晨跑打卡群"));
		assertNull(AppDriver.findText(main, "夜跑小分队"));
		// then the refresh: the new tribe, the badge capped at 99, no tip a second time
		AppDriver.waitFor(() -> AppDriver.findText(main, "夜跑小分队") != null);
		AppDriver.waitFor(() -> CommunityTest.badge(main, "晨跑打卡群") != null);
		assertEquals("99", CommunityTest.badge(main, "晨跑打卡群").getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.communities_intro).getVisibility());
		// pulling the list brings a tribe made since
		addTribe(91, "周末骑行团");
		// (the main screen has another "container" first: the list's own is its parent)
		AppDriver.pull((ViewGroup) main.findViewById(R.id.list).getParent());
		CommunityTest.reveal(main, R.id.list, "周末骑行团");
	}

	// ---- helpers ----

	/** A post in 晨跑打卡群 (tribe 1) by another member. */
	private static void addPost(int id, long time) {
		State.TribePost p = new State.TribePost();
		p.id = id;
		p.tribe_id = 1;
		p.member_id = 103;
		p.content = "打卡第" + id + "天";
		p.created = p.lastReplied = time;
		CommunityTest.state().tribePosts.put(p.id, p);
	}

	/** A tribe as the admin makes it, like 晨跑打卡群 but with its own id and name. */
	private static void addTribe(int id, String name) {
		JsonObject t = CommunityTest.state().tribes.get(1).deepCopy();
		t.addProperty("id", id);
		t.addProperty("name", name);
		t.addProperty("is_stick", false);
		CommunityTest.state().tribes.put(id, t);
	}
}
