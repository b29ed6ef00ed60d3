/*
 * A board list whose loadPosts asks ForumApi for the board's digest posts, using the inherited
 * listener and refresh mode.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.achievement.ForumApi;

public final class ForumDataFragment extends BoardFragment2
{

    /**
     * Methods
     */

    // `Overrides`
    @Override
    public final void loadPosts()
    {
        ForumApi.getInstance().loadDigestPosts(board, listener, refreshMode);
    }

}
