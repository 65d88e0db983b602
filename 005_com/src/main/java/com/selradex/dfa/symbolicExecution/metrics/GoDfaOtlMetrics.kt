package com.selradex.dfa.symbolicExecution.metrics

import java.util.concurrent.atomic.AtomicLong

/**
 * A total of milliseconds spent in one stage of the analysis.
 */
class GoDfaTimeMetric {
    private val total = AtomicLong()

    fun addAndGet(millis: Long): Long = total.addAndGet(millis)

    /** Runs the block and adds the time it took, also when it leaves early. */
    inline fun <T> addMeasuredTime(block: () -> T): T {
        val start = System.currentTimeMillis()
        try {
            return block()
        } finally {
            addAndGet(System.currentTimeMillis() - start)
        }
    }

    inline fun <T> addAndMeasure(block: () -> T): T = addMeasuredTime(block)
}

/**
 * Totals of the Go data flow analysis since the start, per stage.
 */
object GoDfaOtlMetrics {
    val inspectionTotalTime = GoDfaTimeMetric()
    val inspectionTranslationToIrStageTime = GoDfaTimeMetric()
    val inspectionInterpretationStageTime = GoDfaTimeMetric()
    val inspectionReturnNilabilitySolverStageTime = GoDfaTimeMetric()
    val inspectionArgNilabilitySolverStageTime = GoDfaTimeMetric()
    val inspectionSolverStageResolveTime = GoDfaTimeMetric()
    val inspectionSolverStageLoadSummaryTime = GoDfaTimeMetric()
    val inspectionSolverStageLoadSummaryTranslationTime = GoDfaTimeMetric()

    val analyzedFunctionsCount = AtomicLong()
    val computedFileGistsCount = AtomicLong()
}
