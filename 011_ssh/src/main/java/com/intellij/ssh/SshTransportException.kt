package com.intellij.ssh

import com.intellij.openapi.diagnostic.Attachment

/** A failure of an SSH connection or channel, with details attached for the error report. */
open class SshTransportException : Exception {
  val attachments: List<Attachment>

  constructor(message: String, vararg attachments: Attachment) : super(message) {
    this.attachments = attachments.toList()
  }

  constructor(message: String, cause: Throwable, vararg attachments: Attachment) : super(message, cause) {
    this.attachments = attachments.toList()
  }
}
