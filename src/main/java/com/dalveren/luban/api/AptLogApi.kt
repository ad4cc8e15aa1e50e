package com.dalveren.luban.api

import androidx.annotation.Keep

/** App-log entry point of the SDK; the log tasks themselves run through the app-log module. */
@Keep
class AptLogApi
