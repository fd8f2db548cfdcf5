/*
 * A failure event for a photo file load. Its tag lets receivers tell which request it belongs to,
 * and it holds a string resource id for the error message.
 */
package com.talrador.android.app.data.event;

import android.text.TextUtils;

public class PhotoFileLoadFailureEvent extends TalradorFailureEvent {

    private String mTag;
    private int mErrorStringRes;

    public PhotoFileLoadFailureEvent(String tag, int errorStringRes) {
        mTag = tag;
        mErrorStringRes = errorStringRes;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null tag matches an event built with a null
     * tag.
     */
    public boolean matchesTag(String tag) {
        return TextUtils.equals(mTag, tag);
    }

    public int getErrorStringRes() {
        return mErrorStringRes;
    }
}
