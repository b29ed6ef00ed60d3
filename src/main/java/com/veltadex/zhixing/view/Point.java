/*
 * Mutable float coordinate pair that RankView uses for its drawing centre and pentagon vertices;
 * toString prints both coordinates.
 */
package com.veltadex.zhixing.view;

final class Point {
    public float x;
    public float y;

    final RankView rankView;

    Point(RankView rankView) {
        this.rankView = rankView;
    }


    @Override
    public final String toString() {
        return "Point [x=" + x + ", y=" + y + "]";
    }
}
