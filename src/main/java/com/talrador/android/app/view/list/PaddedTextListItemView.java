package com.talrador.android.app.view.list;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

/**
 * List item for displaying a single TextView with padding.
 */
public class PaddedTextListItemView extends FrameLayout {

  @BindView(R.id.list_item_padded_text_textview)
  protected TextView mTextView;

  public PaddedTextListItemView(Context context) {
    this(context, null);
  }

  public PaddedTextListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The same padding on all four sides, truncated to whole pixels by the int cast.
    int padding = (int) getResources().getDimension(R.dimen.dimension_padding);
    setPadding(padding, padding, padding, padding);

    setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

    init();
  }

  protected void init() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(R.layout.list_item_padded_text, this);
    ButterKnife.bind(this, view);
  }

  /**
   * Set the text with the given string.
   *
   * @param text The text to display
   */
  public void setText(String text) {
    mTextView.setText(text);
  }

  /**
   * Set the text with the given spannable.
   *
   * @param spannable The styled text to display
   */
  public void setText(Spannable spannable) {
    // This overload keeps the styling spans; the String overload shows plain text.
    mTextView.setText(spannable);
  }

  /**
   * Set the text from a resource id.
   *
   * @param resourceId The id of the string to display
   */
  public void setText(int resourceId) {
    // The int is a string resource id, not a number to print; e.g. setText(5) looks up resource 5
    // and throws if it is not a resource.
    mTextView.setText(resourceId);
  }

  /**
   * Set the text color.
   *
   * @param textColor The color to use for the text
   */
  public void setTextColor(int textColor) {
    // Expects a resolved color value, not a color resource id.
    mTextView.setTextColor(textColor);
  }
}
