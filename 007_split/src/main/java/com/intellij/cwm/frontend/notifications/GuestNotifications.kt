package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.frontend.CodeWithMeFrontendBundle
import com.intellij.openapi.ui.Messages

/** The dialogs a guest sees when its session ends or cannot start; each runs onClose once closed. */
object GuestNotifications {
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) = show(CodeWithMeFrontendBundle.message("guest.limit.reached"), onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) = show(CodeWithMeFrontendBundle.message("no.retries.left"), onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) = show(message, onClose)

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: CodeWithMeFrontendBundle.message("connection.declined"), onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) = show(CodeWithMeFrontendBundle.message("free.session.ended"), onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) = show(CodeWithMeFrontendBundle.message("kicked.by.host"), onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: CodeWithMeFrontendBundle.message("session.ended.by.host"), onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: CodeWithMeFrontendBundle.message("host.exiting"), onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = show(message, onClose)

  private fun show(message: String, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message, CodeWithMeFrontendBundle.message("session.dialog.title"))
    onClose?.invoke()
  }
}
