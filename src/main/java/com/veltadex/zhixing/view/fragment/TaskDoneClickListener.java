/*
 * Click handler for the training detail done button. For a task not yet done it sends message 3000
 * with the task id to the handler registered as TaskHandler and logs an analytics event. It then
 * leaves the screen through a back press.
 */
package com.veltadex.zhixing.view.fragment;

import android.os.Message;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.umeng.analytics.MobclickAgent;

final class TaskDoneClickListener implements View.OnClickListener
{
  final TrainingDetailFragment fragment;
  
  TaskDoneClickListener(TrainingDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View v)
  {
    // Only the done button's id is handled, so clicks from other views do nothing.
    switch (v.getId())
    {
    case R.id.task_button_done: 
      if (!this.fragment.task.isDone)
      {
        Message msg = new Message();
        msg.what = 3000;
        msg.arg1 = this.fragment.task.id;
        HandlerRegistry.sendMessage("TaskHandler", msg);
        MobclickAgent.onEvent(this.fragment.activity, "task_done");
      }
      this.fragment.getActivity().onBackPressed();
      break;
    }
  }
}
