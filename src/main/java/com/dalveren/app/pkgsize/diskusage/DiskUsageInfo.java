package com.dalveren.app.pkgsize.diskusage;

/**
 * The disk use of one package, in bytes: the sizes the package manager reports (aidlSuccess is 1
 * when that report succeeded), the installed files under /data/app (source, oat and native
 * libraries) and the package's folder on external storage.
 */
public final class DiskUsageInfo {
    public String packageName;
    public String externalStorageState;
    public int aidlSuccess;
    public long dataSize;
    public long externalCacheSize;
    public long externalCodeSize;
    public long externalDataSize;
    public long externalMediaSize;
    public long externalObbSize;
    public long cacheSize;
    public long codeSize;
    public long dataAppSourceDir;
    public long dataAppoat;
    public long dataAppLib;
    public long externalStorageData;
}
