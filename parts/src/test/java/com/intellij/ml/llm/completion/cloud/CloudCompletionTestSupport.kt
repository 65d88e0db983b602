package com.intellij.ml.llm.completion.cloud

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.ml.llm.completion.cloud.inline.CloudInlineCompletionProvider
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.lang.Language
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.JBAccountInfoService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.extension.AfterEachCallback
import org.junit.jupiter.api.extension.BeforeEachCallback
import org.junit.jupiter.api.extension.ExtensionContext
import standin.LlmServiceStandIn
import javax.swing.Icon

/** Kotlin as the IDE knows it: a language of its own (no cloud kit of its own, so the universal kit serves it), not plain text. */
private object TestKotlinLanguage : Language("kotlin")

private object TestKotlinFileType : LanguageFileType(TestKotlinLanguage) {
  override fun getName(): String = "Kotlin"
  override fun getDescription(): String = "Kotlin"
  override fun getDefaultExtension(): String = "kt"
  override fun getIcon(): Icon? = null
}

/** The AI service stand-in of a test, at the URL the client reads; the account is signed out after the test. */
class LlmServiceExtension : BeforeEachCallback, AfterEachCallback {
  lateinit var service: LlmServiceStandIn

  override fun beforeEach(context: ExtensionContext) {
    System.setProperty("idea.is.unit.test", "true")
    FileTypeManager.getInstance().registerFileType(TestKotlinFileType, "kt")
    service = LlmServiceStandIn.start()
    Registry.get(AiaLlmProviderClient.SERVICE_URL_KEY).setValue(service.url)
  }

  override fun afterEach(context: ExtensionContext) {
    JBAccountInfoService.getInstance().signOut()
    Registry.get(AiaLlmProviderClient.SERVICE_URL_KEY).resetToDefault()
    service.close()
    System.clearProperty("idea.is.unit.test")
  }
}

fun cloudProvider(): InlineCompletionProvider = InlineCompletionProvider.extensions().first { it is CloudInlineCompletionProvider }

/** The text the registered cloud provider suggests at the editor's caret, once completion is on there. */
suspend fun cloudSuggestionAt(editor: Editor): String {
  val event = InlineCompletionEvent.DirectCall(editor)
  // The completion mode follows the account asynchronously.
  withTimeout(10_000) { while (!cloudProvider().isEnabled(event)) delay(20) }
  return cloudProvider().getSuggestion(event.toRequest()!!).getVariants().single().elements.toList().joinToString("") { it.text }
}
