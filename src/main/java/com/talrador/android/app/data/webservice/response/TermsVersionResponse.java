/*
 * Finds the version of the "pet" category among the terms in a reply.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Term;

import java.io.Serializable;
import java.util.List;

public class TermsVersionResponse implements Serializable {
    @SerializedName("terms")
    private List<Term> mTerms;

    /**
     * Returns "0" when there are no terms or none has category "pet". If several terms are pet
     * terms, the first in list order wins.
     */
    public String getPetTermVersion() {
        if (mTerms == null || mTerms.isEmpty()) {
            return "0";
        }

        for (Term term : mTerms) {
            if (term.getCategory().equals("pet")) {
                return term.getVersion();
            }
        }

        return "0";
    }
}
