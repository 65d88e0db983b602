/*
 * Session endpoint that wraps one URI and hands it back unchanged.
 */
package com.intellij.platform.frontend.split.connection

import java.net.URI

internal class UriHolder(private val uri: URI) : SessionEndpoint {
  fun getUri(): URI = uri
}
