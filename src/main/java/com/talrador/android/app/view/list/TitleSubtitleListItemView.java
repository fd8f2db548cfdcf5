/*
 * Builds a list row from the list_item_title_subtitle layout, which holds an image, a title, a
 * subtitle, a spinner and a radio button. Callers get setters for text, visibility, checked state
 * and spinner wiring. The constructor fixes the row's size, padding and background, then calls
 * init(), which inflates the layout into this view and binds the child fields. Every setter relies
 * on those fields, so they only work after init() has run.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

public class TitleSubtitleListItemView extends RelativeLayout {

    @BindView(R.id.list_item_title_subtitle_imageview)
    protected ImageView mImageView;

    @BindView(R.id.list_item_title_subtitle_title_textview)
    protected TextView mTitleTextView;

    @BindView(R.id.list_item_title_subtitle_subtitle_textview)
    protected TextView mSubtitleTextView;

    @BindView(R.id.list_item_title_subtitle_spinner)
    protected Spinner mSpinner;

    @BindView(R.id.list_item_title_subtitle_radiobutton)
    protected RadioButton mRadioButton;

    public TitleSubtitleListItemView(Context context) {
        this(context, null);
    }

    public TitleSubtitleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The row takes AbsListView layout params, full width with height wrapping its content, so
        // it is sized as a ListView or GridView child.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The cast truncates the pixel dimension, so 12.6 px becomes 12 px on all four sides.
        int padding = (int) (getResources().getDimension(R.dimen.filter_list_item_padding));
        setPadding(padding, padding, padding, padding);
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));
        // init() runs last, after size, padding and background are set; a subclass overriding it
        // must still bind the fields, or they stay null for every setter.
        init();
    }

    protected void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // With a root given, inflate attaches the layout's children to this view and returns this
        // view, so binding finds the children under it.
        ButterKnife.bind(this, inflater.inflate(R.layout.list_item_title_subtitle, this));
    }

    public void setTitles(final String title, final String subtitle) {
        mTitleTextView.setText(title);
        mSubtitleTextView.setText(subtitle);
    }

    public void setTitle(final String title) {
        mTitleTextView.setText(title);
    }

    public void setTitle(final int titleResId) {
        mTitleTextView.setText(titleResId);
    }

    public void setSubtitle(final String subtitle) {
        mSubtitleTextView.setText(subtitle);
    }

    /**
     * Passing true hides the subtitle with GONE so it takes no space; this is the reverse polarity
     * of showView, where true makes the view visible.
     */
    public void removeSubtitle(final boolean removeSubtitle) {

        final int visibility;
        if (removeSubtitle) {
            visibility = GONE;
        } else {
            visibility = VISIBLE;
        }

        mSubtitleTextView.setVisibility(visibility);
    }

    public void setSpinnerAdapter(final SpinnerAdapter spinnerAdapter) {
        mSpinner.setAdapter(spinnerAdapter);
    }

    public void setSpinnerListener(final AdapterView.OnItemSelectedListener listener) {
        mSpinner.setOnItemSelectedListener(listener);
    }

    public void showRadioButton(final boolean showRadioButton) {
        showView(showRadioButton, mRadioButton);
    }

    public void setRadioButtonSelected(final boolean selected) {
        mRadioButton.setChecked(selected);
    }

    /**
     * Works on any view, not just this row's children; false uses GONE rather than INVISIBLE, so
     * the view's space is freed.
     */
    public void showView(final boolean showView, final View view) {
        final int visibility;
        if (showView) {
            visibility = VISIBLE;
        } else {
            visibility = GONE;
        }

        view.setVisibility(visibility);
    }
}
