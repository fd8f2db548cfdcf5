/*
 * Sorts Badge lists in place with Collections.sort. Single-key sorts are ascending by level,
 * ranking or percent complete; combined sorts put higher percent complete first and break ties by
 * rank or level.
 */
package com.talrador.android.app.util;

import com.talrador.android.app.data.model.Badge;

import java.util.Collections;
import java.util.List;

public class TalradorBadgeUtils {

    public static void sortByLevel(List<Badge> badgeList) {
        // Collections.sort is stable, so badges with equal keys keep their input order.
        Collections.sort(badgeList, (b1, b2) -> b1.getLevel() - b2.getLevel());
    }

    public static void sortByRank(List<Badge> badgeList) {
        Collections.sort(badgeList, (b1, b2) -> b1.getRanking() - b2.getRanking());
    }

    public static void sortByPercentComplete(List<Badge> badgeList) {
        Collections.sort(badgeList, (b1, b2) -> b1.getPercentComplete() - b2.getPercentComplete());
    }

    public static void sortByPercentAndRank(List<Badge> badgeList) {
        Collections.sort(badgeList, (b1, b2) -> {
            // First, wrt percentComplete
            int result = b2.getPercentComplete() - b1.getPercentComplete();
            if (result != 0) {
                return result;
            }
            // Percent complete is equal. Break ties wrt rank
            return ((Integer) b1.getRanking()).compareTo(b2.getRanking());
        });
    }

    public static void sortByPercentAndLevel(List<Badge> badgeList) {
        Collections.sort(badgeList, (b1, b2) -> {
            // First, wrt percentComplete
            int result = b2.getPercentComplete() - b1.getPercentComplete();
            if (result != 0) {
                return result;
            }
            // Percent complete is equal. Break ties wrt level
            return b1.getLevel().compareTo(b2.getLevel());
        });
    }

}
