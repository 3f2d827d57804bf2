/*
 * Runs the identify activities on Robolectric's simulated device. install registers fake packages
 * that share the theme's UID, and open installs them before it builds and sets up an activity, so
 * the activity sees them from its first callback. The tests reuse open. The launch test reads
 * system properties, opens one activity and prints every intent it started, every broadcast, the
 * latest dialog and toast, and the final result.
 */
package com.sylerex.weather.themeplus.identify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, with Robolectric as the device: installs the packages of -Dinstalled, opens
 * ThemeActivity as the launcher does (or -Dactivity for a result), and prints what came back.
 * Run by the README's start command, `mvn -B -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /** Installs each name[:versionCode] of spec under the theme's UID, as a device would have them. */
    static void install(String spec) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        int uid = app.getApplicationInfo().uid;
        // The theme's own package leads the list, so setPackagesForUid keeps it among the packages
        // of the UID.
        List<String> names = new ArrayList<>(List.of(app.getPackageName()));
        for (String item : spec.split(",")) {
            // An empty spec splits into one empty item, so "" installs nothing and leaves only the
            // theme.
            if (item.isEmpty()) {
                continue;
            }
            String[] part = item.split(":");
            PackageInfo info = new PackageInfo();
            info.packageName = part[0];
            // "a:2" gives version code 2 and a bare "a" gives 1. A part after the colon that is
            // not a number throws NumberFormatException.
            info.versionCode = part.length > 1 ? Integer.parseInt(part[1]) : 1;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = part[0];
            // Sharing the theme's UID is what lets the activities find these packages through the
            // UID's package list.
            info.applicationInfo.uid = uid;
            packageManager.installPackage(info);
            names.add(part[0]);
        }
        // Runs once after the loop, so the UID lists every installed name together.
        packageManager.setPackagesForUid(uid, names.toArray(new String[0]));
    }

    /** Installs the packages of spec, opens the activity with intent and lets the main looper run. */
    static <T extends Activity> T open(Class<T> type, Intent intent, String installed) {
        install(installed);
        // setup drives the activity through create, start and resume, so any work it does on
        // launch has run by this point.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Drains work posted to the main thread, such as dialogs, receivers or delayed finishes,
        // before the caller inspects anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "ThemeActivity");
        // Only ThemeActivity gets the launcher's MAIN/LAUNCHER intent. Any other activity opens
        // with an empty intent.
        Intent intent = name.equals("ThemeActivity")
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER) : new Intent();
        Activity activity = open(
                Class.forName(Launch.class.getPackage().getName() + "." + name).asSubclass(Activity.class),
                intent, System.getProperty("installed", ""));

        Application app = RuntimeEnvironment.getApplication();
        // Each call removes one recorded intent, so the loop prints them in order until the queue
        // is empty.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started.getAction() + " " + started.getData() + " "
                    + started.getComponent() + " " + started.getPackage());
        }
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast: " + sent.getAction());
        }
        // Only the most recently shown dialog is printed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("result code: " + shadowOf(activity).getResultCode() + ", finished: "
                + activity.isFinishing());
    }
}
