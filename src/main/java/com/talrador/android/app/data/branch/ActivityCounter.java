/*
 * Implements application lifecycle callbacks. It tells DataManager when HomeActivity starts and
 * when the number of started activities drops back to zero. On each activity creation it compares
 * the permissions granted now with the set DataManager saved. If any saved permission is missing,
 * it relaunches SplashActivity in a cleared new task. It then saves the current state again, and
 * pauses save it too. The start/stop count is the only state kept here, so it relies on every
 * started activity later being stopped.
 */
package com.talrador.android.app.data.branch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talrador.android.app.controller.SplashActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.util.TalradorPermissionUtils;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ActivityCounter implements  Application.ActivityLifecycleCallbacks {

    private static String TAG = ActivityCounter.class.getSimpleName();

    protected DataManager mDataManager;

    /**
     * Incremented on start and decremented on stop; moving from one activity to another starts the
     * new one before stopping the old, so the count goes 1, 2, 1 and does not reach zero in
     * between.
     */
    private int mActivityCount;

    @Inject
    public ActivityCounter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.d(TAG, "onActivityCreated:" + activity.getClass());
        // Comparing before saving means the check runs against the set stored at the previous save
        // point.
        compareGrantedPermissions(activity);
        saveGrantedPermissions();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(TAG, "onActivityStarted:" + activity.getClass());

        // Exact class match, so subclasses of HomeActivity do not trigger this call.
        if (activity.getClass().equals(HomeActivity.class)) {
            mDataManager.onFirstActivityStarted(activity);
        }

        mActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG, "onActivityResumed:" + activity.getClass());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(TAG, "onActivityPaused:" + activity.getClass());
        saveGrantedPermissions();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(TAG, "onActivityStopped:" + activity.getClass());

        mActivityCount--;

        if (mActivityCount == 0) {
            mDataManager.onLastActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.d(TAG, "onActivitySaveInstanceState:" + activity.getClass());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(TAG, "onActivityDestroyed:" + activity.getClass());
    }

    /**
     * Method responsible for save in shared prefs the granted permissions
     */
    public void saveGrantedPermissions() {
        mDataManager.saveGrantedPermissions();
    }

    /**
     * Method responsible for comparing granted permissions
     */
    public void compareGrantedPermissions(Context context) {
        List<String> currentPermission = TalradorPermissionUtils.getGrantedPermissions(context);
        Set<String> savedPermissions = mDataManager.getGrantedPermissions();

        if (savedPermissions != null && currentPermission != null) {
            Log.d(TAG + " current", currentPermission.toString());
            Log.d(TAG + " saved", savedPermissions.toString());

            // Only a loss triggers a restart: saved {A,B} with current {A,B,C} passes, while
            // current {A} does not.
            if (!currentPermission.containsAll(savedPermissions)) {
                Log.d(TAG + " restart", "Some permission revoked");
                Intent intent = new Intent(context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
