package com.selradex.dfa.symbolicExecution.summaries

import com.selradex.dfa.symbolicExecution.summaries.id.GoCallableId
import com.selradex.dfa.symbolicExecution.summaries.id.GoDeferredCallableId
import com.selradex.dfa.symbolicExecution.summaries.id.GoPerFileFunctionSummaryId
import com.selradex.dfa.symbolicExecution.summaries.id.GoResolvedCallableId
import com.intellij.openapi.util.TextRange
import com.intellij.util.io.DataExternalizer
import java.io.DataInput
import java.io.DataOutput

/**
 * Writes the summaries of a file's functions and reads them back. Local paths are not kept; a
 * callable known only by its declaration is read back as no callable.
 */
internal class GoFileSummariesExternalizer : DataExternalizer<Map<GoPerFileFunctionSummaryId, GoFunctionSignatureSummary>> {
    override fun save(out: DataOutput, value: Map<GoPerFileFunctionSummaryId, GoFunctionSignatureSummary>) {
        out.writeInt(value.size)
        for ((id, summary) in value) {
            writeNullable(out, id.receiverType)
            out.writeUTF(id.name)
            writeList(out, summary.returnValues) { tuple -> writeList(out, tuple) { writeValue(out, it) } }
            writeList(out, summary.dereferencedParameters.toList()) { out.writeInt(it) }
            writeList(out, summary.parameterPasses) {
                out.writeInt(it.parameterIndex)
                writeCallableId(out, it.callee)
                out.writeInt(it.argumentIndex)
            }
        }
    }

    override fun read(input: DataInput): Map<GoPerFileFunctionSummaryId, GoFunctionSignatureSummary> {
        val result = LinkedHashMap<GoPerFileFunctionSummaryId, GoFunctionSignatureSummary>()
        repeat(input.readInt()) {
            val id = GoPerFileFunctionSummaryId(readNullable(input), input.readUTF())
            val returnValues = readList(input) { GoValueSummaryTuple(readList(input) { readValue(input) }) }
            val dereferenced = readList(input) { input.readInt() }.toSet()
            val passes = readList(input) { GoParameterPass(input.readInt(), readCallableId(input), input.readInt()) }
            result[id] = GoFunctionSignatureSummary(returnValues, dereferenced, passes)
        }
        return result
    }

    private fun writeValue(out: DataOutput, value: GoValueSummary) {
        writeList(out, value.local.toList()) { constant ->
            when (constant) {
                is GoConstantValue.Nilness -> { out.writeByte(0); out.writeBoolean(constant.value == GoNilnessValue.NIL) }
                is GoConstantValue.Bool -> { out.writeByte(1); out.writeBoolean(constant.value) }
                GoConstantValue.Unknown -> out.writeByte(2)
                GoConstantValue.Unsupported -> out.writeByte(3)
            }
        }
        writeList(out, value.dependencies.toList()) { dependency ->
            when (dependency) {
                is GoDependencyValue.Parameter -> { out.writeByte(0); out.writeInt(dependency.index) }
                is GoDependencyValue.Call -> {
                    out.writeByte(1)
                    writeCallableId(out, dependency.id)
                    writeRange(out, dependency.range)
                    out.writeInt(dependency.returnIndex)
                    writeList(out, dependency.returnValueRestrictions) { out.writeByte(it.ordinal) }
                }
            }
        }
    }

    private fun readValue(input: DataInput): GoValueSummary {
        val local = readList(input) {
            when (input.readByte().toInt()) {
                0 -> GoConstantValue.Nilness(if (input.readBoolean()) GoNilnessValue.NIL else GoNilnessValue.NOT_NIL)
                1 -> GoConstantValue.Bool(input.readBoolean())
                2 -> GoConstantValue.Unknown
                else -> GoConstantValue.Unsupported
            }
        }
        val dependencies = readList<GoDependencyValue>(input) {
            when (input.readByte().toInt()) {
                0 -> GoDependencyValue.Parameter(input.readInt())
                else -> GoDependencyValue.Call(readCallableId(input), readRange(input), input.readInt(),
                    readList(input) { GoValueRestriction.entries[input.readByte().toInt()] })
            }
        }
        return GoValueSummary(local.toSet(), dependencies.toSet())
    }

    private fun writeCallableId(out: DataOutput, id: GoCallableId) {
        when (id) {
            is GoDeferredCallableId.Function -> {
                out.writeByte(1)
                out.writeUTF(id.name)
                writeNullable(out, id.qualifier)
                out.writeInt(id.cxtFileId)
            }
            is GoDeferredCallableId.Deferred -> {
                out.writeByte(2)
                writeRange(out, id.callRelativeRange)
                writeRange(out, id.enclosingDeclarationRange)
                out.writeInt(id.ctxFileId)
                writeNullable(out, id.debugName)
            }
            else -> out.writeByte(0)
        }
    }

    private fun readCallableId(input: DataInput): GoCallableId = when (input.readByte().toInt()) {
        1 -> GoDeferredCallableId.Function(input.readUTF(), readNullable(input), input.readInt())
        2 -> GoDeferredCallableId.Deferred(readRange(input)!!, readRange(input)!!, input.readInt(), readNullable(input))
        else -> GoResolvedCallableId.INVALID
    }

    private fun writeRange(out: DataOutput, range: TextRange?) {
        out.writeBoolean(range != null)
        if (range != null) {
            out.writeInt(range.startOffset)
            out.writeInt(range.endOffset)
        }
    }

    private fun readRange(input: DataInput): TextRange? = if (input.readBoolean()) TextRange(input.readInt(), input.readInt()) else null

    private fun writeNullable(out: DataOutput, value: String?) {
        out.writeBoolean(value != null)
        if (value != null) out.writeUTF(value)
    }

    private fun readNullable(input: DataInput): String? = if (input.readBoolean()) input.readUTF() else null

    private fun <T> writeList(out: DataOutput, list: List<T>, write: (T) -> Unit) {
        out.writeInt(list.size)
        list.forEach(write)
    }

    private fun <T> readList(input: DataInput, read: () -> T): List<T> = List(input.readInt()) { read() }
}
