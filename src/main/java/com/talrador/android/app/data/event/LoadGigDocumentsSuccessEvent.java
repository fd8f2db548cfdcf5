package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.Document;

import java.util.List;

/**
 * The event indicating the documents of a gig have been retrieved.
 */
public class LoadGigDocumentsSuccessEvent extends TalradorEvent {

    private List<Document> mDocuments;

    public LoadGigDocumentsSuccessEvent(List<Document> documents) {
        mDocuments = documents;
    }

    public List<Document> getDocuments() {
        return mDocuments;
    }
}
