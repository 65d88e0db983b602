/**
 * Host stand-in: the control flow graph of a function in the host's rml.dfa engine: blocks of
 * statements joined by jumps (plain data, only the members the parts call).
 */
package com.intellij.rml.dfa.ir.cfg

import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrStatement

class IrCFGBlock(val name: String, val instructions: List<IrStatement>) {
    override fun toString(): String = name
}

sealed class IrJump

class IrUnconditionalJump(val nextBlock: IrCFGBlock) : IrJump()

class IrConditionalJump(val condition: IrCondition, val trueBranch: IrCFGBlock, val falseBranch: IrCFGBlock) : IrJump()

/** A function body: its blocks, the jump that ends each block, its entry and exit blocks. */
class IrCFG(
    val blocks: List<IrCFGBlock>,
    val jumps: Map<IrCFGBlock, IrJump>,
    val startBlock: IrCFGBlock,
    val exitBlock: IrCFGBlock,
) {
    fun toControlFlowGraph(): IrControlFlowGraph {
        val successors = blocks.associateWith { block ->
            when (val jump = jumps[block]) {
                is IrUnconditionalJump -> listOf(jump.nextBlock)
                is IrConditionalJump -> listOf(jump.trueBranch, jump.falseBranch).distinct()
                null -> emptyList()
            }
        }
        return IrControlFlowGraph(blocks, startBlock, exitBlock, successors)
    }
}

/** The blocks as a graph, with the edges both ways. */
class IrControlFlowGraph(
    val nodes: List<IrCFGBlock>,
    val startNode: IrCFGBlock,
    val exitNode: IrCFGBlock,
    private val successors: Map<IrCFGBlock, List<IrCFGBlock>>,
) {
    private val predecessors: Map<IrCFGBlock, List<IrCFGBlock>> =
        nodes.associateWith { node -> nodes.filter { node in successors[it].orEmpty() } }

    fun successors(node: IrCFGBlock): List<IrCFGBlock> = successors[node].orEmpty()

    fun predecessors(node: IrCFGBlock): List<IrCFGBlock> = predecessors[node].orEmpty()
}
