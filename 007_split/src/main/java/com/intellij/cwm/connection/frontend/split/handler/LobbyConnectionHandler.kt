package com.intellij.cwm.connection.frontend.split.handler

/** Connects a guest through the lobby; its helpers live in LobbyConnectionHandlerKt. */
internal class LobbyConnectionHandler
