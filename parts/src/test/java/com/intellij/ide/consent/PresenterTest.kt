package com.intellij.ide.consent

import com.intellij.ide.cache.ContentProvider
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PresenterTest {
  @Test
  fun `a consent notice stops at its hidden string table before it shows anything`() {
    // the presenter's string table is empty: the class fails as it loads
    assertThrows<ExceptionInInitializerError> { Presenter(1L, ReportModelImpl(), object : ContentProvider<Any> {}, false, "notice") }
  }
}
