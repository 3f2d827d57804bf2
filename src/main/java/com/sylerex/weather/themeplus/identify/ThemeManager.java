/*
 * Lists the packages that run under this app's Linux user id and picks out a known main weather
 * app among them. The constructor resolves the uid from this package's PackageInfo and then caches
 * the package names for that uid. As a result, findMainProgramPackName reflects the packages
 * installed when the object was constructed.
 */
package com.sylerex.weather.themeplus.identify;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ThemeManager {
    private Context mContext;
    private int mUserId;
    private String[] mPackageNames;
    private PackageManager mPackageManager;
    private static final String TAG = "ThemeManager";

    public ThemeManager(Context context) {
        mContext = context;
        mPackageManager = mContext.getPackageManager();
        mUserId = getUserID(mContext, mPackageManager);
        mPackageNames = getThemesPackageNames();
    }

    private int getUserID(Context pContext, PackageManager pPackageManager) {
        String pkName = mContext.getPackageName();
        // -1 is returned when this package's own info cannot be found.
        int uid = -1;
        try {
            PackageInfo pkInfo = mPackageManager.getPackageInfo(pkName, 0);
            uid = pkInfo.applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }

    private String[] getThemesPackageNames() {
        String[] packageNames = mContext.getPackageManager().getPackagesForUid(mUserId);
        if (packageNames == null || packageNames.length == 0)
            packageNames = null;
        return packageNames;
    }

    public String findMainProgramPackName() {
        String packageName = "";
        // Returns the first listed name that equals one of the three accepted ids, in the order
        // getPackagesForUid gave them, or an empty string if none match.
        for (int i = 0; i < mPackageNames.length; i++) {
            if (mPackageNames[i].equals("com.sylerex.bgtweather")||mPackageNames[i].equals("com.sylerex.fet.bgtweather") ||
            		mPackageNames[i].equals("com.sylerex.hamiweather")) {
                packageName = mPackageNames[i];
                break;
            }
        }
        return packageName;
    }
}
