package com.intellij.cwm.connection.lobby

/** The lobby server does not know the session (it answered 404). */
class LobbySessionNotFoundException(message: String?, cause: Throwable?) : Exception(message, cause)
