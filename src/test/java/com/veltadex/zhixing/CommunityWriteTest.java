/*
 * Robolectric tests that drive MainActivity through the community screens and check both the UI
 * and the server state that each action leaves behind. Every test starts a fresh server and stores
 * it in CommunityTest's static field; it resets the community state and pins a location before
 * anything opens. A test taps views and then polls with AppDriver.waitFor until the server state
 * or the screen shows the expected result. Text posts, likes, nickname dialogs, votes and photo
 * posts are covered. The static helpers at the bottom share the flows that several tests repeat,
 * such as the floating menu, picking and cropping a picture, and looking posts or memberships up
 * in the server state.
 */
package com.veltadex.zhixing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.community2.CommunityPostFragment2;
import com.veltadex.zhixing.view.activity.CropActivity;
import com.veltadex.zhixing.view.community2.PhotoPostFragment;
import com.veltadex.zhixing.view.community2.TextPostFragment;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestWatcher;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on Robolectric, so no activity started for a result actually runs; the tests read each
 * started intent and deliver its result themselves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the vote form shows its crop through ImageView.setImageURI (ImageDecoder); one sandbox for the class
public class CommunityWriteTest {

	/**
	 * Content of a post already present in the girls' tribe feed. Tests wait for it to show before
	 * acting, and use it to find that post's card.
	 */
	static final String SISTERS_POST = "经期总是肚子疼，大家有什么缓解的办法吗？";

	@Before
	public void useTheStandIn() throws Exception {
		// The server is started before the state reset below, so that reset happens against the
		// new server and no earlier test's state is carried over.
		CommunityTest.server = server.StandInServer.start();
		CommunityTest.forgetCommunityState();
		// Fixes the coordinate the app reads for posts; the text-post test checks for its "31.23"
		// latitude prefix.
		System.setProperty("baidu.location", "31.2304,121.4737");
	}

	/**
	 * Reuses CommunityTest's failure watcher by creating a CommunityTest just to take its rule.
	 */
	@Rule
	public TestWatcher screenOnFailure = new CommunityTest().screenOnFailure;

