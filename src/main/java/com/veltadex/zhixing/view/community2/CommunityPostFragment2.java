/*
 * Shows a tribe's post feed on top of BaseFeedFragment and wires up this package's listener and
 * task objects. Each of these is created once per fragment and holds a reference back to it,
 * reading its fields directly. refresh asks for sticky posts and, in a separate request, for the
 * tribe's post count; loadMore appends pages and uses the adapter footer state as a busy marker.
 * getFabButtons picks the floating buttons by login and posting permission. onActivityResult
 * carries a picked photo through PhotoPicker cropping into PhotoPostFragment.
 */
package com.veltadex.zhixing.view.community2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.community.TimedCallback;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.core.photo.PhotoPicker;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.view.community.CardClickCallback;
import com.veltadex.zhixing.view.community.CommunityPostAdapter;
import com.veltadex.zhixing.view.widget.fab.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CommunityPostFragment2 extends BaseFeedFragment {

    /**
     * Set only when getFabButtons builds the posting buttons and stays null otherwise;
     * ShowFabWhenReadyRunnable checks for null before clicking it.
     */
    FloatingActionButton addImageButton;
    FloatingActionButton addTextButton;

    CommunityPostAdapter adapter;
    /**
     * Last known location, handed to the post editors.
     */
    BDLocation location;

    /**
     * Queued by the image button's listener when login or profile data is missing, so the click is
     * replayed later.
     */
    Runnable imagePostRetryTask = new ShowFabWhenReadyRunnable(this);

    /**
     * Queued by the text button's listener in the same two cases.
     */
    Runnable textPostRetryTask = new LoginRetryClickTask(this);
    Runnable likeRetryTask = new LikeRetryClickTask(this);

    /**
     * Handed to both PhotoPostFragment and TextPostFragment as their post callback.
     */
    TimedCallback<CommunityPost> uploadListener = new PostSendCallback(this);
    ResultListener<CommunityPost> postListener = new PostLoadListener2(this);
    ResultListener<CommunityPost> refreshListener = new CommunityLoadListener3(this);
    ResultListener<CommunityPost> moreListener = new CommunityMoreListener(this);
    ResultListener<BaseZhixingResponse> likeListener = new OperationResultListener(this);
    ResultListener<BaseZhixingResponse> silentListener = new SilentOperationListener(this);

    /**
     * Receives the post-count reply to the request sent in refresh; CommunityCountListener stores
     * the count in CommunityRepository.
     */
    ResultListener<Community> communityListener = new CommunityCountListener(this);

    CardClickCallback adapterListener = new CardActionListener(this);

    @Override
    public final void onStart() {
        // adapter stays null until createAdapter first runs, hence the check before refreshing
        // like state.
        if (adapter != null) {
            adapter.refreshLikeState();
        }
        super.onStart();
    }

    @Override
    protected final void initData() {
        super.initData();
    }

    @Override
    protected final RecyclerView.Adapter createAdapter() {
        // The adapter is built once and reused, so later calls return the same instance with its
        // item listener already set.
        if (adapter == null) {
            adapter = new CommunityPostAdapter(activity, this, community);
            adapter.setItemListener(adapterListener);
        }
        return adapter;
    }

    @Override
    protected final void refresh() {
        // 10012 is the footer state that loadMore sets before requesting a page; no refresh starts
        // while it holds.
        if (adapter.getFooterState() == 10012) {
            return;
        }

        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        // Sticky posts go to postListener. The count request below is separate, and its reply goes
        // through communityListener.
        CommunityRepository.getInstance().loadStickyPosts(community.getId(), postListener);
        // asks the server only for the post count of this tribe
        int id = community.getId();
        ResultListener<Community> listener = communityListener;
        // For example, community id 42 gives tribe_id "42", plus with_only_post_count=true. The
        // request goes to "tribe" and its reply is parsed into Community objects.
        HashMap<String, String> params = new HashMap<>();
        params.put("tribe_id", String.valueOf(id));
        params.put("with_only_post_count", "true");
        NetworkHolder holder = new NetworkHolder<>(Community.class, new BaseNetworkListener<>(listener));
        RequestManager.getInstance().sendRequestWithHolder(0, "tribe", params, holder);
    }

    @Override
    protected final void loadMore() {
        // loadMore is ignored while a refresh is running. Otherwise the footer becomes 10012
        // before the request, and CommunityMoreListener later sets it to 10011 or 10013.
        if (!refreshLayout.isRefreshing()) {
            adapter.setFooterState(10012);
            CommunityRepository.getInstance().loadCommunityPosts(community.getId(), false, moreListener);
        }
    }

    @Override
    protected final List<FloatingActionButton> getFabButtons() {
        List<FloatingActionButton> fabs = new ArrayList<>();

        // Logged-out users, and logged-in users the tribe allows, get the image and text buttons.
        // For logged-out users, a click on either button leads to the login prompt. Logged-in
        // users who are not allowed get the regulations button alone.
        if (!AccountManager.getInstance().isLogin() || CommunityRepository.getInstance().isUserAllowed(community.getTribe_config(), member)) {
            addImageButton = new FloatingActionButton(activity);
            addImageButton.setIconDrawable(activity.getResources().getDrawable(R.drawable.ic_floating_image_button));
            addImageButton.setColorNormal(activity.getResources().getColor(R.color.community_photo_fab_normal));
            addImageButton.setColorPressed(activity.getResources().getColor(R.color.community_photo_fab_pressed));
            addImageButton.setTitle("图片");
            addImageButton.setOnClickListener(new CommunityImageFabClickListener(this));

            addTextButton = new FloatingActionButton(activity);
            addTextButton.setIconDrawable(activity.getResources().getDrawable(R.drawable.ic_floating_text_button));
            addTextButton.setColorNormal(activity.getResources().getColor(R.color.community_photo_fab_normal));
            addTextButton.setColorPressed(activity.getResources().getColor(R.color.community_photo_fab_pressed));
            addTextButton.setTitle("文字");
            addTextButton.setOnClickListener(new CommunityTextFabClickListener(this));

            fabs.add(addImageButton);
            fabs.add(addTextButton);
        } else if (!CommunityRepository.getInstance().isUserAllowed(community.getTribe_config(), member)) {
            // logged-in users who may not post only get a button showing the tribe's regulations
            FloatingActionButton regulationFab = new FloatingActionButton(activity);
            regulationFab.setIconDrawable(activity.getResources().getDrawable(R.drawable.ic_floating_regulations));
            regulationFab.setColorNormal(activity.getResources().getColor(R.color.community_regulations_fab_normal));
            regulationFab.setColorPressed(activity.getResources().getColor(R.color.community_regulations_fab_pressed));
            regulationFab.setOnClickListener(new RegulationDialogClickListener(this));
            fabs.add(regulationFab);
        } else {
            return null;
        }

        return fabs;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes 8537 and 8527 both send the chosen image to PhotoPicker for a square crop,
        // with the request code as its source. 8537 logs the camera event and 8527 logs the album
        // event.
        if (resultCode == Activity.RESULT_OK && (requestCode == 8537 || requestCode == 8527)) {
            if (requestCode == 8537) {
                MobclickAgent.onEvent(activity, "community_image_camera");
            }
            if (requestCode == 8527) {
                MobclickAgent.onEvent(activity, "community_image_album");
            }
            Uri uri = null;
            // With no intent, PhotoPicker.captureUri is used instead of the intent's data; a null
            // URI either way shows a failure toast and stops.
            if (intent == null) {
                uri = PhotoPicker.captureUri;
            } else {
                uri = intent.getData();
            }
            if (uri == null) {
                showToastRes(R.string.pick_photo_failure);
                return;
            }
            new PhotoPicker(uri).setSource(requestCode).setSquareAspect().start(activity, this);
        }
        // 8539 returns the cropped output, scaled with BitmapUtil.scaleTo720 and handed to a new
        // PhotoPostFragment that replaces the content. If the image cannot be read, the
        // IOException only prints its stack trace and no editor opens.
        if (resultCode == Activity.RESULT_OK && requestCode == 8539) {
            try {
                Bitmap bm = BitmapUtil.scaleTo720(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), PhotoPicker.getOutput(intent)));
                PhotoPostFragment fragment = new PhotoPostFragment();
                fragment.setCommunity(community);
                fragment.setMember(member);
                fragment.setLocation(location);
                fragment.setPhoto(bm);
                fragment.setPostCallback(uploadListener);
                replaceContent(fragment, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Result code 8888 carries a PhotoPicker error, whose message is shown as a toast.
        if (resultCode == 8888) {
            showToast(PhotoPicker.getError(intent).getMessage());
        }
        // Result code 8945 reopens the source stored in the "from" extra: the camera for 8537, the
        // gallery for 8527. A missing extra reads as -1 and does nothing.
        if (resultCode == 8945 && intent != null) {
            int source = intent.getIntExtra("from", -1);
            if (source == 8537) {
                PhotoPicker.captureFromCamera(this);
            }
            if (source == 8527) {
                PhotoPicker.pickFromGallery(this);
            }
        }
    }


}
