/*
 * Base card state: menuFold starts true and data holds the wrapped feed item.
 */
package com.veltadex.zhixing.model.bean.community;

public class FeedCard {
    public boolean menuFold = true;

    public CommunityFeed data;
}
