/*
 * On a successful result from the share dialog, caches the vote in CommunityRepository and leaves
 * the detail screen. Errors are ignored. It reaches the adapter through the SharePostClickListener
 * that created it.
 */
package com.veltadex.zhixing.view.community.vote;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.activity.MainActivity;

import java.util.List;

final class SharePostResultListener implements ResultListener
            {
                final SharePostClickListener parent;

                SharePostResultListener(SharePostClickListener sharePostClickListener) {
                    this.parent = sharePostClickListener;
                }

                @Override
                public final void onResult(List arg0) {
                    // The result list itself is not read; any success leads to caching and
                    // navigation. The cast requires a MainActivity.
                    CommunityRepository.getInstance().cacheVote(parent.adapter.vote);
                    ((MainActivity)parent.adapter.activity).onSupportNavigateUp();
                }
                @Override
                public final void onError(int errorCode, ZhiXingResponseError zhixingresponseerror) {
                }
            }
