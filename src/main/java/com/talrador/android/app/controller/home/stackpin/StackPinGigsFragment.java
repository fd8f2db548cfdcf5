/*
 * Shows a list of gig summaries that arrives by event, with the toolbar title counting them.
 * onCreateView binds the views, puts the toolbar in a loading state, attaches an empty GigsAdapter
 * and shows a progress dialog. A search-by-id success event fills the adapter, sets the title and
 * subtitle and dismisses the dialog. A failure event dismisses it and toasts an error. Tapping a
 * gig opens its detail screen.
 */
package com.talrador.android.app.controller.home.stackpin;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.FullWidthLinearLayoutManager;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.GigViewHolder;
import com.talrador.android.app.data.adapter.GigsAdapter;
import com.talrador.android.app.data.event.GigSearchByIdFailureEvent;
import com.talrador.android.app.data.event.GigSearchByIdSuccessEvent;
import com.talrador.android.app.data.model.GigSummary;

import java.util.List;

import javax.inject.Inject;

public class StackPinGigsFragment extends TalradorFragment implements GigViewHolder.GigClickListener {

    @Inject protected DataManager mDataManager;

    // List of GigSummary to show on this screen.
    List<GigSummary> mGigSummaries;

    @BindView(R.id.fragment_map_stackgigs_recyclerview) protected RecyclerView mRecyclerView;

    private GigsAdapter mAdapter;
    private ActionBar   mActionBar;

    public static StackPinGigsFragment newInstance() {
        return new StackPinGigsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stack_pin_gigs, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Customize the Toolbar.
        mActionBar = ((StackPinGigsActivity) getActivity()).getSupportActionBar();
        // The title reads as loading until the success event replaces it in setupActionBar.
        mActionBar.setTitle(R.string.loading);

        setupAdapter();
        // The dialog stays up until one of the two onEvent handlers dismisses it.
        showProgressDialog(R.string.please_wait);

        return view;
    }

    private void setupActionBar() {
        Resources res = getResources();
        // For example, three summaries give "3 " followed by the stack_toolbar_title string. This
        // method is called only from the success handler after mGigSummaries is set, so the list
        // is assigned when this line runs.
        mActionBar.setTitle(mGigSummaries.size() + " " + res.getString(R.string.stack_toolbar_title));

        // An empty list leaves no location. The subtitle uses the pickup location name of the first gig
        // only.
        String location = mGigSummaries.isEmpty() ? null : mGigSummaries.get(0).getPickupLocation().getName();
        // TextUtils.isEmpty covers both the null from an empty list and a blank name, and clears
        // the subtitle in either case.
        if(TextUtils.isEmpty(location)) {
            mActionBar.setSubtitle("");
        } else {
            mActionBar.setSubtitle(res.getString(R.string.stack_toolbar_subtitle) + " " + location);
        }
    }

    private void setupAdapter() {
        mRecyclerView.setLayoutManager(new FullWidthLinearLayoutManager(getActivity()));
        mAdapter = new GigsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onGigClick(GigSummary gigSummary) {
        // Only the gig id travels in the intent, not the summary.
        startActivity(GigDetailActivity.newIntent(getActivity(), gigSummary.getId()));
    }

    public void onEvent(GigSearchByIdSuccessEvent event) {
        Log.d("StackedPins", "Received Gig Summaries :" + event.getGigSummaries().size());
        // The list is kept so setupActionBar can read its size and its first item.
        mGigSummaries = event.getGigSummaries();
        mAdapter.appendItems(mGigSummaries);
        setupActionBar();
        dismissProgressDialog();
    }

    public void onEvent(GigSearchByIdFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.error_generic);
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

}
