package com.intellij.ml.llm.completion.nextEdits.proxy

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.ml.inline.completion.impl.configuration.MLUnifiedModelSettings
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProviderSuppressor
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProviderType.CLOUD_COMPLETION
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProviderType.LOCAL_COMPLETION
import com.intellij.ml.inline.completion.openEditor
import com.intellij.ml.llm.core.providers.LlmCustomModelsSettingsManager
import com.intellij.ml.llm.nextEdits.backend.provider.NextEditClientAvailabilityService
import com.intellij.ml.llm.nextEdits.backend.settings.CloudCompletionSettingsProvider
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class MLCompletionSuppressorByNextEditTest {
  @Test
  fun `with next edits on, completion in the main editor gives way to them unless local mode or an unavailable client keeps it`(@TempDir dir: Path) {
    val editor = openEditor(dir, "a.txt", "hello <caret>")
    val request = InlineCompletionEvent.DirectCall(editor).toRequest()!!
    fun suppressed(type: com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProviderType) =
      MLInlineCompletionProviderSuppressor.shouldSuppressFastCheck(type, request)
    assertFalse(suppressed(CLOUD_COMPLETION), "next edits are off")
    Registry.get("llm.nextEdits.enabled").setValue(true)
    MLUnifiedModelSettings.getInstance().isEnabled = true
    try {
      assertTrue(suppressed(CLOUD_COMPLETION))
      assertTrue(suppressed(LOCAL_COMPLETION))
      NextEditClientAvailabilityService.instance.isUnavailable = true
      assertFalse(suppressed(LOCAL_COMPLETION), "the next-edit client is unavailable")
      LlmCustomModelsSettingsManager.getInstance().isLocalModeEnabled = true
      assertFalse(suppressed(CLOUD_COMPLETION), "local mode")

      val settings = ExtensionPointName<CloudCompletionSettingsProvider>("com.intellij.ml.llm.nextEdits.cloudCompletionSettingsProvider").extensionList.single()
      assertFalse(settings.isLocalModelConfigured)
      assertFalse(runBlocking { settings.isCloudCompletionEnabledAt(editor, request.file, request.endOffset) }, "local mode")
    }
    finally {
      Registry.get("llm.nextEdits.enabled").resetToDefault()
      MLUnifiedModelSettings.getInstance().isEnabled = false
      NextEditClientAvailabilityService.instance.isUnavailable = false
      LlmCustomModelsSettingsManager.getInstance().isLocalModeEnabled = false
    }
  }
}
