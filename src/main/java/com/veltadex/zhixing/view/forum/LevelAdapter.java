/*
 * Feeds an expandable list with one group per level taken from LevelManager at construction. Each
 * group has five fixed child rows describing that level's rules: mask, captcha, reply interval,
 * post interval and image upload. Group rows are recycled through a LevelViewHolder stored as the
 * view's tag. Child rows are inflated fresh on each call.
 */
package com.veltadex.zhixing.view.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.LevelManager;
import com.veltadex.zhixing.model.forum.Level;

import java.util.List;

public class LevelAdapter extends BaseExpandableListAdapter {

    private static final String TAG = LevelAdapter.class.getSimpleName();

    private List<Level> levels;

    private LevelViewHolder holder;

    public LevelAdapter() {
	levels = LevelManager.getInstance().getLevels();
	holder = new LevelViewHolder(this, (byte) 0);
    }

    @Override
    public int getGroupCount() {
	return levels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
	// Must match the cases 0 to 4 in getChild; a childPosition outside that range yields an empty
	// string.
	return 5;
    }

    @Override
    public Object getGroup(int groupPosition) {
	return levels.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
	Level level = (Level) getGroup(groupPosition);
	String str = "";
	// Cases 0, 1 and 4 pick between two phrasings from a level flag, while cases 2 and 3 put the
	// level's rate limit in seconds into the text.
	switch (childPosition) {
	case 0:
	    str = level.isHas_mask() ? "敏感内容会被马赛克遮挡" : "敏感词马赛克可以被去除";
	    break;
	case 1:
	    str = level.isHas_captcha() ? "发帖/评论需要填写验证码" : "发帖/评论可跳过验证码";
	    break;
	case 2:
	    str = "评论间隔为" + level.getReply_rate_limit() + "s";
	    break;
	case 3:
	    str = "发帖间隔为" + level.getPost_rate_limit() + "s";
	    break;
	case 4:
	    // When upload is not allowed, the negating character goes before the shared suffix added
	    // on the next line.
	    str = level.isPublish_image() ? "发帖/评论" : "发帖/评论" + "不";
	    str += "可上传图片";
	    break;
	}
	return str;
    }

    @Override
    public long getGroupId(int groupPosition) {
	// Ids are plain positions, which is why hasStableIds reports false.
	return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
	return childPosition;
    }

    @Override
    public boolean hasStableIds() {
	return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	// This fresh holder is kept only when a new row is inflated below; on reuse it is replaced by
	// the holder stored in the tag.
	holder = new LevelViewHolder(this, (byte) 0);
	if (convertView == null) {
	    convertView = View.inflate(parent.getContext(), R.layout.item_level, null);
	    // 初始化 holder
	    holder.iconView = (ImageView) convertView.findViewById(R.id.expand_icon);
	    holder.titleView = (TextView) convertView.findViewById(R.id.level);
	    holder.scoreView = (TextView) convertView.findViewById(R.id.score);
	    // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
	    convertView.setTag(holder);
	} else {
	    // 装载 holder
	    holder = (LevelViewHolder) convertView.getTag();
	}

	// 绑定数据
	if (isExpanded) {
	    // The icon follows the expanded state on every bind, because recycled rows keep whatever
	    // icon they showed last.
	    holder.iconView.setImageResource(R.drawable.icon_top_comment_collapse);
	} else {
	    holder.iconView.setImageResource(R.drawable.icon_top_comment_expand);
	}
	Level level = (Level) getGroup(groupPosition);
	// Ids below 10 are padded with a zero: id 3 gives LV03, and id 12 gives LV12.
	String str = level.getId() < 10 ? "LV0" + level.getId() : "LV" + level.getId();
	holder.titleView.setText(str);
	// A score of 0 shows the registration-required text instead of an experience count.
	if (level.getScore() == 0) {
	    holder.scoreView.setText("需注册为知性用户");
	} else {
	    str = "获取" + level.getScore() + "点经验值";
	    holder.scoreView.setText(str);
	}
	return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
	    ViewGroup parent) {
	String detail = (String) getChild(groupPosition, childPosition);
	// convertView is ignored, and a new details row is inflated for every child.
	convertView = View.inflate(parent.getContext(), R.layout.item_level_details, null);
	((TextView) convertView.findViewById(R.id.details)).setText("· " + detail);

	return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
	return false;
    }
}
