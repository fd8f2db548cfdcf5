/*
 * Displays one gig's comments in a paged, pull-to-refresh list, posts new comments and deletes
 * selected ones through a contextual action mode. onCreate resolves the gig and manager profile
 * from DataManager, onCreateView binds views and requests page 1, and load, post and delete
 * results arrive asynchronously as onEvent calls. mPageNumber and mTotalCount, set on each load
 * success, let the scroll listener decide whether to request another page. Deletion goes from the
 * action-mode menu to a confirmation dialog, back through onActivityResult with request code 1, to
 * DataManager, and a delayed runnable reloads the list after success.
 */
package com.talrador.android.app.controller.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.profile.OtherProfileActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.ActionModeActivationCallbacks;
import com.talrador.android.app.data.adapter.CommentsAdapter;
import com.talrador.android.app.data.adapter.ScrollThresholdDetector;
import com.talrador.android.app.data.event.CommentPostFailedEvent;
import com.talrador.android.app.data.event.CommentPostedEvent;
import com.talrador.android.app.data.event.DeleteCommentFailureEvent;
import com.talrador.android.app.data.event.DeleteCommentSuccessEvent;
import com.talrador.android.app.data.event.LoadCommentsFailureEvent;
import com.talrador.android.app.data.event.LoadCommentsSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.mygigs.GigCommentsScreenEvent;
import com.talrador.android.app.data.listeners.AvatarClickListener;
import com.talrador.android.app.data.model.Comment;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.view.RemainingCharactersTextWatcher;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows comments.
 */
