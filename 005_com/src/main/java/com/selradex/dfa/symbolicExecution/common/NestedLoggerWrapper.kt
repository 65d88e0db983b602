package com.selradex.dfa.symbolicExecution.common

import com.intellij.openapi.diagnostic.Logger

/**
 * Logs lazily built messages, indented by the depth of the nested inference they come from.
 */
class NestedLoggerWrapper(private val logger: Logger) {
    private var indent = 0

    fun debug(message: () -> String) {
        if (logger.isDebugEnabled) logger.debug(prefix() + message())
    }

    fun warn(message: () -> String) {
        logger.warn(prefix() + message())
    }

    fun <T> withIndent(block: () -> T): T {
        indent++
        try {
            return block()
        } finally {
            indent--
        }
    }

    private fun prefix(): String = "  ".repeat(indent)
}
