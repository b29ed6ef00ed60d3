/*
 * Serves GuideFragment's pre-inflated page views to the ViewPager and wires page-specific
 * behaviour when a page is attached. Page 2 gets a button that jumps to page 3. Page 3 is rebuilt
 * on each attach from a fixed JSON list of tag groups, with one CheckedTextView and one
 * TagClickListener per tag, and a FinishClickListener that shares the parsed array. Pages are
 * never recreated: destroyItem only detaches them and instantiateItem re-adds the same view.
 */
package com.veltadex.zhixing.view.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.model.bean.guide.GuideTagGroup;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.util.ViewUtil;

import org.apmem.tools.layouts.FlowLayout;

final class GuidePagerAdapter extends PagerAdapter {
    final GuideFragment fragment;

    GuidePagerAdapter(GuideFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only detaches the view; it stays in pageViews so instantiateItem can add it again.
     */
    @Override
    public final void destroyItem(View view, int i, Object object) {
        ((ViewPager) view).removeView(fragment.pageViews.get(i));
    }

    @Override
    public final void finishUpdate(View view) {
    }

    @Override
    public final int getCount() {
        // Four pages, matching the views GuideFragment inflates.
        return fragment.pageViews.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * The page is added before the lookups below because findViewById searches the pager's
     * attached children.
     */
    @Override
    public final Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView(fragment.pageViews.get(i));
        // Page 2's start button jumps to the tag page.
        if (i == 2)
        {
            Button btn = (Button) view.findViewById(R.id.buttonStart);
            btn.setOnClickListener(new NextPageClickListener(this));
        }
        if (i == 3)
        {
            Button finishButton = (Button) view.findViewById(R.id.buttonFinish);
            // Tag cells split the width left after 52.5dp of padding into four columns. A 1080px
            // screen at density 3 loses about 157px, leaving (1080 - 157) / 4 = 230px per tag
            // after integer division.
            int contentPadding = ViewUtil.dipToPx(fragment.getActivity(), 52.5F);
            int itemWidth = (StoragePaths.getInstance().getDeviceInfo().screenWidth - contentPadding) / 4;
            // Parses the built-in list: three groups, each a title plus six tags with an id and a
            // name; these ids are what FinishClickListener saves.
            GuideTagGroup[] groups = (new Gson()).fromJson("[\n    {\n        \"title\": \"初涉人事\",\n        \"tags\": [\n            {\n                \"id\": 17,\n                \"name\": \"第一次\"\n            },\n            {\n                \"id\": 26,\n                \"name\": \"男生自慰\"\n            },\n            {\n                \"id\": 27,\n                \"name\": \"女生自慰\"\n            },\n            {\n                \"id\": 39,\n                \"name\": \"小兄弟\"\n            },\n            {\n                \"id\": 55,\n                \"name\": \"恋爱\"\n            },\n            {\n                \"id\": 61,\n                \"name\": \"分钟学堂\"\n            }\n        ]\n    },\n    {\n        \"title\": \"知识进阶\",\n        \"tags\": [\n            {\n                \"id\": 9,\n                \"name\": \"射精\"\n            },\n            {\n                \"id\": 10,\n                \"name\": \"高潮\"\n            },\n            {\n                \"id\": 16,\n                \"name\": \"前戏\"\n            },\n            {\n                \"id\": 18,\n                \"name\": \"吃香蕉\"\n            },\n            {\n                \"id\": 19,\n                \"name\": \"剃毛\"\n            },\n            {\n                \"id\": 66,\n                \"name\": \"TED\"\n            }\n        ]\n    },\n    {\n        \"title\": \"精益求精\",\n        \"tags\": [\n            {\n                \"id\": 7,\n                \"name\": \"姿势\"\n            },\n            {\n                \"id\": 8,\n                \"name\": \"情趣用品\"\n            },\n            {\n                \"id\": 25,\n                \"name\": \"嘿咻嘿咻\"\n            },\n            {\n                \"id\": 46,\n                \"name\": \"结婚\"\n            },\n            {\n                \"id\": 60,\n                \"name\": \"谈性说爱\"\n            },\n            {\n                \"id\": 68,\n                \"name\": \"性爱大师\"\n            }\n        ]\n    }\n]", GuideTagGroup[].class);
            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            LinearLayout topContainer = (LinearLayout)view.findViewById(R.id.tagTopContainer);
            // Clears views from an earlier attach so the groups are not added twice when the page
            // is re-instantiated.
            topContainer.removeAllViews();
            CheckedTextView textView1;
            int groupCount;
            int groupIndex;
            groupCount = groups.length;
            groupIndex = 0;
            Tag tags[];
            int tagCount;
            int tagIndex;
            boolean tagClicked;

            for (; groupIndex < groupCount; groupIndex++) {
                GuideTagGroup tagGroup = groups[groupIndex];
                View guideTagGroupView = inflater.inflate(R.layout.item_guide_tag_group, topContainer, false);
                ((TextView) guideTagGroupView.findViewById(R.id.tvTitle)).setText(tagGroup.getTitle());
                FlowLayout flowLayout = (FlowLayout)guideTagGroupView.findViewById(R.id.tagContainer);
                // Reset per group so the first tag of every group is preselected, not only the
                // first tag overall.
                tagClicked = false;
                if (tagGroup.getTags() != null) {
                    tags = tagGroup.getTags();
                    tagCount = tags.length;
                    for (tagIndex = 0; tagIndex < tagCount; tagIndex++)
                    {
                        Tag tag = tags[tagIndex];
                        textView1 = (CheckedTextView)inflater.inflate(R.layout.item_guide_tag, flowLayout, false);
                        ViewGroup.LayoutParams layoutParams = textView1.getLayoutParams();
                        layoutParams.width = itemWidth;
                        textView1.setLayoutParams(layoutParams);
                        textView1.setText(tag.getName());
                        // The listener must be set before performClick, since performClick runs
                        // it.
                        textView1.setOnClickListener(new TagClickListener(fragment, textView1, tag, finishButton));
                        // the first tag of each group starts selected
                        if (!tagClicked) {
                            // Runs TagClickListener: the view becomes checked, the tag's flag is
                            // set and selectedCount rises. On a first build the three groups bring
                            // the count to 3, so the finish button starts enabled.
                            textView1.performClick();
                            tagClicked = true;
                        }
                        flowLayout.addView(textView1);
                    }
                }
                topContainer.addView(guideTagGroupView);
            }

            // Gets the same groups array that the TagClickListeners update, so FinishClickListener
            // sees the current selection flags.
            finishButton.setOnClickListener(new FinishClickListener(fragment, groups));
        }
        return fragment.pageViews.get(i);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View view) {
    }
}
