package com.ixbevo.scan.protocol;

/**
 * The timing of one scanner session: when the camera opened (-1 until it does), when the session
 * finished, how many codes were read (scanIndex), the pause count, and the failure reason
 * (0 when none) with its message.
 */
public final class ScanTimingData {
    private int scanIndex;
    private int pauseNum;
    private String errorMessage;
    private long openCameraTime = -1;
    private long finishScanTime;
    private int scanError;
    private boolean finished;

    public ScanTimingData(int scanIndex, int pauseNum, String errorMessage) {
        this.scanIndex = scanIndex;
        this.pauseNum = pauseNum;
        this.errorMessage = errorMessage;
    }

    public int getScanIndex() {
        return scanIndex;
    }

    public void setScanIndex(int scanIndex) {
        this.scanIndex = scanIndex;
    }

    public int getPauseNum() {
        return pauseNum;
    }

    public void setPauseNum(int pauseNum) {
        this.pauseNum = pauseNum;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getOpenCameraTime() {
        return openCameraTime;
    }

    public void setOpenCameraTime(long openCameraTime) {
        this.openCameraTime = openCameraTime;
    }

    public long getFinishScanTime() {
        return finishScanTime;
    }

    public void setFinishScanTime(long finishScanTime) {
        this.finishScanTime = finishScanTime;
    }

    public int getScanError() {
        return scanError;
    }

    public void setScanError(int scanError) {
        this.scanError = scanError;
    }

    public boolean isFinished() {
        return finished;
    }

    public void finish() {
        this.finished = true;
    }
}
