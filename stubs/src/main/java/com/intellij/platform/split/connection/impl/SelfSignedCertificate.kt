// Host stand-in (remote session platform): the host's self-signed certificate and the product facts it carries.
package com.intellij.platform.split.connection.impl

import java.util.Date

object SelfSignedCertificate {
  class ExtensionIdentifier(val id: String)

  /** The certificate extension that carries the URL of the licence server the host uses. */
  @JvmField
  val flsUrlIdentifier: ExtensionIdentifier = ExtensionIdentifier("2.25.168453170911239585414389373829474416791")

  data class PluginInfo(
    val id: String,
    val name: String,
    val productCode: String?,
    val releaseDate: Date?,
    val releaseVersion: Int,
    val optional: Boolean,
  )

  data class ProductInfo(
    val name: String,
    val effectivePlatformPrefix: String,
    val isCE: Boolean,
    val releaseDate: Date?,
    val releaseVersion: Int,
    val hostStamp: Long,
    val plugins: List<PluginInfo>,
  )
}
