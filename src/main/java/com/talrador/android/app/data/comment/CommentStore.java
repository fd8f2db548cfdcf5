/*
 * Caches comments in memory by gig id and then by page number, along with a total comment count
 * per gig. Storing page 1 for a gig that already has pages drops all of its other pages first, so
 * a reload from the start does not mix with stale later pages. resetStore replaces both maps.
 */
package com.talrador.android.app.data.comment;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.talrador.android.app.data.DataStore;
import com.talrador.android.app.data.model.Comment;

import java.util.List;

public class CommentStore extends DataStore {

    private SparseArray<SparseArray<List<Comment>>> mCommentMap;
    private SparseIntArray mCommentCounts;

    public CommentStore() {
        mCommentMap = new SparseArray<>();
        mCommentCounts = new SparseIntArray();
    }

    public void resetStore() {
        mCommentMap = new SparseArray<>();
        mCommentCounts = new SparseIntArray();
    }

    public List<Comment> getComments(int gigId, int pageNumber) {
        final SparseArray<List<Comment>> pageMap = mCommentMap.get(gigId);
        // Returns null both when the gig has no pages and when that page was never stored.
        return (pageMap != null) ? pageMap.get(pageNumber) : null;
    }

    public void putComments(int gigId, List<Comment> comments, int pageNumber) {
        SparseArray<List<Comment>> pageMap = mCommentMap.get(gigId);
        if (pageMap == null) {
            pageMap = new SparseArray<>();
            mCommentMap.put(gigId, pageMap);
        } else if (pageNumber == 1) {
            pageMap.clear();
        }
        pageMap.put(pageNumber, comments);
    }

    public int getTotalCountOfGigComments(int gigId) {
        // SparseIntArray yields 0 for a gig whose count was never set.
        return mCommentCounts.get(gigId);
    }

    public void setTotalCountOfGigComments(int gigId, int count) {
        mCommentCounts.put(gigId, count);
    }

    public void removeComment(int gigId, int commentId) {
        SparseArray<List<Comment>> pageMap = mCommentMap.get(gigId);
        if (pageMap == null || pageMap.size() == 0) {
            return;
        }
        for (int i = 0; i < pageMap.size(); i++) {
            List<Comment> comments = pageMap.get(pageMap.keyAt(i));
            for (Comment comment : comments) {
                if (comment.getId() == commentId) {
                    // Breaking right after the removal stops iterating a list that has just
                    // changed, so at most one match per page is removed.
                    comments.remove(comment);
                    break;
                }
            }
        }
    }
}
