/*
 * Robolectric tests of the community screens that drive MainActivity through taps and then wait
 * for texts to appear or for the server state to change. Each test starts a new StandInServer and
 * empties the shared CommunityRepository through the CommunityTest helpers, and the rule prints
 * CommunityTest.current if a test fails. Between screens the tests edit the server state directly,
 * with addPost and addTribe, to act as other clients. The camera and gallery tests chain results:
 * shootAndCrop answers the camera and stores the crop's intent in cropIntent, and each later
 * receiveResult hands the crop's answer back to main with that same intent.
 */
package com.veltadex.zhixing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.veltadex.zhixing.view.activity.CropActivity;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.community2.PhotoPostFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo post decodes the crop's picture, as in CommunityWriteTest
public class CommunityMoreTest {

	@Before
	public void useTheStandIn() throws Exception {
		// CommunityTest.server is static and shared, so CommunityTest.state() and its helpers read
		// this test's new server from here on.
		CommunityTest.server = StandInServer.start();
		CommunityTest.forgetCommunityState();
	}

	/** On a failure, prints what the screen showed, for the report. */
	@Rule
	public TestWatcher screenOnFailure = new TestWatcher() {
		@Override
		protected void failed(Throwable e, Description description) {
			// current is set only once a test has started the app through CommunityTest.start, so
			// a test that fails earlier prints nothing.
			if (CommunityTest.current != null)
				CommunityTest.dump(CommunityTest.current.getWindow().getDecorView(), "");
		}

		@Override
		protected void finished(Description description) {
			// Clearing current keeps a later test that fails before starting the app from printing
			// this test's activity.
			CommunityTest.current = null;
		}
	};

