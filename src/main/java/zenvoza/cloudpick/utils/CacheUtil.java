/*
 * Measures and clears the app's cache directory. getTotalCacheSize hands the cache path to
 * FileSizeUtil and formats the result. clearAllCache walks the directory with deleteDirWihtFile,
 * depth first, removing files and then each emptied folder. getFolderSize is a separate recursive
 * byte count over any folder.
 */
package zenvoza.cloudpick.utils;

import android.content.Context;

import java.io.File;

public class CacheUtil
{
    private static final String CACHE_DATA_CACHE = "/data/data/com.gtafe.zhpj/cache";
    private static final String CACHE_DATA_SF = "/data/data/com.gtafe.zhpj/shared_prefs";
    private static final String CACHE_DATA_DB = "/data/data/com.cloudpick.zenvoza.cheers/databases";
    private static File lFileDB;

    public CacheUtil()
    {
    }

    /**
     * 获取cache总大小
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = FileSizeUtil.getFileOrFilesSize(context.getCacheDir().getAbsolutePath(), 1);

        return FileSizeUtil.getFormatSize(cacheSize);
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context context) {
        deleteDirWihtFile(context.getCacheDir());
    }

    /**
     * A folder can only be removed once its contents are gone, so subfolders recurse before dir
     * itself is deleted. Delete results are not checked, so an entry that fails to delete just
     * stays.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;

        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    /**
     * 计算缓存的大小
     */
    public static long getFolderSize(File file) throws Exception {
        // Adds file lengths in bytes and recurses into subfolders. For example, files of 100 and
        // 200 bytes plus a subfolder holding 50 bytes give 350. An exception is printed and the
        // total counted so far is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                // 如果下面还有文件
                if (fileList[i].isDirectory())
                {
                    size = size + getFolderSize(fileList[i]);
                } else
                {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }



}
