/*
 * Carries a photo post on once its JPEG bytes are uploaded. On success it builds a coordinate from
 * the fragment's current location, if any, and asks CommunityRepository to create the post with
 * the returned image URL and caption, sending the reply to postResultListener. On failure it shows
 * a toast and no post is created. Community, location and listener are read when the upload
 * finishes, not when it started.
 */
package com.veltadex.zhixing.view.community2;

import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.ImageUploadListener;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.community.TimedCallback;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.bean.community.Coordinate;

final class PhotoUploadCallback implements ImageUploadListener {

    final PhotoPostFragment owner;
    /**
     * Caption already trimmed and newline-collapsed by sendPost.
     */
    final String text;

    PhotoUploadCallback(PhotoPostFragment owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onProgress(double d) {
        if (owner.postCallback != null) {
            TimedCallback<CommunityPost> callback = owner.postCallback;
        }
    }

    @Override
    public final void onFailure(String errorMessage) {
        Toast.makeText(owner.activity, R.string.community_failed_to_upload_photo, Toast.LENGTH_SHORT).show();
        if (owner.postCallback != null) {
            TimedCallback<CommunityPost> callback = owner.postCallback;
        }
    }

    @Override
    public final void onSuccess(String imageUrl) {
        if (owner.postCallback != null) {
            TimedCallback<CommunityPost> callback = owner.postCallback;
            String path = PhotoPostFragment.PHOTO_PATH;
        }
        // Null when no fix has arrived, so the post goes out without a location.
        Coordinate coordinate = null;
        if (owner.location != null) {
            coordinate = new Coordinate();
            coordinate.setLongitude(owner.location.getLongitude());
            coordinate.setLatitude(owner.location.getLatitude());
        }
        CommunityRepository.getInstance().createPost(owner.community.getId(), imageUrl,
                text, coordinate, owner.postResultListener);
        // sending turns true only here and stays so until PhotoPostResultListener hears back.
        owner.sending = true;
    }

}
