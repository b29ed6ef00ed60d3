/*
 * Screen for composing either a new forum post (title plus body) or a reply, with up to four
 * attached images. Picking an image adds a thumbnail and saves a uniquely named PNG copy, whose
 * name goes into imagePaths before an upload starts. The submit button stays disabled after each
 * pick, and removeImage re-enables it once imageHashkeys and imagePaths have equal size.
 * submitPost validates lengths, appends one label per hashkey and calls the ForumApi method
 * matching reply or post, with or without images. PostEditorClickListener routes the submit,
 * upload, thumbnail and remove clicks back into this fragment.
 */
package com.veltadex.zhixing.view.forum2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.achievement.ImageManager;
import com.veltadex.zhixing.core.achievement.LevelManager;
import com.veltadex.zhixing.model.forum.Image;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.forum.ReplyInfo;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.FileUtils;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.KeyboardUtils;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PostEditorFragment extends BaseFragment
{

    /**
     * Attributes
     */
    // `Components`
    EditText titleEdit;
    EditText contentEdit;
    LinearLayout imageContainer;
    View submitButton;

    // Resources
    private int imageSize;
    /**
     * The request-153 branch of onActivityResult reads the captured picture from this fixed path.
     * addImageView then saves a separate uniquely named copy, so the attached image no longer
     * depends on this file.
     */
    static final String TEMP_IMAGE_PATH = StoragePaths.TEMP_DIR + "temp.veltadex";

    // State storage
    boolean submitting = false;
    /**
     * Number of thumbnails on screen, raised in addImageView and lowered by the remove click. The
     * upload click refuses a fifth image once this exceeds 3, and updateSmallUploadButton shows
     * the small button only for counts 1 to 3.
     */
    int imageCount = 0;
    /**
     * Each hashkey lines up index for index with hashkeyPaths.
     */
    List<String> imageHashkeys = new ArrayList<String>();
    /**
     * Holds the uniquified file names in display order, so an index here equals both the remove
     * button's tag and the child position in imageContainer.
     */
    List<String> imagePaths = new ArrayList<String>();
    /**
     * The path each hashkey was uploaded from, in imageHashkeys' order.
     */
    List<String> hashkeyPaths = new ArrayList<String>();

    /**
     * Set after a reply is posted
     */
    boolean replyPosted = false;
    /**
     * Set by the remove click just before removeImage runs. It is true when the path and hashkey
     * lists have the same size, meaning hashkeys can be dropped by position rather than looked up
     * by path.
     */
    boolean keepImages = true;

    // Listeners
    View.OnClickListener imageClickListener = new PostEditorClickListener(this);
    /**
     * One shared instance per listener type. The click listener tells views apart by their id.
     */
    ResultListener<Reply> replyListener = new ReplyResultListener(this);
    ResultListener<Post> postListener = new PostResultListener(this);
    /**
     * Registered under a fixed name in HandlerRegistry during setupViews.
     */
    Handler imageHandler = new ImageProgressHandler(this);

    /**
     * Read only by the new-post calls in submitPost, and set through setForumId.
     */
    int forumId;
    /**
     * A null value means a new post. Anything else switches setupViews, updateTitle and submitPost
     * into reply mode.
     */
    ReplyInfo replyInfo;
    private TextView authorView;
    private LinearLayout titleContainer;

    /**
     * Methods
     */

    // `Mundane`
    int indexOfImagePath(String path)
    {
        // Linear search using equals that returns the first matching index, or -1. For example,
        // paths [a, b] with "b" give 1, and "c" gives -1.
        int i;
        for (i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).equals(path)) {
                return i;
            }
        }
        i = -1;
        return i;
    }

    /**
     * After a child is removed, renumbers the remove-button tags from offset to the end so each
     * tag again equals its child's position. For example, removing child 1 of 3 moves the old
     * child 2 to position 1, and its tag becomes 1.
     */
    void updateImageTags(int offset)
    {
        for (int i = offset; i < imageContainer.getChildCount(); i++) {
            View imageView = imageContainer.getChildAt(i);
            imageView.findViewById(R.id.forum_editor_remove_button).setTag(i);
        }
    }

    void submitPost()
    {
        // The 20000-character and empty checks run on the typed text before any image labels are
        // appended, so the labels never count toward the limit. When a check fails, submitting
        // stays false and the user can submit again.
        String content = contentEdit.getText().toString();
        // Append all image tags in the body
        Image[] imageModels = null;
        // Check content length
        if (content.length() > 20000) {
            Toast.makeText(getActivity(), R.string.forum_content_too_long, Toast.LENGTH_SHORT)
                    .show();
        }
        else if (content.length() == 0) {
            // Check empty post
            Toast.makeText(getActivity(), R.string.forum_content_too_short, Toast.LENGTH_SHORT)
                    .show();
        }
        else {
            // Initialize image models
            if (imageHashkeys.size() > 0) {
                // Builds one Image per hashkey with ordinal i + 1 and appends a matching numbered
                // label on its own paragraph. Two hashkeys give ordinals 1 and 2 and labels ending
                // in 1 and 2.
                imageModels = new Image[imageHashkeys.size()];

                for (int i = 0; i < imageHashkeys.size(); i++) {
                    // Create image models
                    Image imageModel = new Image();
                    imageModel.setHashkey(imageHashkeys.get(i));
                    imageModel.setOrdinal(i + 1);
                    imageModels[i] = imageModel;
                    // Append image labels
                    content += "\n\n<图片" + (i + 1) + ">";
                }
            }

            // Post or reply
            if (replyInfo != null) {
                // Direct reply or follow reply
                if (replyInfo.getReferrerId().equals("")) {
                    // Reply with image
                    if (imageHashkeys.size() > 0) {
                        // An empty referrer id selects a direct reply to the post, and any other
                        // value replies to that referrer. Whichever call is made, submitting is
                        // set right after it, which makes the submit click ignore repeats until a
                        // result listener calls finishSubmit.
                        ForumApi.getInstance().createImageReply(replyInfo.getPostId(),
                                content, imageModels, replyListener);
                    }
                    // Reply with plain text
                    else {
                        ForumApi.getInstance().createReplyContent(replyInfo.getPostId(), content,
                                replyListener);
                    }
                }
                else {
                    // Follow reply with image
                    if (imageHashkeys.size() > 0) {
                        ForumApi.getInstance().createReplyWithImages(replyInfo.getPostId(),
                                replyInfo.getReferrerId(), content, imageModels, replyListener);
                    }
                    // Follow reply
                    else {
                        ForumApi.getInstance().createReply(replyInfo.getPostId(),
                                replyInfo.getReferrerId(), content, replyListener);
                    }
                }

                // Set state
                submitting = true;
            }
            else {
                // Extract title
                String title = titleEdit.getText().toString();
                // Check title length
                if (title.length() > 100) {
                    // The title is checked only for new posts, with a 100-character limit and no
                    // empty titles. When it fails, no call is made and submitting stays false.
                    Toast.makeText(getActivity(), R.string.forum_title_too_long, Toast.LENGTH_SHORT)
                            .show();
                }
                else if (title.length() == 0) {
                    // Check empty post
                    Toast.makeText(getActivity(), R.string.forum_title_too_short,
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    // Post with image
                    if (imageHashkeys.size() > 0) {
                        // forumId is taken as set through setForumId.
                        ForumApi.getInstance().createPostWithImages(title, content, forumId,
                                imageModels, postListener);
                    }
                    // Post without image
                    else {
                        ForumApi.getInstance().createPost(title, content, forumId, postListener);
                    }

                    // Set state
                    submitting = true;
                }
            }
        }
    }

    /**
     * Always drops the path at offset. When keepImages is set it drops the hashkey at the same
     * index; otherwise it drops the hashkey uploaded from that path, if there is one yet. Submit
     * is re-enabled once both lists have the same size.
     */
    void removeImage(int offset)
    {
        // Example with keepImages true: paths [a, b] and hashkeys [ka, kb]; removing offset 0
        // leaves [b] and [kb]. Example with keepImages false: paths [a, b, c] with only ka
        // uploaded from a; removing offset 1 drops b, leaves ka, and the sizes 2 and 1 keep submit
        // disabled.
        String path = imagePaths.remove(offset);

        /**
         * Only when images need keeping
         */
        if (keepImages) {
            imageHashkeys.remove(offset);
            hashkeyPaths.remove(offset);
        }
        else if (hashkeyPaths.contains(path)) {
            // indexOf is taken before hashkeyPaths changes, while the two lists still line up.
            // Removing the path first would point at the wrong hashkey.
            imageHashkeys.remove(hashkeyPaths.indexOf(path));
            // A String argument selects List.remove(Object), which drops the first equal path
            // rather than an index.
            hashkeyPaths.remove(path);
        }
        // If upload complete
        if (imageHashkeys.size() == imagePaths.size()) {
            // This also holds when every image is removed, since both sizes are then zero.
            submitButton.setEnabled(true);
        }
    }

    /**
     * Clears submitting so the next submit click goes through. Both result listeners call it on
     * success and on error, and it returns false in every case.
     */
    boolean finishSubmit(boolean succeeded)
    {
        // The argument is ignored
        submitting = false;
        return false;
    }

    /**
     * Shows a dialog anchored at the bottom with camera, gallery and cancel buttons. All three
     * buttons share one DialogClickListener that holds this fragment and the dialog.
     */
    void showImagePicker()
    {
        // Inflate layout
        View actionsView = getActivity().getLayoutInflater().inflate(
                R.layout.view_camera_actions, null);
        Button cameraButton = (Button) actionsView.findViewById(R.id.view_camera_shoot);
        Button galleryButton = (Button) actionsView.findViewById(R.id.view_camera_gallery);
        Button cancelButton = (Button) actionsView.findViewById(R.id.view_camera_cancel);

        // Create internal dialog
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        // Initialize listener
        DialogClickListener clickListener = new DialogClickListener(this, dialog);
        cameraButton.setOnClickListener(clickListener);
        galleryButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        // Show dialog
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // After show(), the window is stretched to full width, given the dimension-resource
        // height, and its content is replaced by the inflated actions view.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = getActivity().getResources().getDimensionPixelSize(R.dimen.view_dialog_height);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(actionsView);

        // Set style
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.AppTheme_BottomDialogFrame);
    }

    // `Overrides`
    @Override
    protected final int getLayoutId()
    {
        return R.layout.fragment_editor;
    }

    @Override
    protected final void setupViews()
    {
        // Extract views
        titleEdit = (EditText) rootView.findViewById(R.id.forum_editor_title_edit);
        titleContainer = (LinearLayout) rootView.findViewById(R.id.forum_editor_title_container);
        authorView = (TextView) rootView.findViewById(R.id.level_user_nickname);

        contentEdit = (EditText) rootView.findViewById(R.id.forum_editor_body_edit);
        imageContainer = (LinearLayout) rootView.findViewById(R.id.forum_editor_image_container);

        // Set listener
        submitButton = rootView.findViewById(R.id.view_action_submit_post);
        // Submit shares the one click listener with upload and image views, which dispatches by
        // view id.
        submitButton.setOnClickListener(imageClickListener);
        findView(R.id.view_action_upload).setOnClickListener(imageClickListener);
        findView(R.id.view_action_upload_small).setOnClickListener(imageClickListener);

        // Register handler
        HandlerRegistry.register("ImageProgressHandler", imageHandler);

        // Prepare for reply
        if (replyInfo != null) {
            // Reply mode hides the title field, shows the floor author in the title container and
            // puts focus in the body. A new post focuses the title instead.
            titleEdit.setVisibility(View.GONE);
            titleContainer.setVisibility(View.VISIBLE);
            authorView.setText(replyInfo.getFloorAuthor());

            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.requestFocus();
            contentEdit.requestFocusFromTouch();
        }
        else {
            titleEdit.setFocusable(true);
            titleEdit.setFocusableInTouchMode(true);
            titleEdit.requestFocus();
            titleEdit.requestFocusFromTouch();
        }
        // The keyboard is shown in both modes after focus has been requested.
        KeyboardUtils.showKeyboard(getActivity());

        // Initialize image bound
        imageSize = (getResources().getDisplayMetrics().widthPixels - 35) / 4;
        // Set image bitmap
        Bitmap plusSign = BitmapFactory.decodeResource(getResources(), R.drawable.ic_plus);
        ((ImageView) rootView.findViewById(R.id.view_action_upload_small)).setImageBitmap(BitmapUtil
                .scaleBitmap(plusSign, imageSize, imageSize));

        /**
         * Refresh privilege
         */
        LevelManager.getInstance().refreshPrivilege();
    }

    @Override
    protected final void updateTitle()
    {
        super.updateTitle();
        if (replyInfo != null) {
            // Only reply mode changes the title that the base class set.
            setTitle("回帖");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed picks return before anything is inflated or counted.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Inflate layout
        final View imageView = getActivity().getLayoutInflater().inflate(
                R.layout.view_editor_image, null);
        // Process selected image
        switch (requestCode) {
            // Request code 119 carries a content Uri in data. If FileUtils.getPath cannot resolve
            // it to a file path, a toast is shown and nothing is added.
            case 119:
                Uri tempImageUri = data.getData();
                String selectedPath = FileUtils.getPath(getActivity(), tempImageUri);
                if (selectedPath == null) {
                    Toast.makeText(getActivity(), R.string.forum_file_not_supported,
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    addImageView(selectedPath, imageView);
                }
                break;
            // Request code 153 ignores data and reads TEMP_IMAGE_PATH. Unknown codes discard the
            // inflated view, though the small button is still refreshed below.
            case 153:
                Uri tempUri = Uri.fromFile(new File(TEMP_IMAGE_PATH));
                String tempImagePath = FileUtils.getPath(getActivity(), tempUri);
                addImageView(tempImagePath, imageView);
                break;
            default:
                break;
        }

        // Update action views
        updateSmallUploadButton();
    }

    final void updateSmallUploadButton()
    {
        // The small upload button appears only for 1 to 3 images and is hidden at zero or at four
        // or more.
        if (imageCount > 0 && imageCount < 4) {
            rootView.findViewById(R.id.view_action_upload_small).setVisibility(View.VISIBLE);
        }
        else {
            rootView.findViewById(R.id.view_action_upload_small).setVisibility(View.GONE);
        }
    }

    public final void setForumId(int forumId)
    {
        // Used as the board id when creating a new post.
        this.forumId = forumId;
    }

    private void addImageView(String path, final View imageView)
    {
        // Update image count
        imageCount++;

        // Adjust image bound
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        // imageSize is a quarter of the screen width after subtracting 35 pixels. A
        // 1080-pixel-wide screen gives (1080 - 35) / 4 = 261-pixel square frames.
        imageView.findViewById(R.id.forum_editor_image_frame).setLayoutParams(params);
        // Set image thumbnail
        ((ImageView) imageView.findViewById(R.id.forum_editor_image_view))
                .setImageBitmap(BitmapUtil.loadThumbnail(path, getActivity()));

        // Set listeners
        imageView.findViewById(R.id.forum_editor_remove_button)
                .setOnClickListener(imageClickListener);
        // imageCount was already incremented and the view is appended last, so imageCount - 1 is
        // the new child's index in imageContainer.
        imageView.findViewById(R.id.forum_editor_remove_button).setTag(imageCount - 1);
        imageView.findViewById(R.id.forum_editor_image_view).setOnClickListener(imageClickListener);
        // Display image view
        imageContainer.addView(imageView);

        // Save a copy of the selected image under a unique name
        String newFileName = BitmapUtil.uniquifyFileName(path);
        // The thumbnail's tag is the copy's name, which the thumbnail click passes to the image
        // dialog.
        imageView.findViewById(R.id.forum_editor_image_view).setTag(newFileName);
        // A scaled decode of the chosen file is saved as PNG under the new name. That name, not
        // the original path, goes into imagePaths and is what gets uploaded, with submit disabled
        // meanwhile.
        BitmapUtil.saveAsPng(newFileName, BitmapUtil.decodeScaled(path));

        // Add path to submit list
        imagePaths.add(newFileName);

        // Disable submit until the upload finishes
        submitButton.setEnabled(false);

        // Upload selected image
        ImageManager.getInstance().uploadFile(getActivity(), newFileName,
                new ImageUploadCallback(this, newFileName), new ImageProgressCallback(this));
    }

    /**
     * Must be called before setupViews, which reads replyInfo to choose between reply and post
     * layout.
     */
    public final void setReplyInfo(ReplyInfo replyInfo)
    {
        this.replyInfo = replyInfo;
    }

}
