/*
 * Shows a vertical, full-width list row with one message text view and a share button, both bound
 * from the list_item_no_bids layout. The constructor sets orientation, list layout parameters,
 * padding and background, then calls init to inflate and bind, so setText and
 * setShareButtonClickListener work only after construction. The share button is enabled only while
 * a listener is set.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

public class NoBidsListItemView extends LinearLayout {

  @BindView(R.id.list_item_no_bids_textview)
  protected TextView mTextView;

  @BindView(R.id.list_item_no_bids_share_button)
  protected Button mShareButton;

  public NoBidsListItemView(Context context) {
    this(context, null);
  }

  public NoBidsListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setOrientation(LinearLayout.VERTICAL);
    setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                                 AbsListView.LayoutParams.WRAP_CONTENT));

    Resources res = getResources();
    int horizontalPadding = (int) res.getDimension(R.dimen.no_gig_list_item_padding_side);
    int topPadding = (int) res.getDimension(R.dimen.dimension_padding);
    // The bottom padding is zero, so content at the bottom reaches the row's lower edge.
    setPadding(horizontalPadding, topPadding, horizontalPadding, 0);

    setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

    init();
  }

  protected void init() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(R.layout.list_item_no_bids, this);
    ButterKnife.bind(this, view);
  }

  /**
   * Set the display text from a string resource id
   */
  public void setText(int text) {
    // The int goes to TextView.setText(int), which treats it as a string resource id, so passing a
    // plain number fails the resource lookup.
    mTextView.setText(text);
  }

  /**
   * Set a click listener on the share button.
   */
  public void setShareButtonClickListener(View.OnClickListener listener) {
    mShareButton.setOnClickListener(listener);
    mShareButton.setEnabled(listener != null);
  }
}
