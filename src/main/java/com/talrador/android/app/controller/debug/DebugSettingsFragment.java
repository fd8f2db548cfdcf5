/*
 * Debug screen that reads and writes developer switches and runs test actions. onCreateView binds
 * the views, copies the stored debug location type and FTUE flag into the controls, then registers
 * the location listener and fills the analytics spinner. The radio group writes to
 * TalradorLocationManager, the checkbox writes to DataManager, and the spinner picks an event that
 * the trigger button posts. Other buttons build a sample gig, reset FTUE and log out, or open
 * screens, a service or a promotion dialog.
 */
package com.talrador.android.app.controller.debug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.activegig.ExpenseDetailActivity;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.ftue.FtueActivity;
import com.talrador.android.app.controller.promotions.PromotionsDialogFragment;
import com.talrador.android.app.controller.registration.TermsAndConditionsActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.registration.SignupWithEmailAnalyticEvent;
import com.talrador.android.app.data.event.analytics.registration.SignupWithFacebookAnalyticEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.location.ActiveTrackingService;
import com.talrador.android.app.data.location.TalradorLocationManager;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.Promotion;
import com.talrador.android.app.util.TalradorImageUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DebugSettingsFragment extends TalradorFragment {

    /**
     * Set by DebugSettingsFragment$$InjectAdapter.injectMembers; autoPopulate dereferences it, so
     * it must be set before the view is created.
     */
    @Inject
    protected TalradorLocationManager mLocationManager;

    @Inject
    protected DataManager mDataManager;

    @BindView(R.id.fragment_debug_settings_location_radiogroup)
    protected RadioGroup mLocationRadiogroup;

    @BindView(R.id.fragment_debug_settings_normal_location_radiobutton)
    protected RadioButton mNormalLocationRadiobutton;

    @BindView(R.id.fragment_debug_settings_null_location_radiobutton)
    protected RadioButton mNullLocationRadiobutton;

    @BindView(R.id.fragment_debug_settings_expired_location_radiobutton)
    protected RadioButton mExpiredLocationRadiobutton;

    @BindView(R.id.fragment_debug_enable_ftue_checkbox)
    protected CheckBox mFtueEnabledCheckBox;

    @BindView(R.id.fragment_debug_events_spinner)
    protected Spinner mEventsSpinner;

    /**
     * Stays null until a spinner selection arrives, and onTriggerEvent posts nothing while it is
     * null; the same instance is reposted on each trigger click until another item is chosen.
     */
    private TalradorAnalyticEvent event;

    public static Fragment newInstance() {
        return new DebugSettingsFragment();
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_settings, container, false);
        // Fills the @BindView fields and attaches the click and checked-change handlers; the
        // returned Unbinder's unbind clears those fields and listeners.
        mUnbinder = ButterKnife.bind(this, view);

        // Runs before the radio group listener is attached, so checking the stored button does not
        // call setDebugLocationType and write the same value back.
        autoPopulate();

        mLocationRadiogroup.setOnCheckedChangeListener(mLocationCheckListener);
        // The chosen label is matched by its text, so these cases must stay identical to the
        // strings added to categories below.
        mEventsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                // A label with no matching case leaves event unchanged.
                switch(item){
                    case "br_signup":
                        event = new SignupWithEmailAnalyticEvent();
                        break;
                    case "facebook_signup":
                        event = new SignupWithFacebookAnalyticEvent();
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
        List<CharSequence> categories = new ArrayList<>();
        categories.add("br_signup");
        categories.add("facebook_signup");
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, categories);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mEventsSpinner.setAdapter(adapter);
        return view;
    }

    /**
     * Created with the fragment instance, so it exists when onCreateView registers it; any id
     * other than the three buttons, including the -1 a cleared RadioGroup reports, is ignored.
     */
    protected RadioGroup.OnCheckedChangeListener mLocationCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            switch (id) {
                case R.id.fragment_debug_settings_null_location_radiobutton:
                    mLocationManager.setDebugLocationType(TalradorLocationManager.LocationType.NULL_LOCATION);
                    break;
                case R.id.fragment_debug_settings_normal_location_radiobutton:
                    mLocationManager.setDebugLocationType(TalradorLocationManager.LocationType.NORMAL_LOCATION);
                    break;
                case R.id.fragment_debug_settings_expired_location_radiobutton:
                    mLocationManager.setDebugLocationType(TalradorLocationManager.LocationType.EXPIRED_LOCATION);
                    break;
            }
        }
    };

    private void autoPopulate() {

        TalradorLocationManager.LocationType locationType = mLocationManager.getDebugLocationType();
        switch (locationType) {
            case NORMAL_LOCATION:
                mNormalLocationRadiobutton.setChecked(true);
                break;
            case NULL_LOCATION:
                mNullLocationRadiobutton.setChecked(true);
                break;
            case EXPIRED_LOCATION:
                mExpiredLocationRadiobutton.setChecked(true);
                break;
        }

        // The checkbox handler is already bound, so if this changes the state it calls
        // onEnableFtueChecked, which stores the value just read.
        mFtueEnabledCheckBox.setChecked(mDataManager.isFtueEnabled());
    }

    /**
     * Builds a gig owned by the current profile, saves it as a local draft and closes the screen;
     * without a profile it does nothing.
     */
    @OnClick(R.id.fragment_debug_create_gig_button)
    protected void onCreateGigClicked(View v) {
        Profile profile = mDataManager.getCurrentProfile();
        if (profile == null) {
            // need to login first
            return;
        }

        GigDetail gig = new GigDetail(1);

        int profileId = profile.getId();
        DateTime now = new DateTime();
        // Month.day and 24-hour time to the second, e.g. 03.05 14:07:09, keep repeated test gigs
        // apart by name.
        String nowStr = DateTimeFormat.forPattern("MM.dd HH:mm:ss").print(now);

        gig.setName(profile.getPreferredName() + " " + nowStr);
        gig.setDescription("Automatically generated gig from dev options");

        NamedLocation pickupLoc = new NamedLocation("North Buckhead",
                33.852354, -84.37913569999999, "100 Example St NE",
                null, "Atlanta", "GA", "30305");
        NamedLocation deliveryLoc = new NamedLocation("Edgewood",
                33.7590184, -84.3317804, "200 Sample Ave NE",
                null, "Atlanta", "GA", "30307");

        gig.setDeliveryLocation(deliveryLoc);
        gig.setPickupLocation(pickupLoc);
        // Both contacts use the current profile's id, so the user is sender and recipient.
        gig.setDeliveryContact(new Person(profileId));
        gig.setPickupContact(new Person(profileId));
        gig.setSize(FilterManager.PackageSize.SMALL);

        List<Uri> files = new ArrayList<>();
        files.add(TalradorImageUtils.getUri(R.drawable.dummy_gig_image));
        gig.setImageFileUris(files);

        // Saved locally first, then the sending-gig list is reloaded.
        mDataManager.saveGigLocally(gig);

        mDataManager.loadMySendingGigs();

        toast("check your drafts!");
        getActivity().finish();
    }

    /**
     * Turns FTUE back on, logs out only when someone is logged in, and restarts at the FTUE
     * screen.
     */
    @OnClick(R.id.fragment_debug_enable_ftue_and_logout_button)
    protected void onEnableFtueAndLogoutClicked(View v) {
        mDataManager.setEnableFtue(true);

        if (mDataManager.isLoggedIn()) {
            mDataManager.logout();
        }

        Intent intent = FtueActivity.newIntent(getActivity(), true);
        // setFlags replaces any flags newIntent may have set; CLEAR_TOP closes activities above an
        // existing FtueActivity in the task instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }
    @OnClick(R.id.fragment_debug_show_ftue_button)
    protected void onShowFtueClick() {
        startActivity(TermsAndConditionsActivity.newIntent(getActivity()));
    }

    /**
     * Posts the spinner's event through EventHelper; with no event chosen the click is ignored.
     */
    @OnClick(R.id.fragment_debug_trigger_event)
    protected void onTriggerEvent() {
        if(event != null) {
            EventHelper.postEvent(event);
            toast("Event Fired");
        }
    }

    @OnClick(R.id.fragment_debug_show_talrador_verified_button)
    protected void onShowTalradorVerifiedDialogButtonClick() {
    }

    /**
     * Writes the flag on every state change, including one caused by autoPopulate.
     */
    @OnCheckedChanged(R.id.fragment_debug_enable_ftue_checkbox)
    protected void onEnableFtueChecked(boolean checked) {
        mDataManager.setEnableFtue(checked);
    }

    @OnClick(R.id.fragment_debug_update_button)
    protected void onShowUpdateClick() {
        // Starts ActiveTrackingService; if it already runs, Android delivers another start command
        // to that instance.
        getActivity().startService(new Intent(getActivity(), ActiveTrackingService.class));
    }


    @OnClick(R.id.fragment_debug_show_onboarding)
    protected void showOnboarding(){
        startActivity(ExpenseDetailActivity.newIntent(getContext()));
    }

    @OnClick(R.id.fragment_debug_show_promotions_dialog)
    protected void showPromotionDialog(){
        // The tag lookup keeps repeated clicks from stacking promotion dialogs; the same tag is
        // used for the add below.
        if(getActivity().getSupportFragmentManager().findFragmentByTag(PromotionsDialogFragment.class
                .getSimpleName()) == null) {
            PromotionsDialogFragment dialog = PromotionsDialogFragment.newInstance(new Promotion() {
                @Override
                public String getDescription() {
                    return "Test Description";
                }

                @Override
                public String getImageUrl() {
                    return "https://images.example/promotions/test_promotion.jpg";
                }

                @Override
                public int getId() {
                    return 4;
                }

                @Override
                public String getStatus() {
                    return "active";
                }

                @Override
                public String getTitle() {
                    return "Test Promotion";
                }
            });

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(dialog, PromotionsDialogFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the add go through even after the activity saved its
            // state, though the dialog may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }
}
