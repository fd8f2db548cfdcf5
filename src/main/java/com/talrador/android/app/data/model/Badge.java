/*
 * Holds one badge as Gson fills it from JSON through the SerializedName keys. It carries a
 * completion percentage, and that percentage is the only field with a setter. getRanking turns the
 * type string into a position in a fixed list. The is* checks compare the type with literal keys
 * and treat a null type as a non-match. equals keys on id and then on type and level, but lets
 * badges with a null type match on id alone.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Badge implements Serializable {

    @SerializedName("id")
    private int mId;

    @SerializedName("type")
    private String mType;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("image_url")
    private String mImageUrl;

    @SerializedName("outline_url")
    private String mOutlineUrl;

    @SerializedName("thumbnail_url")
    private String mThumbnailUrl;

    /**
     * Boxed so that a level missing from the JSON stays null instead of defaulting.
     */
    @SerializedName("level")
    private Integer mLevel;

    @SerializedName("percent_complete")
    private int mPercentComplete;

    // Common
    public int getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public Integer getLevel() {
        // A missing level reads as 0, so equals treats a missing level and level 0 as the same.
        return null == mLevel ? 0 : mLevel;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getOutlineUrl() {
        return mOutlineUrl;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public int getPercentComplete() {
        return mPercentComplete;
    }

    public void setPercentComplete(int percentComplete) {
        mPercentComplete = percentComplete;
    }

    /**
     * Linear scan that returns the index of the first equal entry. A null name never matches and
     * falls through to 0.
     */
    private int getRank(String[] ranking, String name) {
        for (int i = 0; i < ranking.length; i++) {
            if (ranking[i].equals(name)) {
                return i;
            }
        }
        // "Default" ranking for unknowns
        return 0;
    }

    public int getRanking() {
        // Dummy badges
        if (mId == 0) {
            return 0;
        }
        // Position in this array is the rank. For example, "rockstar" gives 3 and "waffle_lover"
        // gives 11, while first_class, an unknown type and any id 0 all give 0.
        String[] ranking = { "first_class", "talrador_of_the_year", "king_of_the_road", "rockstar", "x_miler",
                "road_tripper", "rapid_talrador", "pet_pro", "huge_hauler", "around_towner", "extra_equipped",
                "waffle_lover" };
        return getRank(ranking, mType);
    }

    // Progression
    public boolean isXMiler() {
        return mType != null && mType.equals("x_miler");
    }

    // Ranking preference
    public boolean isFirstClass() {
        return mType != null && mType.equals("first_class");
    }

    public boolean isTalradorOfTheYear() {
        return mType != null && mType.equals("talrador_of_the_year");
    }

    public boolean isEarned() {
        // Only exactly 100 counts as earned, so 99 or any value above 100 does not.
        return mPercentComplete == 100;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other instanceof Badge) {
            Badge that = (Badge) other;
            if (getId() == that.getId()) {
                // Dummy badges
                if (getType() == null || that.getType() == null) {
                    return true;
                } else {
                    return (getType().equals(that.getType()) && getLevel().equals(that.getLevel()));
                }
            }
        }
        return false;
    }
}
