package com.dalveren.luban.module.rnblock.business

import com.dalveren.luban.common.block.BlockDetector

/** The block detector of one React context; setting [running] false stops it. */
internal class RNBlockDetector(val detector: BlockDetector) {

    var running: Boolean
        get() = detector.running
        set(value) {
            detector.running = value
        }
}
