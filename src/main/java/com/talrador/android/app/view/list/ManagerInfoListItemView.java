package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.view.ProfileInfoView;

/**
 * List item for displaying gig manager info.
 */
public class ManagerInfoListItemView extends RelativeLayout {

  @BindView(R.id.list_item_manager_info_profileinfoview)
  protected ProfileInfoView mProfileInfoView;

  @BindView(R.id.list_item_manager_info_rate_button)
  protected Button mRateButton;

  public ManagerInfoListItemView(Context context) {
    this(context, null);
  }

  public ManagerInfoListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);

    int padding = (int) getResources().getDimension(R.dimen.titled_padded_text_list_item_view_padding);
    setPadding(padding, padding, padding, padding);

    setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

    init();
  }

  /**
   * Mini mode, hidden phone and verified manager are set once here; the setters below never change
   * them.
   */
  protected void init() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(R.layout.list_item_manager_info, this);
    ButterKnife.bind(this, view);

    mProfileInfoView.showPhone(false);
    mProfileInfoView.setMiniMode(true);
    mProfileInfoView.setVerifiedManager(true);
  }

  /**
   * Configure this view to display the given Profile
   */
  public void setProfile(ProfileLite profileLite) {
    // A null profile leaves whatever was shown before in place.
    if (profileLite == null) {
      return;
    }

    configureProfileView(profileLite.getPreferredName(), profileLite.getRating(),
                         profileLite.getAvatarUrl(), null);
  }

  /**
   * Configure this view to display the given Profile with the given rating, and the given text
   * as a description under the preferred name.
   */
  public void setProfileWithRating(ProfileLite profileLite, double rating, String description) {
    // Null leaves the view unchanged; the given rating replaces the profile's own rating.
    if (profileLite == null) {
      return;
    }

    configureProfileView(profileLite.getPreferredName(), rating,
                         profileLite.getAvatarUrl(), description);
  }

  /**
   * setProfile passes null for description.
   */
  private void configureProfileView(String preferredName, double rating, String avatarUrl,
                                    String description) {

    // Every call ends with the primary name color switched on, whatever state it was in before.
    mProfileInfoView.setNameColorPrimary(false);

    mProfileInfoView.setName(preferredName);
    mProfileInfoView.setRating(rating);
    mProfileInfoView.setProfileImage(avatarUrl);
    mProfileInfoView.setDescription(description);
    mProfileInfoView.setNameColorPrimary(true);
  }

  /**
   * Set the click listener on the rate button; the button is only shown when a listener is given.
   */
  public void setRateButtonClickListener(View.OnClickListener listener) {
    mRateButton.setOnClickListener(listener);
    // A null listener both clears the click handler and hides the button, freeing its space.
    mRateButton.setVisibility(listener != null ? VISIBLE : GONE);
  }
}
