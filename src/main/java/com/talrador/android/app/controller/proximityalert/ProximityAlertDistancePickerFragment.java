/*
 * Shows a radio group of proximity-alert distances of 3, 10, 25 or 50 miles. The group starts on
 * the distance passed in the arguments. Each change of selection stores the matching mile value
 * and sets it as the hosting activity's OK result. The result is stored under this fragment's
 * EXTRA_DISTANCE key, which differs from the activity key used for input.
 */
package com.talrador.android.app.controller.proximityalert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;

//Responsible for loading different distance that a user can allow for proximity alert
public class ProximityAlertDistancePickerFragment extends TalradorFragment {

    /**
     * Key for the chosen distance in the result intent; callers must read this key, not the
     * activity's.
     */
    public static final String EXTRA_DISTANCE = "ProximityAlertDistancePickerFragment.Distance";

    @BindView(R.id.fragment_proximity_distance_radiogroup)
    protected RadioGroup mDistanceRadioGroup;

    private int mDistance;

    /**
     * Maps the checked button ID to miles; an unknown ID leaves mDistance as it was.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.fragment_proximity_distance_mile_3:
                    mDistance = 3;
                    break;
                case R.id.fragment_proximity_distance_mile_10:
                    mDistance = 10;
                    break;
                case R.id.fragment_proximity_distance_mile_25:
                    mDistance = 25;
                    break;
                case R.id.fragment_proximity_distance_mile_50:
                    mDistance = 50;
                    break;
                default:
                    break;
            }
            // A non-zero mDistance updates the activity result each time, so the last selection
            // before the activity finishes is returned; choosing the 25-mile button returns
            // RESULT_OK with 25.
            if (mDistance != 0) {
                Intent result = new Intent();
                result.putExtra(EXTRA_DISTANCE, mDistance);
                getActivity().setResult(Activity.RESULT_OK, result);
            }
        }
    };

    /**
     * The distance goes in under the activity's key, and onCreate reads it back with that same
     * key.
     */
    public static Fragment newInstance(int distance) {
        Bundle args = new Bundle();
        args.putInt(ProximityAlertDistancePickerActivity.EXTRA_DISTANCE, distance);

        ProximityAlertDistancePickerFragment fragment = new ProximityAlertDistancePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // getInt returns 0 if the key is absent, though newInstance always sets it.
        mDistance = getArguments().getInt(ProximityAlertDistancePickerActivity.EXTRA_DISTANCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_proximity_distance_picker, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(mDistance);
        return view;
    }

    private void initView(int distance) {
        // The listener is set before check, so the initial selection also runs it and sets a
        // result immediately.
        mDistanceRadioGroup.setOnCheckedChangeListener(mOnCheckChangeListener);
        mDistanceRadioGroup.check(getRadioButtonIdByDistance(distance));
    }

    private int getRadioButtonIdByDistance(int dist) {
        switch (dist) {
            case 3:
                return R.id.fragment_proximity_distance_mile_3;
            case 10:
                return R.id.fragment_proximity_distance_mile_10;
            case 25:
                return R.id.fragment_proximity_distance_mile_25;
            case 50:
                return R.id.fragment_proximity_distance_mile_50;
            default:
                // An unrecognised distance such as the activity's -1 default gives -1, and passing
                // -1 to RadioGroup.check clears the selection.
                return -1;
        }
    }
}
