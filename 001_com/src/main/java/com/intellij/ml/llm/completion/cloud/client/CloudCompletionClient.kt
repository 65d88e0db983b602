/*
 * Defines the client contract for cloud inline completion, which yields streaming proposals for a
 * context. The companion object picks the client for each request. A registered test client comes
 * first, then a mocked diagnostics response, then ModelClientSelector. Test registration keeps one
 * shared client that is cleared when its Disposable is disposed.
 */
package com.intellij.ml.llm.completion.cloud.client

import com.intellij.ml.inline.completion.execution.MLCompletionClient
import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionDiagnosticsMockService
import com.intellij.ml.inline.completion.impl.kit.StreamingPolicy
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.mainEditor.MockedCloudCompletionService
import com.intellij.ml.llm.completion.cloud.client.selection.ModelClientSelector
import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.util.whenDisposed
import com.intellij.util.application
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly

/**
 * [CloudCompletionClient] for inline completion via generative models
 */
interface CloudCompletionClient<Context: MLCompletionContext> : MLCompletionClient<Context, CloudCompletionRequest> {

  suspend fun getVariants(context: Context): List<StreamingProposal>

  /**
   * Defaults to null; implementations may override it to supply a policy.
   */
  val streamingPolicy: StreamingPolicy? get() = null

  companion object {

    /**
     * Shared by all requests; it is non-null only between registerTestClient and disposal of the
     * given Disposable.
     */
    private var testClient: CloudCompletionClient<*>? = null

    @ApiStatus.Internal
    suspend fun get(request: CloudCompletionRequest): CloudCompletionClient<*>? {
      // Each source is tried only when the earlier ones yield null.
      return testClient
             ?: MLCompletionDiagnosticsMockService.getInstance(request.project).mockedResponse?.let { MockedCloudCompletionService(it) }
             ?: ModelClientSelector.select(request)
    }

    // For tests
    @TestOnly
    fun registerTestClient(provider: CloudCompletionClient<*>, disposable: Disposable) {
      // Throws IllegalStateException if a test client is already registered, so registrations
      // cannot overlap.
      check(testClient == null)
      testClient = provider
      disposable.whenDisposed { testClient = null }
    }

    internal fun isMockedByTests(): Boolean {
      // Outside unit-test mode this always reports false, even if a test client is set.
      return application.isUnitTestMode && testClient != null
    }
  }
}
