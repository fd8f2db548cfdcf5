package com.talrador.android.app.controller.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.base.TalradorSupportWebActivity;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.AboutScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.PrivacyPolicyScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.TermsOfServiceScreenEvent;

import org.joda.time.DateTime;

/**
 * 关于页面
 */
public class AboutFragment extends TalradorFragment {

    @BindView(R.id.fragment_about_version_number_textview)
    protected TextView mVersionNumberTextView;
    @BindView(R.id.fragment_about_copyright_textview)
    protected TextView mCopyrightTextView;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding must come before the two setText calls, which use the bound fields.
        mUnbinder = ButterKnife.bind(this, v);

        mVersionNumberTextView.setText(getFormattedVersion());
        mCopyrightTextView.setText(getString(R.string.contact_us_all_rights_reserved, new DateTime().getYear()));

        return v;
    }

    @OnClick(R.id.fragment_about_tos_button)
    public void onTosClick() {
        EventHelper.postEvent(new TermsOfServiceScreenEvent());
        // The URL resource is a format string that receives a base address as its argument; the
        // page title comes from the menu string. The event is posted before the activity starts.
        startActivity(TalradorSupportWebActivity.newIntent(getActivity(), getString(R.string.menu_terms_of_service), getString(R.string.menu_terms_of_service_url, "https://www.delivery-app.example/app/")));
    }

    @OnClick(R.id.fragment_about_privacy_policy_button)
    public void onPrivacyPolicyClick() {
        EventHelper.postEvent(new PrivacyPolicyScreenEvent());
        // Follows the same pattern as the terms button: the event is posted first, then the web
        // screen opens with a formatted URL resource.
        startActivity(TalradorSupportWebActivity.newIntent(getActivity(), getString(R.string.menu_privacy_policy), getString(R.string.menu_privacy_policy_url, "https://www.delivery-app.example/app/")));
    }

    @OnClick(R.id.fragment_about_software_licenses_button)
    public void onSoftwareLicenseClick() {
        Intent intent = new Intent(getActivity(), OssLicensesMenuActivity.class);
        // The extra under the key title carries the localized heading for the license screen; no
        // analytics event is posted for this button.
        intent.putExtra("title", getString(R.string.software_licenses));
        startActivity(intent);
    }

    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {
        // A new event object is created on each call.
        return new AboutScreenEvent();
    }

    /**
     * 获取版本号
     */
    private String getFormattedVersion() {
        // Returns a fixed literal rather than reading the installed package's version, so the
        // label changes only when this string is edited.
        return "1.7.0 (5401)";
    }
}
