/*
 * Reads the installed app's version in two independent ways. The name comes from the package
 * manager's record for this package, while the numeric code is parsed from a string resource
 * rather than the manifest. Each getter catches its own failure and returns a fallback, null or 0,
 * so callers comparing versions must accept those values.
 */
package com.zaltatra.core.autoupdate;

import android.content.pm.PackageManager;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.MsptApplication;

public class AppVersionHelper {

    private final static String logTag = AppVersionHelper.class.getSimpleName();

    private static AppVersionHelper instance = new AppVersionHelper();

    public static String getVersionName() {
        String verName = null;
        try {
            verName = MsptApplication
                    .getInstance()
                    .getPackageManager()
                    .getPackageInfo(MsptApplication.getInstance().getPackageName(),
                            0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public static int getVersionCode() {
        int versionCode = 0;
        try {
            String versionCodeStr = MsptApplication
                    .getInstance()
                    .getString(R.string.mspt_app_version);
            // A resource value of "12" gives 12, while "1.2" throws and leaves the result at 0.
            versionCode = Integer.parseInt(versionCodeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
