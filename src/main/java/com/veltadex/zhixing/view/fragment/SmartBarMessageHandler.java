/*
 * Handler for the training detail screen that opens the share panel on message 7000 carrying the
 * Integer 2. Other codes and values are ignored.
 */
package com.veltadex.zhixing.view.fragment;

import android.os.Handler;
import android.os.Message;

final class SmartBarMessageHandler extends Handler
{
  final TrainingDetailFragment fragment;
  
  SmartBarMessageHandler(TrainingDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void handleMessage(Message msg)
  {
    // obj is unboxed before the switch, so every message must carry an Integer in obj.
    int data = (Integer)msg.obj;
    switch (msg.what)
    {
    default: 
      return;
    case 7000: 
      if (data == 2)
      {
        this.fragment.showSharePanel();
        return;
      }
      break;
    }
  }
}
