package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.LevelManager;
import com.veltadex.zhixing.util.DialogUtils;

/**
 * Handles submit, preview, add-image and remove-image taps for PostEditorFragment.
 */
final class PostEditorClickListener
implements
View.OnClickListener
{

    /**
     * Attributes
     */

    // `Fields`
    final PostEditorFragment fragment;

    PostEditorClickListener(PostEditorFragment fragment)
    {
        // `Fields`
        this.fragment = fragment;
    }

    /**
     * Methods
     */

    // `Overrides`
    @Override
    public final void onClick(View v)
    {
        String tag;
        switch (v.getId()) {
        // Content submit
            case R.id.view_action_submit_post:
                // Avoid premature submission
                if (!fragment.submitting) {
                    // submitting is set only when submitPost actually sends, so taps during a
                    // pending request are ignored.
                    fragment.submitPost();
                }
                break;
            // Image click
            case R.id.forum_editor_image_view:
                // The tag is the saved copy's path set in addImageView.
                tag = (String) v.getTag();
                DialogUtils.showImageFileDialog(fragment.activity, tag);
                break;
            // Allowed only when a current level exists and permits images. With four images
            // already added, only a toast is shown. With no level loaded the tap does nothing.
            case R.id.view_action_upload:
            case R.id.view_action_upload_small:
                /**
                 * Image upload control
                 */
                if (LevelManager.getInstance().getCurrentLevel() != null
                        && LevelManager.getInstance().getCurrentLevel().isPublish_image()) {
                    // Allow up to four images
                    if (fragment.imageCount > 3) {
                        Toast.makeText(fragment.activity, "最多只能上传四个图片", Toast.LENGTH_SHORT)
                                .show();
                    }
                    else {
                        fragment.showImagePicker();
                    }
                }
                else {
                    if (LevelManager.getInstance().getCurrentLevel() != null) {
                        Toast.makeText(fragment.activity, "没有发图权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // keepImages is decided before anything is removed: with an upload still pending, the
            // hashkey to remove is found by the image's path.
            case R.id.forum_editor_remove_button:
                // Update image count
                fragment.imageCount--;

                /**
                 * Keep hashkeys in step only when every upload has finished
                 */
                if (fragment.imagePaths.size() == fragment.imageHashkeys.size()) {
                    fragment.keepImages = true;
                }
                else {
                    fragment.keepImages = false;
                }

                // Update action views
                fragment.updateSmallUploadButton();

                // Delete image view
                int offset = (Integer) v.getTag();
                // Later children shift down by one, and updateImageTags renumbers them: removing
                // index 1 of three makes the old index 2 become 1.
                fragment.imageContainer.removeViewAt(offset);
                // Update tag on remove button
                fragment.updateImageTags(offset);
                // Remove from path array
                fragment.removeImage(offset);
                break;
            default:
                break;
        }
    }

}
