package com.jetbrains.thinclient.connection

import java.net.URI

/** Where the client connects to. */
data class ThinClientConnectionInfoProvider(val uri: URI) {
  /** The same address, under the name the reconnection code reads. */
  val url: URI get() = uri
}
