package com.dalveren.core.imageloader

enum class Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
