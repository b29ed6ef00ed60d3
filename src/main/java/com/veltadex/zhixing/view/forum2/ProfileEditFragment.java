/*
 * Lets the signed-in user edit their profile: avatar, bio text, gender and whether gender is
 * shown. setupViews binds the views and routes their clicks to ProfileClickListener, and the
 * fields are filled from user once the enter animation ends. A new avatar goes through PhotoPicker
 * for picking, square cropping and upload, with AvatarUploadListener recording the result in
 * uploadedAvatar. The save menu item sends the edited fields through UserManager, guarded by the
 * saving and uploading flags so a request is not sent twice or before the avatar upload has
 * finished.
 */
package com.veltadex.zhixing.view.forum2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.ImageManager;
import com.veltadex.zhixing.core.achievement.NoticeManager;
import com.veltadex.zhixing.core.achievement.UserManager;
import com.veltadex.zhixing.core.photo.PhotoPicker;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.model.forum.UserAuthor;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.io.IOException;

public class ProfileEditFragment
  extends BaseFragment
{
  static final String TAG = ProfileEditFragment.class.getSimpleName();
  ImageView avatarView;
  TextView countView;
  ImageView genderIcon;
  TextView maleLabel;
  /**
   * Set when a save request is sent; while it is true, further save taps only show a wait message.
   */
  boolean saving = false;
  boolean showGender;
  /**
   * Hash key from the last successful avatar upload, sent with the save; it stays null when no new
   * avatar was uploaded on this screen.
   */
  String uploadedAvatar;
  /**
   * True from the start of an avatar upload until AvatarUploadListener reports success or failure;
   * saving is refused in between.
   */
  boolean uploading = false;
  public UserAuthor user;
  EditText bioEdit;
  TextView femaleLabel;
  private EditText nicknameEdit;
  /**
   * Gender choice sent on save as "female" or "male"; it starts false and becomes true only from
   * the stored gender or a click on the female label.
   */
  boolean female = false;
  private ResultListener<UserAuthor> saveListener = new AuthorActionListener(this);
  private View.OnClickListener clickListener = new ProfileClickListener(this);
  
  @Override
  protected final int getLayoutId()
  {
    return 2130903131;
  }
  
  @Override
  protected final void onEnterAnimationEnd()
  {
    // Fields are filled here rather than in setupViews, after the views exist; with no user set
    // they stay empty.
    if (this.user != null)
    {
      this.nicknameEdit.setText(this.user.getNickname());
      this.bioEdit.setText(this.user.getDescription());
      // The large avatar loads asynchronously, and AvatarLoadListener rounds it once it arrives.
      this.imageLoader.loadImage(this.user.getAvatar().getLarge(), this.displayOptions, new AvatarLoadListener(this));
      if (this.user.getGender() != null)
      {
        Logger.info(TAG, this.user.getGender());
        // Compared case-insensitively with the enum name, so "female" and "FEMALE" both select the
        // female label; any other value keeps the male default.
        if (this.user.getGender().equalsIgnoreCase(User.Gender.Female.name()))
        {
          this.female = true;
          this.maleLabel.setBackgroundResource(17170445);
          this.maleLabel.setTextAppearance(getActivity(), 2131231110);
          this.femaleLabel.setTextAppearance(getActivity(), 2131231117);
          this.femaleLabel.setBackgroundResource(2130837877);
        }
      }
      if (this.user.isShow_gender())
      {
        this.genderIcon.setImageResource(2130837820);
        this.showGender = true;
      }
      else
      {
        this.genderIcon.setImageResource(2130837819);
        this.showGender = false;
      }
    }
  }
  
  @Override
  protected final void onExitAnimationEnd()
  {
    // A user who is still logged out when the screen exits is sent back up; otherwise notices are
    // reloaded.
    if (!AccountManager.getInstance().getUser().isLogin()) {
      this.activity.onSupportNavigateUp();
    } else {
      NoticeManager.getInstance().loadNotices();
    }
  }
  
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(2131623954, menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean handled;
    switch (item.getItemId())
    {
    case 2131559399: 
      // Taps before the enter animation ends are swallowed, since the fields have not been filled
      // from user yet.
      if (!this.animationDone)
      {
        handled = true;
        break;
      }
      if (this.saving)
      {
        Toast.makeText(getActivity(), "正在等待服务器回应,请稍等", 0).show();
        handled = true;
        break;
      }
      // Saving during an avatar upload would send the previous uploadedAvatar, so the user is told
      // to wait instead.
      if (this.uploading)
      {
        Toast.makeText(getActivity(), 2131165354, 0).show();
      }
      else
      {
        String gender = this.female ? "female" : "male";
        this.saving = true;
        // Sends the bio text, gender string, visibility flag and uploaded avatar key; saveListener
        // receives the outcome.
        UserManager.getInstance().updateUser(this.bioEdit.getText().toString(), gender, this.showGender, this.uploadedAvatar, this.saveListener);
      }
      handled = true;
      break;
    default: 
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (resultCode == Activity.RESULT_OK)
    {
      // Photo picked or taken: crop it to a 320x320 square
      if ((requestCode == 8537) || (requestCode == 8527))
      {
        // A camera result can come back with no Intent, and then the URI that PhotoPicker kept for
        // the capture is used.
        Uri uri;
        if (data == null) {
          uri = PhotoPicker.captureUri;
        } else {
          uri = data.getData();
        }
        if (uri == null)
        {
          showToastRes(2131165320);
          return;
        }
        // The request code is passed on as the source, so the crop step carries which path the
        // photo came from.
        new PhotoPicker(uri).setSource(requestCode).setMaxSize(320, 320).setSquareAspect().start(this.activity, this);
      }
      // Cropped image ready: show it and upload
      if (requestCode == 8539) {
        try
        {
          // Decodes the cropped image; a read failure lands in the catch and shows the same error
          // toast as a missing URI.
          Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.activity.getContentResolver(), PhotoPicker.getOutput(data));
          this.avatarView.setImageBitmap(BitmapUtil.toCircle(bitmap));
          // Set before the upload starts, so the save item refuses to send until
          // AvatarUploadListener clears it.
          this.uploading = true;
          showToastRes(2131165353);
          // The uncropped-to-circle bitmap, not the circular preview, is JPEG-encoded and
          // uploaded.
          byte[] jpegBytes = BitmapUtil.toJpegBytes(bitmap);
          ImageManager.getInstance().uploadBytes(jpegBytes, new AvatarUploadListener(this));
        }
        catch (IOException e)
        {
          showToastRes(2131165320);
        }
      }
    }
    // Checked outside the RESULT_OK branch: the picker reports failure with this result code and
    // an error in the Intent.
    if (resultCode == 8888) {
      showToast(PhotoPicker.getError(data).getMessage());
    }
    // This result carries the source request code under "from" and restarts that same path, 8537
    // through the camera and 8527 through the gallery; any other value, including the -1 default,
    // does nothing.
    if ((resultCode == 8945) && (data != null))
    {
      int source = data.getIntExtra("from", -1);
      if (source == 8537) {
        PhotoPicker.captureFromCamera(this);
      }
      if (source == 8527) {
        PhotoPicker.pickFromGallery(this);
      }
    }
  }
  
  @Override
  protected final void setupViews()
  {
    // Being logged out only shows a dialog here; the views are still set up, and
    // onExitAnimationEnd navigates away if the user is still logged out.
    if (!AccountManager.getInstance().getUser().isLogin()) {
      DialogUtils.showConfirmDialog(this.activity, "登陆后修改个人信息");
    }
    this.countView = ((TextView)this.rootView.findViewById(2131558783));
    this.bioEdit = ((EditText)this.rootView.findViewById(2131558784));
    this.bioEdit.addTextChangedListener(new NicknameWatcher(this));
    this.nicknameEdit = ((EditText)this.rootView.findViewById(2131558776));
    this.avatarView = ((ImageView)this.rootView.findViewById(2131558543));
    this.maleLabel = ((TextView)this.rootView.findViewById(2131558779));
    this.femaleLabel = ((TextView)this.rootView.findViewById(2131558780));
    this.genderIcon = ((ImageView)this.rootView.findViewById(2131558781));
    this.avatarView.setOnClickListener(this.clickListener);
    this.maleLabel.setOnClickListener(this.clickListener);
    this.femaleLabel.setOnClickListener(this.clickListener);
    this.genderIcon.setOnClickListener(this.clickListener);
    // The root view shares the listener, so a tap on empty space hides the keyboard through the
    // default case.
    this.rootView.setOnClickListener(this.clickListener);
  }
}
