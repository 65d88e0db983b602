package com.intellij.platform.split.connection.t.t

/** The session cannot go on: the client stops trying. */
open class L(message: String) : Exception(message)

/** The session broke off: the client tries again. */
open class l(message: String) : Exception(message)
