/*
 * Receives the index chosen in a SingleSelectFlowLayout, as worked out by its click listener.
 */
package com.veltadex.zhixing.view.record;

public interface SelectListener
{
    void onSelected(int index);
}
