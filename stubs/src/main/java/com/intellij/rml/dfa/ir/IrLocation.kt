/** Host stand-in: the source range of an IR element of the host's rml.dfa engine (only the members the parts call). */
package com.intellij.rml.dfa.ir

import com.intellij.openapi.util.UserDataHolderBase

/** [filePath] is the path of the file the range lies in and [line] its 1-based line, where the maker of the location knows them. */
class IrLocation(val offset1: Int, val offset2: Int, val filePath: String = "", val line: Int = 0) : UserDataHolderBase() {
    override fun equals(other: Any?): Boolean = other is IrLocation && other.offset1 == offset1 && other.offset2 == offset2
    override fun hashCode(): Int = 31 * offset1 + offset2
    override fun toString(): String = "[$offset1, $offset2)"
}
