/*
 * Shows device information under the server info text and, when the options menu is inflated, lets
 * the user pick a server from a dialog. The dialog lists a fixed first entry followed by every
 * entry of ApiUrls.CHANNELS, and SelectionDialogListener handles the choice.
 */
package com.veltadex.zhixing.view.fragment;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.config.StoragePaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerChooserFragment extends BaseFragment {
	public static final String TAG = ServerChooserFragment.class.getSimpleName();
	private TextView serverInfoView;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_server_chooser;
	}

	@Override
	protected final void setupViews() { 
		serverInfoView = (TextView)rootView.findViewById(R.id.server_info_view);
		// append keeps the text already in the layout and adds the device details on a new line.
		serverInfoView.append("\n" + StoragePaths.getInstance().getDeviceInfo().toString());
		rootView.findViewById(R.id.btn_back).setOnClickListener(new ParentClickListener(this));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if ("3.2.6".contains("dev")) {
			inflater.inflate(R.menu.serverchooser, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.server_choose_btn) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("服务器选择");
			
			List<String> serverList = new ArrayList<String>(Arrays.asList(ApiUrls.CHANNELS));
			// Inserting at index 0 shifts every channel down by one, so dialog position p maps to
			// CHANNELS[p - 1] and position 0 maps to the added entry.
			serverList.add(0, "正式环境");
			
			builder.setItems(
					serverList.toArray(new String[serverList.size()]), 
					new SelectionDialogListener(this));
			builder.create().show();
		}
		return super.onOptionsItemSelected(item);
	}
}
