/*
 * Shows the first-run pager, which here holds only the final sign-up/login screen, and sends the
 * user on to registration, login or the home map. onCreateView builds the page list, attaches
 * FtuePagerAdapter and picks the start page. The adapter creates plain views for each page, and
 * through setPrimaryItem it posts one analytics event per page type and hides the next button on
 * the final page. The set of page types already reported survives state saving, so events are not
 * resent after recreation. A ReferralParamsSavedEvent makes the adapter rebuild every page, so the
 * final screen can switch to the referral layout.
 */
package com.talrador.android.app.controller.ftue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.login.LoginActivity;
import com.talrador.android.app.controller.registration.BasicUserRegistrationActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.PhotoClickPagerAdapter;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.ReferralParamsSavedEvent;
import com.talrador.android.app.data.event.analytics.ftue.FtueDisplayedEvent;
import com.talrador.android.app.data.event.analytics.ftue.FtueScreen1Event;
import com.talrador.android.app.data.event.analytics.ftue.FtueScreen2Event;
import com.talrador.android.app.data.event.analytics.ftue.FtueScreen3Event;
import com.talrador.android.app.data.event.analytics.ftue.FtueScreen4Event;
import com.talrador.android.app.data.event.analytics.ftue.FtueScreen5Event;
import com.talrador.android.app.data.event.analytics.registration.SignupWithEmailAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.onboaring.SignupLoginScreenEvent;
import com.talrador.android.app.data.listeners.PhotoClickListener;
import com.talrador.android.app.data.listeners.PrivacyPolicyClickListener;
import com.talrador.android.app.data.listeners.TermsAndConditionsClickListener;
import com.talrador.android.app.data.model.Referrer;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorNameUtils;
import com.talrador.android.app.util.SupportTextUtils;
import com.talrador.android.app.view.FtueView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

public class FtueFragment extends TalradorFragment {
    // UI
    @BindView(R.id.fragment_ftue_viewpager) protected ViewPager mViewPager;
    @BindView(R.id.fragment_ftue_circlepageindicator) protected CircleIndicator mCirclePageIndicator;
    @BindView(R.id.fragment_ftue_next_button) protected Button mNextButton;

    /**
     * Filled by the inject adapter. getFinalScreen reads the referrer from it each time the final
     * page is built.
     */
    @Inject protected DataManager mDataManager;

    // Bundle data
    private static final String BUNDLE_CURRENT_ITEM = "FtueFragment.CurrentItem";
    private static final String BUNDLE_VIEWED_PAGES = "FtueFragment.ViewedPages";

    // Intents
    private static final String INTENT_INIT_ITEM = "FtueFragment.InitItem";

    private static final int REQUEST_LOGIN = 0;
    private static final int REQUEST_BASIC_USER_REGISTRATION = 1;

