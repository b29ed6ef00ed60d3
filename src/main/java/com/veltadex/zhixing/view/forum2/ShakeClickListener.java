/*
 * Handles clicks on the shake screen. One view opens the post fetched by ShakePostListener in a
 * detail screen, and another asks the main activity to show login if needed. Each logs an
 * analytics event tagged "by_shake", and clicks on any other view are ignored.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class ShakeClickListener
  implements View.OnClickListener
{
  final ShakeFragment shakeFragment;
  
  ShakeClickListener(ShakeFragment fragment)
  {
    this.shakeFragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    HashMap<String, String> params;
    switch (view.getId())
    {
    default: 
      return;
    case 2131558937: 
      // todayPost is null until a shake returns a post, so clicks before that do nothing.
      if (this.shakeFragment.todayPost != null)
      {
        PostDetailFragment postDetailFragment = new PostDetailFragment();
        postDetailFragment.setPost(this.shakeFragment.todayPost);
        // The detail screen replaces the current content through the fragment's own transaction
        // helper.
        this.shakeFragment.newTransaction(true).replace(2131558522, postDetailFragment).commit();
        params = new HashMap<String, String>();
        params.put("type", "by_shake");
        MobclickAgent.onEvent(this.shakeFragment.mainActivity, "view_post", params);
      }
      break;
    case 2131558941: 
      this.shakeFragment.ruleLinkView.setTextColor(this.shakeFragment.getResources().getColor(2131492985));
      this.shakeFragment.mainActivity.showLoginIfNeeded();
      params = new HashMap<String, String>();
      params.put("type", "by_shake");
      MobclickAgent.onEvent(this.shakeFragment.mainActivity, "login", params);
    }
  }
}
