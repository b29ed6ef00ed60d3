/*
 * Builds the create-vote screen and turns it into a Vote on submit. The screen has a title capped
 * at 50 characters, two to five option rows capped at 16 characters each, an optional square
 * picture and a location fetched in the background. Helper classes in this package call back into
 * its package-private fields. setCommunity, setMember and setShowNickHint must run before
 * setupViews, which reads member and showNickHint. Submitting does nothing without a community. On
 * submit, voteListener is told of the vote with a timestamp first. Then the picture is uploaded or
 * the vote is created directly, and the screen navigates up without waiting.
 */
package com.veltadex.zhixing.view.community2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.community.TimedCallback;
import com.veltadex.zhixing.core.photo.PhotoPicker;
import com.veltadex.zhixing.core.achievement.ImageManager;
import com.veltadex.zhixing.core.location.LocationManager;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.bean.community.Coordinate;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.bean.community.vote.VoteOption;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CreateVoteFragment extends BaseFragment {

    /**
     * All four slide animations get their duration forced to 200 ms in setupViews.
     */
    Animation slideUpIn;
    Animation slideUpOut;
    Animation slideDownIn;
    Animation slideDownOut;
    private EditText titleInput;
    ImageView pictureView;
    TextView pictureLabel;
    /**
     * Holds one VoteOption per row, in row order. Index i matches child i of optionContainer and
     * the label 'A' + i, because rows are only ever appended.
     */
    List<VoteOption> options;
    LinearLayout optionContainer;
    /**
     * Stays null until setMember runs or a member is chosen in the dialog on submit. Submitting
     * without a member opens that dialog first.
     */
    CommunityMember member;
    /**
     * Set from the request-code 8539 result in the same branch that makes pictureLabel visible.
     * submitVote reads it only when that label is visible.
     */
    Uri pictureUri;
    // location
    BDLocation location;

    TimedCallback<Vote> voteListener;
    /**
     * Set to the current time just before voteListener.onAdded and passed to it with the vote.
     */
    long submitTime;

    private Community community;
    /**
     * When this is true and the member has a nickname, setupViews slides the nickname hint in and
     * hides it again after two seconds.
     */
    private boolean showNickHint = false;

    /**
     * Static bridge that lets AddOptionClickListener reach the private addOptionView.
     */
    static void appendOption(CreateVoteFragment fragment, int position) {
        fragment.addOptionView(position);
    }

    /**
     * Moves the hint from 0 to minus its own height over 500 ms, the reverse of the slide-in in
     * setupViews, and sets it GONE.
     */
    static void hideNickHint(CreateVoteFragment fragment, TextView view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animation.setDuration(500);
        animation.setFillAfter(false);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_vote;
    }

    @Override
    protected final void setupViews() {
        slideDownIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_top);
        slideDownIn.setDuration(200);
        slideDownOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top);
        slideDownOut.setDuration(200);
        slideUpIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
        slideUpIn.setDuration(200);
        slideUpOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_bottom);
        slideUpOut.setDuration(200);

        optionContainer = (LinearLayout) findView(R.id.container_option);

        // The list is created here, so options is null before setupViews. The two starting rows, A
        // and B, are the minimum number of filled options submitVote accepts.
        options = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            addOptionView(i);
        }
        final View buttonAdd = findView(R.id.button_add_option);
        buttonAdd.setOnClickListener(new AddOptionClickListener(this, buttonAdd));

        // Field
        titleInput = (EditText) findView(R.id.input_content);
        // Replaces every LengthFilter already on the field with a 50-character one and keeps the
        // other filters. If none is found, one is appended.
        InputFilter[] filters = titleInput.getFilters();
        List<InputFilter> newFilters = new ArrayList<>(Arrays.asList(filters));
        boolean hasLengthFilter = false;
        for (int i = 0; i < newFilters.size(); i++) {
            if (newFilters.get(i) instanceof InputFilter.LengthFilter) {
                newFilters.set(i, new InputFilter.LengthFilter(50));
                hasLengthFilter = true;
            }
        }
        if (!hasLengthFilter) {
            newFilters.add(new InputFilter.LengthFilter(50));
        }
        titleInput.setFilters(newFilters.toArray(new InputFilter[newFilters.size()]));

        pictureView = (ImageView) findView(R.id.button_picture);
        // The picture icon is tinted with the text_fifth colour. onActivityResult replaces it with
        // the chosen image.
        Bitmap pictureBitmap = BitmapUtil.tint(BitmapFactory.decodeResource(getResources(), R.drawable.icn_picture), getResources().getColor(R.color.text_fifth));
        pictureView.setImageBitmap(pictureBitmap);
        pictureView.setOnClickListener(pictureClickListener);
        pictureLabel = (TextView) findView(R.id.label_short_image);
        pictureLabel.setOnClickListener(pictureClickListener);

        TextView nickHint = (TextView) rootView.findViewById(R.id.text_community_nick_hint);
        // The nickname text is set whenever a member exists. The hint is only shown if
        // showNickHint is set, the nickname is non-empty and the fragment is added.
        if (member != null) {
            nickHint.setText("该群的昵称: " + member.getNickname());
            if (showNickHint && !TextUtils.isEmpty(member.getNickname()) && isAdded()) {
                // Slides the hint in from minus its height to 0 over 500 ms. HintHideRunnable
                // reverses this 2000 ms later.
                TranslateAnimation animation = new TranslateAnimation(0, 0, -nickHint.getHeight(), 0);
                animation.setDuration(500);
                animation.setFillAfter(false);
                nickHint.startAnimation(animation);
                nickHint.setVisibility(View.VISIBLE);
                nickHint.postDelayed(new HintHideRunnable(this, nickHint), 2000);

                // The "CommunityNickNameHint" handler is notified each time the hint is shown.
                HandlerRegistry.getInstance().sendEmptyMessage("CommunityNickNameHint", 101010);
            }
        }

        // Request location
        LocationManager
                .getInstance()
                .requestLocation(new LocationListener(this));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the menu that holds the submit item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.community_create, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Without a member, submit first asks for one; MemberSubmitListener stores it and calls
        // submitVote again.
        if (item.getItemId() == R.id.item_submit) {
            if (member == null) {
                DialogUtils.showCommunityMembers(activity, community, new MemberSubmitListener(this), null);
            } else {
                submitVote();
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Adds the option model and its row together, so options and optionContainer always have the
     * same length. The position picks the letter: 0 gives A and 3 gives D. The same text serves as
     * the label, the input hint and the focus listener's hint.
     */
    private void addOptionView(int position) {
        VoteOption option = new VoteOption();
        options.add(option);
        View optionView = LayoutInflater.from(activity).inflate(R.layout.layout_option_item, optionContainer, false);
        VoteOptionHolder holder = new VoteOptionHolder(this, optionView);
        String hint = "选项" + (char) ('A' + position);
        holder.label.setText(hint);
        holder.input.setHint(hint);
        // Set max length
        InputFilter[] filters = holder.input.getFilters();
        // Uses the same replace-or-append approach as the title field, with a 16-character cap.
        List<InputFilter> newFilters = new ArrayList<>(Arrays.asList(filters));
        boolean hasLengthFilter = false;
        for (int i = 0; i < newFilters.size(); i++) {
            if (newFilters.get(i) instanceof InputFilter.LengthFilter) {
                newFilters.set(i, new InputFilter.LengthFilter(16));
                hasLengthFilter = true;
            }
        }
        if (!hasLengthFilter) {
            newFilters.add(new InputFilter.LengthFilter(16));
        }
        holder.input.setFilters(newFilters.toArray(new InputFilter[newFilters.size()]));
        // The watcher gets the row's position. That position equals this option's index in options
        // because rows are only appended.
        holder.input.addTextChangedListener(new VoteOptionTextWatcher(this, position));
        holder.input.setOnFocusChangeListener(new VoteOptionFocusListener(this, holder, hint));
        optionContainer.addView(optionView);
    }

    /**
     * Without a community, submitVote does nothing and the member dialog has no community to show.
     */
    public final void setCommunity(Community community) {
        this.community = community;
    }

    /**
     * A member set here skips the member dialog on submit and fills the nickname hint text.
     */
    public final void setMember(CommunityMember member) {
        this.member = member;
    }

    public final void setShowNickHint(boolean showNickHint) {
        this.showNickHint = showNickHint;
    }

    public final void setVoteListener(TimedCallback<Vote> voteListener) {
        this.voteListener = voteListener;
    }

    /**
     * Needs at least two non-blank options and a title containing non-whitespace text. For
     * example, a title of two spaces with A and B filled passes the length check (2, not 0) but
     * fails the trim check.
     */
    final void submitVote() {
        if (community != null) {
            // Check option num
            ArrayList<VoteOption> options = collectFilledOptions();
            boolean available = options.size() >= 2;
            // Test if title is empty
            available = available && titleInput.length() != 0 && titleInput.getText().toString().trim().length() != 0;
            if (available) {
                Vote vote = new Vote();
                vote.setTitle(TextHelper.collapseNewlines(titleInput.getText().toString()));
                vote.setTribe_id(community.getId());
                vote.setTribe_member(member);
                // A visible pictureLabel means a crop result arrived, which is also when
                // pictureUri was set.
                if (pictureLabel.getVisibility() == View.VISIBLE) {
                    vote.setImage(pictureUri.toString());
                }
                // Only non-blank options are sent. With rows A, B and C where B is empty, the vote
                // carries two options.
                vote.setOptions(collectFilledOptions());
                // Add location
                if (location != null) {
                    // The coordinate goes out as a JSON string that Gson builds from the
                    // Coordinate bean.
                    Coordinate coordinate = new Coordinate();
                    coordinate.setLongitude(location.getLongitude());
                    coordinate.setLatitude(location.getLatitude());
                    vote.setCoordinate(new Gson().toJson(coordinate));
                }
                // The listener hears about the vote, paired with submitTime, before any upload or
                // request starts.
                if (voteListener != null) {
                    submitTime = System.currentTimeMillis();
                    voteListener.onAdded(vote, submitTime);
                }
                // Upload image
                if (vote.getImage() != null) {
                    ImageManager
                            .getInstance()
                            .uploadBytes(
                                    BitmapUtil.fileToJpegBytes(pictureUri.getPath()),
                                    new VoteImageUploadCallback(this, vote));
                } else {
                    CommunityRepository
                            .getInstance()
                            .createVote(vote, new VoteSubmitResultListener(this));
                }
                // Navigates up right after starting the request, without waiting for its result.
                activity.onSupportNavigateUp();
            } else {
                // Only a zero-length title gets the title toast. A whitespace-only title, or too
                // few filled options, gets the options toast.
                if (titleInput.length() == 0) {
                    showToastRes(R.string.vote_submit_empty);
                } else {
                    showToast("有内容的选项必须多于两个");
                }
            }
        }
    }

    /**
     * Collects the options whose text is not blank.
     *
     * @return the options that have content
     */
    private ArrayList<VoteOption> collectFilledOptions() {
        // Skips null and whitespace-only options and keeps the order of options.
        ArrayList<VoteOption> filledOptions = new ArrayList<>();
        for (VoteOption option : options) {
            if (option.getOption() != null && option.getOption().trim().length() > 0) {
                filledOptions.add(option);
            }
        }
        return filledOptions;
    }

    /**
     * Shared by the icon and the label. As a field initializer, it already exists when setupViews
     * attaches it.
     */
    private View.OnClickListener pictureClickListener = new VoteImageClickListener(this);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picking and cropping are handled only for RESULT_OK. The 8888 and 8945 result codes
        // below are checked on their own.
        if (resultCode == Activity.RESULT_OK) {
            // 8537 and 8527 match captureFromCamera and pickFromGallery below. When data is null,
            // PhotoPicker.captureUri is used instead, and the result is cropped to a square.
            if (requestCode == 8537 || requestCode == 8527) {
                Uri input = data == null ? PhotoPicker.captureUri : data.getData();
                if (input == null) {
                    showToastRes(R.string.vote_image_failure);
                    return;
                }
                // The picked or captured image goes to PhotoPicker with its source code and a
                // square aspect. Its result comes back to this fragment.
                new PhotoPicker(input)
                        .setSource(requestCode)
                        .setSquareAspect()
                        .start(activity, CreateVoteFragment.this);
            }
            // The 8539 result is read with PhotoPicker.getOutput. Showing the label marks the vote
            // as having a picture.
            if (requestCode == 8539) {
                pictureLabel.setVisibility(View.VISIBLE);
                pictureUri = PhotoPicker.getOutput(data);
                pictureView.setImageURI(pictureUri);
            }
        }
        // An 8888 result carries an error whose message is shown as a toast.
        if (resultCode == 8888) {
            showToast(PhotoPicker.getError(data).getMessage());
        }
        // Result code 8945 restarts from the source in "from": 8537 takes a new photo and 8527
        // picks again. A missing extra (-1) does nothing.
        if (resultCode == 8945 && data != null) {
            int mark = data.getIntExtra("from", -1);
            if (mark == 8537) {
                PhotoPicker.captureFromCamera(this);
            }
            if (mark == 8527) {
                PhotoPicker.pickFromGallery(this);
            }
        }
    }
}
