/*
 * Asks the user to approve SSH host keys that are unknown or have changed, and defines how host
 * keys are checked. Each confirm function runs its dialog on the UI thread through
 * invokeAndWaitIfNeeded and blocks the caller until it is answered. Both dialog helpers format a
 * bundle message from host, key type and fingerprint and pass it to showConfirmDialog, where only
 * the OK button counts as consent.
 */
package com.intellij.ssh

import com.intellij.CommonBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.invokeAndWaitIfNeeded
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.remote.SshConnectionConfigPatch
import com.intellij.util.ui.UIUtil
import java.util.Locale

internal fun isHostKeyTrusted(hostName: String,
                              keyType: String,
                              fingerprint: String,
                              path: String): Boolean {
  return false
}

internal fun isHostKeyAccepted(hostName: String,
                               keyType: String,
                               fingerprint: String,
                               path: String): Boolean {
  return false
}

/**
 * Returns the user's answer to the changed-key dialog; ModalityState.any() lets the dialog run
 * even while other modal dialogs are open. With no application, or in unit test mode, no one can
 * answer, so it throws with every argument in the message, including path, which the dialog does
 * not use.
 */
internal fun confirmHostKeyChanged(hostName: String,
                                   keyType: String,
                                   fingerprint: String,
                                   path: String): Boolean {
  val application = ApplicationManager.getApplication()
  if (application != null && !application.isUnitTestMode) {
    return invokeAndWaitIfNeeded(ModalityState.any()) { showHostKeyChangedDialog(hostName, keyType, fingerprint) }
  }
  else {
    throw IllegalStateException("Should not be called. " +
                                "hostName = $hostName, " +
                                "keyType = $keyType, " +
                                "fingerprint = $fingerprint, " +
                                "path = $path")
  }
}

/**
 * Follows the same flow as confirmHostKeyChanged, but for a host whose key has not been seen
 * before.
 */
internal fun confirmUnknownHostKey(hostName: String,
                                   keyType: String,
                                   fingerprint: String,
                                   path: String): Boolean {
  val application = ApplicationManager.getApplication()
  if (application != null && !application.isUnitTestMode) {
    return invokeAndWaitIfNeeded(ModalityState.any()) { showUnknownHostDialog(hostName, keyType, fingerprint) }
  }
  else {
    throw IllegalStateException("Should not be called. " +
                                "hostName = $hostName, " +
                                "keyType = $keyType, " +
                                "fingerprint = $fingerprint, " +
                                "path = $path")
  }
}

/**
 * Shows an OK/Cancel question where OK is option 0 and the default, so a result of 0 means
 * accepted and any other result means rejected.
 */
private fun showConfirmDialog(message: String): Boolean {
  val result = MessagesService.getInstance().showMessageDialog(
    null, null, message, SshBundle.message("ssh.connection.dialog.title"),
    arrayOf(CommonBundle.getOkButtonText(), CommonBundle.getCancelButtonText()),
    0, -1, UIUtil.getQuestionIcon(), null, false, null
  )
  return result == 0
}

/**
 * Lowercases the constant's name using the default locale, so a constant named ASK would read ask.
 */
val SshConnectionConfigPatch.HostKeyVerifier.StrictHostKeyChecking.openSshConfigOption: String
  get() = name.lowercase(Locale.getDefault())

private fun showHostKeyChangedDialog(hostName: String, keyType: String, fingerprint: String): Boolean {
  val message = SshBundle.message("ssh.host.key.verifier.host.key.changed.dialog.message", hostName, keyType.trim(), fingerprint)
  return showConfirmDialog(message)
}

private fun showUnknownHostDialog(hostName: String, keyType: String, fingerprint: String): Boolean {
  val message = SshBundle.message("ssh.host.key.verifier.host.key.unknown.dialog.message", hostName, keyType, fingerprint.trim())
  return showConfirmDialog(message)
}

/** How a server's host key is checked when connecting. */
sealed interface SshHostKeyVerifier

/** Accepts every host key without checking it. */
object PromiscuousSshHostKeyVerifier : SshHostKeyVerifier
