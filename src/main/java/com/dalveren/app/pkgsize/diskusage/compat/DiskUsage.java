/*
 * Collects one app's storage footprint into a single DiskUsageInfo owned by the instance. Callers
 * fill it piece by piece through aidlSize with PackageStats, dataAppSize and
 * externalStorageDataSize, in any order, and then read it through getInfo. Each of these methods
 * writes only its own fields, so repeating a call overwrites just those. Directory sizes come from
 * a recursive sum of file lengths. Failures are logged, not thrown, so a failed step leaves its
 * fields as they were.
 */
package com.dalveren.app.pkgsize.diskusage.compat;

import outline.strings.Concat;
import outlined.ExceptionMessageFormatter;
import outlined.MessageBuilder;
import support.text.builder.StringBuilderFactory;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.pkgsize.diskusage.DiskUsageInfo;

import java.io.File;

public class DiskUsage {

    private final Context context;
    private final DiskUsageInfo info;

    public DiskUsage(Context context) {
        this.info = new DiskUsageInfo();
        this.context = context;
    }

    /**
     * Returns null only when the File constructor throws, as it does for a null path, so a missing
     * directory string from ApplicationInfo is logged instead of crashing.
     */
    private File getFile(String path) {
        try {
            return new File(path);
        } catch (Exception e) {
            AppLogger.error(Concat.join(StringBuilderFactory.create(" File structor exception :  "), path));
        }
        return null;
    }

    /**
     * Sums file lengths depth-first: a folder holding a 100-byte file and a subfolder with a
     * 50-byte file gives 150. A null argument, a plain file, or a folder that cannot be listed
     * gives 0. An exception part way through returns the partial sum.
     */
    private long getFolderSize(File f) {
        if(f == null) {
            return 0;
        }
        long size = 0;

        try {
            File[] fileList = f.listFiles();
            // listFiles gives null for non-directories and I/O errors, so a missing folder counts
            // as 0 rather than failing.
            if(fileList == null) {
                return 0;
            }
            for (File file : fileList) {
                if (file.isDirectory()) {
                    size = size + getFolderSize(file);
                } else {
                    size = size + file.length();
                }
            }

        } catch (Exception e) {
            AppLogger.error(ExceptionMessageFormatter.format(e, StringBuilderFactory.create(" getFolderSize :  ")));
        }

        return size;
    }


    /**
     * Copies the PackageStats fields and the current external-storage state into the shared info;
     * the success flag is stored as 1 or 0.
     */
    public void aidlSize(PackageStats stats, boolean success){
        info.packageName = stats.packageName;
        info.externalStorageState = Environment.getExternalStorageState();
        info.aidlSuccess = (success ? 1 : 0);
        info.dataSize = stats.dataSize;
        info.externalCacheSize = stats.externalCacheSize;
        info.externalCodeSize = stats.externalCodeSize;
        info.externalDataSize = stats.externalDataSize;
        info.externalMediaSize = stats.externalMediaSize;
        info.externalObbSize = stats.externalObbSize;
        info.cacheSize = stats.cacheSize;
        info.codeSize = stats.codeSize;
    }

    /**
     * Measures the installed package on disk: the size of the file at sourceDir, the recursive
     * size of an "oat" folder beside it, and the recursive size of nativeLibraryDir. A lookup
     * failure such as an unknown package is logged; fields already set before the failure keep
     * their new values.
     */
    public void dataAppSize(String packageName, int flag) {
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo appInfo = manager.getPackageInfo(packageName, flag).applicationInfo;
            String source_original = appInfo.sourceDir;
            String nativeLibDir_original = appInfo.nativeLibraryDir;
            File sourceFile = getFile(source_original);

            if(sourceFile != null) {
                info.dataAppSourceDir = sourceFile.length();

                if(sourceFile.getParent() != null) {
                    // The oat folder is taken as a sibling of the source file, so sourceDir
                    // "/data/app/x/base.apk" gives "/data/app/x/oat".
                    File oat = getFile(sourceFile.getParent() + File.separator + "oat");
                    if(oat != null) {
                        info.dataAppoat = getFolderSize(oat);
                    }
                }
            }
            File nativeFile = getFile(nativeLibDir_original);

            if(nativeFile != null) {
                info.dataAppLib = getFolderSize(nativeFile);
            }

        } catch (Exception e) {
            AppLogger.error(ExceptionMessageFormatter.format(e, MessageBuilder.concat(" dataAppSize :  ", packageName, " ")));
        }
    }


    public void externalStorageDataSize(String packageName) {
        try {
            // The package name fills the %s, so "com.a" gives "<external
            // root>/Android/data/com.a/". A folder that does not exist measures 0.
            String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/%s/";
            path = String.format(path, packageName);
            File directory = new File(path);
            long size = getFolderSize(directory);
            info.externalStorageData = size;
        } catch (Exception e) {
            AppLogger.error(ExceptionMessageFormatter.format(e, MessageBuilder.concat(" externalStorageDataSize :  ", packageName, " ")));
        }
    }

    /**
     * Returns the same mutable instance every time, so a later size call changes what earlier
     * callers hold.
     */
    public DiskUsageInfo getInfo()
    {
        return info;
    }


}
