package com.intellij.remoteDev.connection

/** Host stand-in: where the client matching a host is downloaded from. */
data class JetBrainsClientDownloadInfo(val hostBuildNumber: String, val downloadUrl: String)
