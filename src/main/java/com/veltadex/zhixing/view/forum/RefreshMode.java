/*
 * Lists the pull directions that can trigger a refresh; BOTH's value of 3 combines the start and
 * end values.
 */
package com.veltadex.zhixing.view.forum;

public enum RefreshMode {
    DISABLED(0x0),
    PULL_FROM_START(0x1),
    PULL_FROM_END(0x2),
    BOTH(0x3);

    private int value;

    static RefreshMode getDefault() {
        return PULL_FROM_START;
    }

    private RefreshMode(int value) {
        this.value = value;
    }
}
