/*
 * Explains why the app needs one named permission and offers to open the app's system settings
 * page or to dismiss. newInstance puts the permission name in the arguments, onCreate reads it
 * back, and onCreateView inflates the layout, binds the views and calls init. init turns the
 * permission name into a title and description. Both buttons finish the host activity; the
 * settings button first starts the system app-details screen.
 */
package com.talrador.android.app.controller.permission;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;

public class PermissionRequestFragment extends TalradorFragment {

    @BindView(R.id.fragment_permission_request_description_textview)
	protected TextView mDescriptionTextView;

	@BindView(R.id.fragment_permission_request_title_textview)
	protected TextView mTitleTextView;

    private String mPermission;

    public static PermissionRequestFragment newInstance(String permission) {

        PermissionRequestFragment fragment = new PermissionRequestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PERMISSION, permission);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // getArguments is null if the fragment was created without newInstance, which throws here.
        mPermission = getArguments().getString(ARG_PERMISSION);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_permission_request, container, false);
        // The unbinder is stored in the base class field so the bindings can be released when the
        // view goes away.
        mUnbinder = ButterKnife.bind(this, view);

        // Must follow bind, because init writes to the bound text views.
        init();

        return view;
	}

    @OnClick(R.id.fragment_permission_request_open_settings_button)
    protected void onOpenSettingsButtonClick() {

        // The URI's package part selects whose details page opens; it is the fixed string here,
        // not a value read from the context.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", "com.talrador.android.app", null));
        // Starts the settings screen as its own task, separate from this activity's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing after launch means pressing back from settings does not return to this screen.
        getActivity().finish();
    }

    @OnClick(R.id.fragment_permission_request_done_button)
    protected void onNotNowButtonClick() {

        getActivity().finish();
    }

    private void init() {

        // Stays -1 for any permission not listed, so neither switch case runs and the texts keep
        // whatever the layout sets. A null mPermission throws in the switch, because switching on
        // a null String raises NullPointerException.
        int requestType = -1;
        switch (mPermission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                requestType = 0;
                break;
            case Manifest.permission.CAMERA:
                requestType = 1;
                break;
            case Manifest.permission.READ_CONTACTS:
                requestType = 2;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                requestType = 3;
                break;
        }
        // Example: Manifest.permission.CAMERA maps to 1, which sets the camera title and camera
        // message.
        switch (requestType) {
            case 0:
                mTitleTextView.setText(R.string.fragment_permission_request_location);
                mDescriptionTextView.setText(R.string.fragment_permission_request_location_message);
                break;
            case 1:
                mTitleTextView.setText(R.string.fragment_permission_request_camera);
                mDescriptionTextView.setText(R.string.fragment_permission_request_camera_message);
                break;
            case 2:
                mTitleTextView.setText(R.string.fragment_permission_request_contacts);
                mDescriptionTextView.setText(R.string.fragment_permission_request_contacts_message);
                break;
            case 3:
                mTitleTextView.setText(R.string.fragment_permission_request_storage);
                mDescriptionTextView.setText(R.string.fragment_permission_request_storage_message);
                break;
        }
    }

    /**
     * Argument key written by newInstance and read by onCreate.
     */
    private static final String ARG_PERMISSION = "PermissionRequestFragment.Permission";
}