    // Pager data
    private List<FtuePageType> mFtuePages;
    /**
     * Page types already reported to analytics. It must be a HashSet, because onSaveInstanceState
     * casts it to one to store it as Serializable.
     */
    private Set<FtuePageType> mViewedPages;

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    /**
     * Creates a new instance of this fragment, initializing it w/ passed in data.
     * @param initItem whether or not to select the last item
     * @return a new instance of FtueFragment
     */
    public static FtueFragment newInstance(boolean initItem) {
        FtueFragment fragment = new FtueFragment();
        Bundle args = new Bundle();
        args.putBoolean(INTENT_INIT_ITEM, initItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the reported page types after recreation, so a page seen before is not reported
        // again.
        if (savedInstanceState != null) {
            mViewedPages = (HashSet<FtuePageType>) savedInstanceState.getSerializable(BUNDLE_VIEWED_PAGES);
        }

        // Also covers a saved bundle that has no entry for the key.
        if (mViewedPages == null) {
            mViewedPages = new HashSet<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ftue, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The page list must exist before the adapter is set, because getCount and getInitItem
        // read it.
        addFtuePages();
        mViewPager.setAdapter(new FtuePagerAdapter());
        mCirclePageIndicator.setViewPager(mViewPager);

        // Selected only after the adapter is attached, because ViewPager clamps the index against
        // the adapter's count.
        int initItem = getInitItem(savedInstanceState);
        mViewPager.setCurrentItem(initItem);
        EventHelper.postEvent(new FtueDisplayedEvent());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login only closes this screen, while a successful registration goes on to
        // the home map. Any other request code or result, including cancel, leaves the pager as it
        // is.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        } else if (requestCode == REQUEST_BASIC_USER_REGISTRATION && resultCode == Activity.RESULT_OK) {
            startBrowsing();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current page so getInitItem returns to it instead of reading the argument
        // again.
        outState.putInt(BUNDLE_CURRENT_ITEM, mViewPager.getCurrentItem());
        outState.putSerializable(BUNDLE_VIEWED_PAGES, (HashSet<FtuePageType>) mViewedPages);
    }

    public void onEvent(ReferralParamsSavedEvent event) {
        // Rebuild the pages so the final screen reflects the saved referrer
        Log.d("Talrador:REFERRAL", "received ReferralParamsSavedEvent");
        // The adapter reports POSITION_NONE for every item, so this destroys and re-creates all
        // pages, and getFinalScreen picks its layout again from the now-saved referrer.
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.fragment_ftue_next_button)
    public void nextClicked() {
        // Example: on page 0 of the one-page list, nextItem is 1, which equals count and so is
        // kept; ViewPager then clamps it to the last page, 0.
        int nextItem = mViewPager.getCurrentItem() + 1;
        int count = mFtuePages.size();
        nextItem = nextItem > count ? count : nextItem;
        mViewPager.setCurrentItem(nextItem);
    }

    private void startBrowsing() {
        // Opens home on the map tab and finishes this activity, so Back does not return to the
        // first-run screens.
        startActivity(HomeActivity.newIntent(getActivity(), HomeActivity.TabType.MAP));
        getActivity().finish();
    }

    private int getInitItem(Bundle savedInstanceState) {
        int initItem;
        // A fresh start uses the argument: true selects the last page and false the first. With
        // the single page added by addFtuePages, both give 0. After recreation the saved index is
        // used instead.
        if (savedInstanceState == null) {
            boolean itemInit = getArguments().getBoolean(INTENT_INIT_ITEM);
            initItem = itemInit ? mFtuePages.size() - 1 : 0;
        } else {
            initItem = savedInstanceState.getInt(BUNDLE_CURRENT_ITEM);
        }

        return initItem;
    }

    /**
     * List order is pager order. With only FTUE_SIX added, getCount is 1 and the only screen is
     * the final one.
     */
    private void addFtuePages() {
        mFtuePages = new ArrayList<>();
        mFtuePages.add(FtuePageType.FTUE_SIX);
    }

    /**
     * Posts each page type's analytics event at most once, because ViewPager can call
     * setPrimaryItem many times for the same page while scrolling and laying out.
     */
    private void addViewedPage(FtuePageType type) {
        if (mViewedPages.contains(type)) {
            return;
        }

        // FTUE_SIX is reported as the sign-up/login screen event rather than a numbered screen
        // event.
        switch (type) {
            case FTUE_ONE:
                EventHelper.postEvent(new FtueScreen1Event());
                break;
            case FTUE_TWO:
                EventHelper.postEvent(new FtueScreen2Event());
                break;
            case FTUE_THREE:
                EventHelper.postEvent(new FtueScreen3Event());
                break;
            case FTUE_FOUR:
                EventHelper.postEvent(new FtueScreen4Event());
                break;
            case FTUE_FIVE:
                EventHelper.postEvent(new FtueScreen5Event());
                break;
            case FTUE_SIX:
                EventHelper.postEvent(new SignupLoginScreenEvent());
                break;
        }

        mViewedPages.add(type);
    }

    /**
     * Holds each page type's image and title string ids. Every image id is 0, and FTUE_SIX has no
     * title because getFinalScreen inflates its own layout for it.
     */
    private enum FtuePageType {
        FTUE_ONE(0, R.string.ftue_screen1_title),
        FTUE_TWO(0, R.string.ftue_screen2_title),
        FTUE_THREE(0, R.string.ftue_screen3_title),
        FTUE_FOUR(0, R.string.ftue_screen4_title),
        FTUE_FIVE(0, R.string.ftue_screen5_title),
        FTUE_SIX(0, 0);

        private int mImageResId;
        private int mTitleResId;

        FtuePageType(int imageResId, int titleResId) {
            mImageResId = imageResId;
            mTitleResId = titleResId;
        }

        public int getImageResId() {
            return mImageResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }
    }

    /**
     * Pages are plain views added straight into the container, so instantiateItem returns the view
     * itself and isViewFromObject compares by identity.
     */
    private class FtuePagerAdapter extends PhotoClickPagerAdapter {
        @Override
        public int getCount() {
            return mFtuePages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FTUE_SIX gets the sign-up/login layout, and every other type gets a generic FtueView
            // with its image and title.
            FtuePageType FtuePageType = mFtuePages.get(position);
            switch (FtuePageType) {
                case FTUE_SIX:
                    return getFinalScreen(container);

                default:
                    return getFtueScreen(container, FtuePageType);
            }
        }

        @Override
        public int getItemPosition(Object object){
            // Always reporting POSITION_NONE makes notifyDataSetChanged rebuild all pages instead
            // of keeping the existing views.
            return FragmentPagerAdapter.POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Runs for the page the pager settles on and drives both the analytics and the next
            // button's visibility.
            FtuePageType FtuePageType = mFtuePages.get(position);
            addViewedPage(FtuePageType);

            // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it on
            // the final page.
            mNextButton.setVisibility(FtuePageType == FtuePageType.FTUE_SIX ? View.INVISIBLE : View.VISIBLE);
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * The listener is dropped, because these pages never report photo clicks.
         */
        @Override
        public void setPhotoClickListener(PhotoClickListener photoClickListener) {
            // Do nothing
        }

        private View getFtueScreen(ViewGroup container, FtuePageType FtuePageType) {
            FtueView ftueView = new FtueView(getActivity());
            ftueView.setImageResId(FtuePageType.getImageResId());
            ftueView.setTitleResId(FtuePageType.getTitleResId());
            container.addView(ftueView);
            return ftueView;
        }

        private View getFinalScreen(ViewGroup container) {
            // A saved referrer switches to the referral layout and fills in the referrer's name
            // and avatar. Without one, the plain final layout is used.
            Referrer referrer = mDataManager.getReferrer();
            int layoutRes = referrer != null ? R.layout.view_ftue_referral_screen : R.layout.view_ftue_final_screen;

            View finalView = LayoutInflater.from(getActivity()).inflate(layoutRes, container, false);
            Log.d("Talrador:REFERRAL", "about to display final FTUE screen. is referrer null? " + (referrer == null));
            if (referrer != null) {
                finalView.findViewById(R.id.ftue_screen6_welcome_textview).setVisibility(View.VISIBLE);
                String firstName = referrer.getFirstName(), lastName = referrer.getLastName();
                boolean hasFirstName = !TextUtils.isEmpty(firstName), hasLastName = !TextUtils.isEmpty(lastName);
                TextView titleTextView = (TextView) finalView.findViewById(R.id.ftue_screen6_title_textview);
                // Both names give TalradorNameUtils.getFirstLastInitial(first, last). No first
                // name gives the placeholder string, even if a last name exists. A first name
                // alone is used as it is.
                if (hasFirstName && hasLastName) {
                    firstName = TalradorNameUtils.getFirstLastInitial(firstName, lastName);
                } else if (!hasFirstName) {
                    firstName = getString(R.string.ftue_screen6_referrer_noname_placeholder);
                }
                SupportTextUtils.formatString(titleTextView, R.string.ftue_screen6_referrer_title, firstName);

                String avatarUrl = referrer.getAvatarUrl();
                // The avatar view is shown and loaded only when a URL exists; otherwise it keeps
                // the layout's default visibility.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ImageView avatarView = (ImageView) finalView.findViewById(R.id.ftue_screen6_avatar_imageview);
                    avatarView.setVisibility(View.VISIBLE);
                    TalradorImageUtils.loadProfileAvatar(avatarView, avatarUrl);
                }
            }

            Button signUpButton = (Button) finalView.findViewById(R.id.view_ftue_final_screen_signup_button);
            // Registration is started for a result so onActivityResult can send the user to the
            // home map once it succeeds.
            signUpButton.setOnClickListener(view -> {
                EventHelper.postEvent(new SignupWithEmailAnalyticEvent());
                Intent intent = BasicUserRegistrationActivity.newIntent(getActivity());
                startActivityForResult(intent, REQUEST_BASIC_USER_REGISTRATION);
            });

            Button loginButton = (Button) finalView.findViewById(R.id.view_ftue_final_screen_login_button);
            loginButton.setOnClickListener(view -> {
                // Started for a result so a successful login finishes this activity from
                // onActivityResult.
                Intent intent = LoginActivity.newIntent(getActivity(), 0);
                startActivityForResult(intent, REQUEST_LOGIN);
            });

            TextView messageView = (TextView) finalView.findViewById(R.id.view_ftue_final_screen_message);
            // Builds the agreement sentence from five string parts. The second part opens the
            // privacy policy and the fourth opens the terms when tapped.
            SupportTextUtils.integrateInternalLink(messageView,
                    new SupportTextUtils.Text(R.string.ftue_final_screen_agreement_1),
                    new SupportTextUtils.LinkText(
                            R.string.ftue_final_screen_agreement_2,
                            new PrivacyPolicyClickListener(getActivity())),
                    new SupportTextUtils.Text(R.string.ftue_final_screen_agreement_3),
                    new SupportTextUtils.LinkText(
                            R.string.ftue_final_screen_agreement_4,
                            new TermsAndConditionsClickListener(getActivity())),
                    new SupportTextUtils.Text(R.string.ftue_final_screen_agreement_5, false));
            // Without LinkMovementMethod, taps on the clickable spans would not reach their
            // listeners.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());

            Button maybeLaterButton = (Button) finalView.findViewById(R.id.view_ftue_final_screen_maybe_later_button);
            // Skips sign-up and goes straight to the home map tab.
            maybeLaterButton.setOnClickListener(view -> startBrowsing());

            // The page view must be added to the container here, because destroyItem later removes
            // it from there.
            container.addView(finalView);
            return finalView;
        }
    }
}
