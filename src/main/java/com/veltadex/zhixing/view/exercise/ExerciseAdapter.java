/*
 * Shows a date-grouped feed of cards in a RecyclerView, drawn from one of two in-memory lists the
 * adapter owns: one for forum cards and one for the general page. currentCards points at whichever
 * list currentType selects, so getCards, addCard and appendCards change that backing list
 * directly, and switchType repoints it and re-sorts it. Each list gets one extra row at the end, a
 * footer whose text follows footerState. loadCards pulls cards from CardRepository for the caller
 * to add, and the mark and finish methods set a card's done flag, write it back through saveCard
 * and refresh the list.
 */
package com.veltadex.zhixing.view.exercise;

import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltadex.zhixing.ZhiXingApplication;
import com.veltadex.zhixing.core.homepage.CardRepository;
import com.veltadex.zhixing.model.Task;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.homepage.PostCard;
import com.veltadex.zhixing.model.homepage.TagCard;
import com.veltadex.zhixing.model.homepage.TrainingCard;
import com.veltadex.zhixing.model.homepage.UserCard;
import com.veltadex.zhixing.view.forum.JumpingBeansBuilder;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExerciseAdapter extends
    RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * These three fields are package-private so the listeners and spans in this package can reach
   * the context, the application and the fragment through the adapter.
   */
  ZhiXingApplication app;
  Context context;
  BaseFragment fragment;

  private ImageLoader imageLoader;
  List<Card> generalCards;
  private List<Card> forumCards;

  /**
   * For types 83005 and 83003, currentCards is the same object as generalCards or forumCards, not
   * a copy. Any other type passed to switchType makes it a fresh empty list that no other field
   * holds.
   */
  private List<Card> currentCards;
  private int currentType;
  /**
   * The footer binding reads only 83100, 83101 and 83102. Any other value leaves the footer text
   * as it was.
   */
  private int footerState;

  /**
   * Filled by setItemListener and keyed by an int code. A second registration under the same code
   * replaces the first.
   */
  HashMap<Integer, ItemActionListener> listeners;

  public ExerciseAdapter(Context context, BaseFragment fragment, boolean flag) {
    this.context = context;
    this.app = (ZhiXingApplication) this.context.getApplicationContext();
    this.fragment = fragment;

    this.imageLoader = ImageLoader.getInstance();
    this.generalCards = new ArrayList<Card>();
    this.forumCards = new ArrayList<Card>();

    // flag picks the starting page: true shows the general list and false shows the forum list.
    // Both lists start empty.
    if (flag == true) {
      this.currentType = 83005;
      this.currentCards = generalCards;
    } else {
      this.currentType = 83003;
      this.currentCards = forumCards;
    }

    this.listeners = new HashMap<Integer, ItemActionListener>();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
    // Each view type maps to one layout and one holder class. A type not listed here returns null.
    RecyclerView.ViewHolder holder = null;
    View view;

    switch (viewType) {
      case 80001:
        view = LayoutInflater.from(context).inflate(2130903191, parent, false);
        holder = new PostViewHolder(this, view, viewType);
        break;
      case 80002:
        view = LayoutInflater.from(context).inflate(2130903188, parent, false);
        holder = new UserInfoViewHolder(this, view, viewType);
        break;
      case 80003:
        view = LayoutInflater.from(context).inflate(2130903190, parent, false);
        holder = new CategoryViewHolder(this, view, viewType);
        break;
      case 80004:
        view = LayoutInflater.from(context).inflate(2130903192, parent, false);
        holder = new MediaViewHolder(this, view, viewType);
        break;
      case 80007:
        view = LayoutInflater.from(context).inflate(2130903189, parent, false);
        holder = new ActionViewHolder(this, view, viewType);
        break;
      case 80008:
        view = LayoutInflater.from(context).inflate(2130903096, parent, false
        );
        holder = new SimpleTextViewHolder(this, view);
        break;
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // The footer row is bound from footerState alone. Every other row first gets its date header,
    // then its content by view type.
    int viewType = getItemViewType(position);
    if (viewType == 80008) {
      SimpleTextViewHolder footerViewHolder = (SimpleTextViewHolder) viewHolder;

      // The root is made visible first, so a footer hidden while the list was empty reappears once
      // cards exist. The size check below hides it again while the list is still empty.
      footerViewHolder.rootView.setVisibility(View.VISIBLE);
      if (footerState == 83100) {
        footerViewHolder.countView.setText("正在加载");
        // The jumping-beans builder animates the loading text, and the result is kept on the
        // holder in forumView.
        footerViewHolder.forumView = new JumpingBeansBuilder().setTextView(footerViewHolder.countView).build();
      }
      if (footerState == 83101) {
        String text = "这一天你与知性相识，更多内容请前往社区";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Only the two trailing characters carry the link span: start is text.length() minus 2 and
        // end is text.length(). The movement method set below is what lets the span receive taps.
        builder.setSpan(new CommunityLinkSpan(this), text.length() - "社区".length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        footerViewHolder.countView.setText(builder);
        footerViewHolder.countView.setMovementMethod(LinkMovementMethod.getInstance());
        footerViewHolder.countView.setLinkTextColor(context.getResources().getColor(2131493069));
      }
      if (footerState == 83102) {
        footerViewHolder.countView.setText("这一天你与知性相识，更多内容请前往群落");
      }
      if (currentCards.size() == 0) {
        footerViewHolder.rootView.setVisibility(View.INVISIBLE);
      }
    } else {
      // Positions before the footer index straight into currentCards, so a card's position equals
      // its list index.
      Card currentCard = currentCards.get(position);
      BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;

      // A date header appears above a card only when its create date differs from the previous
      // card's. The list therefore has to be sorted for each date to form one block: dates A, A, B
      // show headers at positions 0 and 2.
      if (position > 0) {
        if (!currentCard.getCreateDate().equals(
                currentCards.get(position - 1).getCreateDate())) {
          baseViewHolder.headerView.setVisibility(View.VISIBLE);
          baseViewHolder.titleView.setText(ExerciseAdapter.formatDateLabel(currentCard.getCreateDate()));

          // Later headers get no top margin. The header at position 0 instead takes its top margin
          // from a dimension resource.
          ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) baseViewHolder.headerView
              .getLayoutParams();
          if (layoutParams != null) {
            layoutParams.topMargin = 0;
            baseViewHolder.headerView.setLayoutParams(layoutParams);
          }
        } else {
          baseViewHolder.headerView.setVisibility(View.GONE);
        }
      } else if (position == 0) {
        // The first row's header always shows.
        baseViewHolder.headerView.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) baseViewHolder.headerView.getLayoutParams();
        marginLayoutParams.topMargin = context.getResources().getDimensionPixelSize(2131099937);
        baseViewHolder.headerView.setLayoutParams(marginLayoutParams);
        baseViewHolder.titleView.setText(ExerciseAdapter.formatDateLabel(currentCard.getCreateDate()));
      }

      switch (viewType) {
        case 80001:
          // 渲染训练卡片
          PostViewHolder postViewHolder = (PostViewHolder) viewHolder;
          TrainingCard trainingCard = (TrainingCard) currentCard;
          // Only the first two tasks are drawn. A training card with fewer than two tasks leaves
          // every view in the holder as it was.
          if (trainingCard.getTasks().size() >= 2) {
            if (trainingCard.isDone) {
              postViewHolder.authorView.setTextAppearance(context, 2131231146);
            } else {
              postViewHolder.authorView.setTextAppearance(context, 2131231145);
            }
            // Each task's own done flag picks the look of its title and content views, independent
            // of the card's flag.
            if (trainingCard.getTasks().get(0).isDone) {
              postViewHolder.timeView.setTextAppearance(context, 2131231126);
              postViewHolder.commentCountView.setTextAppearance(context, 2131231084);
            } else {
              postViewHolder.timeView.setTextAppearance(context, 2131231119);
              postViewHolder.commentCountView.setTextAppearance(context, 2131231078);
            }
            if (trainingCard.getTasks().get(1).isDone) {
              postViewHolder.likeCountView.setTextAppearance(context, 2131231126);
              postViewHolder.shareCountView.setTextAppearance(context, 2131231084);
            } else {
              postViewHolder.likeCountView.setTextAppearance(context, 2131231119);
              postViewHolder.shareCountView.setTextAppearance(context, 2131231078);
            }

            // getTaskDrawableId resolves each task's icon by resource name.
            postViewHolder.photoView.setImageDrawable(context.getResources().getDrawable(getTaskDrawableId(trainingCard.getTasks().get(0).id)));
            postViewHolder.thumbView.setImageDrawable(context.getResources().getDrawable(getTaskDrawableId(trainingCard.getTasks().get(1).id)));
            postViewHolder.timeView.setText(trainingCard.getTasks().get(0).title);
            postViewHolder.likeCountView.setText(trainingCard.getTasks().get(1).title);
            postViewHolder.commentCountView.setText(trainingCard.getTasks().get(0).content);
            postViewHolder.shareCountView.setText(trainingCard.getTasks().get(1).content);
            // The int cast drops any fraction of the duration before the minutes suffix is added.
            postViewHolder.viewCountView.setText((int) trainingCard.getTasks().get(0).duration + "分钟");
            postViewHolder.summaryView.setText((int) trainingCard.getTasks().get(1).duration + "分钟");
          }
          break;
        case 80004:
          // 渲染用户卡片
          MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
          UserCard userCard = (UserCard) currentCards.get(position);
          // The placeholder and failure image follow the signed-in user's gender, not the gender
          // of the user on the card.
          int avatar = 2130837755;
          if (app.currentUser.gender == User.Gender.Female)
            avatar = 2130837759;

          DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
              .showImageOnLoading(avatar)
              .showImageOnFail(avatar).cacheOnDisk(true).cacheInMemory(true)
              .build();
          // loadImage hands the bitmap to ThumbnailLoadingListener instead of binding it to a
          // view, so the holder's image changes only through that listener.
          imageLoader.loadImage(userCard.getAvatar().getNormal(),
                  imageOptions, new ThumbnailLoadingListener(
                  this,
                  mediaViewHolder));

          mediaViewHolder.subtitleView.setText(userCard.getNickname());
          mediaViewHolder.tagView.setText(userCard.getTitle());

          // Labels are rebuilt only when posts is non-null. Old children are removed, then one
          // clickable TextView per post is added, and each opens its post through
          // PostOpenClickListener.
          if (userCard.getPosts() != null) {
            mediaViewHolder.tagContainer.removeAllViews();
            for (Post post : userCard.getPosts()) {
              TextView label = new TextView(context);
              label.setText(post.getTitle());
              label.setPadding(
                  0,
                  context.getResources().getDimensionPixelSize(
                      2131099970),
                  0,
                  context.getResources().getDimensionPixelSize(
                      2131099970));
              label.setBackgroundDrawable(context.getResources().getDrawable(
                  2130837777));
              label.setOnClickListener(new PostOpenClickListener(this, post));
              if (userCard.isDone == true) {
                label.setTextAppearance(context, 2131231104);
              }

              mediaViewHolder.tagContainer.addView(label);
            }
          }

          mediaViewHolder.countView.setText("进入" + userCard.getNickname() + "的个人主页");
          // The done flag restyles the name, the title and every label in the container, including
          // the ones just added.
          if (userCard.isDone == true) {
            mediaViewHolder.subtitleView.setTextAppearance(context, 2131231134);
            mediaViewHolder.tagView.setTextAppearance(context, 2131231134);
            for (int i = 0; i < mediaViewHolder.tagContainer.getChildCount(); i++) {
              TextView tagLabel = (TextView) mediaViewHolder.tagContainer
                  .getChildAt(i);
              tagLabel.setTextAppearance(context, 2131231104);
            }
          } else {
            mediaViewHolder.subtitleView.setTextAppearance(context, 2131231131);
            mediaViewHolder.tagView.setTextAppearance(context, 2131231133);
            for (int i = 0; i < mediaViewHolder.tagContainer.getChildCount(); i++) {
              TextView tagLabel = (TextView) mediaViewHolder.tagContainer
                  .getChildAt(i);
              tagLabel.setTextAppearance(context, 2131231097);
            }
          }
          break;
        case 80003:
          // 渲染标签卡片
          CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
          TagCard tagCard = (TagCard) currentCards.get(position);
          categoryViewHolder.labelView.setText(tagCard.getName());
          if (tagCard.getPosts() != null) {
            categoryViewHolder.container.removeAllViews();
            for (Post post : tagCard.getPosts()) {
              TextView label = new TextView(context);
              label.setText(post.getTitle());
              label.setPadding(
                  0,
                  context.getResources().getDimensionPixelSize(
                      2131099970),
                  0,
                  context.getResources().getDimensionPixelSize(
                      2131099970));
              label.setBackgroundDrawable(context.getResources().getDrawable(
                  2130837778));
              label.setOnClickListener(new PostDetailClickListener(this, post));

              categoryViewHolder.container.addView(label);
            }
          }
          if (tagCard.isDone == true) {
            categoryViewHolder.labelView.setTextAppearance(context, 2131231146);
            for (int i = 0; i < categoryViewHolder.container.getChildCount(); i++) {
              TextView tagLabel = (TextView) categoryViewHolder.container.getChildAt(i);
              tagLabel.setTextAppearance(context, 2131231104);
            }
          } else {
            categoryViewHolder.labelView.setTextAppearance(context, 2131231145);
            for (int i = 0; i < categoryViewHolder.container.getChildCount(); i++) {
              TextView tagLabel = (TextView) categoryViewHolder.container.getChildAt(i);
              tagLabel.setTextAppearance(context, 2131231097);
            }
          }
          break;
        case 80002:
          // 渲染帖子卡片
          UserInfoViewHolder userInfoViewHolder = (UserInfoViewHolder) viewHolder;
          // 根据用户性别选择默认头像
          int defaultAvatar;
          if (app.currentUser.gender == User.Gender.Female) {
            defaultAvatar = 2130837759;
          } else {
            defaultAvatar = 2130837755;
          }
          PostCard postCard = null;
          // Tag 83002 cards are already PostCards. Tag 83003 cards are ForumPostCards copied into
          // a new PostCard so the code below reads one shape. Any other tag leaves postCard null,
          // and the row is not bound past the menu colour.
          if (currentCards.get(position).getTag() == 83002) {
            userInfoViewHolder.menuView.setBackgroundColor(context.getResources().getColor(2131492917));
            postCard = (PostCard) currentCards.get(position);
          } else if (currentCards.get(position).getTag() == 83003) {
            userInfoViewHolder.menuView.setBackgroundColor(context.getResources().getColor(2131492918));
            ForumPostCard forumPostCard = (ForumPostCard) currentCards.get(position);
            postCard = new PostCard();
            PostCard.UserAuthor author = new PostCard.UserAuthor();
            // Only the normal-size avatar URL is kept, and the forum author's description becomes
            // the title shown in levelView.
            author.setAvatar(forumPostCard.getUser_author().getAvatar().getNormal());
            author.setNickname(forumPostCard.getUser_author().getNickname());
            author.setTitle(forumPostCard.getUser_author().getDescription());
            postCard.setTitle(forumPostCard.getTitle());
            postCard.setSummary(forumPostCard.getSummary());
            postCard.setUser_author(author);
            postCard.setId(forumPostCard.getId());
            postCard.setUkey_author(forumPostCard.getUkey_author());
            postCard.setDate_recommended(forumPostCard.getDate_recommended());
          }
          if (postCard == null)
            break;
          DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
              .showImageOnLoading(defaultAvatar)
              .showImageOnFail(defaultAvatar).cacheOnDisk(true)
              .cacheInMemory(true).build();
          String avatarUrl = postCard.getUser_author().getAvatar();
          AvatarLoadingListener avatarListener = new AvatarLoadingListener(
              this, userInfoViewHolder);
          imageLoader.loadImage(avatarUrl,
              avatarOptions, avatarListener);

          userInfoViewHolder.dateView.setText(postCard.getTitle());
          String summary = postCard.getSummary();
          // A null summary shows as empty text.
          String cleanSummary = "";
          if (summary != null) {
            // The pattern removes all whitespace, spaces included, because \s* already covers tabs
            // and line breaks; its empty matches remove nothing. The result is then capped, so a
            // 150-character summary shows its first 100 characters plus three dots.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(summary);
            cleanSummary = m.replaceAll("");
          }
          userInfoViewHolder.statusView.setText(cleanSummary.length() > 100 ? (cleanSummary.substring(0, 100) + "...") : cleanSummary);
          userInfoViewHolder.nameView.setText(postCard.getUser_author().getNickname());
          String authorTitle = postCard.getUser_author().getTitle();
          // Author titles longer than 39 characters are cut to 39 plus three dots.
          userInfoViewHolder.levelView.setText(authorTitle.length() > 39 ? (authorTitle.substring(0, 39) + "...") : authorTitle);

          if (currentCards.get(position).isDone == true) {
            userInfoViewHolder.dateView.setTextAppearance(context, 2131231146);
            userInfoViewHolder.statusView.setTextAppearance(context, 2131231104);
            userInfoViewHolder.nameView.setTextAppearance(context, 2131231076);
            userInfoViewHolder.levelView.setTextAppearance(context, 2131231076);
          } else {
            userInfoViewHolder.dateView.setTextAppearance(context, 2131231145);
            userInfoViewHolder.statusView.setTextAppearance(context, 2131231097);
            userInfoViewHolder.nameView.setTextAppearance(context, 2131231071);
            userInfoViewHolder.levelView.setTextAppearance(context, 2131231073);
          }
          break;
        case 80007:
          // 启动图标动画
          ActionViewHolder actionViewHolder = (ActionViewHolder) viewHolder;
          // The three animations restart on every bind of this row, each icon with its own
          // animation resource.
          Animation leftAnimation = AnimationUtils.loadAnimation(context, 2130968603);
          Animation rightAnimation = AnimationUtils.loadAnimation(context, 2130968605);
          Animation centerAnimation = AnimationUtils.loadAnimation(context, 2130968604);
          actionViewHolder.leftIcon.startAnimation(leftAnimation);
          actionViewHolder.rightIcon.startAnimation(rightAnimation);
          actionViewHolder.centerIcon.startAnimation(centerAnimation);
          break;
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The last position is always the footer, whatever the card list holds.
    if (position == getItemCount() - 1) {
      return 80008;
    }

    return this.currentCards.get(position).getType();
  }

  @Override
  public long getItemId(int i) {
    // The id is just the position, so it does not follow a card when the list shifts.
    return i;
  }

  @Override
  public int getItemCount() {
    // The count adds one for the footer, so an empty list still has one row: 3 cards give 4 rows,
    // with the footer at position 3.
    if (this.currentCards != null) {
      return this.currentCards.size() + 1;
    } else {
      return 0;
    }
  }

  public void setFooterState(int state) {
    // Only the footer row is refreshed.
    footerState = state;
    notifyItemChanged(getItemCount() - 1);
  }

  public List<Card> getCards() {
    return currentCards;
  }

  public void reload() {
    // Re-resolves the list for the current type and re-sorts it before a full refresh.
    switchType(currentType);
  }

  public int getCurrentType() {
    return this.currentType;
  }

  /**
   * Ignores typeTag and currentTag. It sorts the list for Type in place, then walks back from the
   * end and returns the last card of type 80002 with tag 83003, or null. For types 83003 and 83005
   * that sort also reorders the adapter's own list, with no notify.
   */
  public Card findLastForumCard(int typeTag, int currentTag, int Type) {
    List<Card> cardsList = getCardsByType(Type);
    if (cardsList != null) {
      sortList(cardsList);
      for (int index = cardsList.size() - 1; ; index--) {
        if (index < 0) {
          break;
        }
        Card currentCard = cardsList.get(index);
        if ((currentCard.getType() == 80002) && (currentCard.getTag() == 83003)) {
          return currentCard;
        }
      }
    }
    return null;
  }

  /**
   * Sorts the backing list in place the same way, then returns the first card from the front that
   * matches both typeTag and currentTag, or null.
   */
  public Card findFirstCard(int typeTag, int currentTag, int Type) {
    List<Card> cardsList = getCardsByType(Type);
    if (cardsList != null) {
      sortList(cardsList);
      for (int index = 0; ; index++) {
        if (index >= cardsList.size()) {
          break;
        }
        Card currentCard = cardsList.get(index);
        if ((currentCard.getType() == typeTag) && (currentCard.getTag() == currentTag)) {
          return currentCard;
        }
      }
    }
    return null;
  }

  public void switchType(int type) {
    this.currentType = type;
    // Any type other than 83003 or 83005 yields a new empty list, so the view shows only the
    // footer.
    this.currentCards = getCardsByType(type);
    sortCards();
    notifyDataSetChanged();
  }

  public void addCard(Card card) {
    // Appends to the current list without sorting or notifying, so the caller must refresh the
    // view.
    this.currentCards.add(card);
  }

  public void appendCards(List<Card> cards) {
    // The old size is the first inserted position, where the footer sat. With 10 cards and 5 new
    // ones, positions 10 to 14 are inserted and the footer moves to 15. Only the new batch is
    // sorted, not the whole list.
    int i = this.currentCards.size();
    sortList(cards);
    this.currentCards.addAll(cards);
    notifyItemRangeInserted(i, cards.size());
  }

  private List<Card> getCardsByType(int type) {
    // Returns the adapter's own list for 83003 and 83005, so callers that change it change the
    // adapter. Every other type gets a fresh empty list.
    List<Card> cards = new ArrayList<Card>();
    switch (type) {
      case 83003:
        cards = this.forumCards;
        break;
      case 83005:
        cards = this.generalCards;
        break;
      default:
        break;
    }

    return cards;
  }

  /**
   * Reads up to 15 cards for one page type from the repository and returns them without adding
   * them to the adapter. limit is not read: the query always asks for 15.
   */
  public List<Card> loadCards(int pageType, int limit) {
    List<Card> cardList = new ArrayList<Card>();
    List<Card> cards = getCardsByType(pageType);
    long lastCardTimestamp;
    // The card that sorts last gives the paging cutoff: only rows whose ZGROUP is below its
    // timestamp are requested. Only 83003 and 83005 can have cards here, so 83001 and 83002 never
    // add a cutoff.
    if (cards.size() > 0) {
      sortList(cards);
      lastCardTimestamp = cards.get(-1 + cards.size()).getTimestamp();
    } else {
      lastCardTimestamp = 0L;
    }
    String typeClause = "";
    // The type filter compares ZCARDTYPE with simple class names. For example, 83003 with a last
    // timestamp of 5000 gives where ZCARDTYPE='ForumPostCard' and ZGROUP<5000.
    switch (pageType) {
      case 83001:
        typeClause = "where ZCARDTYPE='" + TrainingCard.class.getSimpleName() + "'";
        break;
      case 83002:
        typeClause = "where ZCARDTYPE!='" + TrainingCard.class.getSimpleName()
            + "' and ZCARDTYPE!='" + ForumPostCard.class.getSimpleName()
            + "'";
        break;
      case 83003:
        typeClause = "where ZCARDTYPE='" + ForumPostCard.class.getSimpleName() + "'";
        break;
      case 83005:
        typeClause = "where ZCARDTYPE!='" + ForumPostCard.class.getSimpleName() + "'";
        break;
      default:
        break;
    }
    String selection;
    if (lastCardTimestamp != 0L) {
      selection = typeClause.equals("") ? "where ZGROUP<" + String.valueOf(lastCardTimestamp)
          : typeClause + " and ZGROUP<" + String.valueOf(lastCardTimestamp);
    } else {
      selection = typeClause;
    }
    for (Card card : CardRepository.getInstance().queryCardsLimited(selection, 15)) {
      // 非今天的卡片一律视为已读
      if (!card.getCreateDate().equals(CardRepository.getInstance().getToday())) {
        // Forum post cards keep their stored done flag. Every other card not dated today is forced
        // done, and such training cards also have all their tasks finished.
        if (card.getTag() != 83003) {
          card.isDone = true;
        }
        if (card.getType() == 80001) {
          ((TrainingCard) card).finishAllTask();
        }
      }
      cardList.add(card);
    }
    return cardList;
  }

  public void sortCards() {
    // Null or empty lists are skipped. Otherwise the list is sorted in place with
    // CardTimestampComparator.
    if ((this.currentCards != null) && (this.currentCards.size() > 0)) {
      Collections.sort(this.currentCards, new CardTimestampComparator(this));
    }
  }

  private void sortList(List<Card> cards) {
    if ((cards != null) && (cards.size() > 0)) {
      Collections.sort(cards, new CardTimestampComparator(this));
    }
  }

  /**
   * Returns the create date of the card that sorts last for the page type, re-formatted as
   * yyyy-MM-dd. An empty list gives today's date, and a date string that cannot be parsed gives
   * null.
   */
  public String getLatestDate(int index) {
    SimpleDateFormat format = new SimpleDateFormat(
        "yyyy-MM-dd");
    List<Card> cards = getCardsByType(index);
    String latestDate = null;
    sortList(cards);
    try {
      Date date = new Date();
      if ((cards != null) && (cards.size() > 0)) {
        date = format.parse(
            cards.get(-1 + cards.size()).getCreateDate());
      }
      latestDate = format.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return latestDate;

  }

  public void markPostCardDone(PostCard card) {
    // Only a card not yet done counts. The first tip of the current list's first training card is
    // added to the user's score and removed from the list getTips returned, then the post card is
    // marked done and saved. With no training card or no tips left, the card is still marked and
    // saved, with no score.
    if (!card.isDone) {
      TrainingCard trainingCard = (TrainingCard) this.findFirstCard(
          80001, 83001,
          currentType);
      ArrayList<Task> taskList = new ArrayList<Task>();
      if (trainingCard != null) {
        taskList = trainingCard.getTips();
      }
      if (taskList.size() != 0) {
        app.currentUser.addScore(taskList.get(0));
        taskList.remove(0);
      }
      card.isDone = true;
      saveCard(card);
      notifyDataSetChanged();
    }
  }

  public void markForumPostDone(ForumPostCard card) {
    // The done check makes repeat calls do nothing: the second call saves and refreshes nothing.
    if (!card.isDone) {
      card.isDone = true;
      saveCard(card);
      notifyDataSetChanged();
    }
  }

  public void markTagCardDone(TagCard card) {
    if (!card.isDone) {
      card.isDone = true;
      saveCard(card);
      notifyDataSetChanged();
    }
  }

  public void markUserCardDone(UserCard card) {
    if (!card.isDone) {
      card.isDone = true;
      saveCard(card);
      notifyDataSetChanged();
    }
  }

  public void finishTrainingTask(int taskId) {
    // The card is marked done only when finishTask returns true, but it is saved whenever it
    // exists. The list refreshes even when no training card is found.
    TrainingCard card = (TrainingCard) findFirstCard(80001,
        83001, currentType);
    if (card != null) {
      if (card.finishTask(taskId, app.currentUser)) {
        card.isDone = true;
      }
      saveCard(card);
    }
    notifyDataSetChanged();
  }

  private static void saveCard(Card card) {
    // Gson turns the card into JSON, which is stored as one string in ZTEMPCONTENT of the rows
    // whose ZIDS equals the card's identity. The JSONObject step only re-parses that text, and a
    // JSONException is printed.
    ContentValues contentValues = new ContentValues();
    Gson gson = new Gson();
    try {
      JSONObject json = new JSONObject(gson.toJson(card));
      contentValues.put("ZTEMPCONTENT", json.toString());
    } catch (JSONException exception) {
      exception.printStackTrace();
    }
    String selection = "ZIDS=?";
    String[] selectionArgs = {String.valueOf(card.getIdentity())};
    CardRepository.getInstance().updateCards(contentValues, selection,
        selectionArgs);

  }

  private int getTaskDrawableId(int taskId) {
    // Task ids below 9 share one drawable name, with a suffix added for female users; larger ids
    // use their own name. Id 3 for a female user looks up task_0_f, and id 12 looks up task_12.
    String identifierName = "task_0";
    if (taskId < 9) {
      if (app.currentUser.gender == User.Gender.Female) {
        identifierName += "_f";
      }
    } else {
      identifierName = "task_" + String.valueOf(taskId);
    }
    return this.context.getResources().getIdentifier(identifierName,
        "drawable", this.context.getPackageName());
  }

  private static String formatDateLabel(String dateString) {
    // Returns the date string unchanged unless daysBetween(today, date) is 0, 1 or 2, which map to
    // the labels for today, yesterday and the day before. daysBetween runs up to three times on
    // the same pair.
    String label = dateString;
    String todayString = CardRepository.getInstance().formatDate(
        System.currentTimeMillis());
    if (CardRepository.getInstance().daysBetween(todayString, label) == 0) {
      label = "今天";
    } else if (CardRepository.getInstance().daysBetween(todayString, label) == 1) {
      label = "昨天";
    } else if (CardRepository.getInstance().daysBetween(todayString, label) == 2) {
      label = "前天";
    }
    return label;
  }

  public void setItemListener(int keyCode, ItemActionListener listener) {
    // A later call with the same key replaces the stored listener.
    this.listeners.put(Integer.valueOf(keyCode), listener);
  }
}
