package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.MLCompletionMode.FallbackMode
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ModeResolverTest {
  @org.junit.jupiter.api.BeforeEach
  fun notUnitTestMode() {
    System.clearProperty("idea.is.unit.test")
  }

  private fun resolve(fullLine: Boolean, cloud: Boolean, incompatible: Boolean = false, localModel: Boolean = false,
                      preferred: MLCompletionMode = FallbackMode.CloudWithLocal) =
    ModeResolver.resolve(ModeResolutionContext(fullLine, cloud, incompatible, localModel, preferred))

  @Test
  fun `the preferred mode holds while what it needs is available, else the fallback order decides`() {
    assertEquals(FallbackMode.CloudWithLocal, resolve(fullLine = true, cloud = true))
    assertEquals(FallbackMode.Local, resolve(fullLine = true, cloud = true, preferred = FallbackMode.Local))
    assertEquals(FallbackMode.Cloud, resolve(fullLine = false, cloud = true))
    assertEquals(FallbackMode.Local, resolve(fullLine = true, cloud = false))
    assertEquals(FallbackMode.Off, resolve(fullLine = false, cloud = false))
  }

  @Test
  fun `overrides come before the preferred mode`() {
    assertEquals(MLCompletionMode.Local3rdPartyModel, resolve(fullLine = true, cloud = true, localModel = true))
    assertEquals(FallbackMode.Cloud, resolve(fullLine = true, cloud = true, incompatible = true, preferred = FallbackMode.Local))
  }
}
