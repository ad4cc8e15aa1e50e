package com.dalveren.luban.module.focuswindow.data

/** The keys of the extras the client puts on the intent that binds CoreService. */
enum class FocusWindowExtra(val value: String) {
    UUID("focus_window_uuid"),
    LAUNCH_TIME("focus_window_launch_time"),
    IS_LAUNCH("focus_window_is_launch"),
    TIMEOUT_THRESHOLD("focus_window_timeout_threshold"),
    OPT_TIMES("focus_window_opt_times"),
    BACK_KEY_TIMES("focus_window_back_key_times"),
    INPUT_DOWN_TIMES("focus_window_input_down_times"),
    ACTIVITY_RESUME_DURATION("focus_window_activity_resume_duration"),
    ACTIVITY_PAUSE_DURATION("focus_window_activity_pause_duration"),
    ACTIVITY_START_TIMES("focus_window_activity_start_times"),
    DEFAULT_STATUS_BAR("focus_window_default_status_bar"),
    PAUSE_AFTER_FOCUS_WINDOW("focus_window_pause_after_focus_window"),
    DEBUG("focus_window_debug"),
    FOCUS_WINDOW_FILE("focus_window_file"),
    FIX_NON_LAUNCH("focus_window_fix_non_launch"),
    PROCESS_TIME("focus_window_process_time"),
    PROCESS_THRESHOLD("focus_window_process_threshold")
}
