/*
 * Tracks the app's activities. It holds a weak reference to the latest created or resumed
 * activity, a list of activities not yet destroyed, and a count of resumed ones. The count marks
 * the foreground: on going from 0 to 1 it stores the time in AppHolder.lastActiveTime, and on
 * dropping to 0 it adds the elapsed time to onlineMillis. Splash launches are filtered first: a
 * deep link with openwith opens a user card and finishes the splash, and a splash on top of other
 * activities is finished. Until a splash clears AppHolder.firstLaunch, creating any other activity
 * relaunches the app.
 */
package com.tg.live;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.tg.live.entity.event.EventChangeState;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.SplashActivity;
import com.tg.live.util.ApkInstaller;
import com.tg.live.util.RoomNavigator;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so tracking does not keep a finished activity in memory; get() can return null.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Resumes minus pauses; 0 means no activity is in front.
     */
    private int resumedCount;
    /**
     * Strong references, released in onActivityDestroyed.
     */
    private ArrayList<Activity> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof SplashActivity) {
            // The deep link is checked before anything else, even on first launch.
            if (handleOpenWith(activity)) {
                activity.finish();
                return;
            }

            // A splash that is not the task's root while other activities exist is dropped.
            if (activities.size() != 0 && !activity.isTaskRoot()) {
                activity.finish();
                return;
            } else {
                // Clearing the flag here means later activities are tracked instead of triggering
                // a relaunch.
                AppHolder.firstLaunch = false;
            }
        }
        if (AppHolder.firstLaunch) {
            // The activity is not tracked in this case.
            ApkInstaller.relaunchApp(activity);
            return;
        } else {
            currentActivity = new WeakReference<>(activity);
        }

        // Keeps the list free of duplicates.
        if (activities.contains(activity)) return;
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        // This is the first resume after none were resumed, so the app has just come to the front.
        if (resumedCount == 1) {
            AppHolder.lastActiveTime = System.currentTimeMillis();
        }
        if (activity instanceof RoomActivity) {
            EventBus.getDefault().post(new EventChangeState(resumedCount == 0));
        }
        if (currentActivity.get() == activity) return;
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount--;
        // The app leaves the foreground: the time since it came to the front counts as online.
        if (resumedCount == 0 && AppHolder.lastActiveTime > 0) {
            // For example, lastActiveTime 1000 and a pause at 61000 add 60000 ms.
            AppHolder.onlineMillis += System.currentTimeMillis() - AppHolder.lastActiveTime;
        }
        if (activity instanceof RoomActivity) {
            // Sends true when pausing the room left no resumed activity.
            EventBus.getDefault().post(new EventChangeState(resumedCount == 0));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }


    Activity getCurrentActivity() {
        return currentActivity.get();
    }

    private boolean handleOpenWith(Activity context) {
        // Index 0 means no logged-in user, so the link is ignored and the splash continues
        // normally.
        if (AppHolder.getInstance().getUserIdx() == 0) return false;
        Uri uri = context.getIntent().getData();
        if (uri == null) return false;
        String uriString = uri.toString();
        // A substring match on the whole URI.
        if (uriString.contains("openwith")) {
            try {
                // A missing or non-numeric roomid throws NumberFormatException, so the splash
                // proceeds.
                RoomNavigator.openUserCard(context, Integer.valueOf(uri.getQueryParameter("roomid")));
            } catch (NumberFormatException e) {
                return false;
            }
            return true;
        }
        return false;
    }
}
