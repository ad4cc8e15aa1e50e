package com.dalveren.app.data.store

/** The application's banner store (ApplicationComponent.bannerStore()); no caller reads or writes a key of it. */
class BannerStore
