package com.talrador.android.app.controller.profile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.FullWidthLinearLayoutManager;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.profile.badges.BadgesDataHolder;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.Profile;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Contains code common to presenting a user profile. Subclasses of this fragment should override
 * necessary methods for custom functionality.
 */
public abstract class ProfileFragment extends TalradorFragment implements ProfileItemAdapter.ProfileListItemClickListener {

    /**
     * These views are null outside the onCreateView/unbind window, so setupAdapter() and
     * reloadAdapter() must only run while the view exists.
     */
    @BindView(R.id.fragment_profile_recycler_view)
    protected RecyclerView mProfileRecyclerView;

    @BindView(R.id.fragment_profile_swiperefresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    protected DataManager mDataManager;

    /**
     * Left null until a subclass loads it; onCreateView uses null to mean "not loaded yet".
     */
    protected Profile mProfile;
    protected int mCredits;
    protected List<ProfileListItem> mProfileListItems;
    protected ProfileItemAdapter mAdapter;

    /**
     * Returning true makes mDataManager available, and loadProfile() in onCreate relies on it.
     */
    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list must exist before loadProfile(), because setupAdapter() and loadListItems()
        // append to this same instance.
        mProfileListItems = new ArrayList<>();
        loadProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // On a view recreation the profile is already held, so the list is rebuilt without
        // reloading. Otherwise a subclass must call reloadAdapter() once data arrives.
        if (mProfile != null) {
            //if profile was already loaded, lets not reload it
            setupAdapter();
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);

        return view;
    }

    /**
     * Instantiate and wire up our ProfileItemAdapter. Subclasses should override this to help with
     * the logic for loading list items.
     */
    protected void setupAdapter() {
        // Items are loaded before the adapter is built, so the adapter starts with a filled list.
        loadListItems();

        mAdapter = createProfileItemAdapter();
        // Sets a fresh layout manager and adapter on every call, replacing any earlier ones.
        mProfileRecyclerView.setLayoutManager(new FullWidthLinearLayoutManager(getActivity()));
        mProfileRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called when a ProfileListItem is clicked. Default implementation is to do nothing. Subclasses will
     * override this to handle click events like showing an Activity or performing an action.
     */
    @Override
    public void onItemClick(ProfileListItemViewType profileListItemType, GigSummary gigSummary) {
    }

    /**
     * Convenience method for reloading our adapter.
     */
    protected void reloadAdapter() {
        mProfile = getProfile();
        setupAdapter();
    }

    /**
     * Only forwards to the data manager; any result arrives elsewhere and is not handled here.
     */
    protected void loadProfileFlags(int profileId) {
        mDataManager.loadProfileFlags(profileId);
    }

    /* Abstract methods for retrieving data. Implementation will depend on whether we are retrieving
     * information about the current user, or a contact/user list item.
     */

    /**
     * Gets the profile object
     *
     * @return profile
     */
    protected abstract Profile getProfile();

    /**
     * Gets/creates our data for creating BadgesDataHolder
     *
     * @return BadgesDataHolder
     */
    protected abstract BadgesDataHolder getBadgeDataHolder();

    /**
     * Creates our ProfileItemAdapter.
     *
     * @return ProfileItemAdapter
     */
    protected abstract ProfileItemAdapter createProfileItemAdapter();

    /**
     * Loads the profile object.
     */
    protected abstract void loadProfile();

    /**
     * Create ProfileListItem objects and add them to the list.
     */
    protected abstract void loadListItems();
}
