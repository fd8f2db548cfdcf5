/*
 * Delivers the Uri of a loaded photo file, tagged by requester and indexed by slot. Receivers
 * check matchesTag before using the index and Uri.
 */
package com.talrador.android.app.data.event;

import android.net.Uri;
import android.text.TextUtils;

public class PhotoFileLoadSuccessEvent extends TalradorEvent {

    private Uri mUri;
    private String mTag;
    private int mIndex;

    public PhotoFileLoadSuccessEvent(String tag, int index, Uri uri) {
        mTag = tag;
        mIndex = index;
        mUri = uri;
    }

    /**
     * TextUtils.equals is null-aware. It returns true when both tags are null and false when only
     * one is.
     */
    public boolean matchesTag(String tag) {
        return TextUtils.equals(mTag, tag);
    }

    public int getIndex() {
        return mIndex;
    }

    public Uri getUri() {
        return mUri;
    }
}
