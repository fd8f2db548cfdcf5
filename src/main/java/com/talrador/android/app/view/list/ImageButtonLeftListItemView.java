/*
 * Wraps one button from the list_item_button_image_left layout in a vertical, list-styled row and
 * exposes its title, its click listener and a way to hide it. The constructor sets orientation and
 * background before init inflates the layout into this view and binds mButton, so every setter
 * relies on construction having finished.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

/**
 * List item view for button with image on left side.
 */
public class ImageButtonLeftListItemView extends LinearLayout {

  @BindView(R.id.list_item_button_image_left_button)
  protected Button mButton;

  public ImageButtonLeftListItemView(Context context) {
    this(context, null);
  }

  public ImageButtonLeftListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setOrientation(LinearLayout.VERTICAL);

    setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

    init();
  }

  protected void init() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(R.layout.list_item_button_image_left, this);
    // Binding fills mButton; without it the setters below would throw a NullPointerException.
    ButterKnife.bind(this, view);
  }

  /**
   * Set button title
   */
  public void setButtonTitle(String buttonTitle) {
    mButton.setText(buttonTitle);
  }

  /**
   * Listener to be called when button is clicked
   */
  public void setButtonClickListener(View.OnClickListener listener) {
    mButton.setOnClickListener(listener);
  }

  public void setCancelState() {
    // GONE removes the button from layout, and nothing in this class makes it visible again.
    mButton.setVisibility(GONE);
  }
}
