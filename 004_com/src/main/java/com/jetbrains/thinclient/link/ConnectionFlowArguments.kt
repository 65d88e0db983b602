package com.jetbrains.thinclient.link

import java.net.URI

/** What a link connection flow is started with: the user's name and the link. */
data class ConnectionFlowArguments(val userName: String, val url: URI)
