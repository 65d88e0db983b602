package com.intellij.ide.dialogs

import com.intellij.notification.NotificationType
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class NotificationUtilTest {
  @Test
  fun `a licence notification stops at the notifier's hidden string table`() {
    assertThrows(ExceptionInInitializerError::class.java) {
      NotificationUtil.showNotification(0L, "Licence", "The licence expires soon", NotificationType.WARNING)
    }
  }
}
