/*
 * Provides an input filter for name fields and helpers that turn raw name text into a
 * TalradorName. The filter rejects any whole insertion that holds a disallowed character. The
 * split helpers trim the text, split it on single spaces and keep only the first and last tokens,
 * so middle names are dropped.
 */
package com.talrador.android.app.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.talrador.android.app.data.model.TalradorName;

import java.util.regex.Pattern;

public class TalradorNameUtils {
    public static InputFilter getNameInputFilter()
    {
        return new InputFilter() {
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {

                // Letters, hyphen, en dash, period, space and apostrophe
                Pattern p = Pattern.compile("[-\u2013a-zA-Z. ']+");
                // matches() passes only if every character of the inserted text is allowed.
                // Otherwise the whole insertion is replaced with "".
                if(!p.matcher(src.toString().substring(start, end)).matches()) {
                    // A deletion passes an empty range, which fails the "+" pattern, and returning
                    // "" then leaves the deletion as it is.
                    return "";
                }
                // Null tells the framework to accept the inserted text unchanged.
                return null;
            }
        };
    }

    /**
     * Assume that the full name is in "[First Name] [Middle Names] [Last Name]" format
     * @return - TalradorName of the first and last name
     */
    public static TalradorName splitFirstLastNames(String rawFName, String rawLName) {
        String cleanFName = "";
        String cleanLName = "";
        if (!TextUtils.isEmpty(rawFName)) {
            cleanFName = rawFName.trim();
        }
        if (!TextUtils.isEmpty(rawLName)) {
            cleanLName = rawLName.trim();
        }

        // Both parts are joined and split again, so "A B" plus "C" gives first "A" and last "C". A
        // single token such as "A" with an empty last name makes both first and last "A".
        String fullName = (cleanFName + " " + cleanLName).trim();
        String[] names = new String[]{};
        if (!TextUtils.isEmpty(fullName)) {
            names = fullName.split(" ");
        }
        String first = "";
        String last = "";

        int size = names.length;
        if (size > 0) {
            first = names[0];
            last = names[size - 1];
        }

        return new TalradorName(first , last);
    }

    public static String getFirstLastInitial(String first, String last) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(last) ) {
            // Keeps only the first character of the last name, so "A" and "Bc" give "A B.". With
            // no first name the result is "" even when a last name exists.
            return first + " " + last.subSequence(0,1) + ".";
        }
        else if (!TextUtils.isEmpty(first) ) {
            return first;
        }
        else {
            return  "";
        }
    }
    /**
     * Unlike splitFirstLastNames, a single token leaves last as null instead of repeating the
     * first name, and blank or empty input gives two empty strings.
     */
    public static TalradorName getFirstLastName(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return new TalradorName("", "");
        } else {
            fullName = fullName.trim();
        }

        String[] names = new String[]{};
        if (!TextUtils.isEmpty(fullName)) {
            names = fullName.split(" ");
        }
        if (names.length == 0) {
            return new TalradorName("", "");
        }
        String first = names[0];
        String last = null;

        int size = names.length;
        if (size > 1) {
            last = names[size - 1];
        }

        return new TalradorName(first, last);
    }
}
