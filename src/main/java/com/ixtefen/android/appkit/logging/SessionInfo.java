package com.ixtefen.android.appkit.logging;

/**
 * The current logging session (id and start time) and its report state: whether it changed since
 * it was last written out (update flag) and whether it has been uploaded (upload flag).
 */
public final class SessionInfo {
    public final String id;
    public final long startTime;
    private final State state = new State();

    public SessionInfo(String id, long startTime) {
        this.id = id;
        this.startTime = startTime;
    }

    public State getState() {
        return state;
    }

    public static final class State {
        private volatile int updateFlag;
        private volatile int uploadFlag;

        public int getUpdateFlag() {
            return updateFlag;
        }

        public void setUpdateFlag(int updateFlag) {
            this.updateFlag = updateFlag;
        }

        public int getUploadFlag() {
            return uploadFlag;
        }

        public void setUploadFlag(int uploadFlag) {
            this.uploadFlag = uploadFlag;
        }
    }
}
