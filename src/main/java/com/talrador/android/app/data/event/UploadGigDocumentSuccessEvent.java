/*
 * Event wrapping one Document, assigned in the constructor and returned as the same reference,
 * with no copy, by getDocument.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.Document;

public class UploadGigDocumentSuccessEvent extends TalradorEvent {
    private Document mDocument;

    public UploadGigDocumentSuccessEvent(Document document) {
        mDocument = document;
    }

    public Document getDocument() {
        return mDocument;
    }
}
