// Host stand-in (remote session platform): a connection failure after which the client does not try again.
package com.intellij.platform.split.connection.impl.exception

open class TerminalConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
