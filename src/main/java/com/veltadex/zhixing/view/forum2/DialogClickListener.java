package com.veltadex.zhixing.view.forum2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.veltadex.zhixing.R;

import java.io.File;

/**
 * Handles the three buttons of the editor's picture source dialog: the camera writes to
 * TEMP_IMAGE_PATH (request 153), the gallery returns a content Uri (request 119), cancel only
 * closes. Every tap dismisses the dialog.
 */
final class DialogClickListener
implements
View.OnClickListener
{

    /**
     * Attributes
     */

    // `Fields`
    final PostEditorFragment fragment;
    final Dialog dialog;

    DialogClickListener(PostEditorFragment fragment, Dialog dialog)
    {
        // `Fields`
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Methods
     */

    // `Overrides`
    @Override
    public final void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.view_camera_shoot:
                File output = new File(PostEditorFragment.TEMP_IMAGE_PATH);
                output.getParentFile().mkdirs();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
                fragment.startActivityForResult(camera, 153);
                break;
            case R.id.view_camera_gallery:
                Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
                gallery.setType("image/*");
                fragment.startActivityForResult(gallery, 119);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
