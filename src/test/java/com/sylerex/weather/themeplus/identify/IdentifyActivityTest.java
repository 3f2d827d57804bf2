/*
 * Checks what each identify activity does with the packages that Launch.install puts on the
 * device. AndroidIdentifyActivity returns OK. Every case of FetIdentifyActivity and
 * HamiIdentifyActivity is expected to end in a refusal or in a screen that the activity starts,
 * because LicenseChecker.checkAccess always calls dontAllow and LicenseService never reports a
 * valid licence. A version code of 1 is below the minimum of 2 that both checkers demand. A
 * version code of 2 passes that check, so the licence check itself runs.
 */
package com.sylerex.weather.themeplus.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdentifyActivityTest {
    /**
     * Equals LicenseChecker.CLIENT_PACKAGE, so a version given here in an install spec is the one
     * checkAccess reads.
     */
    private static final String FET_CLIENT = "net.fet.android.smartclient";
    /**
     * Equals LicenseService.AM_PACKAGE, which hasLocalLicense looks up.
     */
    private static final String HAMI_MANAGER = "net.emome.hamiapps.am";

    /**
     * A refusal must both set the cancelled code and finish; checking only one would pass an
     * activity that stays open with a cancelled result.
     */
    private static void assertCancelled(Activity activity) {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Opens FetIdentifyActivity, checks what every refusal does, and returns what it started. */
    private static Intent fetRefuses(String installed, String toast) {
        FetIdentifyActivity activity = Launch.open(FetIdentifyActivity.class, null, installed);
        // Every Fet refusal is expected to send, as its first broadcast, an intent whose action is
        // the activity's mApplicationId.
        assertEquals(activity.mApplicationId, shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertCancelled(activity);
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void androidIdentifyReturnsOk() {
        AndroidIdentifyActivity activity = Launch.open(AndroidIdentifyActivity.class, null, "");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fetWithoutTheClientDeniesAndDownloadsIt() {
        // The empty spec installs only the theme, so getPackageInfo throws and the reason is
        // MISSING_MARKET_CLIENT, which leads to downloadClient's market view.
        Intent started = fetRefuses("", "Missing Market Client.");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=" + FET_CLIENT), started.getData());
    }

    @Test
    public void fetWithAnOldClientAsksForItsUpdate() {
        // Version 1 is below CLIENT_MIN_VERSION of 2, so the reason is MUST_UPDATE_SMART_CLIENT,
        // and it points at the same market page.
        Intent started = fetRefuses(FET_CLIENT + ":1", "Must update S Mart Client.");
        assertEquals(Uri.parse("market://details?id=" + FET_CLIENT), started.getData());
    }

    @Test
    public void fetWithoutALicenseOpensTheAcquireScreenAndRechecksOnANewLicense() {
        // Version 2 reaches NO_LICENSE, whose acquire screen is addressed to the client package
        // and carries ACTION_GOT_NEW_LICENSE as its "action" extra.
        Intent started = fetRefuses(FET_CLIENT + ":2", "License checking, try again!");
        assertEquals(FET_CLIENT, started.getPackage());
        assertEquals(FetIdentifyActivity.ACTION_GOT_NEW_LICENSE, started.getStringExtra("action"));

        Application application = RuntimeEnvironment.getApplication();
        // Clears the first toast, so the check below can only pass if the recheck shows a toast of
        // its own.
        ShadowToast.reset();
        application.sendBroadcast(new Intent(FetIdentifyActivity.ACTION_GOT_NEW_LICENSE));
        // The receiver runs only once the main looper drains. The recheck meets NO_LICENSE again
        // and reopens the acquire screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("License checking, try again!", ShadowToast.getTextOfLatestToast());
        assertEquals(FET_CLIENT, shadowOf(application).getNextStartedActivity().getPackage());
    }

    @Test
    public void hamiWithoutTheManagerOpensItsDownloadInABrowser() {
        // No manager is installed, so hasLocalLicense throws AMNotFoundException, and a browsable
        // download intent is expected.
        HamiIdentifyActivity activity = Launch.open(HamiIdentifyActivity.class, null, "");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + HAMI_MANAGER), started.getData());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertCancelled(activity);
    }

    @Test
    public void hamiWithAnOldManagerStartsItsUpdateAndStays() {
        // Version 1 makes hasLocalLicense throw AMNeedUpdateException. The update screen opens and
        // the activity keeps running.
        HamiIdentifyActivity activity = Launch.open(HamiIdentifyActivity.class, null, HAMI_MANAGER + ":1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=" + HAMI_MANAGER), started.getData());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void hamiChecksRemotelyAndTheAnswerCancels() {
        // Version 2 passes, and hasLocalLicense returns false, so a remote check is started for a
        // result with request code 1.
        HamiIdentifyActivity activity = Launch.open(HamiIdentifyActivity.class, null, HAMI_MANAGER + ":2");
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, check.requestCode);
        assertEquals(HAMI_MANAGER, check.intent.getPackage());
        assertFalse(activity.isFinishing());
        // hasValidLicense returns false for any extras, so even an OK answer that carries a
        // licence cancels.
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_OK, new Intent().putExtra("license", "x"));
        assertCancelled(activity);
    }

    @Test
    public void hamiIgnoresOtherRequestsAndCancelsOnNoData() {
        HamiIdentifyActivity activity = Launch.open(HamiIdentifyActivity.class, null, HAMI_MANAGER + ":2");
        // A result for request code 2 is ignored. Code 1, even with null data, ends in a cancel.
        activity.onActivityResult(2, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertCancelled(activity);
    }
}
