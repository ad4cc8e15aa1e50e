package com.dalveren.app.ui.slowstorage;

/**
 * How the app treats a device whose storage is slow; DISABLE leaves the slow-storage handling off.
 */
public enum SlowStorageMode {
    DISABLE
}
