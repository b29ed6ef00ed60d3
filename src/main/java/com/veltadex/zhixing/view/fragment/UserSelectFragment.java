/*
 * Lets the user pick a role model after gender and age are set. setupViews loads the candidate
 * users for the current gender from the local database into users. It fills four fixed rows with
 * their names and descriptions and swaps the icons for female users. Taps on the header and on
 * each row go to one StepClickListener. selectedUser starts as null each time the views are built,
 * and the action bar is shown with a title and an up button.
 */
package com.veltadex.zhixing.view.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.database.DbSchema;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.model.UserModel;

import java.util.ArrayList;

/**
 * 角色选择
 *
 */
public final class UserSelectFragment extends BaseFragment {

	/**
	 * Filled in ZIDENTIFIER order; rows 1 to 4 show entries 0 to 3.
	 */
	ArrayList<UserModel> users;
	UserModel selectedUser;
	private ActionBarActivity actionBarActivity;
	private ActionBar actionBar2;
	ImageView iconView1, iconView2, iconView3, iconView4;
	private RelativeLayout headerRow;
	RelativeLayout itemRow1, itemRow2, itemRow3, itemRow4;
	private TextView nameView1, nameView2, nameView3, nameView4;
	private TextView contentView1, contentView2, contentView3, contentView4;
	View divider1, divider2, divider3, divider4;
	private OnClickListener clickListener = new StepClickListener(this);

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// The host must be an ActionBarActivity or the cast fails; the action bar cached here is
		// used in setupViews.
		actionBarActivity = (ActionBarActivity) getActivity();
		actionBar2 = actionBarActivity.getSupportActionBar();
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}	
	
	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_user_select;
	}

	@Override
	protected final void setupViews() {
		users = new ArrayList<UserModel>();

		// load users
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		// Male gives 0; Female and any other value give 1. The index is passed with the query to
		// DatabaseManager.
		int genderIndex = User.Gender.Male == app.currentUser.gender ? 0 : 1;
		// Ordering by ZIDENTIFIER fixes which user lands in which row.
		String selectQuery = "select * from " + DbSchema.ENTITY_TABLES[5] + " order by ZIDENTIFIER;";
		Cursor cursor = databaseManager.queryDatabase(selectQuery, genderIndex);
		if (cursor != null) {
			// Reads every row from the first, turning each into one UserModel.
			cursor.moveToFirst();

			do {
				UserModel userModel = new UserModel();
				userModel.id = cursor.getInt(cursor.getColumnIndex("ZIDENTIFIER"));
				userModel.name = cursor.getString(cursor.getColumnIndex("ZNAME"));
				userModel.content = cursor.getString(cursor.getColumnIndex("ZCONTENT"));
				userModel.priorities = cursor.getString(cursor.getColumnIndex("ZPRIORITIES"));
				userModel.taskIds = cursor.getString(cursor.getColumnIndex("ZTASKIDS"));
				// The five scores come from DIMENSION_COLUMNS[0] to [4], in that order.
				userModel.score1 = cursor.getFloat(cursor.getColumnIndex(DbSchema.DIMENSION_COLUMNS[0]));
				userModel.score2 = cursor.getFloat(cursor.getColumnIndex(DbSchema.DIMENSION_COLUMNS[1]));
				userModel.score3 = cursor.getFloat(cursor.getColumnIndex(DbSchema.DIMENSION_COLUMNS[2]));
				userModel.score4 = cursor.getFloat(cursor.getColumnIndex(DbSchema.DIMENSION_COLUMNS[3]));
				userModel.score5 = cursor.getFloat(cursor.getColumnIndex(DbSchema.DIMENSION_COLUMNS[4]));
				
				users.add(userModel);
			} while (cursor.moveToNext());
		}
		// The cursor is closed once all rows are copied.
		if (cursor != null)
			cursor.close();

		
		headerRow = (RelativeLayout) rootView.findViewById(R.id.header_row);
		headerRow.setOnClickListener(clickListener);
		nameView1 = (TextView) rootView.findViewById(R.id.tvRole1);
		nameView2 = (TextView) rootView.findViewById(R.id.tvRole2);
		nameView3 = (TextView) rootView.findViewById(R.id.tvRole3);
		nameView4 = (TextView) rootView.findViewById(R.id.tvRole4);
		contentView1 = (TextView) rootView.findViewById(R.id.tvContent1);
		contentView2 = (TextView) rootView.findViewById(R.id.tvContent2);
		contentView3 = (TextView) rootView.findViewById(R.id.tvContent3);
		contentView4 = (TextView) rootView.findViewById(R.id.tvContent4);
		iconView1 = (ImageView) rootView.findViewById(R.id.ivRoleIcon1);
		iconView2 = (ImageView) rootView.findViewById(R.id.ivRoleIcon2);
		iconView3 = (ImageView) rootView.findViewById(R.id.ivRoleIcon3);
		iconView4 = (ImageView) rootView.findViewById(R.id.ivRoleIcon4);
		itemRow1 = (RelativeLayout) rootView.findViewById(R.id.itemRow1);
		itemRow2 = (RelativeLayout) rootView.findViewById(R.id.itemRow2);
		itemRow3 = (RelativeLayout) rootView.findViewById(R.id.itemRow3);
		itemRow4 = (RelativeLayout) rootView.findViewById(R.id.itemRow4);
		divider1 = rootView.findViewById(R.id.dividerRole1);
		divider2 = rootView.findViewById(R.id.dividerRole2);
		divider3 = rootView.findViewById(R.id.dividerRole3);
		divider4 = rootView.findViewById(R.id.dividerRole4);
		
		// Entries 0 to 3 are read directly, so the query must return at least four users or this
		// throws.
		nameView1.setText(users.get(0).name);
		nameView2.setText(users.get(1).name);
		nameView3.setText(users.get(2).name);
		nameView4.setText(users.get(3).name);
		contentView1.setText(users.get(0).content);
		contentView2.setText(users.get(1).content);
		contentView3.setText(users.get(2).content);
		contentView4.setText(users.get(3).content);
		
		// Only female users get these icons; others keep their existing icons.
		if (app.currentUser.gender == User.Gender.Female) {
			iconView1.setImageResource(R.drawable.icon_role_pretty);
			iconView2.setImageResource(R.drawable.icon_role_sweet);
			iconView3.setImageResource(R.drawable.icon_role_porn);
			iconView4.setImageResource(R.drawable.icon_role_caring);
		}

		itemRow1.setOnClickListener(clickListener);
		itemRow2.setOnClickListener(clickListener);
		itemRow3.setOnClickListener(clickListener);
		itemRow4.setOnClickListener(clickListener);
		
		// Cleared on each setup so no earlier choice carries over.
		selectedUser = null;
		actionBar2.show();
		actionBar2.setTitle("选择人物模型");
		// Shows the up button on the role selection screen.
		actionBar2.setDisplayHomeAsUpEnabled(true);
	}
}
