/*
 * Receives the result of uploading a vote's picture for CreateVoteFragment. On success, the
 * uploaded URL is stored on the vote and the vote is then created through CommunityRepository,
 * with the reply going to VoteUploadResultListener. On failure a toast is shown.
 */
package com.veltadex.zhixing.view.community2;

import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.ImageUploadListener;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.community.TimedCallback;
import com.veltadex.zhixing.model.bean.community.vote.Vote;

final class VoteImageUploadCallback implements ImageUploadListener {
    final Vote vote;
    final CreateVoteFragment fragment;

    VoteImageUploadCallback(CreateVoteFragment createVoteFragment, Vote vote){
        this.fragment = createVoteFragment;
        this.vote = vote;
    }

    @Override
    public final void onProgress(double percentage) {
        if (fragment.voteListener != null) {
            TimedCallback<Vote> _voteListener = fragment.voteListener;
        }
    }

    @Override
    public final void onFailure(String url) {
        // On failure no vote is created; the user is told, as for a photo post.
        Toast.makeText(fragment.activity, R.string.community_failed_to_upload_photo, Toast.LENGTH_SHORT).show();
        if (fragment.voteListener != null) {
            TimedCallback<Vote> _voteListener = fragment.voteListener;
        }
    }

    @Override
    public final void onSuccess(String url) {
        if (fragment.voteListener != null) {
            TimedCallback<Vote> _voteListener = fragment.voteListener;
        }
        // The URL is set before createVote so the vote is sent with its image.
        // VoteUploadResultListener keeps this callback so it can reach the fragment's voteListener
        // and submitTime.
        vote.setImage(url);
        VoteUploadResultListener voteUploadResultListener = new VoteUploadResultListener(this);
        CommunityRepository.getInstance().createVote(vote, voteUploadResultListener);


    }

}
