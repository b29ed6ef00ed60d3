/*
 * Receives the server's reply to a blacklist add or remove made from the chat menu, and on success
 * refreshes the chat adapter's tip to match the fragment's blacklisted flag.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class BlacklistResultListener implements ResultListener<BaseZhixingResponse> {
    final PrivateMessageFragment fragment;

    BlacklistResultListener(PrivateMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<BaseZhixingResponse> result) {
        // onOptionsItemSelected has already flipped blacklisted, so the tip shows the new state;
        // errors change nothing, and the flag and menu keep the flipped value.
        if (fragment.adapter != null)
            fragment.adapter.showDetestingTip(fragment.blacklisted);
    }

    @Override
    public void onError(int code, ZhiXingResponseError error) {

    }
}
