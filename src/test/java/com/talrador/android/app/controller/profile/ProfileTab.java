package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/** The PROFILE tab of a user who starts the app with a stored session, and its rows. */
public final class ProfileTab {

    public final RecyclerView list;
    private final AppRun mRun;

    private ProfileTab(AppRun run, RecyclerView list) {
        mRun = run;
        this.list = list;
    }

    public static ProfileTab open(AppRun run, String email, String password) throws Exception {
        run.loggedIn(email, password);
        run.launch();
        HomeActivity home = run.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_profile).performClick();
        RecyclerView list = home.findViewById(R.id.fragment_profile_recycler_view);
        run.waitUntil("the profile", () -> list.getAdapter() != null);
        return new ProfileTab(run, list);
    }

    /** The shown row of this type (the first, if there are several). */
    public View row(ProfileListItemViewType type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type.ordinal()) {
                return shown(i);
            }
        }
        throw new AssertionError("no " + type + " row");
    }

    /** Scrolls the row at this position into view (once the list is laid out) and returns it. */
    private View shown(int position) {
        // The list is rebuilt whenever new data arrives, which loses the scroll position.
        mRun.waitUntil("row " + position, () -> {
            boolean shown = list.findViewHolderForAdapterPosition(position) != null;
            if (!shown) {
                list.scrollToPosition(position);
            }
            return shown;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row, top to bottom. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.addAll(AppRun.texts(shown(i)));
        }
        return texts;
    }
}
