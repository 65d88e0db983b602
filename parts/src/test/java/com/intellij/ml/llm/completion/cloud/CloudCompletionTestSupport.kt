package com.intellij.ml.llm.completion.cloud

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.ml.llm.completion.cloud.inline.CloudInlineCompletionProvider
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.JBAccountInfoService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.extension.AfterEachCallback
import org.junit.jupiter.api.extension.BeforeEachCallback
import org.junit.jupiter.api.extension.ExtensionContext
import standin.LlmServiceStandIn

/** The AI service stand-in of a test, at the URL the client reads; the account is signed out after the test. */
class LlmServiceExtension : BeforeEachCallback, AfterEachCallback {
  lateinit var service: LlmServiceStandIn

  override fun beforeEach(context: ExtensionContext) {
    System.setProperty("idea.is.unit.test", "true")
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
