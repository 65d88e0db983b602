package com.jetbrains.thinclient.connection.exception

import com.intellij.platform.split.connection.impl.exception.ConnectionException

/** The session can't be resumed on a new transport; the client has to connect anew. */
class UnableToRecoverConnectionSeamlesslyException(message: String?, cause: Throwable? = null) : ConnectionException(message, cause)
