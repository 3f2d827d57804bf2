package com.sylerex.weather.themeplus.identify;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Looks for the main weather program among the packages that share this app's UID.
 */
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
        // The UID stays at -1 if this package cannot be found.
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
        String[] pns = mContext.getPackageManager().getPackagesForUid(mUserId);
        if (pns == null || pns.length == 0)
            pns = null;
        return pns;
    }

    /**
     * Returns the first matching package name, or "" when there is no match.
     */
    public String isMainProgrameExist() {
        String pre_pn = "";
        for (int i = 0; i < mPackageNames.length; i++) {
            if (mPackageNames[i].equals("com.sylerex.bgtweather")||mPackageNames[i].equals("com.sylerex.fet.bgtweather") ||
            		mPackageNames[i].equals("com.sylerex.hamiweather")) {
                pre_pn = mPackageNames[i];
                break;
            }
        }
        return pre_pn;
    }
}
