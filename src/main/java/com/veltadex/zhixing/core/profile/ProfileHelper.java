/*
 * Fills a profile screen view from a fixed description in the asset profileinfo.xml, plus unread
 * counts supplied by the caller. bindProfileViews re-parses the asset on every call through
 * parseProfiles, which builds a list of groups, each with a name and a list of labels holding
 * title, content, icon name and two alternative content texts. The binding reads fixed positions,
 * so the asset needs at least three groups, with at least four, two and two labels. setContext
 * must be called first because parsing opens the asset through that context.
 */
package com.veltadex.zhixing.core.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.model.Lable;
import com.veltadex.zhixing.model.Profile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ProfileHelper {
    private Context context;
    private boolean enabled = false;

    ProfileHelper() {

    }

    public final static ProfileHelper getInstance() {
        return ProfileHelperHolder.instance;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean e) {
        this.enabled = e;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * intCount[0] fills the message count badge and intCount[1] toggles the message dot, so for a
     * logged-in user the array needs at least two entries; second chooses the text of the third
     * label in the first group.
     */
    public final void bindProfileViews(View convertView, int[] intCount, int second) {

        // If the asset can't be opened or parsed, this returns whatever was built so far, possibly
        // null, and the indexed reads below then throw.
        List<Profile> mGroup = parseProfiles();
        //加载数据
        TextView itemold = (TextView) convertView.findViewById(R.id.profile_know);
        TextView itemthree = (TextView) convertView.findViewById(R.id.profile_third_item_live);
        TextView itemtwo = (TextView) convertView.findViewById(R.id.profile_second_item_interest);

        // Groups keep the order of item elements in the asset: group 0 fills the profile_know row,
        // group 1 the third row and group 2 the second row.
        itemold.setText(mGroup.get(0).getName());
        itemthree.setText(mGroup.get(1).getName());
        itemtwo.setText(mGroup.get(2).getName());

        //加载分类
        TextView item0_0_title = (TextView) convertView.findViewById(R.id.profile_know_label_one_type);
        TextView item0_3_title = (TextView) convertView.findViewById(R.id.profile_know_label_four_type);
        TextView item1_0_title = (TextView) convertView.findViewById(R.id.profile_third_label_one_type);
        TextView item2_1_title = (TextView) convertView.findViewById(R.id.profile_second_label_two_type);
        TextView item0_1_title = (TextView) convertView.findViewById(R.id.profile_know_label_two_type);
        TextView item0_2_title = (TextView) convertView.findViewById(R.id.profile_know_label_three_type);
        TextView item2_0_title = (TextView) convertView.findViewById(R.id.profile_second_label_one_type);
        TextView item1_1_title = (TextView) convertView.findViewById(R.id.profile_third_label_two_type);

        item0_0_title.setText(mGroup.get(0).getLables().get(0).getTitle());
        item0_1_title.setText(mGroup.get(0).getLables().get(1).getTitle());
        item0_2_title.setText(mGroup.get(0).getLables().get(2).getTitle());
        item0_3_title.setText(mGroup.get(0).getLables().get(3).getTitle());
        item1_0_title.setText(mGroup.get(1).getLables().get(0).getTitle());
        item1_1_title.setText(mGroup.get(1).getLables().get(1).getTitle());
        item2_0_title.setText(mGroup.get(2).getLables().get(0).getTitle());
        item2_1_title.setText(mGroup.get(2).getLables().get(1).getTitle());

        //加载分类内容
        TextView item0_0_content = (TextView) convertView.findViewById(R.id.profile_know_label_one_content);
        TextView item0_3_content = (TextView) convertView.findViewById(R.id.profile_know_label_four_content);
        TextView item1_0_content = (TextView) convertView.findViewById(R.id.profile_third_label_one_content);
        TextView item0_1_content = (TextView) convertView.findViewById(R.id.profile_know_label_two_content);
        TextView item0_2_content = (TextView) convertView.findViewById(R.id.profile_know_label_three_content);
        // Only five of the eight labels have a content view; group 2 and the second label of group
        // 1 show just a title and an icon.
        item0_0_content.setText(mGroup.get(0).getLables().get(0).getContent());
        item0_1_content.setText(mGroup.get(0).getLables().get(1).getContent());
        item0_2_content.setText(mGroup.get(0).getLables().get(2).getContent());
        item0_3_content.setText(mGroup.get(0).getLables().get(3).getContent());
        item1_0_content.setText(mGroup.get(1).getLables().get(0).getContent());

        //加载分类图标
        ImageView item0_0_icon = (ImageView) convertView.findViewById(R.id.profile_item_icon_0_0);
        ImageView item0_3_icon = (ImageView) convertView.findViewById(R.id.profile_item_icon_0_3);
        ImageView item1_0_icon = (ImageView) convertView.findViewById(R.id.profile_item_icon_1_0);
        ImageView item2_1_icon = (ImageView) convertView.findViewById(R.id.profile_item_icon_2_1);
        ImageView item0_1_icon = (ImageView) convertView.findViewById(R.id.profile_item_icon_0_1);
        ImageView item0_2_icon = (ImageView) convertView.findViewById(R.id.profile_item_icon_0_2);
        ImageView item2_0_icon = (ImageView) convertView.findViewById(R.id.profile_item_icon_2_0);
        ImageView item1_1_icon = (ImageView) convertView.findViewById(R.id.profile_item_icon_1_1);

        try {
            // Each icon string must be the name of a field in R.drawable, read by reflection to
            // get its resource id; e.g. an icon value x resolves R.drawable.x. The fields are
            // static, so the instance passed to getInt is not used.
            item0_0_icon.setImageResource(R.drawable.class.getField(mGroup.get(0).getLables().get(0).getIcon()).getInt(new R.drawable()));
            item0_1_icon.setImageResource(R.drawable.class.getField(mGroup.get(0).getLables().get(1).getIcon()).getInt(new R.drawable()));
            item0_2_icon.setImageResource(R.drawable.class.getField(mGroup.get(0).getLables().get(2).getIcon()).getInt(new R.drawable()));
            item0_3_icon.setImageResource(R.drawable.class.getField(mGroup.get(0).getLables().get(3).getIcon()).getInt(new R.drawable()));
            item1_0_icon.setImageResource(R.drawable.class.getField(mGroup.get(1).getLables().get(0).getIcon()).getInt(new R.drawable()));
            item1_1_icon.setImageResource(R.drawable.class.getField(mGroup.get(1).getLables().get(1).getIcon()).getInt(new R.drawable()));
            item2_0_icon.setImageResource(R.drawable.class.getField(mGroup.get(2).getLables().get(0).getIcon()).getInt(new R.drawable()));
            item2_1_icon.setImageResource(R.drawable.class.getField(mGroup.get(2).getLables().get(1).getIcon()).getInt(new R.drawable()));

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        TextView countMessageBadge = (TextView) convertView.findViewById(R.id.profile_info_message_count);
        TextView countCommentBadge = (TextView) convertView.findViewById(R.id.profile_info_comment_count);
        ImageView messageDot = (ImageView) convertView.findViewById(R.id.profile_info_message_dot);

        // Badges, the dot and the formatted content are only updated for a logged-in user;
        // otherwise they keep whatever the layout or an earlier bind of this convertView left.
        if (AccountManager.getInstance().getUser().isLogin()) {
            //显示未读状态
            if (intCount[0] > 0) {
                countMessageBadge.setVisibility(View.VISIBLE);
                countMessageBadge.setText(intCount[0] + "");
            } else {
                countMessageBadge.setVisibility(View.GONE);
            }

            if (intCount[1] > 0) {
                messageDot.setVisibility(View.VISIBLE);
            } else {
                messageDot.setVisibility(View.GONE);
            }
            //根据 second 显示分类内容
            if (second <= 20) {
                String newContent = String.format(mGroup.get(0).getLables().get(2).getContent1(), second);
                item0_2_content.setText(newContent);
            } else {
                item0_2_content.setText(mGroup.get(0).getLables().get(2).getContent2());
            }

            // This badge comes from the account's author record rather than from intCount, and
            // hides when there is no author or no unread message.
            if (AccountManager.getInstance().getAuthor() != null
                    && AccountManager.getInstance().getAuthor().getUnread_message() > 0) {
                countCommentBadge.setVisibility(View.VISIBLE);
                countCommentBadge.setText(String.valueOf(AccountManager.getInstance().getAuthor().getUnread_message()));
            } else {
                countCommentBadge.setVisibility(View.GONE);
            }
        }
    }

    //解析xml的profileinfo数据
    private List<Profile> parseProfiles() {
        // The loop walks the asset event by event, keeping the current group, its label list and
        // the current label in locals between events.
        XmlPullParserFactory factory = null;
        List<Profile> group = null;
        try {
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            InputStream in = context.getAssets().open("profileinfo.xml");
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            Profile profile = null;
            List<Lable> lables = null;
            Lable label = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {

                // getName is null for text events, which is why every comparison below puts the
                // string literal first.
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The group list only exists after START_DOCUMENT, so a failure before
                        // that event makes the method return null.
                        group = new ArrayList<Profile>();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("item".equals(name)) {
                            profile = new Profile();
                            // The group name is taken from the item element's first attribute,
                            // whatever that attribute is called.
                            profile.setName(parser.getAttributeValue(0));
                            lables = new ArrayList<Lable>();
                        } else if ("lable".equals(name)) {
                            label = new Lable();
                        } else if ("title".equals(name)) {
                            // These child tags must sit inside a lable element, since label is
                            // null before the first one; nextText reads the element text and moves
                            // to its end tag.
                            label.setTitle(parser.nextText());
                        } else if ("content".equals(name)) {
                            label.setContent(parser.nextText());
                        } else if ("icon".equals(name)) {
                            label.setIcon(parser.nextText());
                        } else if ("content1".equals(name)) {
                            label.setContent1(parser.nextText());
                        } else if ("content2".equals(name)) {
                            label.setContent2(parser.nextText());
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        // Labels and groups are added only at their end tags, so an element cut
                        // short by a parse error is left out.
                        if ("lable".equals(name)) {
                            lables.add(label);
                        } else if ("item".equals(name)) {
                            profile.setLables(lables);
                            group.add(profile);
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return group;
    }
}
