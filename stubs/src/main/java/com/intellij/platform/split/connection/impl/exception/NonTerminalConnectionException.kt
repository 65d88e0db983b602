// Host stand-in (remote session platform): a connection failure after which the client tries again.
package com.intellij.platform.split.connection.impl.exception

open class NonTerminalConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