	@Test
	public void theTribeListShowsItsCacheFirstCapsTheBadgeAt99ShowsTheTipOnceAndIsPulledAgain() throws Exception {
		MainActivity main = CommunityTest.start(true, R.id.radioFemale);
		main.findViewById(R.id.discover_tab_icon).performClick();
		// The list has loaded once the tribe's name is on screen. The idle then lets the intro tip
		// settle before its visibility is checked.
		AppDriver.waitFor(() -> AppDriver.findText(main, "晨跑打卡群") != null);
		AppDriver.idle();
		// the first visit shows the intro tip
		assertEquals(View.VISIBLE, main.findViewById(R.id.communities_intro).getVisibility());
		// away to the profile tab; meanwhile 120 posts come in and an admin makes a tribe
		main.findViewById(R.id.tab_content_achievement).performClick();
		AppDriver.idle();
		// The loop adds 120 posts with ids 9600 to 9719, one second apart, the newest at now. That
		// is more than 99, so the badge must show its cap and not the real count.
		long now = System.currentTimeMillis();
		for (int i = 0; i < 120; i++)
			addPost(9600 + i, now - i * 1000L);
		addTribe(90, "夜跑小分队");
		// back: before the network answers the cached list shows, without the new tribe
		main.findViewById(R.id.discover_tab_icon).performClick();
		// Only 100 ms of the main looper run here, so the assertions below see what shows before
		// the refresh answer is handled.
		shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertNotNull(AppDriver.findText(main, "晨跑打卡群"));
		assertNull(AppDriver.findText(main, "夜跑小分队"));
		// then the refresh: the new tribe, the badge capped at 99, no tip a second time
		AppDriver.waitFor(() -> AppDriver.findText(main, "夜跑小分队") != null);
		AppDriver.waitFor(() -> CommunityTest.badge(main, "晨跑打卡群") != null);
		// There are 120 unread posts, shown as "99".
		assertEquals("99", CommunityTest.badge(main, "晨跑打卡群").getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.communities_intro).getVisibility());
		// pulling the list brings a tribe made since
		addTribe(91, "周末骑行团");
		// (the main screen has another "container" first: the list's own is its parent)
		AppDriver.pull((ViewGroup) main.findViewById(R.id.list).getParent());
		// The new tribe can be below the visible rows, so the list is scrolled until its name
		// shows.
		CommunityTest.reveal(main, R.id.list, "周末骑行团");
	}

	@Test
	public void aCameraPictureIsTakenAgainFromTheCropThenCroppedAndPosted() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		CommunityWriteTest.openFab(main, "图片");
		AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// This registers ForumTest.MediaScanner under MediaStore.AUTHORITY, so media store queries
		// made after the camera shot reach that provider.
		Robolectric.buildContentProvider(ForumTest.MediaScanner.class).create(MediaStore.AUTHORITY);
		// the dialog's camera button (id cancel)
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.cancel).performClick();
		AppDriver.idle();
		// in the crop the user reselects: the camera opens again
		CropActivity crop = shootAndCrop(main);
		crop.findViewById(R.id.reselect).performClick();
		AppDriver.waitFor(crop::isFinishing);
		// The result must be delivered with cropIntent, the intent shootAndCrop recorded, so that
		// main matches it to the crop it started.
		shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		AppDriver.idle();
		// Reselecting started the camera a second time, so shootAndCrop finds a new
		// ACTION_IMAGE_CAPTURE request and a new crop opens.
		crop = shootAndCrop(main);
		crop.findViewById(R.id.next).performClick();
		AppDriver.waitFor(crop::isFinishing);
		shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof PhotoPostFragment);
		CommunityTest.type(main, R.id.et_content, "江边的日出");
		main.findViewById(R.id.menu_send_post).performClick();
		AppDriver.waitFor(() -> CommunityWriteTest.post("江边的日出") != null);
		// A post with this text alone would pass the wait above, so the picture is checked on its
		// own.
		assertNotNull(CommunityWriteTest.post("江边的日出").image);
		AppDriver.waitFor(() -> AppDriver.findText(main, "江边的日出") != null);
	}

	@Test
	public void aVotePictureReselectedFromTheCropOpensTheGalleryAgain() throws Exception {
		MainActivity main = CommunityWriteTest.openVoteEditor();
		main.findViewById(R.id.button_picture).performClick();
		AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The gallery pick returns the crop's intent, which is kept in the field so the crop's
		// result below is delivered against it.
		cropIntent = CommunityWriteTest.pickFromGallery(main);
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
		crop.findViewById(R.id.reselect).performClick();
		AppDriver.waitFor(crop::isFinishing);
		shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		AppDriver.idle();
		org.robolectric.shadows.ShadowActivity.IntentForResult again = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, again.intent.getAction());
		// Only the low 16 bits of the request code are compared, so any bits set above them do not
		// affect the check.
		assertEquals(8527, again.requestCode & 0xffff);
		// After a reselect with no picture chosen, the short image label stays hidden.
		assertEquals(View.GONE, main.findViewById(R.id.label_short_image).getVisibility());
	}

	// ---- helpers ----

	private Intent cropIntent;

	/** The camera asked for: it writes a picture to the file it is given and answers OK without data; the crop opens. */
	private CropActivity shootAndCrop(MainActivity main) throws Exception {
		// Precondition: the app's last request for a result was the camera. Each call uses up one
		// started intent.
		Intent shoot = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
		// The picture must go where EXTRA_OUTPUT points. Its parent folders are made first,
		// because the FileOutputStream below fails if they are missing.
		File output = new File(((Uri) shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		output.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(output);
		// This writes a 300 by 200 JPEG at quality 90 so that the crop and the photo post have a
		// real image to decode.
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The camera answers RESULT_OK with no data intent, so the app must read the picture from
		// the file it named.
		shadowOf(main).receiveResult(shoot, Activity.RESULT_OK, null);
		AppDriver.idle();
		// This overwrites the field, so the test's next receiveResult for the crop uses this
		// crop's intent.
		cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
		return Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
	}


	/** A post in 晨跑打卡群 (tribe 1) by another member. */
	private static void addPost(int id, long time) {
		// The content follows the id, for example id 9600 gives "打卡第9600天". created and
		// lastReplied are the same time.
		State.TribePost p = new State.TribePost();
		p.id = id;
		p.tribe_id = 1;
		p.member_id = 103;
		p.content = "打卡第" + id + "天";
		p.created = p.lastReplied = time;
		// Posts are keyed by id, so adding an id that is already there replaces that post.
		CommunityTest.state().tribePosts.put(p.id, p);
	}

	/** A tribe as the admin makes it, like 晨跑打卡群 but with its own id and name. */
	private static void addTribe(int id, String name) {
		// Tribe 1 must already be in the state. deepCopy keeps the property changes below from
		// altering tribe 1 itself.
		JsonObject t = CommunityTest.state().tribes.get(1).deepCopy();
		t.addProperty("id", id);
		t.addProperty("name", name);
		// is_stick is set to false whatever tribe 1 holds.
		t.addProperty("is_stick", false);
		CommunityTest.state().tribes.put(id, t);
	}
}
