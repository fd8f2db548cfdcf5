/*
 * Flattens the server's "errors" map into one message string.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ErrorResponse {

    @SerializedName("errors")
    private Map<String, List<List<String>>> errors;

    @Override
    public String toString() {
        if (errors == null || errors.isEmpty()) {
            return "";
        }

        // Each map value is a list of string lists, and every string gets a newline in front of
        // it. So {"email": [["taken"]]} yields "\ntaken", which starts with a line break.
        final StringBuilder errorMessages = new StringBuilder();
        for (List<List<String>> values : errors.values()) {
            for (List<String> arrayList : values) {
                for (String element : arrayList) {
                    errorMessages.append("\n").append(element);
                }
            }
        }
        return errorMessages.toString();
    }

}
