/*
 * Names the three indicator states, each holding a fixed level index, 0, 1 or 2, read through
 * getLevelIndex.
 */
package com.talrador.android.app.view;

public enum CircleIndicatorState {
    INACTIVE(0), ACTIVE(1), COMPLETE(2);

    private int mLevelIndex;

    CircleIndicatorState(int levelIndex) {
        mLevelIndex = levelIndex;
    }

    public int getLevelIndex() {
        return mLevelIndex;
    }
}
