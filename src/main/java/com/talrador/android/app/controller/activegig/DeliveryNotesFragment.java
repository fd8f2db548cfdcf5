/*
 * Edits or displays delivery notes for a gig, with the arguments choosing the mode. With a notes
 * string the notes are shown read-only. Otherwise the gig's saved draft is loaded into an editor
 * and saved on every pause. When the submit menu item is chosen, the notes are returned to the
 * host as the activity result. The submit item is visible only while the trimmed text is
 * non-empty, checked both when the menu is built and on each text change.
 */
package com.talrador.android.app.controller.activegig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import javax.inject.Inject;

public class DeliveryNotesFragment extends TalradorFragment {

    /**
     * Null until onCreateOptionsMenu runs. onNotesChange checks for that because text can change
     * before the menu exists, for example when setupViews loads the draft.
     */
    private MenuItem mSubmitMenuItem;

    @Inject
    protected DataManager mDataManager;

    @BindView(R.id.fragment_delivery_notes_edittext)
    protected EditText mNotesEditText;

    @BindView(R.id.fragment_delivery_notes_textview)
    protected TextView mNotesTextView;

    public static DeliveryNotesFragment newInstance() {
        return new DeliveryNotesFragment();
    }

    public static DeliveryNotesFragment newInstance(int gigId) {
        Bundle args = new Bundle();
        // Edit mode: no notes key is set, so the later getString returns null.
        args.putInt("DeliveryNotesFragment.GigId", gigId);
        DeliveryNotesFragment fragment = newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    public static DeliveryNotesFragment newInstance(String notes) {
        Bundle args = new Bundle();
        // The mode depends on the stored value, so a null notes string still falls back to edit
        // mode.
        args.putString("DeliveryNotesFragment.Notes", notes);
        DeliveryNotesFragment fragment = newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_notes, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The edit text is bound just above, so onCreateOptionsMenu can read it when the menu is
        // built.
        setHasOptionsMenu(true);
        setupViews();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_delivery_notes, menu);
        mSubmitMenuItem = menu.findItem(R.id.fragment_delivery_notes_submit_menu_item);
        // Matches the editor's current text, so a restored draft of only spaces keeps the item
        // hidden.
        mSubmitMenuItem.setVisible(!TextUtils.isEmpty(mNotesEditText.getText().toString().trim()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.fragment_delivery_notes_submit_menu_item) {
            Intent dataIntent = new Intent();
            // The result holds the trimmed text, while onPause saves the untrimmed draft.
            dataIntent.putExtra("DeliveryNotesFragment.DeliveryNotes", mNotesEditText.getText().toString().trim());
            getActivity().setResult(Activity.RESULT_OK, dataIntent);
            getActivity().finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        Bundle args = getArguments();
        // When only notes were passed, the gig id reads as 0 but is not used.
        int gigId = args.getInt("DeliveryNotesFragment.GigId");
        // Runs on every pause in edit mode, so the draft is kept whenever the screen is left.
        if (args.getString("DeliveryNotesFragment.Notes") == null) {
            mDataManager.saveDeliveryNote(gigId, mNotesEditText.getText().toString());
        }
    }

    @OnTextChanged(R.id.fragment_delivery_notes_edittext)
    protected void onNotesChange(CharSequence s) {
        String notes = s.toString().trim();
        if (mSubmitMenuItem != null) {
            mSubmitMenuItem.setVisible(!TextUtils.isEmpty(notes));
        }
    }

    private void setupViews() {
        Bundle args = getArguments();

        String notes = args.getString("DeliveryNotesFragment.Notes");
        if (notes == null) {
            int gigId = args.getInt("DeliveryNotesFragment.GigId");
            mNotesEditText.setVisibility(View.VISIBLE);
            mNotesTextView.setVisibility(View.GONE);
            // Posted to run 100 ms later on the view's queue, after onCreateView has returned the
            // layout.
            mNotesEditText.postDelayed(() -> {
                mNotesEditText.requestFocus();
                showKeyBoard();
            }, 100);

            String deliveryNotes = mDataManager.getDeliveryNote(gigId);
            if(deliveryNotes != null) {
                mNotesEditText.setText(deliveryNotes);
                // Puts the cursor at the end of the restored draft. The setText above also fires
                // onNotesChange while the menu item is still null.
                mNotesEditText.setSelection(deliveryNotes.length());
            }
        } else {
            mNotesEditText.setVisibility(View.GONE);
            mNotesTextView.setVisibility(View.VISIBLE);
            mNotesTextView.setText(notes);
        }
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    public void showKeyBoard() {
        // Calls getActivity, so the fragment must still be attached when the delayed task runs.
        final InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mNotesEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
