// The connection's facts that the guest session's licence gate reads: plain holders of the values its callers use.
package com.intellij.platform.split.connection.t

/** What the host told about the connection: whether the session is licensed per session, and the host's id. */
class A(private val licensedSession: Boolean, private val hostId: String) {
  fun t(): Boolean = licensedSession

  fun n(): String = hostId
}

/** A plug-in of the host's product. */
class BackendPlugin(private val id: String, private val name: String, private val version: String) {
  fun l(): String = id

  fun n(): String = name

  fun m(): String = version
}

/** The host's product: its code, name, version and plug-ins. */
class E(
  private val code: String,
  private val name: String,
  private val version: String,
  private val buildNumber: String,
  private val plugins: List<BackendPlugin>,
) {
  fun n(): String = code

  fun l(): String = name

  fun m(): String = version

  fun j(): String = buildNumber

  fun t(): List<BackendPlugin> = plugins

  /** Whether the product comes with plug-ins. */
  fun t_2(): Boolean = plugins.isNotEmpty()
}
