/*
 * Holds the documents that Gson reads from the "documents" array; the getter returns the same list
 * reference.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Document;

import java.util.List;

public class GigDocumentsResponse {

    @SerializedName("documents")
    List<Document> mDocuments;

    public List<Document> getDocuments() {
        return mDocuments;
    }

}
