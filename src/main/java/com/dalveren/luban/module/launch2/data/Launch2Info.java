package com.dalveren.luban.module.launch2.data;

/**
 * One launch report. LaunchInfo.attachExtraInfo hands it the extra infos the app set for this
 * launch.
 */
public final class Launch2Info {
    private LaunchInfo.ExtraInfo extraInfo1;
    private LaunchInfo.ExtraInfo extraInfo2;
    private LaunchInfo.ExtraInfo extraForceUploadInfo;

    public LaunchInfo.ExtraInfo getExtraInfo1() {
        return extraInfo1;
    }

    public void setExtraInfo1(LaunchInfo.ExtraInfo extraInfo1) {
        this.extraInfo1 = extraInfo1;
    }

    public LaunchInfo.ExtraInfo getExtraInfo2() {
        return extraInfo2;
    }

    public void setExtraInfo2(LaunchInfo.ExtraInfo extraInfo2) {
        this.extraInfo2 = extraInfo2;
    }

    public LaunchInfo.ExtraInfo getExtraForceUploadInfo() {
        return extraForceUploadInfo;
    }

    public void setExtraForceUploadInfo(LaunchInfo.ExtraInfo extraForceUploadInfo) {
        this.extraForceUploadInfo = extraForceUploadInfo;
    }
}
