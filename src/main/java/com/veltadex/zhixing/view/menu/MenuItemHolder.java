/*
 * Caches the label, icon, row container and badge views of one menu row, so MenuAdapter can rebind
 * a recycled row without looking them up again.
 */
package com.veltadex.zhixing.view.menu;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MenuItemHolder {

  MenuAdapter owner;

  TextView labelView;

  ImageView iconView;

  RelativeLayout rowView;

  ImageView badgeView;

  private MenuItemHolder(MenuAdapter owner) {
    this.owner = owner;
  }

  MenuItemHolder(MenuAdapter owner, byte b) {
    this(owner);
  }
}
