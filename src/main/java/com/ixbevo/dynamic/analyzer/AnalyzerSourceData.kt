/*
 * Holds a DUContext and an optional ViewInfo as input for parsing layout nodes, backed by a
 * synchronized pool of up to 10 reusable instances. obtain overwrites both fields of a pooled
 * instance, or builds a new one when the pool is empty. recycle puts the instance back in the
 * pool. Equality and hashing use both fields.
 */
package com.ixbevo.dynamic.analyzer

import androidx.core.util.Pools
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo

/**
 * 布局节点构建，部分解析过程需要的数据来源
 *
 */
class AnalyzerSourceData(
    var duContext: DUContext,
    var duModel: ViewInfo?,
) {
    companion object AnalyzerSourceDataPool {
        /**
         * 对象池
         */
        val pool = Pools.SynchronizedPool<AnalyzerSourceData>(10)

        /**
         * After recycle, a caller must drop its reference, because obtain may hand the same
         * instance to someone else with new fields.
         */
        fun obtain(duContext: DUContext, info: ViewInfo?): AnalyzerSourceData {
            val result = pool.acquire()?.apply {
                this.duContext = duContext
                this.duModel = info
            }
            return result ?: AnalyzerSourceData(duContext, info)
        }
    }

    override fun toString(): String {
        return "AnalyzerSourceData(duContext=$duContext, duModel=$duModel)"
    }

    /**
     * Releasing an instance that is already in the pool throws IllegalStateException. When the
     * pool already holds 10 instances, this one is simply not kept.
     */
    fun recycle() {
        pool.release(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyzerSourceData) return false

        if (duContext != other.duContext) return false
        if (duModel != other.duModel) return false

        return true
    }

    /**
     * The hash is computed as 31 times the context's hash plus the model's hash, with 0 used for a
     * null model, which matches the field comparison in equals.
     */
    override fun hashCode(): Int {
        var result = duContext.hashCode()
        result = 31 * result + (duModel?.hashCode() ?: 0)
        return result
    }
}
