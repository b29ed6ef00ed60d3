/*
 * Supplies menu rows, each with a label, an icon, a background that marks the selected row and an
 * optional badge. getView recycles row views through a MenuItemHolder stored as the view tag. When
 * the app's current user is female, it swaps in the female icon set and female backgrounds.
 * showBadge sets a per-row flag and asks the list to redraw, so getView then shows or hides that
 * badge.
 */
package com.veltadex.zhixing.view.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.ZhiXingApplication;
import com.veltadex.zhixing.model.User;

public class MenuAdapter extends BaseAdapter {

  private static final String TAG = MenuAdapter.class.getSimpleName();

  private ZhiXingApplication app;

  /**
   * Indexed by row position, so both icon arrays need at least labels.length entries.
   */
  private int[] normalIcons;

  private int[] femaleIcons;

  private String[] labels;

  private MenuItemHolder holder;

  private int selectedIndex;

  private LayoutInflater inflater;

  private boolean[] badgeVisible;

  /**
   * icons and femaleIcons hold one drawable per label; the first row starts selected and no badge
   * shows.
   */
  public MenuAdapter(Context context, String[] labels, int[] icons, int[] femaleIcons) {
    this.app = (ZhiXingApplication) context.getApplicationContext();
    this.inflater = LayoutInflater.from(context);
    this.labels = labels;
    this.normalIcons = icons;
    this.femaleIcons = femaleIcons;
    // Sized once from labels, so showBadge accepts only indexes 0 through labels.length - 1.
    this.badgeVisible = new boolean[labels.length];
  }

  @Override
  public int getCount() {
    return labels.length;
  }

  @Override
  public Object getItem(int position) {
    return labels[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new holder is built on every call but is replaced by the cached tag whenever convertView
    // is reused.
    holder = new MenuItemHolder(this, (byte) 0);
    View view = convertView;
    if (view == null) {
      view = inflater.inflate(R.layout.youke_f_menu_item, parent, false);
      holder.labelView = (TextView) view.findViewById(R.id.youke_f_menu_item_label);
      holder.iconView = (ImageView) view.findViewById(R.id.youke_f_menu_item_icon);
      holder.rowView = (RelativeLayout) view.findViewById(R.id.youke_f_menu_item_container);
      holder.badgeView = (ImageView) view.findViewById(R.id.youke_f_menu_item_badge);
      view.setTag(holder);
    } else {
      holder = (MenuItemHolder) view.getTag();
    }
    holder.labelView.setText(labels[position]);
    holder.iconView.setImageResource(normalIcons[position]);
    // The normal icon is set first and then overwritten for female users. The female row
    // background goes on the inner container, while selection backgrounds go on the outer row
    // view.
    if (app.currentUser.gender == User.Gender.Female) {
      holder.iconView.setImageResource(femaleIcons[position]);
      holder.rowView.setBackgroundResource(R.drawable.bg_menu_row_female);
    }
    if (position == selectedIndex) {
      view.setBackgroundResource(R.drawable.bg_menu_row_selected);
      if (app.currentUser.gender == User.Gender.Female) {
        view.setBackgroundResource(R.drawable.bg_menu_row_selected_female);
      }
    } else {
      view.setBackgroundResource(R.drawable.bg_menu_row);
      if (app.currentUser.gender == User.Gender.Female) {
        view.setBackgroundResource(R.drawable.bg_menu_row_female);
      }
    }
    // Both branches set visibility because a recycled row may still carry the badge state of the
    // row it showed before.
    if (badgeVisible[position] != true) {
      holder.badgeView.setVisibility(View.GONE);
    } else {
      holder.badgeView.setVisibility(View.VISIBLE);
    }
    return view;
  }

  // Shows or hides the badge of the given row.
  public final void showBadge(int position, boolean show) {
    // notifyDataSetChanged makes the list call getView again, so the new flag takes effect.
    badgeVisible[position] = show;
    notifyDataSetChanged();
  }
}
