/*
 * Package-private holder: the offsets are plain mutable ints that this package's code reads and
 * moves on directly, and forum is fixed when it is built.
 */
package com.veltadex.zhixing.core.achievement;

/**
 * ForumApi's paging offsets, one per kind of list, all starting at 0. A load with refresh zeroes
 * its own offset; the list's offset listener moves it on after each page.
 */
final class PagingState {
    final ForumApi forum;
    int recommendOffset;
    int digestOffset;
    int boardOffset;
    int tagOffset;
    int userPostOffset;
    int userReplyOffset;
    int searchOffset;
    int replyOffset;

    PagingState(ForumApi forum) {
        this.forum = forum;
    }
}
