/*
 * Receives the list of forum boards for PostListFragment2, caches it through ForumCache when it
 * has changed, and always passes the fragment's current board list to its ForumAdapter; errors go
 * to ErrorHandler.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.achievement.ForumCache;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Board;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class BoardListResultListener implements ResultListener<Board> {
    final PostListFragment2 fragment;

    BoardListResultListener(PostListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<Board> list) {
        // Element-wise List.equals keeps an unchanged reply from rewriting the cache; a null held
        // list is always replaced.
        if (!list.equals(fragment.boards)) {
            fragment.boards = list;
            ForumCache.getInstance().saveBoards(fragment.boards);
        }
        fragment.adapter.setBoards(fragment.boards);
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(errorCode, error);
    }
}
