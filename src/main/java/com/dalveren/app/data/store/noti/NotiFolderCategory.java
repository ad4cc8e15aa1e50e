package com.dalveren.app.data.store.noti;

/** The notification folder categories: the wallet's own (SHOPEEPAY) is the default one. */
public enum NotiFolderCategory {
    SHOPEEPAY
}
