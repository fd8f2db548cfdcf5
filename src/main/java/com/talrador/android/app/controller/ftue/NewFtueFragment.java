package com.talrador.android.app.controller.ftue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.FtueOnPageSelectedEvent;
import com.talrador.android.app.data.event.analytics.ftue.NewFtueHowToDriveEvent;
import com.talrador.android.app.data.event.analytics.ftue.NewFtueHowToSendEvent;
import com.talrador.android.app.data.event.analytics.ftue.NewFtueMaybeLater;

import me.relex.circleindicator.CircleIndicator;

/**
 * First-run screen: the user picks how to drive or how to send, then swipes through the three
 * FtuePagerFragment pages of that path. "Maybe later" closes the screen.
 */
public class NewFtueFragment extends TalradorFragment {
    // UI
    private View mChoosePathContainer;
    private View mPagerContainer;
    private ViewPager mViewPager;
    private CircleIndicator mCirclePageIndicator;

    // Bundle data
    private static final String BUNDLE_USER_TYPE = "NewFtueFragment.UserType";

    private static final int PAGE_COUNT = 3;

    /**
     * Null until a path is chosen.
     */
    private FtuePagerFragment.UserType mUserType;

    @Override
    protected boolean usesInjection() {
        return true;
    }

    /**
     * Creates a new instance of this fragment.
     * @return a new instance of NewFtueFragment
     */
    public static NewFtueFragment newInstance() {
        return new NewFtueFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mUserType = (FtuePagerFragment.UserType) savedInstanceState.getSerializable(BUNDLE_USER_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_ftue, container, false);
        mChoosePathContainer = view.findViewById(R.id.fragment_new_ftue_choose_path_container);
        mPagerContainer = view.findViewById(R.id.fragment_new_ftue_pager_container);
        mViewPager = (ViewPager) view.findViewById(R.id.fragment_new_ftue_viewpager);
        mCirclePageIndicator = (CircleIndicator) view.findViewById(R.id.fragment_new_ftue_circlepageindicator);

        view.findViewById(R.id.fragment_new_ftue_how_to_drive_button).setOnClickListener(v -> {
            EventHelper.postEvent(new NewFtueHowToDriveEvent());
            showPages(FtuePagerFragment.UserType.TALRADOR);
        });
        view.findViewById(R.id.fragment_new_ftue_how_to_send_button).setOnClickListener(v -> {
            EventHelper.postEvent(new NewFtueHowToSendEvent());
            showPages(FtuePagerFragment.UserType.MANAGER);
        });
        view.findViewById(R.id.fragment_new_ftue_maybe_later_button).setOnClickListener(v -> {
            EventHelper.postEvent(new NewFtueMaybeLater());
            // HomeActivity started this screen, so finishing returns to it.
            getActivity().finish();
        });

        // Each page checks its own index; the last one then shows its start button.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventHelper.postEvent(new FtueOnPageSelectedEvent());
            }
        });

        if (mUserType != null) {
            showPages(mUserType);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(BUNDLE_USER_TYPE, mUserType);
    }

    /**
     * Replaces the choice of path with the pages of the given user type.
     */
    private void showPages(FtuePagerFragment.UserType userType) {
        mUserType = userType;
        mViewPager.setAdapter(new FtuePagerAdapter(userType));
        // The indicator reads the adapter, so it is attached after the adapter is set.
        mCirclePageIndicator.setViewPager(mViewPager);
        mChoosePathContainer.setVisibility(View.GONE);
        mPagerContainer.setVisibility(View.VISIBLE);
    }

    private class FtuePagerAdapter extends FragmentPagerAdapter {
        private final FtuePagerFragment.UserType mPagesUserType;

        FtuePagerAdapter(FtuePagerFragment.UserType userType) {
            super(getChildFragmentManager());
            mPagesUserType = userType;
        }

        @Override
        public Fragment getItem(int position) {
            return FtuePagerFragment.newInstance(mPagesUserType, position);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
