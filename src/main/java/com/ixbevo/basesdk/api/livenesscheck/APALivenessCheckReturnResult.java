package com.ixbevo.basesdk.api.livenesscheck;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that holds a liveness check result code. */
@Retention(RetentionPolicy.SOURCE)
public @interface APALivenessCheckReturnResult {
}
