/*
 * Holds a liveness check's outcome: an int result code, file URIs of successful captures, an
 * extra-info string and a request id. The constructors chain, so every instance starts from the
 * field defaults before the code and the list are replaced. addPhoto then grows the list one URI
 * at a time.
 */
package com.ixbevo.basesdk.api.livenesscheck;

import androidx.annotation.Keep;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public class LivenessCheckOutput {
    /**
     * Result code used when the no-arg constructor builds the object.
     */
    private int                resultCode     = 2;
    private List<String>       successLCImages = new LinkedList<>();
    private String             extraInfo      = "";
    private String             requestId;
    
    public LivenessCheckOutput() {}
        
    
    public void addPhoto(File photo) {
        if (photo != null) {
            successLCImages.add("file://" + photo.getAbsolutePath());
        }
    }
    
    @NotNull
    @Override
    public String toString() {
        // extraInfo is left out of this text.
        return "LivenessCheckOutput{" +
               "result = " + resultCode +
               ", photos = " + successLCImages.toString() +
               ", requestId = " + requestId +
               "}";
    }
    
    public LivenessCheckOutput(@APALivenessCheckReturnResult int resultCode) {
        this();
        this.resultCode = resultCode;
    }
    
    public LivenessCheckOutput(@APALivenessCheckReturnResult int returnResult, List<String> ls) {
        this(returnResult);
        // Stores the caller's list object itself, so addPhoto and getSuccessLCImages work on that
        // same list.
        this.successLCImages = ls;
    }
        
    public String getExtraInfo() {
        return extraInfo;
    }
    public String getRequestId() {
        return requestId;
    }

    @APALivenessCheckReturnResult
    public int getResultCode() {
        return resultCode;
    }

    public List<String> getSuccessLCImages() {
        return successLCImages;
    }
    
    
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    public void setResultCode(@APALivenessCheckReturnResult int resultCode) {
        this.resultCode = resultCode;
    }
}
