package com.talrador.android.app;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Facebook constants: the read permissions asked for at login, and the Graph URL of a user's
 * profile picture.
 */
public class FacebookUtils {

    /**
     * The public profile gives the names, and email the address the account is matched on.
     */
    public static final List<String> PERMISSION_ALL =
            Collections.unmodifiableList(Arrays.asList("public_profile", "email"));

    private static final String AVATAR_URL_FORMAT = "https://graph.facebook.com/%s/picture?type=large";

    public static String getAvatarUrl(String socialId) {
        return String.format(AVATAR_URL_FORMAT, socialId);
    }
}
