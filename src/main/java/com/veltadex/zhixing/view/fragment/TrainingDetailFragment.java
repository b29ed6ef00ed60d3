/*
 * Screen showing one training task. setupViews reads the task's category and done state, so
 * setTask must be called before the views are built. It loads the task's gender-specific page into
 * a WebView, sets the status text and wires the done button to TaskDoneClickListener. While the
 * fragment is started, a handler is registered under SmartBarHandler so that a message can open
 * the share panel, which the share menu item also opens. Page start and end are reported to the
 * analytics agent.
 */
package com.veltadex.zhixing.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.DeviceInfo;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.model.Task;
import com.veltadex.zhixing.util.DeviceUtil;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.umeng.analytics.MobclickAgent;

public class TrainingDetailFragment extends BaseFragment
{
  public static final String TAG = TrainingDetailFragment.class.getSimpleName();
  private WebView webView;
  private TextView statusText;
  private RelativeLayout doneButton;
  /**
   * TaskDoneClickListener reads this directly for the task id and done state.
   */
  Task task;
  private WebViewClient webViewClient;
  private View.OnClickListener clickListener = new TaskDoneClickListener(this);
  /**
   * Filled in setupViews. TaskWebViewClient reads its screen width when a page finishes loading.
   */
  DeviceInfo deviceInfo;
  /**
   * Registered under SmartBarHandler in onStart and removed in onStop, so it only receives
   * messages between those calls.
   */
  private Handler smartBarHandler = new SmartBarMessageHandler(this);
  
  protected final int getLayoutId()
  {
    return R.layout.fragment_task;
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  public void onStart()
  {
    HandlerRegistry.register("SmartBarHandler", this.smartBarHandler);
    super.onStart();
  }
  
  public void onResume()
  {
    DeviceUtil.hasSmartBar();
    super.onResume();
    MobclickAgent.onPageStart("训练详情");
  }
  
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("训练详情");
  }
  
  public void onStop()
  {
    DeviceUtil.hasSmartBar();
    HandlerRegistry.unregister("SmartBarHandler");
    super.onStop();
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.detail, menu);
  }
  
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean isConsumed = false;
    // The share item is consumed here, and every other item is passed to the base class.
    switch (item.getItemId())
    {
    default: 
      isConsumed = super.onOptionsItemSelected(item);
      break;
    case R.id.action_share: 
      showSharePanel();
      isConsumed = true;
    }
    return isConsumed;
  }
  
  public final void setTask(Task task)
  {
    this.task = task;
  }
  
  protected final void setupViews()
  {
    this.deviceInfo = StoragePaths.getInstance().getDeviceInfo();
    this.webViewClient = new TaskWebViewClient(this);
    this.webView = ((WebView)this.rootView.findViewById(R.id.task_detail_web_view));
    // Colour 0 is fully transparent, so the layout behind shows through the page.
    this.webView.setBackgroundColor(0);
    this.webView.getSettings().setLoadWithOverviewMode(true);
    // setLayerType exists from API 11 onward, and type 1 is View.LAYER_TYPE_SOFTWARE, so on those
    // versions the WebView is drawn in software.
    if (this.deviceInfo.sdkVersionCode >= 11) {
      this.webView.setLayerType(1, null);
    }
    if (this.task != null)
    {
      // The URL depends on the current user's gender, taken from the app object.
      String url = this.task.getUrl(this.app.currentUser.gender);
      this.webView.loadUrl(url);
      this.webView.setWebViewClient(this.webViewClient);
    }
    this.statusText = ((TextView)this.rootView.findViewById(R.id.training_status_text));
    // Tip tasks get their own status message. For a done task, the text set further down replaces
    // it.
    if (this.task.category.equals("tips")) {
      this.statusText.setText(R.string.not_status_tip);
    }
    this.doneButton = ((RelativeLayout)this.rootView.findViewById(R.id.task_button_done));
    this.doneButton.setOnClickListener(this.clickListener);
    if (this.task.isDone)
    {
      this.statusText.setText("已完成");
      this.doneButton.setBackgroundResource(2130837975);
    }
  }
  
  protected final void updateTitle()
  {
    if (this.task != null) {
      // The title comes from the task; with no task set, the title is left as it was.
      setTitle(this.task.title);
    }
  }
  
  final void showSharePanel()
  {
    DialogUtils dialogUtils = new DialogUtils();
    // Shares the task's share data, so a task must be set before the menu or
    // SmartBarMessageHandler opens the panel.
    dialogUtils.showSharePanel(this.activity, this.task.share, true);
  }
}
