package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/** Which agent answers the backend's forwarded requests. */
enum class ForwardingType {
  /** The agent already running on this machine (`SSH_AUTH_SOCK`). */
  LocalAgent,

  /** An agent of the client's own that holds only the key the user named. */
  SpecifiedKey,
}

/** How long the user's answer in the authorization dialog holds. */
enum class ProvideAccessType {
  AllowForSession,
  AllowForThisRequest,
}

/** The agent the user chose, and for a specified key, which key file. */
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  /** The key file the user typed; blank means the auto-detected key. */
  var filePath: String? = null,
  /** The default key found in the user's `~/.ssh`, if any. */
  var autodetectedKeyPath: String? = null,
) {
  /** The key file to load: the user's, else the auto-detected one. */
  val resolvedKeyPath: String
    get() = filePath.nullize(true) ?: autodetectedKeyPath ?: ""

  override fun toString(): String = "ConnectionParams(forwardingType=$forwardingType, filePath=$filePath, autodetectedKeyPath=$autodetectedKeyPath)"
}
