/*
 * Adapts a caller's ResultListener to the NetworkListener of Board that ForumApi.loadBoards hands
 * to NetworkHolder, passing each result list and each error through unchanged.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Board;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class BoardListenerAdapter implements NetworkListener<Board> {

    final ForumApi forum;
    final ResultListener listener;

    /**
     * Both references come from loadBoards; a null listener makes either callback throw
     * NullPointerException.
     */
    BoardListenerAdapter(ForumApi forum, ResultListener listener) {
        this.forum = forum;
        this.listener = listener;
    }

    @Override
    public final void onError(int errorType, ZhiXingResponseError error) {
        listener.onError(errorType, error);
    }

    @Override
    public final void onResult(List<Board> result) {
        listener.onResult(result);
    }

}
