/*
 * Builds a one-line display address from a NamedLocation.
 */
package com.talrador.android.app.util;

import android.text.TextUtils;

import com.talrador.android.app.data.model.NamedLocation;

public class TalradorAddressUtils {

    public static String formatDisplayAddress(final NamedLocation namedLocation) {
        // A null or empty name gives just the full name; a name such as "Home" gives "Home, "
        // followed by the full name.
        if (TextUtils.isEmpty(namedLocation.getName())) {
            return namedLocation.getFullName();
        } else {
            return namedLocation.getName() + ", " + namedLocation.getFullName();
        }
    }

}
