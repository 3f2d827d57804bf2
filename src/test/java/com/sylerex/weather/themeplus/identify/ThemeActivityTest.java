/*
 * Checks the decision ThemeActivity makes on launch. If the main weather program is installed
 * under the theme's UID, it starts that program's MainActivity with a weather view intent and
 * finishes. Otherwise it shows a dialog. The positive button uninstalls the theme, the negative
 * button opens the program's market page, and cancelling the dialog finishes the activity; the
 * back key also finishes it. A separate test checks that every resource id in R resolves to a
 * matching entry.
 */
package com.sylerex.weather.themeplus.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.sylerex.weather.themeplus.snake.R;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Clicks the button, runs the main looper so any posted finish happens, requires the activity
     * to be finishing, and returns the intent that was started.
     */
    private static Intent click(ThemeActivity activity, int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsTheMainProgramThatSharesTheUid() {
        // Installs the main program's package under the theme's UID, which counts as present.
        ThemeActivity activity = Launch.open(ThemeActivity.class, null, "com.sylerex.fet.bgtweather");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("weather://weather/url?"), started.getData());
        // The package comes from what is installed, but the class name lives under
        // com.sylerex.bgtweather.
        assertEquals(new ComponentName("com.sylerex.fet.bgtweather", "com.sylerex.bgtweather.MainActivity"),
                started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheMainProgramTheDialogUninstallsTheTheme() {
        ThemeActivity activity = Launch.open(ThemeActivity.class, null, "");
        assertEquals(activity.getString(R.string.install_main), shadowOf(dialog()).getTitle());
        assertEquals(activity.getString(R.string.description), shadowOf(dialog()).getMessage());
        assertFalse(activity.isFinishing());
        Intent started = click(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        // The delete request targets the theme's own package.
        assertEquals(Uri.parse("package:com.sylerex.weather.themeplus.snake"), started.getData());
    }

    @Test
    public void theDialogInstallsTheMainProgramOrCancels() {
        Intent started = click(Launch.open(ThemeActivity.class, null, ""), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The market page names com.sylerex.bgtweather, not the package that was installed in the
        // first test.
        assertEquals(Uri.parse("market://details?id=com.sylerex.bgtweather"), started.getData());

        ThemeActivity activity = Launch.open(ThemeActivity.class, null, "");
        // Dismissing the dialog without a button still finishes the activity.
        dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMainProgramOfAnotherUidDoesNotCount() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.sylerex.bgtweather";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The uid is one past the theme's, and the package is installed directly, so Launch.open
        // with "" leaves it off the theme's UID list and the dialog still appears.
        info.applicationInfo.uid = RuntimeEnvironment.getApplication().getApplicationInfo().uid + 1;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ThemeActivity activity = Launch.open(ThemeActivity.class, null, "");
        assertNotNull(dialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFinishes() {
        ThemeActivity activity = Launch.open(ThemeActivity.class, null, "");
        // Back finishes the activity even while the dialog is showing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyResourceOfRIsInThePackage() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Walks each nested type of R by reflection. Each field's id must resolve back to the same
        // entry name and type name.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), resources.getResourceEntryName(id));
                assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                if (type == R.drawable.class) {
                    // Each drawable must load.
                    assertNotNull(resources.getDrawable(id, null));
                } else if (type == R.raw.class) {
                    try (InputStream in = resources.openRawResource(id)) {
                        // Each raw resource must hold at least one byte, since read returns -1 on
                        // an empty stream.
                        assertTrue(in.read() >= 0);
                    }
                }
            }
        }
    }
}
