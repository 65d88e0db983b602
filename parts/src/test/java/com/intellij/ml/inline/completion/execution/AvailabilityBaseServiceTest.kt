package com.intellij.ml.inline.completion.execution

import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AvailabilityBaseServiceTest {
  private class Service(cs: CoroutineScope) : AvailabilityBaseService(cs) {
    override val serviceName = "test model"
    override val logger = MLCompletionLogger(Logger.getInstance(AvailabilityBaseServiceTest::class.java))
  }

  @Test
  fun `a streak of failures switches the service off until a success`() = runBlocking {
    val scope = CoroutineScope(Job())
    val service = Service(scope)
    repeat(AvailabilityBaseService.FAILS_FOR_NEXT_LEVEL) { service.registerFailed() }
    assertFalse(service.isUnavailable, "the first failures only count")
    service.registerFailed()
    assertTrue(service.isUnavailable, "the next failure starts the back-off")
    service.registerSuccess()
    assertFalse(service.isUnavailable)
    service.registerFailed()
    assertFalse(service.isUnavailable, "a success ends the streak")
    scope.cancel()
  }
}
