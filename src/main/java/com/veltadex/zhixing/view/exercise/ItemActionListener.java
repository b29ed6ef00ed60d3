/*
 * Callback that receives the clicked holder's position first, sometimes followed by an action
 * index.
 */
package com.veltadex.zhixing.view.exercise;

public interface ItemActionListener {

  void onAction(int... params);
}
