// Stand-in for the FET licence SDK, which no registry serves: only what FetIdentifyActivity calls.
// It stands in for the licence server too, so it never grants a licence; it checks for real only
// whether the market client is installed on the device and how old it is.
package net.fet.android.licensing;

import android.content.Context;
import android.content.pm.PackageManager;

public class LicenseChecker {
    static final String CLIENT_PACKAGE = "net.fet.android.smartclient";
    private static final int CLIENT_MIN_VERSION = 2;

    private Context mContext;

    public LicenseChecker(Context context, Obfuscator obfuscator) {
        mContext = context;
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        LicenseCheckerCallback.DontAllowReason reason;
        try {
            int version = mContext.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0).versionCode;
            reason = version < CLIENT_MIN_VERSION
                    ? LicenseCheckerCallback.DontAllowReason.MUST_UPDATE_SMART_CLIENT
                    : LicenseCheckerCallback.DontAllowReason.NO_LICENSE;
        } catch (PackageManager.NameNotFoundException e) {
            reason = LicenseCheckerCallback.DontAllowReason.MISSING_MARKET_CLIENT;
        }
        callback.dontAllow(reason, new AcquireLicenseHelper());
    }

    public void onDestroy() {
        mContext = null;
    }
}
