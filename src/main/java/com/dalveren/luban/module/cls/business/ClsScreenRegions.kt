/*
 * Holds lazily read screen dimensions and a recursive rectangle subtraction that merges
 * overlapping rectangles into disjoint ones. Rectangles are IntArrays of [left, top, right,
 * bottom]. split walks the existing regions from startIndex; where target overlaps one, it cuts
 * target into up to four pieces lying outside that region. Each piece is then checked against the
 * following regions, and whatever survives past the end of the list is appended.
 */
package com.dalveren.luban.module.cls.business

import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.common.utils.screen.ScreenSize
import kotlin.math.max
import kotlin.math.min

class ClsScreenRegions {

    companion object RegionSplitter {
        /**
         * Read once on first access and reused; ClsModule clamps image bounds to these values.
         */
        val sh by LazyUtils.lazy { ScreenSize().screenHeight() }
        val sw by LazyUtils.lazy { ScreenSize().screenWidth() }

        // 把target中未被regions覆盖的部分加入regions
        fun split(
            target: IntArray,
            regions: ArrayList<IntArray>,
            startIndex: Int
        ) {
            // Past the last region there is nothing left to cut against, so this leftover piece is
            // new coverage.
            if (startIndex >= regions.size) {
                regions.add(target)
                return
            }

            val region = regions[startIndex]
            // target与从startIndex开始跟下一个region在重合
            if (target[2] > region[0] && target[0] < region[2] && target[1] < region[3] && target[3] > region[1]) {

                // The left and right strips keep target's full height, while the top and bottom
                // strips span only the overlapping columns, so the four pieces never overlap each
                // other.
                if (target[0] < region[0]) {
                    split(
                        intArrayOf(
                            target[0],
                            target[1],
                            region[0],
                            target[3]
                        ),
                        regions,
                        startIndex + 1
                    )
                }

                if (target[2] > region[2]) {
                    split(
                        intArrayOf(
                            region[2],
                            target[1],
                            target[2],
                            target[3]
                        ),
                        regions,
                        startIndex + 1
                    )
                }

                // For example, target [0,0,100,100] against region [50,50,150,150] yields left
                // [0,0,50,100] and top [50,0,100,50], and the overlap [50,50,100,100] is dropped.
                if (target[1] < region[1]) {
                    split(
                        intArrayOf(
                            max(target[0], region[0]),
                            target[1],
                            min(target[2], region[2]),
                            region[1]
                        ),
                        regions,
                        startIndex + 1
                    )
                }

                if (target[3] > region[3]) {
                    split(
                        intArrayOf(
                            max(target[0], region[0]),
                            region[3],
                            min(target[2], region[2]),
                            target[3]
                        ),
                        regions,
                        startIndex + 1
                    )
                }

            } else {
                // There is no overlap with this region, so the whole target moves on to the next
                // one.
                split(
                    target,
                    regions,
                    startIndex + 1
                )
            }
        }
    }
}
