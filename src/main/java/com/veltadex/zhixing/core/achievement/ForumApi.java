/*
 * Builds and sends the forum's network requests. These cover board and banner lists, post feeds by
 * recommendation, digest, board, topic, tag, user and search, a single post, replies, and creating
 * or deleting posts and replies. Each method fills either a parameter map or a JSON body, then
 * pairs a small per-request NetworkListener with the model class to parse in a NetworkHolder. It
 * passes that holder to the RequestManager singleton. Paged feeds read their offset from the
 * shared PagingState, and a true refresh flag first sets that one offset to zero. Every listener
 * is built with this instance as well as the caller's ResultListener.
 */
package com.veltadex.zhixing.core.achievement;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.forum.Banner;
import com.veltadex.zhixing.model.forum.Board;
import com.veltadex.zhixing.model.forum.Image;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.forum.RegistryBanner;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.util.Logger;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumApi {

    /**
     * Log tag for the JSON bodies printed by createPost and createPostWithImages.
     */
    private static final String TAG = ForumApi.class.getSimpleName();

    /**
     * Holds one offset per paged feed and is shared by every caller of the singleton, so two
     * screens loading the same kind of feed read and reset the same offset. It is package-visible,
     * so same-package classes given this instance can reach it.
     */
    PagingState paging = new PagingState(this);

    /**
     * Holder idiom: INSTANCE is created once, when the JVM initializes this nested class on the
     * first getInstance call.
     */
    private static final class ForumStateHolder {
        private static final ForumApi INSTANCE = new ForumApi();
    }

    /**
     * 获取singleton 实例
     *
     * @return 实例
     */
    public static ForumApi getInstance() {
        return ForumStateHolder.INSTANCE;
    }

    /**
     * Private, so the holder's INSTANCE is the only ForumApi.
     */
    private ForumApi() {
    }

    /**
     * Sends an empty parameter map to the board endpoint; results reach the caller through
     * BoardListenerAdapter.
     */
    public final void loadBoards(ResultListener<Board> listener) {
        NetworkHolder<Board> holder =
                new NetworkHolder<Board>(Board.class, new BoardListenerAdapter(this, listener));
        HashMap<String, String> params = new HashMap<String, String>();
        RequestManager.getInstance().sendRequestWithHolder(0, "board", params, holder);
    }

    /**
     * Replaces the whole PagingState rather than zeroing one field, so every feed's offset returns
     * to the state a new PagingState starts with.
     */
    public final void resetPaging() {
        this.paging = new PagingState(this);
    }

    /**
     * The response is parsed as RegistryBanner while the caller's listener is typed for Banner;
     * RegistryBannerListener sits between the two.
     */
    public final void loadBanners(ResultListener<Banner> listener) {
        NetworkHolder holder = new NetworkHolder(
                RegistryBanner.class, new RegistryBannerListener(this, listener));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", "app_forum_gallery");

        RequestManager.getInstance().sendRequestWithHolder(0, "registry", params, holder);
    }

    /**
     * Recommended feed, 20 posts per request starting at paging.recommendOffset. For example, with
     * refresh true the offset becomes 0 before it is written into the parameters.
     */
    public final void loadRecommendedPosts(final ResultListener<Post> listener,
                                           boolean refresh) {

        if (refresh) {
            paging.recommendOffset = 0;
        }

        NetworkHolder<Post> holder =
                new NetworkHolder<Post>(Post.class, new ThirdPostOffsetListener(this, listener));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("limit", "20");
        params.put("offset", "" + paging.recommendOffset);

        RequestManager.getInstance()
                .sendRequestWithHolder(0, "recommend_post", params, holder);
    }

    /**
     * board must be non-null, since its id is read for the board_id parameter; pages are 20 posts
     * from paging.digestOffset.
     */
    public final void loadDigestPosts(Board board, final ResultListener<Post> listener,
                                      boolean refresh) {
        if (refresh) {
            paging.digestOffset = 0;
        }

        NetworkHolder<Post> holder =
                new NetworkHolder<Post>(Post.class, new SecondPostOffsetListener(this, listener));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("retrieve_type", "by_digest");
        params.put("board_id", "" + board.getId());
        params.put("limit", "" + 20);
        params.put("offset", "" + paging.digestOffset);

        RequestManager.getInstance().sendRequestWithHolder(0, "post", params, holder);
    }

    /**
     * Same request shape as loadDigestPosts but with retrieve_type by_board and its own offset,
     * paging.boardOffset, so the two feeds page independently.
     */
    public final void loadBoardPosts(Board board, final ResultListener<Post> listener,
                                     boolean refresh) {

        if (refresh) {
            paging.boardOffset = 0;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("retrieve_type", "by_board");
        params.put("board_id", "" + board.getId());
        params.put("limit", "" + 20);
        params.put("offset", "" + paging.boardOffset);

        NetworkHolder<Post> holder =
                new NetworkHolder<Post>(Post.class, new FirstPostOffsetListener(this, listener));


        RequestManager.getInstance().sendRequestWithHolder(0, "post", params, holder);

    }

    /**
     * Always asks for the first 20 tribes of the board, with no offset and no paging state, and
     * includes each tribe's config.
     */
    public final void loadTribes(int boardId, ResultListener<Community> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("retrieve_type", "by_board");
        params.put("board_id", String.valueOf(boardId));
        params.put("limit", "" + 20);
        params.put("with_tribe_config", "true");

        NetworkHolder<Community> holder =
                new NetworkHolder<Community>(Community.class, new RandomCommunityListener(this, listener));


        RequestManager.getInstance().sendRequestWithHolder(0, "tribe", params, holder);

    }

    /**
     * Fetches one post together with its topics, recommended posts and tags.
     */
    public final void loadPost(int postId, final ResultListener<Post> listener,
                               boolean loadNextPage) {

        NetworkListener<Post> passThroughListener = new PassThroughPostListener(this, listener);

        NetworkHolder<Post> holder = new NetworkHolder<Post>(Post.class, passThroughListener);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("post_id", String.valueOf(postId));
        params.put("with_topics", "true");
        params.put("with_recommend_post", "true");
        params.put("with_tags", "true");

        // Logged-in users get a token-authenticated request; otherwise the same parameters are
        // sent without a token.
        if (AccountManager.getInstance().getUser().isLogin()) {

            RequestManager.getInstance()
                    .sendRequestWithToken(0, "post", params, holder,
                            AccountManager.getInstance().getUser().getAccesstoken());
        } else {
            RequestManager.getInstance().sendRequestWithHolder(0, "post", params, holder);
        }

    }

    /**
     * Reply pages of 20 for one post, tracked by paging.replyOffset; postId is sent as given.
     */
    public final void loadReplies(String postId, final ResultListener<Reply> listener,
                                  boolean refresh) {
        if (refresh) {
            paging.replyOffset = 0;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("retrieve_type", "by_post");
        params.put("post_id", postId);
        params.put("offset", "" + paging.replyOffset);
        params.put("limit", "20");

        NetworkHolder<Reply> holder = new NetworkHolder<Reply>(Reply.class,
                new ReplyPageListener(this, listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "reply", params, holder);
    }

    // Always requests from the first reply on; position is not sent.
    public final void loadReplyRange(String postId, int limit, int position,
                                     final ResultListener<Reply> listener) {

        // ReplyOffsetListener receives offset 0 and the same limit that goes into the parameters,
        // so the two stay in step.
        NetworkHolder<Reply> holder = new NetworkHolder<Reply>(Reply.class,
                new ReplyOffsetListener(this, listener, 0, limit));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("retrieve_type", "by_post");
        params.put("post_id", postId);
        params.put("offset", "" + 0);
        params.put("limit", "" + limit);

        RequestManager.getInstance().sendRequestWithHolder(0, "reply", params, holder);
    }

    /**
     * Sends no offset and uses no PagingState, so each call asks for the same first 5 posts of the
     * topic.
     */
    public final void loadTopicPosts(int topicId, final ResultListener<Post> listener) {

        NetworkHolder<Post> holder =
                new NetworkHolder<Post>(Post.class, new PostPageListener(this, listener));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("retrieve_type", "by_topic");
        params.put("topic_id", String.valueOf(topicId));
        params.put("limit", "5");

        RequestManager.getInstance().sendRequestWithHolder(0, "post", params, holder);

    }

    /**
     * Tag feed pages of 20 from paging.tagOffset.
     */
    public final void loadTagPosts(int tagId, final ResultListener<Post> listener,
                                   boolean refresh) {

        if (refresh) {
            paging.tagOffset = 0;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("retrieve_type", "by_tag");
        params.put("tag_id", String.valueOf(tagId));
        params.put("offset", String.valueOf(paging.tagOffset));
        params.put("limit", "20");

        NetworkHolder<Post> holder =
                new NetworkHolder<Post>(Post.class, new FifthPostOffsetListener(this, listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "post", params, holder);

    }

    /**
     * Posts by one user, keyed by ukey, in pages of 20 from paging.userPostOffset.
     */
    public final void loadUserPosts(String ukey, final ResultListener<Post> listener,
                                    boolean refresh) {
        if (refresh) {
            paging.userPostOffset = 0;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("retrieve_type", "by_user");
        params.put("ukey", ukey);
        params.put("limit", "20");
        params.put("offset", String.valueOf(paging.userPostOffset));

        NetworkHolder<Post> holder =
                new NetworkHolder<Post>(Post.class, new SixthPostOffsetListener(this, listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "post", params, holder);
    }

    /**
     * A user's replies are requested from the post endpoint with retrieve_type replies_by_latest
     * and parsed as Post, paged by paging.userReplyOffset.
     */
    public final void loadUserReplies(String ukey, final ResultListener<Post> listener,
                                      boolean refresh) {
        if (refresh) {
            paging.userReplyOffset = 0;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("retrieve_type", "replies_by_latest");
        params.put("ukey", ukey);
        params.put("limit", "20");
        params.put("offset", String.valueOf(paging.userReplyOffset));

        NetworkHolder<Post> holder =
                new NetworkHolder<Post>(Post.class, new SeventhPostOffsetListener(this, listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "post", params, holder);
    }

    /**
     * Search results in pages of 20 from paging.searchOffset; a refresh restarts at 0.
     */
    public final void searchPosts(String query, final ResultListener<Post> listener,
                                  boolean refresh) {
        if (refresh) {
            paging.searchOffset = 0;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("retrieve_type", "by_search");
        // The one-argument URLEncoder.encode uses the platform default charset, so the map already
        // holds the encoded text; for example "a b" is stored as "a+b".
        params.put("keyword", URLEncoder.encode(query));
        params.put("limit", "20");
        params.put("offset", "" + paging.searchOffset);

        NetworkHolder<Post> holder =
                new NetworkHolder<Post>(Post.class, new FourthPostOffsetListener(this, listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "post", params, holder);
    }

    /**
     * Reply that refers to another reply, built with org.json rather than Gson; referrer_id is put
     * as a string while post_id is converted to a number.
     */
    public final void createReply(String postId, String replyId, String content,
                                  final ResultListener<Reply> listener) {

        NetworkHolder<Reply> holder = new NetworkHolder<Reply>(Reply.class,
                new ReferredReplyListener(this, listener));

        JSONObject object = new JSONObject();
        try {
            // A non-numeric postId throws NumberFormatException here, which the JSONException
            // handler does not catch, so it propagates and no request is sent.
            object.put("post_id", Integer.parseInt(postId));
            object.put("content", content);
            object.put("referrer_id", replyId);
        } catch (JSONException e) {
            // ignored, the request is sent with whatever was put
        }

        RequestManager.getInstance()
                .sendJsonRequest(1, "reply", object.toString(), holder);
    }

    /**
     * Like createReply but also attaches images, built with Gson's JsonObject.
     */
    public final void createReplyWithImages(String postId, String replyId, String content,
                                            Image[] images, final ResultListener<Reply> listener) {

        NetworkHolder<Reply> holder = new NetworkHolder<Reply>(Reply.class,
                new ReferredImageReplyListener(this, listener));

        JsonObject object = new JsonObject();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();

        object.addProperty("post_id", Integer.parseInt(postId));
        object.addProperty("content", content);
        object.addProperty("referrer_id", replyId);
        // Gson turns the array into JSON text, which is parsed back into a JsonElement so images
        // nests as a JSON array rather than a quoted string; a null array becomes JSON null.
        object.add("images", parser.parse(gson.toJson(images)));

        RequestManager.getInstance()
                .sendJsonRequest(1, "reply", object.toString(), holder);
    }

    /**
     * Plain reply with only post_id and content; a non-numeric postId throws NumberFormatException
     * before sending.
     */
    public final void createReplyContent(String postId, String content,
                                         final ResultListener<Reply> listener) {

        NetworkHolder<Reply> holder =
                new NetworkHolder<Reply>(Reply.class, new ReplyListener(this, listener));
        JsonObject object = new JsonObject();


        object.addProperty("post_id", Integer.parseInt(postId));
        object.addProperty("content", content);

        RequestManager.getInstance()
                .sendJsonRequest(1, "reply", object.toString(), holder);
    }

    /**
     * Image reply without a referrer; images are nested as a JSON array in the same way as in
     * createReplyWithImages.
     */
    public final void createImageReply(String postId, String content, Image[] images,
                                       final ResultListener<Reply> listener) {
        NetworkHolder<Reply> holder =
                new NetworkHolder<Reply>(Reply.class, new ImageReplyListener(this, listener));
        JsonObject object = new JsonObject();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        object.addProperty("post_id", Integer.parseInt(postId));
        object.addProperty("content", content);
        object.add("images", parser.parse(gson.toJson(images)));
        RequestManager.getInstance()
                .sendJsonRequest(1, "reply", object.toString(), holder);
    }

    /**
     * The forum argument is sent as board_id.
     */
    public final void createPost(String title, String content, int forum,
                                 final ResultListener<Post> listener) {
        NetworkHolder<Post> holder =
                new NetworkHolder<Post>(Post.class, new PostResultForwarder(this, listener));
        JsonObject object = new JsonObject();

        object.addProperty("title", title);
        object.addProperty("content", content);
        object.addProperty("board_id", forum);

        // The whole body, title and content included, is written to the log before sending.
        Logger.info(TAG, object.toString());
        RequestManager.getInstance().sendJsonRequest(1, "post", object.toString(), holder);
    }

    /**
     * Same body as createPost plus an images array; the result goes to PostPageForwarder instead
     * of PostResultForwarder.
     */
    public final void createPostWithImages(String title, String content, int forum, Image[] images,
                                           final ResultListener<Post> listener) {
        NetworkHolder<Post> holder =
                new NetworkHolder<Post>(Post.class, new PostPageForwarder(this, listener));
        JsonObject object = new JsonObject();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();

        object.addProperty("title", title);
        object.addProperty("content", content);
        object.addProperty("board_id", forum);
        object.add("images", parser.parse(gson.toJson(images)));
        Logger.info(TAG, object.toString());
        RequestManager.getInstance().sendJsonRequest(1, "post", object.toString(), holder);
    }

    /**
     * Unlike loadPost, sends the current user's access token without checking isLogin.
     */
    public final void deletePost(int postId, final ResultListener<BaseZhixingResponse> listener) {
        HashMap<String, String> params = new HashMap<>();

        params.put("post_id", String.valueOf(postId));

        NetworkHolder<BaseZhixingResponse> holder = new NetworkHolder<BaseZhixingResponse>(
                BaseZhixingResponse.class, new ResponseForwarder(this, listener));

        RequestManager.getInstance()
                .sendRequestWithToken(3, "post", params, holder,
                        AccountManager.getInstance().getUser().getAccesstoken());

    }

}
