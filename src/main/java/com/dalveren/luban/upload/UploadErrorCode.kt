package com.dalveren.luban.upload

/** Why a file upload failed. Listeners get the ordinal, so the order is part of the report. */
enum class UploadErrorCode {
    NOT_MEET_UPLOAD_CONDITION,
    CREATE_META_INFO_PARAM_FAIL,
    REQUEST_META_INFO_API_FAIL,
    FILE_NOT_EXIST,
    FILE_TOO_BIG,
    CREATE_PIECE_UPLOAD_TASK_FAIL,
    UPLOAD_PIECE_FAIL
}
