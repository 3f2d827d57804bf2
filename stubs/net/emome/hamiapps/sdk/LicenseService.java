// Stand-in for the Hami apps SDK, which no registry serves: only what HamiIdentifyActivity calls.
// It stands in for the licence server too, so it never grants a licence; it checks for real only
// whether the apps manager is installed on the device and how old it is.
package net.emome.hamiapps.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import net.emome.hamiapps.sdk.exception.AMNeedUpdateException;
import net.emome.hamiapps.sdk.exception.AMNotFoundException;
import net.emome.hamiapps.sdk.exception.NoIMEIException;

public class LicenseService {
    static final String AM_PACKAGE = "net.emome.hamiapps.am";
    private static final int AM_MIN_VERSION = 2;

    private Context mContext;

    public LicenseService(Context context) {
        mContext = context;
    }

    public boolean hasLocalLicense() throws AMNotFoundException, AMNeedUpdateException, NoIMEIException {
        try {
            if (mContext.getPackageManager().getPackageInfo(AM_PACKAGE, 0).versionCode < AM_MIN_VERSION) {
                throw new AMNeedUpdateException();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AMNotFoundException();
        }
        return false;
    }

    public void destroy() {
        mContext = null;
    }

    public static Intent getRemoteLicenseCheckIntent(Context context) {
        Intent intent = new Intent(AM_PACKAGE + ".LICENSE_CHECK");
        intent.setPackage(AM_PACKAGE);
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, context.getPackageName());
        return intent;
    }

    public static boolean hasValidLicense(Context context, Bundle extras) {
        return false;
    }
}
