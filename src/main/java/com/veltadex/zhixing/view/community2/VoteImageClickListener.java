/*
 * Handles CreateVoteFragment's two image controls by view id. The small label resets the picture
 * to the placeholder icon, tinted with the empty-image color, and hides itself. The picture button
 * opens the three-button photo dialog only while that label is hidden, so a new image can be
 * picked only after the current one is reset. Other ids are ignored.
 */
package com.veltadex.zhixing.view.community2;

import android.graphics.BitmapFactory;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.DialogUtils;

final class VoteImageClickListener implements View.OnClickListener {
    final CreateVoteFragment fragment;

    VoteImageClickListener(CreateVoteFragment createVoteFragment){
        this.fragment = createVoteFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.label_short_image:
                // 删除图片
                fragment.pictureView.setImageBitmap(BitmapUtil.tint(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_floating_image_button), fragment.getResources().getColor(R.color.community_empty_image)));
                fragment.pictureLabel.setVisibility(View.GONE);
                break;
            case R.id.button_picture:
                if (fragment.pictureLabel.getVisibility() == View.GONE) {
                    DialogUtils.showThreeButtonDialog(fragment);
                }
                break;
            default:
                break;
        }
    }
}
