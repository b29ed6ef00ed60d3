/*
 * Mutable forum board record holding display strings, counts, an ordering value and an optional
 * BoardIcon set, each stored and returned unchanged by its getter and setter. equals first matches
 * on id and ordinal. It then narrows the match with introduction, name and icons, but only where
 * this board holds a non-null value, and it hands the icon check to BoardIcon.equals. toString
 * prints every field, including the nested icons through BoardIcon.toString.
 */
package com.veltadex.zhixing.model.forum;

public class Board {
    /**
     * Null until set, and while it is null equals skips the icon comparison entirely.
     */
    private BoardIcon icons;
    public BoardIcon getIcons() {
        return icons;
    }
    public void setIcons(BoardIcon icons) {
        this.icons = icons;
    }

    private int ordinal;
    public int getOrdinal() {
        return ordinal;
    }
    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    private String female_icon;
    public String getFemale_icon() {
        return female_icon;
    }
    public void setFemale_icon(String female_icon) {
        this.female_icon = female_icon;
    }

    private String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    private String introduction;
    public String getIntroduction() {
        return introduction;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    private String url;
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    private String path;
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }

    private int posts_count;
    public int getPosts_count() {
        return posts_count;
    }
    public void setPosts_count(int posts_count) {
        this.posts_count = posts_count;
    }

    private int id;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    private String icon;
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "Board{" +
                "female_icon='" + female_icon + '\'' +
                ", ordinal=" + ordinal +
                ", name='" + name + '\'' +
                ", introduction='" + introduction + '\'' +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", posts_count=" + posts_count +
                ", id=" + id +
                ", icon='" + icon + '\'' +
                ", icons=" + icons +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Starts false, so any argument that is not a Board, including null, yields false.
        boolean isEquals = false;
        if (o instanceof Board) {
            Board board = (Board) o;
            // The non-short-circuit & evaluates both comparisons, and id and ordinal must always
            // match.
            isEquals = (id == board.getId()) & (ordinal == board.getOrdinal());
            // Each optional field is compared only when this board's value is non-null, and the
            // other board's value is otherwise ignored. For example, boards with id 5 and ordinal
            // 2, where this one has a null name and the other has name "x", still compare equal if
            // the remaining checks pass.
            if (introduction != null) {
                isEquals = isEquals & introduction.equals(board.getIntroduction());
            }
            if (name != null) {
                isEquals = isEquals & name.equals(board.getName());
            }
            if (icons != null) {
                isEquals = isEquals & icons.equals(board.getIcons());
            }
        }
        return isEquals;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing Board instance. It holds a
     * board name and two Android icon strings.
     */
    public class BoardIcon {
        private String android_hitafter_icon;
        public String getAndroid_hitafter_icon() {
            return android_hitafter_icon;
        }
        public void setAndroid_hitafter_icon(String android_hitafter_icon) {
            this.android_hitafter_icon = android_hitafter_icon;
        }

        private String board_name;
        public String getBoard_name() {
            return board_name;
        }
        public void setBoard_name(String board_name) {
            this.board_name = board_name;
        }

        private String android_hitbefore_icon;
        public String getAndroid_hitbefore_icon() {
            return android_hitbefore_icon;
        }
        public void setAndroid_hitbefore_icon(String android_hitbefore_icon) {
            this.android_hitbefore_icon = android_hitbefore_icon;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof BoardIcon) {
                BoardIcon icon = (BoardIcon) o;
                // The branch depends only on this icon's fields: when both icon strings are set,
                // board_name and both icon strings must all equal the other icon's values.
                if (android_hitbefore_icon != null && android_hitafter_icon != null) {
                    if (board_name.equals(icon.getBoard_name())
                            && android_hitbefore_icon.equals(icon.getAndroid_hitbefore_icon())
                            && android_hitafter_icon.equals(icon.getAndroid_hitafter_icon())) {
                        return true;
                    }
                } else {
                    // If either of this icon's strings is null, only board_name is compared, and
                    // the other icon's strings are ignored; a null board_name makes the result
                    // false.
                    if (board_name != null && board_name.equals(icon.getBoard_name())) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return "BoardIcon{" +
                    "android_hitafter_icon='" + android_hitafter_icon + '\'' +
                    ", board_name='" + board_name + '\'' +
                    ", android_hitbefore_icon='" + android_hitbefore_icon + '\'' +
                    '}';
        }
    }
}
