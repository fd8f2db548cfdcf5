// Stand-in for com.flipboard:bottomsheet-commons' IntentPickerSheetView, which no registry serves.
// Only what the app calls: a sheet with a title over the list of activities that resolve the given
// intent (PackageManager.queryIntentActivities); a tap on one reports it to the listener as an
// ActivityInfo, whose getConcreteIntent aims an intent at that activity.
package com.flipboard.bottomsheet.commons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a vertical white sheet with a padded title over a ListView. Each row shows the label and
 * the 40dp icon of one activity that PackageManager resolves for the intent, in the order it
 * returns them, with no sorting or filtering here. A tap hands the matching ActivityInfo to the
 * listener.
 */
public class IntentPickerSheetView extends LinearLayout {

    public interface OnIntentPickedListener {
        void onIntentPicked(ActivityInfo activityInfo);
    }

    /**
     * One activity that can handle the picker's intent.
     */
    public static class ActivityInfo {
        public final ResolveInfo resolveInfo;

        public ActivityInfo(ResolveInfo resolveInfo) {
            this.resolveInfo = resolveInfo;
        }

        /**
         * A copy of the given intent, aimed at this activity.
         */
        public Intent getConcreteIntent(Intent intent) {
            Intent concreteIntent = new Intent(intent);
            concreteIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name));
            return concreteIntent;
        }
    }

    public IntentPickerSheetView(Context context, Intent intent, String title,
            final OnIntentPickedListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        int padding = dp(16);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(16);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final PackageManager packageManager = context.getPackageManager();
        List<ActivityInfo> activityInfos = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            activityInfos.add(new ActivityInfo(resolveInfo));
        }

        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<ActivityInfo>(context, 0, activityInfos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : newRow(parent.getContext());
                ResolveInfo resolveInfo = getItem(position).resolveInfo;
                row.setText(resolveInfo.loadLabel(packageManager));
                Drawable icon = resolveInfo.loadIcon(packageManager);
                if (icon != null) {
                    icon.setBounds(0, 0, dp(40), dp(40));
                }
                row.setCompoundDrawables(icon, null, null, null);
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) ->
                listener.onIntentPicked(activityInfos.get(position)));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView newRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(Color.BLACK);
        row.setTextSize(16);
        row.setMinHeight(dp(56));
        row.setCompoundDrawablePadding(dp(16));
        row.setPadding(dp(16), 0, dp(16), 0);
        return row;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
