package com.intellij.ide.agreement

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class UserAgreementUpdaterTest {
  @Test
  fun `the agreement update stops at its hidden string table before it asks the licence server`() {
    // the updater's string table is empty: the class fails as it loads, so no agreement is requested or stored
    assertThrows<ExceptionInInitializerError> { UserAgreementUpdater("XX", "eua").checkAndUpdate() }
  }
}
