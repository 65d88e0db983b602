/*
 * Builds SSH exceptions; the cause-only constructor derives its message through describe.
 */
package com.intellij.ssh

import com.intellij.openapi.diagnostic.Attachment
import java.net.ConnectException
import java.net.UnknownHostException

open class SshException : SshTransportException {
  constructor(message: String, vararg attachments: Attachment) : super(message, *attachments)
  constructor(message: String, cause: Throwable, vararg attachments: Attachment) : super(message, cause, *attachments)

  constructor(
    cause: Throwable,
    vararg attachments: Attachment
  ) : this(describe(cause), cause, *attachments)

  companion object {
    @JvmStatic
    private fun describe(e: Throwable): String {
      return when (e) {
        is UnknownHostException -> "Unknown host: ${e.message}"
        is ConnectException -> e.message ?: e.javaClass.name
        else -> "${e.javaClass.name}: ${e.message}"
      }
    }
  }
}
