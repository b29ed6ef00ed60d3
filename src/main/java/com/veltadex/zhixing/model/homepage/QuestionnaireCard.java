/*
 * Same type and weight codes as the question card with a null identity, and it also overrides the
 * tag, returning 83004.
 */
package com.veltadex.zhixing.model.homepage;

public class QuestionnaireCard extends Card {
    @Override
    public String getIdentity() {
        return null;
    }

    @Override
    public int getWeight() {
        return 81004;
    }

    @Override
    public int getType() {
        return 80007;
    }

    @Override
    public int getTag() {
        return 83004;
    }
}
