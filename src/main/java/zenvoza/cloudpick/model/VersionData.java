/*
 * Holds the result of a version check (apk link, code, download URL, update flag, highest version)
 * and compares the highest version against the installed app's versionName. isForce, isHint and
 * isRecentVersion each test forceUpdate against one fixed code, so at most one of them is true,
 * and all are false for null or any other value. hasHigherVersion reads the installed version
 * through getVersion and passes both strings to compareVersion.
 */
package zenvoza.cloudpick.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class VersionData {
    private String apkLink;
    private String code;
    private String downloadUrl;
    private String forceUpdate;
    private String highestVersion;

    public VersionData() {
    }

    public String getApkLink() {
        return apkLink;
    }

    public void setApkLink(String apkLink) {
        this.apkLink = apkLink;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null forceUpdate returns false instead of
     * throwing.
     */
    public boolean isForce() {
        return "02".equalsIgnoreCase(forceUpdate);
    }

    public boolean isHint() {
        return "01".equalsIgnoreCase(forceUpdate);
    }

    public boolean isRecentVersion() {
        return "00".equalsIgnoreCase(forceUpdate);
    }

    public String getHighestVersion() {
        return highestVersion;
    }

    public void setHighestVersion(String highestVersion) {
        this.highestVersion = highestVersion;
    }

    public boolean hasHigherVersion(Context context){

        // A null or empty highestVersion counts as "nothing newer" and returns before the package
        // info is read.
        if (TextUtils.isEmpty(highestVersion)){
            return false;
        }
        String version = getVersion(context);
        // Only a strict 1 counts, so equal versions give 0 and therefore false.
        return compareVersion(highestVersion, version) == 1;
    }

    /**
     * 获取版本号
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            // fall through to an empty version
        }
        return "";
    }

    /**
     * 判断版本大小
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        // Splits on literal dots. Every segment must be a decimal integer, or Integer.parseInt
        // throws NumberFormatException.
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // Stops at the first differing segment, leaving its numeric difference in diff. For
        // example, "1.2.10" against "1.2.9" stops at index 2 with diff 1, so 10 beats 9
        // numerically.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // The shared prefix is equal, so any non-zero extra segment decides the result: "1.2.1"
        // against "1.2" gives 1, while "1.2" against "1.2.0" gives 0.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
}
