package com.intellij.go.performance.profiler.parser

/**
 * A file that cannot be read as a pprof profile; the message is shown to the user.
 */
class GoPprofParseException(message: String, cause: Throwable? = null) : Exception(message, cause)
