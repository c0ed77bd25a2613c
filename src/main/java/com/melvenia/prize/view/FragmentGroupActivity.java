/*
 * Fragment activity that also hosts embedded child activities through a LocalActivityManager,
 * forwarding its own create, resume, pause, stop and destroy events to that manager. The manager
 * is built in the constructor, so it exists before any lifecycle callback runs, and subclasses
 * reach it through getActivityManager or getCurrentActivity. getVisibleFragment separately scans
 * the support fragment manager for the first fragment marked visible to the user.
 */
package com.melvenia.prize.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

public class FragmentGroupActivity extends FragmentActivity {

    protected LocalActivityManager localActivityManager = null;

    public FragmentGroupActivity() {
        this(true);
    }

    /**
     * singleMode is passed straight to the manager; the no-argument constructor uses true.
     */
    public FragmentGroupActivity(boolean singleMode) {
        localActivityManager = new SafeActivityManager(this, singleMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        // Saved state is not restored; child activities are always created fresh.
        Bundle bundle = null;
        localActivityManager.dispatchCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        localActivityManager.dispatchResume();
    }

    /**
     * Stores nothing, matching onCreate, which never reads saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        localActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        localActivityManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localActivityManager.dispatchDestroy(isFinishing());
    }

    public Activity getCurrentActivity() {
        return localActivityManager.getCurrentActivity();
    }

    public Fragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // getFragments may return null, which is treated as zero fragments, so the method then
        // returns null.
        int size = null != fragments ? fragments.size() : 0;
        Fragment visibleFragment = null;
        for (int i = 0; i < size; ++i) {
            Fragment fragment = fragments.get(i);
            if (null != fragment && fragment.getUserVisibleHint()) {
                visibleFragment = fragment;
                break;
            }
        }
        return visibleFragment;
    }

    public final LocalActivityManager getActivityManager() {
        return localActivityManager;
    }

}
