package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.common.NestedLoggerWrapper
import com.selradex.dfa.translator.global.GoDebugStateStatement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.TextRange
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock
import com.intellij.rml.dfa.ir.cfg.IrControlFlowGraph

/**
 * The result of running one block: the state after it, or Unsatisfiable when no execution gets
 * through it.
 */
sealed class BlockResult<S> {
    class Success<S>(val state: S) : BlockResult<S>() {
        override fun toString(): String = "Success($state)"
    }

    class Unsatisfiable<S> : BlockResult<S>() {
        override fun toString(): String = "Unsatisfiable"
    }
}

/**
 * A data flow analysis over a control flow graph: blocks are run in the graph's order (forward
 * or backward), each on the join of the states its neighbours gave, until nothing is left to run.
 * A block is run at most [MAX_ITERATIONS] times, so loops end.
 */
abstract class AbstractInterpreter<S>(val cfg: IrControlFlowGraph) {
    protected val log = NestedLoggerWrapper(Logger.getInstance(AbstractInterpreter::class.java))

    val blocks: List<IrCFGBlock> = cfg.nodes

    private val results: MutableMap<IrCFGBlock, BlockResult<S>> = mutableMapOf()

    private val debugStateTexts: MutableMap<TextRange, String> = mutableMapOf()

    /** The state texts recorded at the debug statements, by their range. */
    val recordedDebugStates: Map<TextRange, String> get() = debugStateTexts

    abstract fun newInitialState(): S

    /** The state the analysis starts with at its first block. */
    abstract fun entryInitialState(): S

    abstract fun isForward(): Boolean

    abstract fun merge(a: S, b: S): S

    open fun isBlockReachable(block: IrCFGBlock): Boolean = true

    abstract fun processBlockInstructions(block: IrCFGBlock, iteration: Int, inState: S): BlockResult<S>

    /** The result of the last run of the block; Unsatisfiable if it never ran. */
    open fun outAt(block: IrCFGBlock): BlockResult<S> = results[block] ?: BlockResult.Unsatisfiable()

    protected fun recordDebugState(stmt: GoDebugStateStatement, text: String) {
        debugStateTexts[stmt.range] = text
    }

    open fun run() {
        val forward = isForward()
        val first = if (forward) cfg.startNode else cfg.exitNode
        val next: (IrCFGBlock) -> List<IrCFGBlock> = if (forward) cfg::successors else cfg::predecessors
        val previous: (IrCFGBlock) -> List<IrCFGBlock> = if (forward) cfg::predecessors else cfg::successors
        val order = postOrder(first, next).asReversed().withIndex().associate { it.value to it.index }
        val worklist = sortedSetOf<IrCFGBlock>(compareBy { order[it] ?: Int.MAX_VALUE })
        val iterations = mutableMapOf<IrCFGBlock, Int>()
        worklist += first
        while (worklist.isNotEmpty()) {
            ProgressManager.checkCanceled()
            val block = worklist.first()
            worklist.remove(block)
            if (!isBlockReachable(block)) continue
            val iteration = iterations[block] ?: 0
            if (iteration >= MAX_ITERATIONS) continue
            val inStates = previous(block).mapNotNull { (results[it] as? BlockResult.Success)?.state }
            val joined = inStates.reduceOrNull(::merge)
            val inState = when {
                block == first -> joined?.let { merge(entryInitialState(), it) } ?: entryInitialState()
                else -> joined ?: continue
            }
            iterations[block] = iteration + 1
            results[block] = processBlockInstructions(block, iteration, inState)
            worklist += next(block)
        }
    }

    private fun postOrder(first: IrCFGBlock, next: (IrCFGBlock) -> List<IrCFGBlock>): List<IrCFGBlock> {
        val visited = mutableSetOf<IrCFGBlock>()
        val result = mutableListOf<IrCFGBlock>()
        fun visit(block: IrCFGBlock) {
            if (!visited.add(block)) return
            next(block).forEach(::visit)
            result += block
        }
        visit(first)
        return result
    }

    companion object {
        const val MAX_ITERATIONS = 3
    }
}
