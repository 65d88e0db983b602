package com.jetbrains.thinclient.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The icon of an editor tab whose file the backend still processes: while the editor composite is not available,
 * the tab shows a loading spinner, once the delay the registry sets has passed.
 */
internal class ThinClientTabIconHolder(private val composite: EditorComposite) {
  @Volatile
  var isLoading: Boolean = false
    private set

  fun setLoadingSpinner() {
    isLoading = true
  }

  fun getDelayFromRegistry(): Long = Registry.intValue(DELAY_KEY).toLong()

  /** Waits for the composite in [scope]; the spinner shows if the wait outlasts the delay. */
  fun waitForIcon(scope: CoroutineScope): Job = scope.launch {
    val loadingSpinnerWaiting = launch {
      ThinClientTabIconHolderLoadingSpinnerWaitingClosure1x1(this@ThinClientTabIconHolder)(this)
      ThinClientTabIconHolderClosure1x1x1(this@ThinClientTabIconHolder)()
    }
    ThinClientTabIconHolderIconProcessingWaitingClosure1x1(composite)(this)
    ThinClientTabIconHolderClosure1x1x2(loadingSpinnerWaiting)()
    isLoading = false
  }

  companion object {
    const val ENABLED_KEY: String = "thinClient.tabIcon.loadingSpinner"
    const val DELAY_KEY: String = "thinClient.tabIcon.loadingSpinner.delay"

    fun isEnabled(): Boolean = Registry.`is`(ENABLED_KEY, true)

    fun isDisabled(): Boolean = !isEnabled()
  }
}
