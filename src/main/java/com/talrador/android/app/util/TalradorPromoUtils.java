/*
 * Builds the promotions page URL from the user's profile, a list of gig ids and an optional
 * location, sending the roles and id from the profile as query parameters.
 */
package com.talrador.android.app.util;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.data.model.Profile;

import java.util.ArrayList;
import java.util.List;

public class TalradorPromoUtils {
    private TalradorPromoUtils() {
        // prevent TalradorPromoUtils instances
    }

    private static List<Integer> getUserPromoRoles(Profile profile) {
        List<Integer> roles = new ArrayList<>();
        // Role 0 is always sent. Manager (2) is added before talrador (1), so a user who is both is
        // sent as "[0, 2, 1]".
        roles.add(0);
        if (profile.isManager()) {
            roles.add(2);
        }
        if (profile.isTalrador()) {
            roles.add(1);
        }
        return roles;
    }

    public static String getPromotionsUrl(Profile profile, List<Integer> gigs, LatLng location) {
        int userId = 0;
        final Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("www.shipping-app.example")
                .appendPath("app")
                .appendPath("promotions");
        // Without a profile, no role is sent and uid stays 0. A manager with id 7 gives role=[0,
        // 2] and uid=7, with the brackets percent-encoded.
        if (profile != null) {
            userId = profile.getId();
            builder.appendQueryParameter("role", getUserPromoRoles(profile).toString());
        }
        builder.appendQueryParameter("uid", String.valueOf(userId));
        // Lists use their toString form, so gigs 12 and 34 become gig=[12, 34]; an empty or null
        // list and a null location add nothing.
        if (gigs != null && !gigs.isEmpty()) {
            builder.appendQueryParameter("gig", gigs.toString());
        }
        if (location != null) {
            builder.appendQueryParameter("lat", String.valueOf(location.latitude))
                    .appendQueryParameter("lon", String.valueOf(location.longitude));
        }
        return builder.build().toString();
    }
}
