// Stand-in for the Hami apps SDK, which no registry serves: only what HamiIdentifyActivity calls.
package net.emome.hamiapps.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SDKService {
    public static String getAMDownloadURL(Context context) {
        return "market://details?id=" + LicenseService.AM_PACKAGE;
    }

    public static Intent getUpdateAMIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(getAMDownloadURL(context)));
    }
}
