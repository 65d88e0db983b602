// Host stand-in (remote session platform): a connection attempt failed; the client may try again.
package com.intellij.platform.split.connection.impl.exception

open class ConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
