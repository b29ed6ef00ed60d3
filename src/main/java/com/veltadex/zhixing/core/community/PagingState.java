/*
 * Package-private holder: CommunityRepository's code reads and moves on the plain int offsets
 * directly, and repository is fixed when it is built.
 */
package com.veltadex.zhixing.core.community;

/**
 * CommunityRepository's paging offsets, one per kind of list, all starting at 0. A load with reset
 * zeroes its own offset; the list's listener moves it on by one page after each answer.
 */
final class PagingState {
    final CommunityRepository repository;
    int communityOffset;
    int postOffset;
    int replyOffset;
    int voteOffset;
    int voteReplyOffset;

    PagingState(CommunityRepository repository) {
        this.repository = repository;
    }
}
