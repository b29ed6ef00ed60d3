/*
 * Binds a forum post's detail screen into one RecyclerView list: a header with body, author,
 * topics and group, then reply rows, a section row after every 30 replies, and a footer. Positions
 * are derived, not stored: sectionPositions marks the section rows and countSections caps how many
 * exist for the current reply count, so getItemCount, getItemViewType and the reply index math in
 * onBindViewHolder must stay in step. Clicks and image loads go to small listener classes that
 * hold this adapter and read its post, activity and tag sections later. setPost, appendReplies,
 * setCommunity and setFontSize change state, then notify the list.
 */
package com.veltadex.zhixing.view.forum;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.ZhiXingApplication;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.forum.ForumImageGetter;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.model.forum.Topic;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PostDetailAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final String TAG = PostDetailAdapter.class.getSimpleName();

    ZhiXingApplication application;
    MainActivity activity;
    /**
     * Listeners read this field when clicked, so replacing it through setPost changes what they
     * act on.
     */
    Post post;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Null until setCommunity supplies one; while null the header hides its group block.
     */
    Community community;
    /**
     * Ascending adapter positions of the inserted section rows, one every 31 positions; when the
     * author is a star the first entry is the banner row rather than a tag row.
     */
    private List<Integer> sectionPositions;
    /**
     * One entry per post tag, in tag order; pageNo carries the tag id, keyword its name, and posts
     * caches that tag's recommended posts once loaded.
     */
    private List<ForumLoadState> tagSections;

    // 加载状态
    public String loadingText;
    // 帖子字体大小
    private int fontSize;

    public PostDetailAdapter(Post post, ZhiXingApplication app, MainActivity main) {
        this.post = post;
        application = app;
        activity = main;

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading)
                .showImageOnFail(R.drawable.img_loading)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();

        // 初始化Section列表
        sectionPositions = new ArrayList<>();
        tagSections = new ArrayList<>();

        // 初始化标签区域列表
        for (Tag tag : this.post.getTags()) {
            ForumLoadState state = new ForumLoadState(this, (byte) 0);
            // TagClickListener later rebuilds a Tag from these two fields, and onBindViewHolder
            // passes pageNo to loadTagPosts.
            state.pageNo = tag.getId();
            state.keyword = tag.getName();

            this.tagSections.add(state);
        }

        // 初始化明星帖子标识
        int index = 0;
        // A star author reserves position 31 for the banner, and the tag rows continue from there.
        if (this.isAuthorStar()) {
            this.sectionPositions.add(31);
            index = 30;
            index++;
        }

        // 获取区域位置
        for (int i = 0; i < this.tagSections.size(); i++) {
            // Each tag row lands 31 positions after the previous one: a star author with two tags
            // gives [31, 62, 93], a non-star author with two tags gives [31, 62].
            index++;
            index = index + 30;
            this.sectionPositions.add(index);
        }

        // The footer keeps animating this text and switches to its end state only when it equals
        // "已无更多".
        loadingText = "正在加载";

        // 初始化字体大小
        fontSize = SharedPrefs.getInstance().getInt("post_font_size", 2);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // getItemViewType only returns these five codes, so holder is always set below.
        RecyclerView.ViewHolder holder = null;

        switch (i) {
            case 1:
                holder = new ForumViewHolder(this,
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_forum_post_detail_1, viewGroup, false),
                        i);

                break;
            case 256:
                holder = new ForumViewHolder(this,
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_forum_post_detail_4, viewGroup, false),
                        i);

                break;
            case 16:
                holder = new ForumViewHolder(this,
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_forum_post_detail_5, viewGroup, false),
                        i);

                break;
            case 512:
                holder = new ForumViewHolder(this,
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_forum_post_detail_2, viewGroup,false),
                        i);

                break;
            case 513:
                holder = new ForumViewHolder(this,
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_forum_post_detail_3, viewGroup,false),
                        i);

                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ForumViewHolder viewHolder = (ForumViewHolder) holder;

        switch (getItemViewType(position)) {
            case 1:
                // 普通回复区域
                List<Reply> replies = this.post.getReplies();
                // Subtracting the header and every section row before this position gives the
                // reply index: with sections [31, 62, 93], position 63 skips two sections and maps
                // to 63 - 1 - 2 = 60.
                int replyPos = position - 1;

                int sectionsCount = 0;
                for (int i = 0; i < this.sectionPositions.size(); i ++) {
                    if (position > this.sectionPositions.get(i)) {
                        sectionsCount ++;
                    }
                }
                replyPos = replyPos - sectionsCount;

                final Reply reply = replies.get(replyPos);

                // Font size 2 applies the big styles and 1 the mid styles; any other value applies
                // none here.
                if (fontSize == 2){
                    viewHolder.timeView.setTextAppearance(this.activity, R.style.post_style_big);
                    viewHolder.likeView.setTextAppearance(this.activity, R.style.post_style_big);
                }

                if (fontSize == 1){
                    viewHolder.timeView.setTextAppearance(this.activity, R.style.post_style_mid);
                    viewHolder.likeView.setTextAppearance(this.activity, R.style.post_style_mid);
                }

                // 回复头像处理
                viewHolder.nameView.setText(reply.getUser_author().getNickname());
                // In reply rows contentView shows the reply's date, and timeView below shows the
                // reply body.
                viewHolder.contentView.setText(DateUtils.formatDate(
                        DateUtils.parseDateTime(reply.getDate_created())
                ));
                // No target view is passed, so AvatarLoadListener writes the rounded bitmap into
                // this holder when the load completes.
                this.imageLoader.loadImage(
                        reply.getUser_author().getAvatar().getNormal(),
                        this.displayOptions,
                        new AvatarLoadListener(this, viewHolder));

                // 添加头像点击事件
                ReplyUserClickListener listener = new ReplyUserClickListener(this, reply);
                // One listener on avatar, name and date, so a tap on any of them behaves the same.
                viewHolder.avatarView.setOnClickListener(listener);
                viewHolder.nameView.setOnClickListener(listener);
                viewHolder.contentView.setOnClickListener(listener);

                // 帖子内容处理
                Spannable contentSpan = (Spannable) Html.fromHtml(
                        reply.getContent(),
                        new ForumImageGetter(this.application, viewHolder.timeView),
                        null
                );
                // Replies are parsed with no tag handler; processSpans then turns images into
                // dialog triggers and links into ForumLinkSpans.
                contentSpan = this.processSpans(contentSpan);

                viewHolder.timeView.setText(contentSpan);
                // Without LinkMovementMethod the TextView would not deliver taps to the clickable
                // spans.
                viewHolder.timeView.setMovementMethod(LinkMovementMethod.getInstance());

                // 处理回复用户
                viewHolder.likeView.setVisibility(View.GONE);
                // The quoted reply line stays hidden unless the referred text is non-null and
                // non-empty; it is reset to GONE first because RecyclerView reuses holders.
                if (reply.getReferred_reply() != null
                        && !reply.getReferred_reply().equals("")) {
                    viewHolder.likeView.setVisibility(View.VISIBLE);
                    viewHolder.likeView.setText(reply.getReferred_reply());
                }

                // 回复评论图标单击事件
                int dp4 = this.activity.getResources().getDimensionPixelSize(R.dimen.dp4);
                viewHolder.likeView.setPadding(dp4, 0, 0, 0);
                // Each bind attaches a listener for the current reply, replacing the one from the
                // holder's previous row.
                viewHolder.thumbView.setOnClickListener(new ReplyMessageClickListener(this, reply));

                break;
            case 16:
                viewHolder.tagView.setText(this.loadingText);
                // A new JumpingBeans instance is built for tagView on every footer bind; stop()
                // below ends it once the list is complete.
                viewHolder.item = new JumpingBeansBuilder()
                        .setTextView(viewHolder.tagView)
                        .build();

                // Only the end-of-list text reveals recommendations and the reply bar; any other
                // text hides the recommendations and shows tagView again.
                if (this.loadingText.equals("已无更多")) {
                    viewHolder.item.stop();

                    // 猜你喜欢栏目处理
                    if (viewHolder.moreLayout.getVisibility() == View.GONE) {
                        // The GONE check makes this block run once per end-of-list state; going
                        // back to a loading text sets moreLayout GONE again, so the next end
                        // rebuilds the list.
                        viewHolder.moreLayout.setVisibility(View.VISIBLE);
                        viewHolder.tagLayout.removeAllViews();

                        ArrayList<Post> recommendPosts = this.post.getRecommend_post();
                        // With no recommended posts the block is hidden again.
                        if (recommendPosts == null
                                || recommendPosts.size() == 0) {
                            viewHolder.moreLayout.setVisibility(View.GONE);
                        } else {
                            for (final Post recommend : recommendPosts) {
                                View item = LayoutInflater.from(this.activity)
                                        .inflate(R.layout.item_forum_tag, viewHolder.moreLayout, false);

                                TextView tagView = (TextView) item.findViewById(R.id.forum_tag);
                                tagView.setText(recommend.getTitle());
                                item.setOnClickListener(new PostDetailClickListener(this, recommend));

                                viewHolder.tagLayout.addView(item);
                            }
                        }

                        viewHolder.tagView.setVisibility(View.GONE);
                    }

                    // 回复区域处理
                    if (viewHolder.footLayout.getVisibility() == View.GONE) {
                        // Also shown only once: the signed-in user's icon from AccountManager and
                        // a tap that goes through ReplyClickListener.
                        viewHolder.footLayout.setVisibility(View.VISIBLE);

                        this.imageLoader.displayImage(
                                AccountManager.getInstance().getUser().getIconUrl(),
                                viewHolder.footIcon,
                                this.displayOptions
                        );

                        viewHolder.footLayout.setOnClickListener(new ReplyClickListener(this));

                    }
                } else {
                    viewHolder.moreLayout.setVisibility(View.GONE);
                    viewHolder.tagView.setVisibility(View.VISIBLE);
                }
                break;
            case 256:
                // 帖子描述区域
                if (fontSize == 2){
                    viewHolder.timeView.setTextAppearance(this.activity, R.style.post_style_big);
                    viewHolder.titleView.setTextAppearance(this.activity, R.style.post_title_big);
                }

                if (fontSize == 1){
                    viewHolder.timeView.setTextAppearance(this.activity, R.style.post_style_mid);
                    viewHolder.titleView.setTextAppearance(this.activity, R.style.post_title_mid);
                }

                // 帖子头部头像
                viewHolder.titleView.setText(this.post.getTitle());
                // In the header contentView also holds the date; the author name goes to nameView
                // further down.
                viewHolder.contentView.setText(DateUtils.formatDate(
                        DateUtils.parseDateTime(this.post.getDate_created())
                ));
                this.imageLoader.loadImage(
                        this.post.getUser_author().getAvatar().getNormal(),
                        this.displayOptions,
                        new RoundAvatarLoadListener(this, viewHolder));

                viewHolder.secondLayout.setOnClickListener(new AuthorClickListener2(this));

                // 帖子内容处理
                Spannable postSpan = (Spannable) Html.fromHtml(
                        this.post.getContent(),
                        new ForumImageGetter(this.application, viewHolder.timeView),
                        new VideoTagHandler(post.getContent())
                );
                // The post body, unlike replies, is parsed with a VideoTagHandler built from the
                // same content, then goes through the same span processing.
                postSpan = this.processSpans(postSpan);

                viewHolder.timeView.setText(postSpan);
                viewHolder.timeView.setMovementMethod(LinkMovementMethod.getInstance());

                viewHolder.nameView.setText(this.post.getUser_author().getNickname());

                // Topic buttons are added only while the group is empty, so a reused header holder
                // keeps the buttons from its first bind.
                if (viewHolder.radioGroup.getChildCount() == 0) {
                    LayoutInflater inflater = LayoutInflater.from(this.application);
                    for (Topic topic : this.post.getTopics()) {
                        RadioButton button = (RadioButton) inflater.inflate(R.layout.item_forum_post_detail_radio, viewHolder.radioGroup, false);
                        button.setText(topic.getName());
                        viewHolder.radioGroup.addView(button);
                    }
                    viewHolder.radioGroup.setOnCheckedChangeListener(new TopicRadioListener(this, viewHolder));

                    // 默认选中第一个
                    try {
                        // With no topics getChildAt(0) returns null, and the resulting
                        // NullPointerException is what hides firstLayout.
                        int defaultId = viewHolder.radioGroup.getChildAt(0).getId();
                        viewHolder.radioGroup.check(defaultId);
                    } catch (NullPointerException e) {
                        viewHolder.firstLayout.setVisibility(View.GONE);
                    }
                }

                // 帖子所属群处理
                if (this.community != null) {
                    // The group block appears only once setCommunity has supplied a community;
                    // dateView carries the post count and countView the name.
                    viewHolder.fourthLayout.setVisibility(View.VISIBLE);
                    this.imageLoader.loadImage(this.community.getIcon(), this.displayOptions, new AvatarLoadListener2(this, viewHolder));
                    viewHolder.dateView.setText("此群落已产生" + this.community.getPosts_count() + "条消息");
                    viewHolder.countView.setText(this.community.getName());
                    // 按群落类型区分图标
                    if (!TextUtils.isEmpty(community.getTribe_type())) {
                        // "post" maps to icon_label2 and "election" to icon_label1, ignoring case;
                        // any other non-empty type leaves arrowView's image as it was.
                        if (community.getTribe_type().equalsIgnoreCase("post")) {
                            viewHolder.arrowView.setImageResource(R.drawable.icon_label2);
                        }
                        if (community.getTribe_type().equalsIgnoreCase("election")) {
                            viewHolder.arrowView.setImageResource(R.drawable.icon_label1);
                        }
                    } else {
                        // An empty type is written back to the shared Community as "post" before
                        // its icon is chosen.
                        community.setTribe_type("post");
                        viewHolder.arrowView.setImageResource(R.drawable.icon_label2);
                    }
                    viewHolder.thirdLayout.setOnClickListener(new ForumListClickListener(this));
                } else {
                    viewHolder.fourthLayout.setVisibility(View.GONE);
                }

                break;
            case 512:
                // 明星帖子标识
                String userName = this.post.getUser_author().getNickname();
                // Only the nickname is coloured: "我是" is 2 characters, so a 3-character nickname
                // gets the purple span over indices 2 to 5.
                String name = "我是" + userName + "，来看看我写的其他内容吧~";

                SpannableStringBuilder builder = new SpannableStringBuilder(name);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        this.activity.getResources().getColor(R.color.purple));
                builder.setSpan(foregroundColorSpan, "我是".length(),
                        "我是".length() + userName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.titleView.setText(builder);
                // The banner's divider view opens the author's profile through
                // AuthorClickListener.
                viewHolder.divider.setOnClickListener(new AuthorClickListener(this));

                // 头像处理
                this.imageLoader.loadImage(
                        this.post.getUser_author().getAvatar().getNormal(),
                        this.displayOptions,
                        new HeaderAvatarLoadListener(this, viewHolder));


                break;
            case 513:
                // 猜你喜欢标签处理
                int pos = position % 30;
                int size = this.tagSections.size();
                // Type 513 rows exist only when the post has tags, so size is at least 1 here.
                ForumLoadState state = this.tagSections.get(pos % size);
                int tagId = state.pageNo;

                viewHolder.titleView.setText("你还可以看看");
                viewHolder.tagLayout.removeAllViews();

                viewHolder.divider.setOnClickListener(new TagClickListener(this, state));

                // 读取标签下的帖子
                if (state.posts == null) {
                    // The empty list is stored before the request, so rebinding while it is in
                    // flight starts no second load; RecommendPostsListener fills it and replaces
                    // the placeholder row.
                    state.posts = new ArrayList<>();

                    View item = LayoutInflater.from(this.activity)
                            .inflate(R.layout.item_forum_tag, viewHolder.moreLayout, false);

                    TextView tagView = (TextView) item.findViewById(R.id.forum_tag);
                    tagView.setText("正在加载...");
                    viewHolder.tagLayout.addView(item);

                    RecommendPostsListener loadListener = new RecommendPostsListener(this, viewHolder, state);
                    ForumApi.getInstance().loadTagPosts(
                            tagId,
                            loadListener,
                            true
                    );

                } else {
                    // Cached posts render straight from state.posts; an empty list leaves the
                    // section with no rows.
                    for (final Post recommend : state.posts) {
                        View item = LayoutInflater.from(this.activity)
                                .inflate(R.layout.item_forum_tag, viewHolder.moreLayout, false);

                        TextView tagView = (TextView) item.findViewById(R.id.forum_tag);
                        tagView.setText(recommend.getTitle());
                        item.setOnClickListener(new SectionPostClickListener(this, recommend));

                        viewHolder.tagLayout.addView(item);
                    }
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        // Header, footer, replies and active section rows: 65 replies with a star author and two
        // tags give 2 + 65 + min(65 / 30, 3) = 69 rows, with the footer at 68.
        return 2 + this.post.getReplies().size() + this.countSections(this.post.getReplies().size());
    }

    @Override
    public int getItemViewType(int position) {
        // The banner check must come before the generic section check, because position 31 is in
        // sectionPositions too.
        if (position == 0) {
            return 256;
        } else if (this.isAuthorStar() && position == this.sectionPositions.get(0)){
            return 512;
        } else if (this.sectionPositions.contains(position)) {
            return 513;
        } else if (position == this.getItemCount() - 1) {
            return 16;
        } else {
            return 1;
        }
    }

    public final void setPost(Post post) {
        this.post = post;
        notifyDataSetChanged();
    }

    public final void appendReplies(List<Reply> replies) {
        // This is the old footer index, where the new rows start: 25 replies and no section give
        // 26. Appending 15 makes 40 replies and one section, so 42 - 26 = 16 rows are reported
        // inserted, 15 replies plus the section row.
        int position = 1 + this.post.getReplies().size() + this.countSections(this.post.getReplies().size());

        this.post.getReplies().addAll(replies);

        // On API level 15 the whole list is refreshed instead of a range insert.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, 1 + this.post.getReplies().size() + this.countSections(this.post.getReplies().size()) - position);
        }
    }

    public final void setCommunity(Community community) {
        this.community = community;
        // Only a non-null community refreshes the header; passing null leaves an already shown
        // group block until the header is bound again.
        if (community != null) {
            notifyItemChanged(0);
        }
    }

    public final void setFontSize(int n){
        // Saved under post_font_size, the key the constructor reads, then every row is rebound to
        // take the new style.
        this.fontSize = n;
        SharedPrefs.getInstance().putInt("post_font_size",this.fontSize);
        notifyDataSetChanged();
    }

    private boolean isAuthorStar() {
        return this.post.getUser_author().isIs_star();
    }

    private int countSections(int count) {
        // Every 30 replies make room for one section row, capped at the number of planned
        // sections: 65 replies with three planned give 2, and 100 replies with two planned give 2.
        int sections = count / 30;
        int sectionSize = this.sectionPositions.size();

        if (sections > sectionSize) {
            sections = sectionSize;
        }

        return sections;
    }

    private Spannable processSpans(final Spannable spannable) {
        // Image spans are handled first so the links wrapped around them are removed before the
        // second pass converts the remaining URLSpans.
        ImageSpan[] imageSpans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
        for (ImageSpan imageSpan : imageSpans) {
            String url = imageSpan.getSource();
            int start = spannable.getSpanStart(imageSpan);
            int end = spannable.getSpanEnd(imageSpan);
            ImageClickSpan clickSpan = new ImageClickSpan(this, url);

            // Any URLSpan intersecting the image's range is removed, so a tap on the image opens
            // the image dialog rather than the link.
            URLSpan[] urlSpans = spannable.getSpans(start, end, URLSpan.class);
            if (urlSpans.length != 0) {
                for (URLSpan urlSpan : urlSpans) {
                    spannable.removeSpan(urlSpan);
                }
            }
            spannable.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // Queried again after the removals above, so only links outside images are converted.
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            String url = urlSpan.getURL();
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            int flag = spannable.getSpanFlags(urlSpan);
            ForumLinkSpan customUrlSpan = new ForumLinkSpan(this, url);

            // The ForumLinkSpan keeps the original range and flags; the old span is removed only
            // after the new one is set.
            spannable.setSpan(customUrlSpan, start, end, flag);
            spannable.removeSpan(urlSpan);
        }

        return spannable;
    }

}
