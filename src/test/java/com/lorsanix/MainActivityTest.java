/*
 * Runs MainActivity under Robolectric through each outcome of the MDM check and asserts whether a
 * dialog shows and whether the activity finishes. Each test first arranges device state: an
 * installed handler for the mobilekeeper scheme, rooted build tags, a debuggable flag or activity
 * checking. It then starts the activity with an id extra and, where a dialog is expected, presses
 * its button through confirm.
 */
package com.lorsanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import com.jiransoft.mdm.library.MDMLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Idling the main looper after setup runs the messages posted to the handler during onCreate,
     * so the assertions see the check's outcome.
     */
    private static MainActivity start(String id) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void installMobileKeeper() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName keeper = new ComponentName("com.mobilekeeper", "com.mobilekeeper.Main");
        pm.addActivityIfNotPresent(keeper);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mobilekeeper");
        pm.addIntentFilterForActivity(keeper, filter);
    }

    /** Presses the latest dialog's only button and lets the handler run. */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passingCheckRunsOn() {
        installMobileKeeper();
        MainActivity activity = start("12345");

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rootedDeviceShowsMessageAndCloses() {
        installMobileKeeper();
        // Build.TAGS containing test-keys is enough for MDMLib.isRooted to report a rooted device,
        // even with no su binary present.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys,test-keys");
        MainActivity activity = start("12345");

        assertEquals(MDMLib.isRooted().get("Message"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The activity stays open while the dialog is showing; the test expects it to finish only
        // after the button is pressed.
        assertFalse(activity.isFinishing());
        confirm();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedCheckShowsDialogAndCloses() {
        installMobileKeeper();
        // An empty id fails the check before the debuggable flag or the scheme handler is looked
        // at. The second run, with a real id, fails on the debuggable flag alone.
        MainActivity activity = start("");
        confirm();
        assertTrue(activity.isFinishing());

        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= FLAG_DEBUGGABLE;
        activity = start("12345");
        confirm();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingMobileKeeperIsOpenedOrCloses() {
        MainActivity activity = start("12345");
        confirm();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("mobilekeeper://", next.getDataString());
        assertFalse(activity.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity = start("12345");
        confirm();
        assertTrue(activity.isFinishing());
    }
}
