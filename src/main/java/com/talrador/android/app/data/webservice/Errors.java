/*
 * Gson model for an error block whose "gig" array holds messages; getErrorMessage gives the first,
 * or null if absent or empty.
 */
package com.talrador.android.app.data.webservice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Errors {


    @SerializedName("gig") private List<String> gigErrors;


    public String getErrorMessage(){
        if(gigErrors != null && gigErrors.size() > 0){
           return gigErrors.get(0);
        }
        return null;
    }

}
