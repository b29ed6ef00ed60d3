/*
 * One poll choice: its text and how many votes it has, shaped like the sample in the comment
 * below; both values are stored with no checks.
 */
package com.veltadex.zhixing.model.bean.community.vote;

public class VoteOption {

    /**
     * "op_votes": 0,
     * "option": "cdcdc"
     */

    private int op_votes;
    private String option;

    @Override
    public String toString() {
        return "VoteOption{"
                + "op_votes=" + op_votes
                + ", option='" + option + '\''
                + '}';
    }

    public int getOp_votes() {
        return op_votes;
    }

    public void setOp_votes(int op_votes) {
        this.op_votes = op_votes;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

}
