/*
 * Home page card with no data of its own: fixed type and weight codes and a null identity.
 */
package com.veltadex.zhixing.model.homepage;

public class QuestionCard extends Card {

    @Override
    public int getType() {
        return 80007;
    }

    @Override
    public int getWeight() {
        return 81004;
    }

    @Override
    public String getIdentity() {
        return null;
    }
}
