package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

/**
 * List item for displaying the Pickup and Delivery location rows for a Gig.
 */
public class GigLocationListItemView extends RelativeLayout {

  @BindView(R.id.list_item_location_view_pickup_location_textview)
  protected TextView mPickupTextView;

  @BindView(R.id.list_item_location_view_delivery_location_textview)
  protected TextView mDeliveryTextView;

  @BindView(R.id.list_item_location_view_dots_middle_linearlayout)
  protected LinearLayout mDotsMiddleLinearLayout;



  public GigLocationListItemView(Context context) {
    this(context, null);
  }

  public GigLocationListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

    // Rounded to the nearest pixel, so 12.6 becomes 13, where the other rows cast and truncate to
    // 12.
    int padding = Math.round(getResources().getDimension(R.dimen.titled_padded_text_list_item_view_padding));
    setPadding(padding, padding, padding, padding);

    init();
  }

  protected void init() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Inflating with this as root attaches the layout's children to this view, so they are bound
    // from it.
    View view = inflater.inflate(R.layout.list_item_location_view, this);
    ButterKnife.bind(this, view);
  }

  /**
   * @param pickupLocation The pickup location string
   * @param deliveryLocation The delivery location string
   */
  public void setText(String pickupLocation, String deliveryLocation) {
    mPickupTextView.setText(pickupLocation);

    // Dots depend only on the pickup line count, which is known only after layout, so they are
    // added asynchronously.
    addDotsToView();

    mDeliveryTextView.setText(deliveryLocation);
  }

  // Add dots for each extra line of pickup location text to fill the gap between two rows.
  private void addDotsToView() {
    // Posting defers the line count until the view has been laid out; before that getLineCount
    // returns 0.
    mPickupTextView.post(() -> {
      // A zero count means the text is not measured yet, so the check is posted again until a
      // count appears.
      if (mPickupTextView.getLineCount() == 0) {
        // mPickupTextView hasn't been measured yet or is not visible.
        addDotsToView();
        return;
      }
      // Clear dots left from earlier text before adding the ones for the current text.
      mDotsMiddleLinearLayout.removeAllViews();
      if (mPickupTextView.getLineCount() > 1) {
        // if pickup location has only one line of text, no middle dots are needed
        // add dots to the LinearLayout for each line of text minus the first line
        addMiddleDots(mPickupTextView.getLineCount() - 1);
      }
    });
  }

  /**
   * Adds three dots per extra line, or four when the font scale is above 1.0; e.g. 3 pickup lines
   * give 2 extra lines and 6 dots, or 8 with larger text.
   */
  private void addMiddleDots(int numberRemaining) {
    float fontScale = getResources().getConfiguration().fontScale;

    if (numberRemaining > 0) {
      mDotsMiddleLinearLayout.addView(getMiddleDot());
      mDotsMiddleLinearLayout.addView(getMiddleDot());
      mDotsMiddleLinearLayout.addView(getMiddleDot());
      if (fontScale > 1.0f) {
        // extra space needed between dots with huge text
        mDotsMiddleLinearLayout.addView(getMiddleDot());
      }
      // Recursion stops at 0; zero or a negative count adds nothing.
      addMiddleDots(numberRemaining - 1);
    }
  }

  /**
   * A new ImageView is made for every dot, so no view is added to the layout twice.
   */
  private View getMiddleDot() {
    ImageView dot = new ImageView(getContext());
    dot.setImageResource(R.drawable.ic_dots_middle);
    dot.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
    dot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    return dot;
  }
}
