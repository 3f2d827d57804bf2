// Stand-in for the FET licence SDK, which no registry serves: only what FetIdentifyActivity calls.
package net.fet.android.licensing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AcquireLicenseHelper {
    /** Opens the market client's acquire screen, which broadcasts action once a licence is acquired. */
    public void helpAcquire(Activity activity, String action) {
        Intent intent = new Intent(LicenseChecker.CLIENT_PACKAGE + ".ACQUIRE_LICENSE");
        intent.setPackage(LicenseChecker.CLIENT_PACKAGE);
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, activity.getPackageName());
        intent.putExtra("action", action);
        activity.startActivity(intent);
    }

    public void downloadClient(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + LicenseChecker.CLIENT_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
