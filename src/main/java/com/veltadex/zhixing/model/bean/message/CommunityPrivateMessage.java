/*
 * Represents one private message between the owning member and another member, with a content type
 * string and raw content text. isContentTypeValid accepts only the three ContentType values,
 * ignoring case. formatContentJson rewrites content in place, turning Python-style literals into
 * JSON-style ones. The remaining methods are plain accessors over protected fields.
 */
package com.veltadex.zhixing.model.bean.message;

import com.veltadex.zhixing.model.bean.community.CommunityMember;

public class CommunityPrivateMessage extends PrivateMessage {

    protected String addition;
    protected CommunityMember mid_another;
    protected CommunityMember mid_owner;
    protected String c_type;
    protected String content;

    /**
     * Holds the three c_type values that isContentTypeValid accepts.
     */
    public final class ContentType {

        public static final String TEXT = "text";
        public static final String POST = "post";
        public static final String ELECTION = "election";

    }

    /**
     * Calls equalsIgnoreCase on c_type, so a null c_type throws NullPointerException; "POST" and
     * "Post" both pass.
     */
    public boolean isContentTypeValid() {
        return c_type.equalsIgnoreCase(ContentType.TEXT)
                || c_type.equalsIgnoreCase(ContentType.POST)
                || c_type.equalsIgnoreCase(ContentType.ELECTION);
    }

    /**
     * Does nothing when content is null. Example: {'c': u'hi', 'd': None} becomes {'c': 'hi', 'd':
     * null}; quoted text that itself holds a single quote does not match either pattern.
     */
    public void formatContentJson() {
        if (content != null) {
            content = content.replaceAll("('[^']*': )u('[^']*')", "$1$2");
            content = content.replaceAll("('[^']*': )None", "$1null");
            // Turns the literal four-character escape \xb7 left in the text into the middle-dot
            // character itself.
            content = content.replace("\\xb7", "·");
        }
    }

    @Override
    public String toString() {
        return "CommunityPrivateMessage{" + "mid_another=" + mid_another + ", mid_owner=" + mid_owner
                + ", c_type='" + c_type + '\'' + ", content='" + content + '\'' + "} " + super.toString();
    }

    public String getAddition() {

        return addition;

    }

    public void setAddition(String addition) {

        this.addition = addition;

    }

    public CommunityMember getMid_another() {

        return mid_another;

    }

    public void setMid_another(CommunityMember mid_another) {

        this.mid_another = mid_another;

    }

    public CommunityMember getMid_owner() {

        return mid_owner;

    }

    public void setMid_owner(CommunityMember mid_owner) {

        this.mid_owner = mid_owner;

    }

    public String getC_type() {

        return c_type;

    }

    public void setC_type(String c_type) {

        this.c_type = c_type;

    }

    public String getContent() {

        return content;

    }

    public void setContent(String content) {

        this.content = content;

    }

}
