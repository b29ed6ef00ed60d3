/*
 * Shows the posts of one tag in a vertical list, with pull-to-refresh and loading of further pages
 * at the end. Every request goes through loadPosts, and PostListResultListener puts each returned
 * page into the adapter. The refresh and scroll listeners set the shared firstPage flag before
 * calling loadPosts, and the result listener reads that flag to choose between replacing and
 * appending. tag must be set before setupViews runs; otherwise no list is wired up and nothing is
 * loaded.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.LinearLayoutManager;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.view.forum.FixedRecyclerView;
import com.veltadex.zhixing.view.forum.PostListAdapter;
import com.veltadex.zhixing.view.forum.ZhixingSwipeRefreshLayout;
import com.veltadex.zhixing.view.fragment.BaseFragment;

public class PostListFragment
  extends BaseFragment
{
  static final String TAG = PostListFragment.class.getSimpleName();
  /**
   * Created by the result listener when the first page arrives, so it stays null until then.
   */
  PostListAdapter adapter;
  /**
   * True when the next result should replace the list and scroll to the top, false when it is a
   * further page to append; it starts true so the first load fills the list.
   */
  boolean firstPage = true;
  FixedRecyclerView recyclerView;
  ZhixingSwipeRefreshLayout refreshLayout;
  private ResultListener<Post> resultListener = new PostListResultListener(this);
  public Tag tag;
  
  @Override
  protected final int getLayoutId()
  {
    return 2130903129;
  }
  
  final void loadPosts()
  {
    // Dereferences tag, so it is reached only after setupViews has checked tag, either directly or
    // through the listeners that setupViews installs.
    ForumApi.getInstance().loadTagPosts(this.tag.getId(), this.resultListener, this.firstPage);
  }
  
  @Override
  protected final void setupViews()
  {
    // Without a tag the views stay unbound and no listeners are set, so refresh and paging never
    // start.
    if (this.tag != null)
    {
      this.recyclerView = ((FixedRecyclerView)this.rootView.findViewById(2131558765));
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
      layoutManager.setOrientation(1);
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setOnScrollListener(new PostListScrollListener(this));
      this.refreshLayout = ((ZhixingSwipeRefreshLayout)this.rootView.findViewById(2131558731));
      this.refreshLayout.setColorSchemeResources(2131492976, 2131492977, 2131492978, 2131492979);
      this.refreshLayout.setRecyclerView(this.recyclerView);
      this.refreshLayout.setOnRefreshListener(new PostListRefreshListener(this));
      loadPosts();
    }
  }
  
  @Override
  protected final void updateTitle()
  {
    if (this.tag != null) {
      setTitle(this.tag.getName());
    }
  }
}
