/*
 * Morphs a floating action button into a toolbar and back with the FabTransformation library; any
 * exception is logged and not rethrown.
 */
package com.talrador.android.app.util;

import android.util.Log;
import android.view.View;

import com.konifar.fab_transformation.FabTransformation;

public class TalradorAnimationUtils {

    public static void fabToToolbar(final View fab, final View toolbar) {
        try {
            // Expanding takes 300 ms here; collapsing in toolbarToFab takes 200 ms.
            FabTransformation.with(fab)
                    .duration(300)
                    .transformTo(toolbar);
        } catch (Exception e) {
            Log.e("AnimationUtils", e.getMessage());
        }
    }

    public static void toolbarToFab(final View fab, final View toolbar) {
        try {
            FabTransformation.with(fab)
                    .duration(200)
                    .transformFrom(toolbar);
        } catch (Exception e) {
            Log.e("AnimationUtils", e.getMessage());
        }
    }

}
