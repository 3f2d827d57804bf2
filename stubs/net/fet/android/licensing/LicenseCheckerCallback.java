// Stand-in for the FET licence SDK, which no registry serves: only what FetIdentifyActivity calls.
package net.fet.android.licensing;

public interface LicenseCheckerCallback {
    void allow();

    void dontAllow(DontAllowReason reason, AcquireLicenseHelper helper);

    enum DontAllowReason {
        NO_LICENSE, MISSING_MARKET_CLIENT, MUST_UPDATE_SMART_CLIENT
    }
}