public class CommentFragment extends TalradorFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static String ARG_GIG_ID = "CommentFragment.GigId";
    private static String ARG_MANAGER_ID = "CommentFragment.ManagerId";
    private static String ARG_SHOULD_ALLOW_COMMENTING = "CommentFragment.ShouldAllowCommenting";

    public static Fragment newInstance(int gigId, int managerId, boolean shouldAllowCommenting) {
        final Bundle args = new Bundle();
        args.putInt(ARG_GIG_ID, gigId);
        args.putInt(ARG_MANAGER_ID, managerId);
        args.putBoolean(ARG_SHOULD_ALLOW_COMMENTING, shouldAllowCommenting);

        final Fragment fragment = new CommentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @BindView(R.id.fragment_comment_recyclerview)
    protected RecyclerView mCommentsRecyclerView;

    @BindView(R.id.fragment_comment_swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.fragment_comment_enter_comment_edittext)
    protected EditText mEntryEditText;

    @BindView(R.id.fragment_comment_send_button)
    protected Button mSendButton;

    @BindView(R.id.fragment_comment_remaining_chars_textview)
    protected TextView mRemainingCharsTextView;

    @Inject
    protected DataManager mDataManager;

    /**
     * Rebuilt by updateComments on every page-1 load, so it stays null until a first load succeeds
     * with a non-null list.
     */
    private CommentsAdapter mAdapter;
    /**
     * Page and total from the last LoadCommentsSuccessEvent for this gig; mTotalCount stays 0
     * until then, which the scroll listener treats as unknown rather than empty.
     */
    private int mPageNumber;
    private int mTotalCount;

    private int mGigId;
    private int mManagerId;
    private boolean mShouldAllowCommenting;
    private ProfileLite mManagerProfile;

    /**
     * Selection state shared by the delete action mode and every adapter built in updateComments;
     * created once in setupChoiceMode during onCreateView.
     */
    private MultiSelector mMultiSelector;
    private ActionMode.Callback mDeleteMode;
    /**
     * Non-null only while the action mode is shown: set when it is created or started, cleared
     * when it is destroyed.
     */
    private ActionMode mActionMode;
    private ActionModeActivationCallbacks mActionModeActivationCallbacks;

    private Handler mHandler;
    private Runnable mRunnable;

    private AvatarClickListener mAvatarClickListener = new AvatarClickListener() {
        @Override
        public void onAvatarClicked(int profileId) {
            // Taps on the current user's own avatar are ignored; any other profile id opens that
            // profile's screen.
            if (profileId != mDataManager.getCurrentProfileId()) {
                final Intent intent = OtherProfileActivity.newIntent(getActivity(), profileId);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        mGigId = args.getInt(ARG_GIG_ID);
        mManagerId = args.getInt(ARG_MANAGER_ID);

        final GigSummary gigSummary = mDataManager.getGigSummary(mGigId);
        // Without a summary the host activity is finished and onCreate returns before mHandler is
        // created, which is why onDestroyView checks it for null.
        if (gigSummary == null) {
            getActivity().finish();
            toast(R.string.error_generic);
            return;
        }

        // Commenting, and with it the delete action mode wired in setupChoiceMode, is enabled only
        // while the gig summary reports pending.
        mShouldAllowCommenting = gigSummary.isPending();

        // Ensure we have the current manager profile.
        mManagerProfile = mDataManager.getManagerProfileLite(mManagerId);
        // Falls back to the manager profile carried in the gig summary when DataManager returns
        // none for mManagerId.
        if (mManagerProfile == null) {
            mManagerProfile = mDataManager.getGigSummary(mGigId).getManagerProfileLite();
        }

        mHandler = new Handler();
        // Finishes a delete after its delay: closes the progress dialog, shows a toast and
        // rebuilds the list from page 1 in DataManager.
        mRunnable = () -> {
            dismissProgressDialog();
            toast(R.string.comments_deleted);
            updateComments();
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_comment, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        mCommentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        final RemainingCharactersTextWatcher charactersTextWatcher =
                new RemainingCharactersTextWatcher(getActivity(), R.integer.comment_max_length, mRemainingCharsTextView, mSendButton);
        mEntryEditText.addTextChangedListener(charactersTextWatcher);
        mEntryEditText.requestFocus();

        // When commenting is not allowed the entry field, counter and send button are hidden; when
        // allowed their layout visibility is left as it is.
        enableCommenting(mShouldAllowCommenting);

        setupChoiceMode();

        // setRefreshing is posted to the view's queue so it runs after the current layout work;
        // the spinner is cleared by the load success or failure handler.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // Requests page 1; the data comes back through onEvent(LoadCommentsSuccessEvent), not as a
        // return value.
        mDataManager.loadComments(mGigId, 1);

        mEntryEditText.setOnKeyListener(((v, keyCode, event) -> {
            // On devices whose brand is Samsung the Enter key only hides the keyboard and is
            // consumed; elsewhere returning false lets the key go through normal handling.
            if (Build.BRAND.equalsIgnoreCase("SAMSUNG") && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard();
                return true;
            }
            return false;
        }));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending post-delete refresh so it cannot run against released views; mHandler
        // is null when onCreate returned early.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 1 is the one set on the delete confirmation dialog in
            // showDeleteCommentsDialog; only a positive result deletes.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    deleteSelectedComments();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.fragment_comment_send_button)
    public void sendMessage() {
        final String message = mEntryEditText.getText().toString();
        // Messages containing a phone number or an email address are not sent; a dialog is shown
        // instead, with isManager() passed to it.
        if (TalradorContactUtils.containsPhoneNumber(message)) {
            TalradorContactUtils.showNoPhoneNumberDialog(getFragmentManager(), isManager());
            return;
        } else if (TalradorContactUtils.containsEmail(message)) {
            TalradorContactUtils.showNoEmailDialog(getFragmentManager(), isManager());
            return;
        }

        showProgressDialog(R.string.comment_sent_body);
        mDataManager.postComment(mGigId, message);
        // Scrolls to the top right away, before the post has completed.
        mCommentsRecyclerView.scrollToPosition(0);
    }

    @OnEditorAction(R.id.fragment_comment_enter_comment_edittext)
    public boolean textSubmitted() {
        // Blank or whitespace-only text is not sent, yet true is returned in every case so the
        // editor action is always consumed.
        if (mEntryEditText.getText().toString().trim().length() > 0) {
            sendMessage();
        }

        return true;
    }

    public void onEvent(LoadCommentsSuccessEvent event) {
        if (mGigId != event.getGigId()) {
            return;
        }

        mSwipeRefreshLayout.setRefreshing(false);

        mPageNumber = event.getPageNumber();
        mTotalCount = event.getTotalCount();

        // Page 1, from the initial load or a pull-to-refresh, replaces the adapter; later pages
        // are appended. For example, after pages 1 and 2 the next scroll request is page 3, whose
        // items go after the first two pages.
        if (mPageNumber == 1) {
            updateComments();
        } else {
            mAdapter.appendItems(mDataManager.getComments(mGigId, mPageNumber));
        }
    }

    public void onEvent(LoadCommentsFailureEvent event) {
        if (mGigId != event.getGigId()) {
            return;
        }

        mSwipeRefreshLayout.setRefreshing(false);
        toast(R.string.unable_to_load_gig);
        // A failed load on any page, including one requested by scrolling, closes the screen.
        getActivity().finish();
    }

    public void onEvent(CommentPostedEvent event) {
        // The entry is cleared only when the post succeeds, so after a failure the text stays for
        // resending.
        mEntryEditText.setText("");
        dismissProgressDialog();
    }

    public void onEvent(CommentPostFailedEvent event) {
        dismissProgressDialog();
        toast("Failed to send: " + event.getErrorDescription());
    }

    public void onEvent(DeleteCommentSuccessEvent event) {
        if (event.getGigId() != mGigId) {
            return;
        }

        // Each success restarts a 3000 ms delay; removing first means several success events in
        // quick succession cause one reload, three seconds after the last.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 3000);
    }

    public void onEvent(DeleteCommentFailureEvent event) {
        if (event.getGigId() != mGigId) {
            return;
        }

        // A failure cancels any refresh still pending from an earlier success for this gig and
        // closes the progress dialog at once.
        mHandler.removeCallbacks(mRunnable);
        dismissProgressDialog();
        toast(R.string.delete_comments_failed);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1, which makes the success handler rebuild the adapter from
        // scratch.
        mDataManager.loadComments(mGigId, 1);
    }

    private void setupChoiceMode() {
        mMultiSelector = new MultiSelector();

        mDeleteMode = new ModalMultiSelectorCallback(mMultiSelector) {

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                actionMode.getMenuInflater().inflate(R.menu.fragment_comment, menu);
                // Stored so deleteSelectedComments can finish the mode before sending the delete.
                mActionMode = actionMode;
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_item_delete_comment: {
                        showDeleteCommentsDialog();
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                // Selections are cleared and the reference dropped, so a later
                // deleteSelectedComments call finds no action mode to finish.
                super.onDestroyActionMode(actionMode);
                mMultiSelector.clearSelections();
                mActionMode = null;
            }
        };

        // Without commenting rights the adapter receives a null callback, so nothing here starts
        // the delete action mode.
        mActionModeActivationCallbacks = mShouldAllowCommenting ? () -> {
            // The host must be an AppCompatActivity, or this cast throws ClassCastException when
            // the mode is started.
            final AppCompatActivity activity = (AppCompatActivity) getActivity();
            mActionMode = activity.startSupportActionMode(mDeleteMode);
        } : null;
    }

    private void showDeleteCommentsDialog() {
        final AlertDialogFragment dialogFragment = new AlertDialogFragment.Builder()
                .setTitleResId(R.string.delete_comments)
                .setMessageResId(R.string.delete_comments_message)
                .setPositiveButtonResId(R.string.delete)
                .setNegativeButtonResId(R.string.cancel)
                .setCancelable(true)
                .build();

        // Request code 1 routes the dialog's result back to onActivityResult, which deletes on
        // RESULT_OK.
        dialogFragment.setTargetFragment(this, 1);
        dialogFragment.show(getFragmentManager(), "CommentFragment.DeleteComments");
    }

    private void deleteSelectedComments() {
        // Selected items are read before the mode is finished, because finishing runs
        // onDestroyActionMode, which clears the shared MultiSelector.
        final List<Comment> selectedItems = mAdapter.getSelectedItems();

        if (mActionMode != null) {
            mActionMode.finish();
        }

        // With nothing selected no request is sent and no dialog shown; otherwise the progress
        // dialog stays until a delete success or failure event for this gig.
        if (selectedItems != null && !selectedItems.isEmpty()) {
            mDataManager.deleteComments(mGigId, selectedItems);
            showProgressDialog(R.string.please_wait);
        }
    }

    private void updateComments() {
        // Reads page 1 from DataManager; a null list leaves the current adapter in place.
        final List<Comment> comments = mDataManager.getComments(mGigId, 1);
        if (comments == null) {
            return;
        }

        mAdapter = new CommentsAdapter(mAvatarClickListener, mMultiSelector, mManagerProfile, mDataManager.getCurrentProfileId(), mActionModeActivationCallbacks);
        mAdapter.appendItems(comments);
        mCommentsRecyclerView.setAdapter(mAdapter);
        // The listener, given 5 as its threshold, loads the next page unless a load is running or
        // every item is present. Example: with mTotalCount 45 and 45 items it stops; with 40 items
        // it shows the spinner and requests page mPageNumber + 1. A total of 0 means no count yet,
        // so loading continues.
        mCommentsRecyclerView.addOnScrollListener(new ScrollThresholdDetector(5, () -> {
            // The refresh spinner doubles as the in-flight flag: set before each request and
            // cleared on success or failure.
            if (mSwipeRefreshLayout.isRefreshing()) {
                return;
            }

            if (mTotalCount != 0 && mTotalCount <= mAdapter.getItemCount()) {
                Log.d(TAG, "Reached the end, page " + mPageNumber + ", total items: " + mTotalCount);
                return;
            }

            mSwipeRefreshLayout.setRefreshing(true);
            final int nextPage = mPageNumber + 1;
            mDataManager.loadComments(mGigId, nextPage);
            Log.d(TAG, "Loading page " + nextPage);
        }));
    }

    private void enableCommenting(boolean allowed) {
        if (!allowed) {
            mSendButton.setVisibility(View.GONE);
            mEntryEditText.setVisibility(View.GONE);
            mRemainingCharsTextView.setVisibility(View.GONE);
        }
    }

    private boolean isManager() {
        // The current user counts as manager when their profile id equals the manager id from the
        // arguments.
        return mManagerId == mDataManager.getCurrentProfileId();
    }

    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {
        return new GigCommentsScreenEvent();
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }
}