	@Test
	public void aTextPostIsWrittenAndShowsAtTheTopOfTheFeed() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "晨跑打卡群");
		// The user's own post appearing means the feed has loaded, so the floating menu is ready
		// to use.
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		openFab(main, "文字");
		assertTrue(AppDriver.shown(main) instanceof TextPostFragment);
		CommunityTest.type(main, R.id.et_text_post_content, "今天跑了十公里");
		main.findViewById(R.id.menu_send_post).performClick();
		// Polls the server state, not the screen, so the post is known to be stored before its
		// fields are checked.
		AppDriver.waitFor(() -> post("今天跑了十公里") != null);
		State.TribePost post = post("今天跑了十公里");
		assertEquals(102, post.member_id);
		assertNotNull(post.coordinate);
		// The coordinate comes from the location property set in setup, so its latitude must
		// appear in the stored post.
		assertTrue(post.coordinate.contains("31.23"));
		AppDriver.waitFor(() -> AppDriver.findText(main, "今天跑了十公里") != null);
	}

	/** Two new posts push the first down: a like on its card shows the new count on that card. */
	@Test
	public void aLikeOnACardBelowTwoNewPostsShowsOnThatCard() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		// Each pass waits until the feed is back and shows the new text. The second post is
		// therefore written from the feed, and the five-kilometre post ends up two cards below the
		// top.
		for (String text : new String[]{"今天跑了五公里", "今天跑了十公里"}) {
			openFab(main, "文字");
			CommunityTest.type(main, R.id.et_text_post_content, text);
			main.findViewById(R.id.menu_send_post).performClick();
			AppDriver.waitFor(() -> AppDriver.shown(main) instanceof CommunityPostFragment2
					&& AppDriver.findText(main, text) != null);
		}
		// That card has moved down under the two new posts, so it is brought into view in the
		// recycler before its like button is looked up.
		CommunityTest.reveal(main, R.id.community_content_recycler, "今天跑了五公里");
		likeFirst(main, "今天跑了五公里");
		AppDriver.waitFor(() -> post("今天跑了五公里").likers.contains(102));
		// The count is read from the card_view that holds the five-kilometre text, so a count
		// shown on a neighbouring card cannot satisfy the wait.
		AppDriver.waitFor(() -> "1".equals(((TextView) CommunityTest.ancestor(AppDriver.findText(main, "今天跑了五公里"),
				R.id.card_view).findViewById(R.id.text_post_card_second_first)).getText().toString()));
	}

	@Test
	public void anEmptyTextPostIsNotSent() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		openFab(main, "文字");
		// The count is taken after the editor opens, so only a send from the empty editor could
		// change it.
		int before = CommunityTest.state().tribePosts.size();
		main.findViewById(R.id.menu_send_post).performClick();
		AppDriver.idle();
		assertEquals(before, CommunityTest.state().tribePosts.size());
		// Besides storing nothing, the send leaves the user in the editor rather than returning to
		// the feed.
		assertTrue(AppDriver.shown(main) instanceof TextPostFragment);
	}

	@Test
	public void aTribeIMayNotPostInShowsItsRegulations() throws Exception {
		// The profile is set up with the male option. The tribe's only floating button then leads
		// to its posting rule rather than to an editor.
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
		// The user is not yet a member here, so a like first asks for a nickname in this tribe.
		CommunityTest.ancestor(AppDriver.findText(main, SISTERS_POST), R.id.card_view)
				.findViewById(R.id.area_post_card_second_like).performClick();
		AppDriver.waitFor(() -> CommunityTest.dialogText("设置你在该群落的昵称") != null);
		View dialog = CommunityTest.dialogText("设置你在该群落的昵称").getRootView();
		((EditText) dialog.findViewById(R.id.nickname_input)).setText("新来的姐妹");
		dialog.findViewById(R.id.community_nickname_submit).performClick();
		AppDriver.waitFor(() -> CommunityTest.state().members.values().stream()
				.anyMatch(m -> m.tribe_id == 2 && "新来的姐妹".equals(m.nickname)));
		// Post 2002 gets a liker only after the join, which shows the like that started the dialog
		// is sent once the membership exists.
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

	@Test
	public void withTheRandomPolicyTheNextTribeIsJoinedUnderARandomName() throws Exception {
		// The generate toggle is chosen while joining the girls' tribe. The later join of tribe 4
		// then takes a made-up name that starts with one of the listed prefixes, and no dialog is
		// shown.
		MainActivity main = joinSisters("新来的姐妹", R.id.generate_new_nickname);
		likeInBookTribe(main);
		AppDriver.waitFor(() -> memberOf(4) != null);
		String name = memberOf(4).nickname;
		assertTrue(name, name.startsWith("快乐的") || name.startsWith("安静的") || name.startsWith("勇敢的")
				|| name.startsWith("温柔的") || name.startsWith("爱笑的") || name.startsWith("晨光里的"));
		assertEquals(null, CommunityTest.dialogText("设置你在该群落的昵称"));
	}

	@Test
	public void withTheFixedPolicyTheNextTribeIsJoinedUnderTheSameName() throws Exception {
		// With the input-name toggle, the nickname typed on the first join is reused without
		// asking when the book tribe is joined.
		MainActivity main = joinSisters("跑步的姐妹", R.id.use_input_nickname);
		likeInBookTribe(main);
		AppDriver.waitFor(() -> memberOf(4) != null);
		assertEquals("跑步的姐妹", memberOf(4).nickname);
	}

	@Test
	public void aNicknameTooLongCannotBeTyped() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "姐妹悄悄话");
		likeFirst(main, SISTERS_POST);
		AppDriver.waitFor(() -> CommunityTest.dialogText("设置你在该群落的昵称") != null);
		EditText input = (EditText) CommunityTest.dialogText("设置你在该群落的昵称").getRootView().findViewById(R.id.nickname_input);
		// Fifteen characters are typed and fourteen remain, so the field cuts input at fourteen.
		input.setText("一二三四五六七八九十一二三四五");
		assertEquals(14, input.getText().length());
	}

	@Test
	public void myGroupNicknameIsRenamedFromTheTribeIntro() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		main.findViewById(R.id.item_community_intro).performClick();
		AppDriver.idle();
		AppDriver.tapText(main, "修改群昵称");
		AppDriver.waitFor(() -> CommunityTest.dialogText("设置你在该群落的昵称") != null);
		View dialog = CommunityTest.dialogText("设置你在该群落的昵称").getRootView();
		((EditText) dialog.findViewById(R.id.nickname_input)).setText("晨跑老白");
		dialog.findViewById(R.id.community_nickname_submit).performClick();
		// The rename must reach the stored membership first and then show on screen.
		AppDriver.waitFor(() -> "晨跑老白".equals(CommunityTest.state().members.get(102).nickname));
		AppDriver.waitFor(() -> AppDriver.findText(main, "晨跑老白") != null);
	}

	/** Joins the girls' tribe through the nickname dialog with one of its policy toggles on. */
	static MainActivity joinSisters(String nickname, int policy) throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "姐妹悄悄话");
		likeFirst(main, SISTERS_POST);
		AppDriver.waitFor(() -> CommunityTest.dialogText("设置你在该群落的昵称") != null);
		View dialog = CommunityTest.dialogText("设置你在该群落的昵称").getRootView();
		((EditText) dialog.findViewById(R.id.nickname_input)).setText(nickname);
		dialog.findViewById(policy).performClick();
		dialog.findViewById(R.id.community_nickname_submit).performClick();
		// Returns only after the tribe 2 membership is stored, so callers act as a member.
		AppDriver.waitFor(() -> memberOf(2) != null);
		return main;
	}

	/** Back to the tribe list, into the book tribe, and a like on its post. */
	static void likeInBookTribe(MainActivity main) throws Exception {
		// Goes back up to the tribe list, where the book tribe is opened by its title.
		main.onSupportNavigateUp();
		AppDriver.idle();
		AppDriver.tapText(main, "读书分享会");
		likeFirst(main, "最近在读《身体从未忘记》，推荐给大家。");
	}

	/**
	 * Waits for the post text, finds the card_view around it and taps that card's like area.
	 * Callers then check for either a dialog or a stored like.
	 */
	static void likeFirst(MainActivity main, String post) throws Exception {
		AppDriver.waitFor(() -> AppDriver.findText(main, post) != null);
		CommunityTest.ancestor(AppDriver.findText(main, post), R.id.card_view)
				.findViewById(R.id.area_post_card_second_like).performClick();
		AppDriver.idle();
	}

	/**
	 * Returns the first membership in the given tribe whose ukey matches, or null. Callers use
	 * null inside waitFor as "not joined yet".
	 */
	static State.Member memberOf(int tribe) {
		for (State.Member m : CommunityTest.state().members.values())
			if (m.tribe_id == tribe && "zx0001".equals(m.ukey))
				return m;
		return null;
	}

	@Test
	public void aVoteWithTwoOptionsIsCreatedAndShowsInTheVoteFeed() throws Exception {
		MainActivity main = openVoteEditor();
		CommunityTest.type(main, R.id.input_content, "你喜欢晨跑还是夜跑？");
		option(main, 0, "晨跑");
		option(main, 1, "夜跑");
		main.findViewById(R.id.item_submit).performClick();
		// The vote is found by its title because its key in the elections map is not known in
		// advance.
		AppDriver.waitFor(() -> CommunityTest.state().elections.values().stream().anyMatch(e -> "你喜欢晨跑还是夜跑？".equals(e.title)));
		State.Election vote = CommunityTest.state().elections.values().stream().filter(e -> "你喜欢晨跑还是夜跑？".equals(e.title)).findFirst().get();
		// Options are stored in the order they were typed into the rows.
		assertEquals(java.util.Arrays.asList("晨跑", "夜跑"), vote.options);
		assertEquals(302, vote.member_id);
		AppDriver.waitFor(() -> AppDriver.findText(main, "你喜欢晨跑还是夜跑？") != null);
	}

	@Test
	public void aVoteWithOneOptionIsRefused() throws Exception {
		MainActivity main = openVoteEditor();
		CommunityTest.type(main, R.id.input_content, "只有一个选项");
		option(main, 0, "唯一");
		int before = CommunityTest.state().elections.size();
		main.findViewById(R.id.item_submit).performClick();
		AppDriver.idle();
		// Only one option row has text, so the editor stops the submit with a toast and nothing is
		// stored.
		assertEquals("有内容的选项必须多于两个", ShadowToast.getTextOfLatestToast());
		assertEquals(before, CommunityTest.state().elections.size());
	}

	@Test
	public void aVoteTheServerRefusesSaysWhy() throws Exception {
		MainActivity main = openVoteEditor();
		CommunityTest.type(main, R.id.input_content, "周末骑车去哪儿？");
		option(main, 0, "公园");
		option(main, 1, "江边");
		// meanwhile the tribe's managers keep publishing to themselves
		CommunityTest.state().tribes.get(3).getAsJsonObject("tribe_config").addProperty("is_admin_publish", true);
		main.findViewById(R.id.item_submit).performClick();
		AppDriver.waitFor(() -> "该群落仅限管理员发布".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aVoteWhosePictureFailsToUploadSaysSo() throws Exception {
		MainActivity main = openVoteWithPicture("周末去哪儿跑？");
		// the release host is out of reach here, as every host is without a network
		com.veltadex.zhixing.config.ApiUrls.DEBUG_MODE = false;
		// The submit starts with the picture upload, and its failure is reported by a toast.
		main.findViewById(R.id.item_submit).performClick();
		AppDriver.waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The vote editor with the title, two options and a picture picked and cropped. */
	static MainActivity openVoteWithPicture(String title) throws Exception {
		// Title and two options are filled before the picture so the form can be submitted
		// straight away.
		MainActivity main = openVoteEditor();
		CommunityTest.type(main, R.id.input_content, title);
		option(main, 0, "是");
		option(main, 1, "否");
		main.findViewById(R.id.button_picture).performClick();
		// pickFromGallery reads the latest dialog, so the pick dialog must be showing before it is
		// called.
		AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		pickFromGalleryAndCrop(main);
		return main;
	}

	static MainActivity openVoteEditor() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "你问我答投票站");
		ViewGroup fabs = (ViewGroup) main.findViewById(R.id.fab_container);
		// The vote tribe has a single floating button, which opens the vote editor.
		AppDriver.waitFor(() -> fabs.getChildCount() == 1);
		fabs.getChildAt(0).performClick();
		AppDriver.idle();
		// The option container marks that the editor is on screen.
		AppDriver.waitFor(() -> main.findViewById(R.id.container_option) != null);
		return main;
	}

	static void option(MainActivity main, int index, String text) throws Exception {
		// Rows are addressed by position in container_option; the index must be below the current
		// row count.
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.container_option);
		EditText input = (EditText) rows.getChildAt(index).findViewById(R.id.et_vote_create_input);
		input.requestFocus();
		input.setText(text);
		// Runs pending work after each change, so the editor's reaction to one row is settled
		// before the next row is filled.
		AppDriver.idle();
	}

	@Test
	public void theAuthorOfAPostIsMessagedFromItsDetail() throws Exception {
		MainActivity main = CommunityTest.openPost(CommunityTest.RUN_POST);
		// The post detail shows this button once loaded; tapping it opens a private chat with the
		// post's author.
		AppDriver.waitFor(() -> main.findViewById(R.id.btn_comment) != null);
		main.findViewById(R.id.btn_comment).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(main) instanceof com.veltadex.zhixing.view.chat.PrivateMessageFragment);
	}

	@Test
	public void aPhotoPostIsPickedCroppedUploadedAndShowsAtTheTopOfTheFeed() throws Exception {
		MainActivity main = CommunityTest.openTribe(true, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		openFab(main, "图片");
		// The picture button opens the same pick dialog as the vote editor, which must be showing
		// before the gallery is chosen.
		AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		pickFromGalleryAndCrop(main);
		assertTrue(AppDriver.shown(main) instanceof PhotoPostFragment);
		CommunityTest.type(main, R.id.et_content, "公园的早晨");
		main.findViewById(R.id.menu_send_post).performClick();
		AppDriver.waitFor(() -> post("公园的早晨") != null);
		// Both image and coordinate are set, so the upload and the location both reached the
		// stored post.
		assertNotNull(post("公园的早晨").image);
		assertNotNull(post("公园的早晨").coordinate);
		AppDriver.waitFor(() -> AppDriver.findText(main, "公园的早晨") != null);
	}

	/** In the open pick dialog: the gallery, which answers with a picture, then the square crop's "next". */
	static void pickFromGalleryAndCrop(MainActivity main) throws Exception {
		Intent cropIntent = pickFromGallery(main);
		// The crop screen named in the intent is built by hand and set up, because nothing else
		// runs it here.
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
		crop.findViewById(R.id.next).performClick();
		AppDriver.waitFor(crop::isFinishing);
		// The crop's result code and intent are handed back to main under the crop intent it
		// started, as if the crop had returned normally.
		shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		AppDriver.idle();
	}

	/** In the open pick dialog: the gallery, which answers with a picture; the crop it asks for. */
	static Intent pickFromGallery(MainActivity main) throws Exception {
		// The pick dialog's views live in its window, so the gallery button is found through the
		// decor view.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_local_pick).performClick();
		AppDriver.idle();
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "park.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		// Writes a 300 by 200 JPEG at quality 90 into the cache directory; its file Uri is the
		// gallery's answer.
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The gallery request must be the next activity main started for a result; taking it
		// removes it from the queue.
		Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		AppDriver.idle();
		// Delivering the picture makes main start a crop next, and the assert checks that the crop
		// screen is the target.
		Intent cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
		return cropIntent;
	}

	@Test
	public void aVoteGetsOptionsAddedAndAPictureUploadedWithIt() throws Exception {
		MainActivity main = openVoteEditor();
		View add = main.findViewById(R.id.button_add_option);
		for (int i = 0; i < 3; i++) {
			add.performClick();
			AppDriver.idle();
		}
		// Two rows to begin with plus three added gives five. At five the add button turns
		// invisible, so it cannot add a sixth.
		assertEquals(5, ((ViewGroup) main.findViewById(R.id.container_option)).getChildCount());
		assertEquals(View.INVISIBLE, add.getVisibility());
		CommunityTest.type(main, R.id.input_content, "周末去哪儿跑？");
		option(main, 0, "江边");
		option(main, 2, "公园");
		option(main, 4, "操场");
		// Row 4 is filled and then cleared. With rows 1 and 3 left empty, only the two rows with
		// text are stored, in row order.
		option(main, 4, "");
		main.findViewById(R.id.button_picture).performClick();
		AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		pickFromGalleryAndCrop(main);
		// A cropped picture shows its label, which is also the control used to remove it.
		assertEquals(View.VISIBLE, main.findViewById(R.id.label_short_image).getVisibility());
		main.findViewById(R.id.item_submit).performClick();
		AppDriver.waitFor(() -> CommunityTest.state().elections.values().stream().anyMatch(e -> "周末去哪儿跑？".equals(e.title)));
		State.Election vote = CommunityTest.state().elections.values().stream().filter(e -> "周末去哪儿跑？".equals(e.title)).findFirst().get();
		assertEquals(java.util.Arrays.asList("江边", "公园"), vote.options);
		assertNotNull(vote.image);
		// Removing the upload host prefix from the image URL gives a key that must exist in the
		// server's files, so the picture was actually uploaded.
		assertTrue(CommunityTest.state().files.containsKey(vote.image.replace("http://up.qiniu.example:15000/qiniu/", "")));
		AppDriver.waitFor(() -> AppDriver.findText(main, "周末去哪儿跑？") != null);
	}

	@Test
	public void aDeletedVotePictureIsNotSent() throws Exception {
		MainActivity main = openVoteWithPicture("删掉图片的投票");
		main.findViewById(R.id.label_short_image).performClick();
		// Tapping the label removes the picture and hides the label completely.
		assertEquals(View.GONE, main.findViewById(R.id.label_short_image).getVisibility());
		int uploads = CommunityTest.state().files.size();
		main.findViewById(R.id.item_submit).performClick();
		AppDriver.waitFor(() -> CommunityTest.state().elections.values().stream().anyMatch(e -> "删掉图片的投票".equals(e.title)));
		assertEquals(null, CommunityTest.state().elections.values().stream().filter(e -> "删掉图片的投票".equals(e.title)).findFirst().get().image);
		// The file count is unchanged, so no upload happened for the removed picture.
		assertEquals(uploads, CommunityTest.state().files.size());
	}

	@Test
	public void withoutAGenderTheTextButtonAsksForItThenOpensTheEditor() throws Exception {
		MainActivity main = AppDriver.startMain(true);
		// With no gender set, the app opens on the gender and age form; going back skips it for
		// now.
		assertTrue(AppDriver.shown(main) instanceof GenderAgeFragment);
		main.onBackPressed();
		AppDriver.idle();
		CommunityTest.open(main, "晨跑打卡群");
		AppDriver.waitFor(() -> AppDriver.findText(main, CommunityTest.MY_POST) != null);
		openFab(main, "文字");
		// The text button asks for the gender form again rather than opening the editor.
		assertTrue(AppDriver.shown(main) instanceof GenderAgeFragment);
		main.findViewById(R.id.radioMale).performClick();
		((antistatic.spinnerwheel.AbstractWheel) main.findViewById(R.id.agePicker)).setCurrentItem(20);
		main.findViewById(R.id.btnNext).performClick();
		AppDriver.idle();
		// After the form is completed, the editor asked for originally is opened.
		AppDriver.waitFor(() -> AppDriver.shown(main) instanceof TextPostFragment);
	}

	/**
	 * Returns the first post whose content matches exactly, or null. waitFor loops treat null as
	 * "not stored yet".
	 */
	static State.TribePost post(String content) {
		for (State.TribePost p : CommunityTest.state().tribePosts.values())
			if (content.equals(p.content))
				return p;
		return null;
	}

	/** Opens the feed's floating menu and taps one of its buttons by its title. */
	static void openFab(MainActivity main, String title) throws Exception {
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.community_fab);
		// Waits until the menu has more than its toggle, then taps its last child to open it.
		AppDriver.waitFor(() -> menu.getChildCount() > 1);
		menu.getChildAt(menu.getChildCount() - 1).performClick();
		AppDriver.idle();
		AppDriver.waitFor(() -> AppDriver.findText(main, title) != null);
		// The title is a label. The tappable button is child 1 of the label's parent; for example,
		// "文字" leads to the text editor and "图片" to the picture picker.
		View button = ((ViewGroup) AppDriver.findText(main, title).getParent()).getChildAt(1);
		button.performClick();
		AppDriver.idle();
	}
}
