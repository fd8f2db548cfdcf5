// Stand-in for com.google.android.gms:play-services-oss-licenses' OssLicensesMenuActivity, which no
// registry serves. Only what the app uses: it is started by class (AboutFragment), takes its heading
// from the "title" extra and lists the open-source libraries the app ships with, each with its
// licence.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {

    /**
     * Library and licence, as the libraries' own POMs name them.
     */
    private static final String[] LICENSES = {
            "Android Support Library - Apache License 2.0",
            "Google Play services - Android Software Development Kit License",
            "Firebase - Android Software Development Kit License",
            "Google Maps Android API utility library - Apache License 2.0",
            "ButterKnife - Apache License 2.0",
            "Dagger - Apache License 2.0",
            "EventBus - Apache License 2.0",
            "Retrofit - Apache License 2.0",
            "RxJava, RxAndroid - Apache License 2.0",
            "Gson - Apache License 2.0",
            "Joda-Time - Apache License 2.0",
            "Picasso - Apache License 2.0",
            "Android Saripaar - Apache License 2.0",
            "Branch - Apache License 2.0",
            "Facebook SDK - Facebook Platform License",
            "Mixpanel - Apache License 2.0",
            "card.io - MIT License",
            "CircleIndicator - Apache License 2.0",
            "MaterialDateTimePicker - Apache License 2.0",
            "PrettyTime - Apache License 2.0",
            "RecyclerView MultiSelect - MIT License",
            "libphonenumber - Apache License 2.0",
            "Secure Preferences - Apache License 2.0",
            "SignaturePad - Apache License 2.0",
            "PhotoView - Apache License 2.0",
            "New Relic Android agent - New Relic agent license"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title != null ? title : "Open source licenses");
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LICENSES));
        setContentView(listView);
    }
}
