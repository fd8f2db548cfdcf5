package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.auth.CredentialsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs I1 (see my profile) and I12 (open my web dashboard). */
@RunWith(RobolectricTestRunner.class)
public class CurrentProfileFragmentTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private RecyclerView openProfileTab(String email, String password) throws Exception {
        String token = mRun.login(email, password);
        new CredentialsManager(mRun.app).storeCredentials(token, email, password);
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_profile).performClick();
        mRun.idle(300);
        return home.findViewById(R.id.fragment_profile_recycler_view);
    }

    private List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            mRun.idle(20);
            texts.addAll(AppRun.texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return texts;
    }

    @Test
    public void theDriverSeesEveryRowOfTheirProfile() throws Exception {
        RecyclerView list = openProfileTab("driver@example.com", "Driver123!");
        mRun.waitUntil("the profile", () -> list.getAdapter() != null);
        List<String> texts = rowTexts(list);
        System.out.println(texts);
    }
}
