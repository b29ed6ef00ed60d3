/*
 * Acts as the single shared entry point for community data. Most public methods build a parameter
 * map or JSON body, wrap the caller's ResultListener in a NetworkHolder and hand it to
 * RequestManager. Paged loaders read offsets from the shared paging object. Package-private
 * listener classes then advance those offsets or write the shared maps such as selectedOptions
 * once a result comes back. Lists of posts, reply JSON and votes are loaded lazily from
 * CacheManager on first use and written back only by saveCaches. Instance methods need the
 * singleton from getInstance, while most static methods touch none of its state.
 */
package com.veltadex.zhixing.core.community;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.cache.CacheManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityConfig;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.bean.community.CommunityReply;
import com.veltadex.zhixing.model.bean.community.Coordinate;
import com.veltadex.zhixing.model.bean.community.permission.CommunityPermission;
import com.veltadex.zhixing.model.bean.community.permission.CreatorPermission;
import com.veltadex.zhixing.model.bean.community.permission.ManagerPermission;
import com.veltadex.zhixing.model.bean.community.permission.MemberPermission;
import com.veltadex.zhixing.model.bean.community.permission.VisitorPermission;
import com.veltadex.zhixing.model.bean.community.vote.CommunityVoteReply;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CommunityRepository {

    /**
     * These keys are used both by saveCaches to store the three lists below and by the resolve
     * methods to reload them.
     */
    private static final String postCacheKey = "report_file_name";
    private static final String replayCacheKey = "report_replay_file_name";
    private static final String voteCacheKey = "report_vote_file_name";
    /**
     * These lists stay null until first needed. The cache and isCached methods then fill them from
     * CacheManager, and saveCaches skips any list still null, so an unused list is never written.
     */
    private List<CommunityPost> cachedPosts;
    private List<String> cachedReplays;
    private List<Vote> cachedVotes;
    /**
     * Holds the offsets shared by the paged loaders. Each request reads its offset, and listeners
     * such as CommunityListListener add 20 to it after a page arrives.
     */
    PagingState paging = new PagingState(this);
    /**
     * Maps a post id to its liked flag. The flag is written before the like or unlike request is
     * sent.
     */
    HashMap<Integer, Boolean> likedStates = new HashMap<>();
    /**
     * Maps a community id to the current user's membership. A hit lets loadMembership answer
     * without any request until clearMemberCache empties the map.
     */
    HashMap<Integer, CommunityMember> memberCache = new HashMap<>();
    /**
     * Maps a vote id to the option index last cast. VoteOptionListener writes it, and
     * consumeSelectedOption reads it once.
     */
    HashMap<Integer, Integer> selectedOptions = new HashMap<>();
    /**
     * Maps a post id to the reply id that a new reply should refer to. getPendingReferrer reads a
     * missing entry as -1.
     */
    private HashMap<Integer, Integer> pendingReferrers = new HashMap<>();
    /**
     * Holds the id of the last vote passed to deleteVote, or -1 when none is waiting.
     */
    private int pendingElectionId = -1;

    /**
     * The constructor is private, so the only instance is the one held in Holder.
     */
    private CommunityRepository() {
    }

    public static CommunityRepository getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Passing reset restarts at offset 0. Otherwise the request asks for the 20 communities after
     * the current offset; for example, after two delivered pages the offset is 40.
     */
    public final void loadCommunities(boolean reset, ResultListener<Community> listener) {
        if (reset) {
            paging.communityOffset = 0;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("retrieve_type", "all");
        params.put("offset", String.valueOf(paging.communityOffset));
        params.put("limit", "20");
        params.put("with_tribe_config", "true");
        params.put("with_creator", "true");
        // CommunityListListener adds 20 to paging.communityOffset once a result comes back, so
        // this method itself never moves the offset.
        NetworkHolder<Community> holder = new NetworkHolder<>(Community.class,
                new CommunityListListener(this, listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "tribe",
                params, holder);
    }

    /**
     * Fetches a single community by id. Unlike loadCommunities, it neither reads nor moves any
     * paging offset.
     */
    public static void loadCommunity(int communityId, ResultListener<Community> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tribe_id", String.valueOf(communityId));
        params.put("with_tribe_config", "true");
        params.put("with_creator", "true");
        NetworkHolder<Community> holder = new NetworkHolder<>(Community.class,
                new BaseNetworkListener<>(listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "tribe",
                params, holder);
    }

    public final void loadMembership(int communityId, ResultListener<CommunityMember> listener) {
        // On a cache hit, the member is passed to the listener as a one-item list before this
        // method returns, and no request is sent.
        if (memberCache.containsKey(communityId)) {
            List<CommunityMember> list = new ArrayList<>();
            list.add(memberCache.get(communityId));
            listener.onResult(list);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("tribe_id", String.valueOf(communityId));
        // This assumes a logged-in user, because that user's ukey is sent.
        params.put("ukey", AccountManager.getInstance().getUser().getUkey());
        NetworkHolder<CommunityMember> holder = new NetworkHolder<>(CommunityMember.class,
                new MemberFetchListener(this, listener, communityId));

        RequestManager.getInstance().sendRequestWithToken(0, "tribe_member",
                params, holder, AccountManager.getInstance().getAccessToken());
    }

    /**
     * The target member is named by ukey, and nickname is added only when it is non-null, so
     * passing null leaves it out of the request.
     */
    public final void updateMember(int communityId, @NonNull String ukey,
                             @Nullable String nickname, @Nullable String role,
                             ResultListener<CommunityMember> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", AccountManager.getInstance().getUser().getAccesstoken());
        params.put("tribe_id", String.valueOf(communityId));
        params.put("ukey", ukey);
        if (nickname != null) {
            params.put("nickname", nickname);
        }
        // the role is never sent
        if (false) {
            params.put("role", null);
        }
        NetworkHolder<CommunityMember> holder = new NetworkHolder<>(CommunityMember.class,
                new MemberFetchListener2(this, listener, communityId));

        RequestManager.getInstance().sendRequestWithHolder(2, "tribe_member",
                params, holder);
    }

    /**
     * Joining sends a JSON body instead of a parameter map. The ukey is always the logged-in
     * user's, and gender is omitted when it is null.
     */
    public final void joinCommunity(int communityId, String nickname, @Nullable String gender,
                                    ResultListener<CommunityMember> listener) {
        JsonObject props = new JsonObject();
        props.addProperty("tribe_id", communityId);
        props.addProperty("ukey", AccountManager.getInstance().getUser().getUkey());
        props.addProperty("nickname", nickname);
        if (gender != null) {
            props.addProperty("gender", gender);
        }
        NetworkHolder<CommunityMember> holder = new NetworkHolder<>(CommunityMember.class,
                new MemberFetchListener3(this, listener, communityId));

        RequestManager.getInstance().sendJsonRequest(1, "tribe_member",
                props.toString(), holder);
    }

    /**
     * Loads one post without its replies. The access token is attached only when a user is logged
     * in, so the request also goes out for a visitor.
     */
    public static void loadPost(int postId, boolean isJoined,
                                ResultListener<CommunityPost> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", String.valueOf(postId));
        params.put("with_replies", "false");
        if (AccountManager.getInstance().isLogin()) {
            params.put("access_token", AccountManager.getInstance().getAccessToken());
        }
        NetworkHolder<CommunityPost> holder = new NetworkHolder<>(CommunityPost.class,
                new BaseNetworkListener<>(listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "tribe_post",
                params, holder);
    }

    public final void loadCommunityPosts(int communityId, boolean reset,
                                         ResultListener<CommunityPost> listener) {
        // With reset the post list restarts at offset 0; otherwise the current paging.postOffset
        // is sent.
        if (reset) {
            paging.postOffset = 0;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("retrieve_type", "by_tribe");
        params.put("tribe_id", String.valueOf(communityId));
        params.put("offset", String.valueOf(paging.postOffset));
        params.put("limit", "20");
        if (AccountManager.getInstance().isLogin()) {
            params.put("access_token", AccountManager.getInstance().getAccessToken());
        }

        NetworkHolder<CommunityPost> holder = new NetworkHolder<>(CommunityPost.class,
                new PostCountListener(this, listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "tribe_post",
                params, holder);
    }

    /**
     * The post is sent as a JSON body, and image and coordinate are added only when they are
     * non-null.
     */
    public static void createPost(int communityId, @Nullable String image,
                                  String content, @Nullable Coordinate coordinate,
                                  ResultListener<CommunityPost> listener) {
        JsonObject props = new JsonObject();
        props.addProperty("tribe_id", communityId);
        props.addProperty("content", content);
        if (image != null) {
            props.addProperty("image", image);
        }
        if (coordinate != null) {
            // The coordinate is first serialized to a JSON string and then stored as a string
            // property. The body therefore carries it quoted, not as a nested object.
            String json = new Gson().toJson(coordinate);
            props.addProperty("coordinate", json);
        }
        NetworkHolder<CommunityPost> holder = new NetworkHolder<>(CommunityPost.class,
                new BaseNetworkListener<>(listener));

        RequestManager.getInstance().sendJsonRequest(1, "tribe_post",
                props.toString(), holder);
    }

    /**
     * Only the post's id is read from the post, and it is sent together with the current access
     * token.
     */
    public static void deletePost(CommunityPost post,
                                  ResultListener<BaseZhixingResponse> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", AccountManager.getInstance().getAccessToken());
        params.put("post_id", String.valueOf(post.getId()));
        NetworkHolder<BaseZhixingResponse> holder =
                new NetworkHolder<BaseZhixingResponse>(BaseZhixingResponse.class,
                        new BaseNetworkListener(listener));

        RequestManager.getInstance().sendRequestWithHolder(3, "tribe_post",
                params, holder);
    }

    public final void loadReplies(int postId, boolean reset,
                                  ResultListener<CommunityReply> listener) {
        // With reset the replies of the post restart at offset 0; otherwise the current
        // paging.replyOffset is sent.
        if (reset) {
            paging.replyOffset = 0;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("retrieve_type", "by_post");
        params.put("post_id", String.valueOf(postId));
        params.put("offset", String.valueOf(paging.replyOffset));
        params.put("limit", "20");
        NetworkHolder<CommunityReply> holder = new NetworkHolder<>(CommunityReply.class,
                new ReplyCountListener(this, listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "tribe_post_reply",
                params, holder);
    }

    public static void createReply(int postId, String content, int referredReplyId,
                                   ResultListener<CommunityReply> listener) {
        JsonObject props = new JsonObject();
        props.addProperty("post_id", postId);
        props.addProperty("content", content);
        // A value of -1 means the reply refers to no earlier reply, which matches what
        // getPendingReferrer returns when nothing is stored.
        if (referredReplyId != -1) {
            props.addProperty("referrer_id", referredReplyId);
        }
        NetworkHolder<CommunityReply> holder = new NetworkHolder<>(CommunityReply.class,
                new BaseNetworkListener<>(listener));

        RequestManager.getInstance().sendJsonRequest(1, "tribe_post_reply",
                props.toString(), holder);
    }

    public final void likePost(int id, ResultListener<BaseZhixingResponse> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", AccountManager.getInstance().getAccessToken());
        params.put("post_id", String.valueOf(id));
        // The flag is recorded before the request goes out, so getLikedStates shows the like while
        // the request is still pending. The listener is given the post id.
        likedStates.put(id, true);
        NetworkHolder<BaseZhixingResponse> holder = new NetworkHolder<BaseZhixingResponse>(
                BaseZhixingResponse.class, new ErrorFlagFalseListener(this, listener, id));

        RequestManager.getInstance().sendRequestWithHolder(1, "tribe_post_liking",
                params, holder);
    }

    public final void unlikePost(int id, ResultListener<BaseZhixingResponse> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", AccountManager.getInstance().getAccessToken());
        params.put("post_id", String.valueOf(id));
        // This mirrors likePost: the flag is stored as false before the request is sent.
        likedStates.put(id, false);
        NetworkHolder<BaseZhixingResponse> holder = new NetworkHolder<BaseZhixingResponse>(
                BaseZhixingResponse.class, new ErrorFlagTrueListener(this, listener, id));

        RequestManager.getInstance().sendRequestWithHolder(3, "tribe_post_liking",
                params, holder);
    }

    /**
     * Returns the live map itself, so callers see every later change made by likePost and
     * unlikePost.
     */
    public final HashMap<Integer, Boolean> getLikedStates() {
        return likedStates;
    }

    /**
     * Starts from allowed and ANDs in each configured rule, so any single failed rule makes the
     * result false. An empty gender or an age bound of 0 means no restriction; for example,
     * age_min 18 with age_max 0 and a user aged 16 gives false from the minimum alone.
     */
    public final boolean isUserAllowed(CommunityConfig configs, CommunityMember member) {
        User user = AccountManager.getInstance().getUser();
        boolean userAllowed = true;

        if (!TextUtils.isEmpty(configs.getGender())) {
            String gender = configs.getGender();
            // The config's gender is compared, ignoring case, with the enum constant name of the
            // user's gender.
            userAllowed &= gender.equalsIgnoreCase(user.gender.name());
        }

        if (configs.getAge_max() != 0) {
            userAllowed &= user.age <= configs.getAge_max();
        }

        if (configs.getAge_min() != 0) {
            userAllowed &= user.age >= configs.getAge_min();
        }

        // When only admins may publish, a visitor (a null member) is refused outright. A member
        // passes only with the role developer, creator or manager.
        if (configs.isIs_admin_publish()) {
            if (member == null) {
                userAllowed = false;
            } else {
                String role = member.getRole();
                userAllowed &= (role.equals("developer") || role.equals("creator")
                || role.equals("manager"));
            }
        }

        Logger.info(this, "isUserAllowed? " + userAllowed);
        return userAllowed;
    }

    /**
     * Returns the stored option and then overwrites it with -1, so the key stays but a second call
     * yields -1. For example, after a castVote with option 2 gets its result, the first call
     * returns 2 and the next returns -1.
     */
    public final int consumeSelectedOption(int voteId) {
        Integer val = selectedOptions.get(voteId);
        if (val == null) {
            return -1;
        } else {
            selectedOptions.put(voteId, -1);
            return val;
        }
    }

    /**
     * After this, the next loadMembership for any community goes to the network.
     */
    public final void clearMemberCache() {
        memberCache.clear();
    }

    public final void setPendingReferrer(int postId, int referrerId) {
        pendingReferrers.put(postId, referrerId);
    }

    public final int getPendingReferrer(int postId) {
        Integer referrerId = pendingReferrers.get(postId);
        return referrerId == null ? -1 : referrerId;
    }

    /**
     * Maps a member's role to a permission object. A null member and any unknown role get visitor
     * rights, developer shares creator rights, and a member with a null role throws
     * IllegalArgumentException.
     */
    public static CommunityPermission permissionFor(CommunityMember member) {
        CommunityPermission permission;
        if (member == null) {
            permission = new VisitorPermission();
        } else {
            String role = member.getRole();
            if (role == null) {
                throw new IllegalArgumentException("member role is null");
            }
            if (role.equals("member")) {
                permission = new MemberPermission();
            } else if (role.equals("manager")) {
                permission = new ManagerPermission();
            } else if (role.equals("creator")) {
                permission = new CreatorPermission();
            } else if (role.equals("developer")) {
                permission = new CreatorPermission();
            } else {
                permission = new VisitorPermission();
            }
        }

        return permission;
    }

    public static void loadRandomName(int communityId, ResultListener<CommunityMember> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tribe_id", String.valueOf(communityId));
        // Sends the user's gender enum name in lower case, which assumes a logged-in user.
        params.put("name_gender", AccountManager.getInstance().getUser().gender.name().toLowerCase());
        NetworkHolder<CommunityMember> holder = new NetworkHolder<>(CommunityMember.class,
                new BaseNetworkListener<>(listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "tribe_random_name",
                params, holder);
    }

    public static void loadElection(int voteId,
                                    ResultListener<Vote> resultListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("election_id", String.valueOf(voteId));
        NetworkHolder<Vote> holder = new NetworkHolder<Vote>(Vote.class,
                new BaseNetworkListener<>(resultListener));

        // A single election is fetched by id, with the access token passed separately to
        // sendRequestWithToken.
        RequestManager.getInstance().sendRequestWithToken(0, "tribe/election",
                params, holder, AccountManager.getInstance().getAccessToken());
    }

    public final void loadVotes(int communityId, CommunityMember member, boolean reset,
                                ResultListener<Vote> listener) {
        // With reset the votes restart at offset 0, and VoteListListener adds 20 after each
        // delivered page. The member id is sent only when a member is given.
        if (reset) {
            paging.voteOffset = 0;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("retrieve_type", "by_tribe");
        params.put("tribe_id", String.valueOf(communityId));
        params.put("offset", String.valueOf(paging.voteOffset));
        params.put("limit", "20");
        if (member != null) {
            params.put("member_id", String.valueOf(member.getId()));
        }

        NetworkHolder<Vote> holder = new NetworkHolder<>(Vote.class,
                new VoteListListener(this, listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "tribe/election",
                params, holder);
    }

    public static void createVote(Vote vote, ResultListener<Vote> resultListener) {
        // The method throws before building anything, so an invalid vote never reaches
        // RequestManager.
        if (!vote.canBePosted()) {
            throw new IllegalArgumentException("the vote cannot be posted since " +
                    "it has illegal arguments");
        }
        Gson gson = new Gson();
        JsonObject postData = new JsonObject();
        // Here tribe_id is added as a string, unlike createPost, which adds it as a number.
        postData.addProperty("tribe_id", String.valueOf(vote.getTribe_id()));
        postData.addProperty("title", vote.getTitle());
        if (vote.getImage() != null) {
            postData.addProperty("image", vote.getImage());
        }
        if (vote.getCoordinate() != null) {
            postData.addProperty("coordinate", vote.getCoordinate());
        }
        // The options are serialized and then parsed back into a JsonElement, so they go into the
        // body as a real JSON array rather than as a quoted string.
        String array = gson.toJson(vote.getOptions());
        postData.add("options", new JsonParser().parse(array));
        NetworkHolder<Vote> holder = new NetworkHolder<>(Vote.class,
                new BaseNetworkListener(resultListener));

        RequestManager.getInstance().sendJsonRequest(
                1, "tribe/election", postData.toString(), holder);
    }

    public final void deleteVote(int voteId,
                                 ResultListener<BaseZhixingResponse> resultListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("election_id", String.valueOf(voteId));
        params.put("access_token", AccountManager.getInstance().getAccessToken());
        NetworkHolder<BaseZhixingResponse> holder =
                new NetworkHolder<BaseZhixingResponse>(BaseZhixingResponse.class,
                        new BaseNetworkListener(resultListener));

        RequestManager.getInstance().sendRequestWithHolder(3, "tribe/election",
                params, holder);
        // The id is stored right after the request is handed over, without waiting for a result.
        // consumePendingElectionId returns it once and resets it to -1.
        pendingElectionId = voteId;
    }

    public final void castVote(int voteId, int memberId, int option,
                               ResultListener<BaseZhixingResponse> resultListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", AccountManager.getInstance().getAccessToken());
        params.put("election_id", String.valueOf(voteId));
        params.put("member_id", String.valueOf(memberId));
        // The option index is sent as text with a prefix, so option 2 becomes "option2".
        // VoteOptionListener stores the bare index under voteId when the result arrives.
        params.put("option", "option" + option);
        NetworkHolder<BaseZhixingResponse> holder =
                new NetworkHolder<BaseZhixingResponse>(BaseZhixingResponse.class,
                        new VoteOptionListener(this, resultListener, voteId, option));

        RequestManager.getInstance().sendRequestWithHolder(1, "tribe/election/vote",
                params, holder);
    }

    public final void loadVoteReplies(int voteId, boolean reset,
                                      ResultListener<CommunityVoteReply> resultListener) {
        // With reset the vote replies restart at offset 0, and VoteReplyListListener adds 20 after
        // each delivered page.
        if (reset) {
            paging.voteReplyOffset = 0;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("retrieve_type", "by_election");
        params.put("election_id", String.valueOf(voteId));
        params.put("offset", String.valueOf(paging.voteReplyOffset));
        params.put("limit", "20");
        NetworkHolder<CommunityVoteReply> holder =
                new NetworkHolder<>(CommunityVoteReply.class,
                        new VoteReplyListListener(this, resultListener));

        RequestManager.getInstance().sendRequestWithHolder(0, "tribe/election/reply",
                params, holder);
    }

    /**
     * Always asks for the first 3 sticky posts and leaves the paging offsets untouched.
     * StickyPostListener then narrows the response to at most one post.
     */
    public final void loadStickyPosts(int communityId, ResultListener<CommunityPost> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("retrieve_type", "by_tribe");
        params.put("tribe_id", String.valueOf(communityId));
        params.put("is_stick", "true");
        params.put("offset", "0");
        params.put("limit", "3");

        NetworkHolder<CommunityPost> holder = new NetworkHolder<>(CommunityPost.class,
                new StickyPostListener(this, listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "tribe_post", params, holder);
    }

    public final void loadStickyVotes(int communityId, CommunityMember member,
                                      ResultListener<Vote> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("retrieve_type", "by_tribe");
        params.put("tribe_id", String.valueOf(communityId));
        params.put("is_stick", "true");
        params.put("offset", "0");
        params.put("limit", "3");
        // As in loadVotes, the member id is sent only when a member is given, but offset and limit
        // are fixed at 0 and 3.
        if (member != null) {
            params.put("member_id", String.valueOf(member.getId()));
        }

        NetworkHolder<Vote> holder = new NetworkHolder<>(Vote.class,
                new VoteStickListener(this, listener));

        RequestManager.getInstance().sendRequestWithHolder(0, "tribe/election", params, holder);
    }

    /**
     * Reads the pending id and resets it to -1, so each deleteVote id is handed out only once.
     */
    public final int consumePendingElectionId() {
        int val = pendingElectionId;
        pendingElectionId = -1;
        return val;
    }

    /**
     * This static method works on the singleton and writes only those lists that were loaded
     * during this run.
     */
    public static void saveCaches() {
        CommunityRepository instance = getInstance();
        if (instance.cachedPosts != null) {
            CacheManager.getInstance().save(postCacheKey, instance.cachedPosts);
        }
        if (instance.cachedReplays != null) {
            CacheManager.getInstance().save(replayCacheKey, instance.cachedReplays);
        }
        if (instance.cachedVotes != null) {
            CacheManager.getInstance().save(voteCacheKey, instance.cachedVotes);
        }
    }

    public final void cachePost(CommunityPost post) {
        // The stored list is loaded first on first use, so the later save by saveCaches keeps
        // earlier entries instead of replacing them.
        if (cachedPosts == null) {
            resolvePostsFromCache();
        }
        cachedPosts.add(post);
    }

    private void resolvePostsFromCache() {
        // The type token passes the generic List of CommunityPost type to CacheManager.load. A
        // null result falls back to an empty list, so callers never see null.
        Type type = new CommunityCardTypeToken(this).getType();
        cachedPosts = (List<CommunityPost>) CacheManager.getInstance().load(postCacheKey, type);
        if (cachedPosts == null) {
            cachedPosts = new ArrayList<>();
        }
    }

    /**
     * On first use the list saved by saveCaches when the app was last left is loaded.
     */
    public final boolean isPostCached(CommunityPost post) {
        if (cachedPosts == null) {
            resolvePostsFromCache();
        }
        // List.contains matches entries by CommunityPost.equals.
        return cachedPosts.contains(post);
    }

    public final void cacheReplay(String replayJson) {
        // This uses the same lazy load as cachePost, but for raw reply JSON strings.
        if (cachedReplays == null) {
            resolveReplayFromCache();
        }
        cachedReplays.add(replayJson);
    }

    private void resolveReplayFromCache() {
        cachedReplays = (List<String>) CacheManager.getInstance().load(replayCacheKey,
                new TypeToken<List<String>>() {
                }.getType());
        if (cachedReplays == null) {
            cachedReplays = new ArrayList<>();
        }
    }

    /**
     * Like isPostCached, for reply JSON strings.
     */
    public final boolean isReplayCached(String replayJson) {
        if (cachedReplays == null) {
            resolveReplayFromCache();
        }
        return cachedReplays.contains(replayJson);
    }

    public final void cacheVote(Vote vote) {
        // This uses the same lazy load as cachePost, for the vote list.
        if (cachedVotes == null) {
            resolveVotesFromCache();
        }
        cachedVotes.add(vote);
    }

    private void resolveVotesFromCache() {
        Type type = new VoteCardTypeToken(this).getType();
        cachedVotes = (List<Vote>) CacheManager.getInstance().load(voteCacheKey, type);
        if (cachedVotes == null) {
            cachedVotes = new ArrayList<>();
        }
    }

    public final boolean isVoteCached(Vote vote) {
        // This uses the same lazy load, then List.contains, which matches entries by Vote.equals.
        if (cachedVotes == null) {
            resolveVotesFromCache();
        }
        return cachedVotes.contains(vote);
    }

    /**
     * The instance is built when getInstance first touches this nested class, so class
     * initialization creates exactly one, lazily.
     */
    private static final class Holder {
        private static final CommunityRepository INSTANCE = new CommunityRepository();
    }
}
