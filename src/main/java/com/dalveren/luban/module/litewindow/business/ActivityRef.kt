package com.dalveren.luban.module.litewindow.business

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity being watched for focus, held weakly so a finished page is not kept. */
class ActivityRef(activity: Activity) : WeakReference<Activity>(activity)
