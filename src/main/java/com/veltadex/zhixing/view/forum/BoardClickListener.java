/*
 * Opens a board: when a grid cell is tapped, it builds a BoardFragment from the owning
 * ForumAdapter's full board list and the tapped board. It then asks the adapter's host fragment to
 * show that fragment through replaceContent.
 */
package com.veltadex.zhixing.view.forum;

import android.view.View;

import com.veltadex.zhixing.model.forum.Board;
import com.veltadex.zhixing.view.forum2.BoardFragment;

final class BoardClickListener implements View.OnClickListener {
    final BoardGridAdapter adapter;
    final Board board;

    BoardClickListener(BoardGridAdapter adapter, Board board) {
        this.adapter = adapter;
        this.board = board;
    }

    @Override
    public final void onClick(View view) {
        BoardFragment fragment = new BoardFragment();
        fragment.setBoard(this.adapter.forumAdapter.boards, this.board);
        this.adapter.forumAdapter.host.replaceContent(fragment, true);
    }
}
