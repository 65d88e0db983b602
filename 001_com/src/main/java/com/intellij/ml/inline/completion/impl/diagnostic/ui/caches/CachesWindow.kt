/*
 * Shows the contents of the inline completion caches in a diagnostics window, split into a raw
 * section and an analyzed section. Two triggers call updateUI: the cache controller's change
 * listener, and a one-second poll that notices when the panel becomes displayable again. updateUI
 * builds proposal components on the project's diagnostics coroutine scope, records whether any
 * item exists, and then hands both lists to an EDT closure. Each rebuild makes a new child
 * disposable of the window for the components it builds.
 */
package com.intellij.ml.inline.completion.impl.diagnostic.ui.caches

import com.intellij.ml.diagnostics.ui.components.SideTabs
import com.intellij.ml.inline.completion.MLCompletionMessageBundle
import com.intellij.ml.inline.completion.impl.cache.LightweightCacheKey
import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCacheController
import com.intellij.ml.inline.completion.impl.diagnostic.ui.DiagnosticsUpdateService
import com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.components.ProposalComponentBuilder
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.Disposer
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.panel
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CachesWindow(internal val project: Project) : Disposable {
    /**
     * Rewritten after every rebuild: true when either cache returned at least one item, false when
     * both were empty.
     */
    internal val hasCacheItems = AtomicBooleanProperty(false)

    internal val rawCachePanel = JPanel().apply {
        layout = BoxLayout(this, BoxLayout.Y_AXIS)
    }

    internal val analyzedCachePanel = JPanel().apply {
        layout = BoxLayout(this, BoxLayout.Y_AXIS)
    }

    /**
     * Disposed in dispose(); it is created standalone rather than as a child of the window.
     */
    internal var itemsDisposable = Disposer.newDisposable("[ML Diagnostics] Items disposable")

    init {
        MLInlineCompletionCacheController.dispatcher.addListener(object : MLInlineCompletionCacheController.Companion.Listener {
            override fun onChange() {
                // While the panel is hidden, cache changes do not trigger a rebuild; the poll
                // below refreshes once the panel shows again.
                if (!rawCachePanel.isDisplayable) return
                updateUI()
            }
        }, this)

        // Refresh the contents whenever the panel becomes displayable again
        val pollJob = DiagnosticsUpdateService.ProjectScoped.getInstance(project).scope.launch {
            var wasDisplayable = false
            while (isActive) {
                delay(1000.toDuration(DurationUnit.MILLISECONDS))
                // Fires only on a hidden-to-shown transition. For example, hidden at one tick and
                // shown at the next gives one update, and staying shown at later ticks gives none.
                if (!wasDisplayable && rawCachePanel.isDisplayable) {
                    updateUI()
                }
                wasDisplayable = rawCachePanel.isDisplayable
            }
        }
        // Stops the polling coroutine when the window is disposed; the listener above is also tied
        // to this window as its parent disposable.
        Disposer.register(this, Disposable { pollJob.cancel() })
    }

    internal val rawCache: DialogPanel = panel {
        group(
            MLCompletionMessageBundle.message("ml.completion.diagnostics.caches.raw.title"),
            init = CachesWindowRawCacheClosure1x1(this@CachesWindow)
        )
    }

    internal val analyzedCache: DialogPanel = panel {
        group(
            MLCompletionMessageBundle.message("ml.completion.diagnostics.caches.analyzed.title"),
            init = CachesWindowAnalyzedCacheClosure1x1(this@CachesWindow)
        )
    }

    private val mainPane = JBScrollPane(
        panel {
            row(init = CachesWindowMainPaneClosure1x1(this@CachesWindow))
            row(init = CachesWindowMainPaneClosure1x2(this@CachesWindow))
        }.apply {
            border = SideTabs.PANEL_PADDING
        }
    )

    val component: JComponent = mainPane
    override fun dispose() {
        Disposer.dispose(itemsDisposable)
    }

    private fun updateUI() {
        DiagnosticsUpdateService.ProjectScoped.getInstance(project).scope.launch {
            // A child of the window, so the components built below are released no later than the
            // window itself.
            val newDisposable = Disposer.newDisposable(this@CachesWindow)

            val rawCacheItems = MLInlineCompletionCacheController.getRawCacheItems(project)
                .map {
                    ProposalComponentBuilder(newDisposable)
                        .setText(it.second.suggestion)
                        .setDescription(it.first.describe())
                        .build()
                }
            val analyzedCacheItems = MLInlineCompletionCacheController.getAnalyzedCacheItems(project)
                .map {
                    ProposalComponentBuilder(newDisposable)
                        .setText(it.second.suggestion)
                        .setDescription(it.first.describe())
                        .build()
                }

            // Set from the coroutine before switching to the EDT.
            hasCacheItems.set(rawCacheItems.isNotEmpty() || analyzedCacheItems.isNotEmpty())

            // Swing components must be attached on the event dispatch thread, so the closure
            // receives the new disposable and both component lists there.
            withContext(
                Dispatchers.EDT,
                CachesWindowUpdateUIClosure1x1(this@CachesWindow, newDisposable, rawCacheItems, analyzedCacheItems)
            )
        }
    }

    private fun LightweightCacheKey.describe(): String {
        // Gives a compact label such as "Key: 12,34,),rc/Main.kt" for the item description.
        return "Key: $hashBeforeOffset,$postfixHashRelaxed,$lineSuffix,${filePath.describe()}"
    }

    private fun LightweightCacheKey.FileId.describe(): String {
        val path = when (this) {
            is LightweightCacheKey.FileId.FilePath -> path
            is LightweightCacheKey.FileId.NoFileEditor -> id.toString()
            is LightweightCacheKey.FileId.Unknown -> "UNKNOWN"
        }
        // Keeps at most the last ten characters. For example, "/src/Main.kt" (12 characters)
        // becomes "rc/Main.kt", while "UNKNOWN" stays whole.
        return path.takeLast(10)
    }
}
