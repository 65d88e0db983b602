/*
 * Shows profiler line markers in an editor's gutter and keeps them in step with edits, caret
 * moves, mouse hover, scrolling and colour-scheme changes. The editor listeners do little work
 * themselves. They turn each callback into a HighlighterEvent on the unbounded `events` channel.
 * One coroutine in `highlighterScope` handles these events in order, so the highlighter map and
 * the pending gutter requests change only inside that loop; any EDT work is sent out through
 * `launch(Dispatchers.EDT)`. Document edits go through a conflated channel, debounced by 200 ms,
 * into LineMappingCollector, which recomputes the line mapping and posts an Update event. Disposal
 * closes `events`, which ends the loop, and its `finally` block then disposes the remaining
 * highlighters on the EDT.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.event.BulkAwareDocumentListener
import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.CaretListener
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.intellij.openapi.editor.event.EditorMouseEventArea
import com.intellij.openapi.editor.event.EditorMouseListener
import com.intellij.openapi.editor.event.EditorMouseMotionListener
import com.intellij.openapi.editor.event.VisibleAreaEvent
import com.intellij.openapi.editor.event.VisibleAreaListener
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.ex.util.EditorUtil
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.util.Disposer
import com.intellij.platform.util.coroutines.childScope
import com.intellij.ui.EditorNotifications
import com.intellij.util.cancelOnDispose
import com.intellij.util.concurrency.annotations.RequiresEdt
import java.awt.Font
import java.awt.event.MouseEvent
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Two distinct bit values passed to `state.setSelected` as the level, one for caret selection and
 * one for hover selection.
 */
private const val CARET_SELECTION = 1 shl 0
private const val HOVER_SELECTION = 1 shl 1

/**
 * True only when the event comes from an EditorGutterComponentEx, falls in the line-markers area,
 * and has x in the half-open range from `lineMarkerAreaOffset` up to, but not including,
 * `iconAreaOffset`.
 */
internal fun isMarkerArea(e: MouseEvent, editor: Editor): Boolean {
  val component = e.component as? EditorGutterComponentEx ?: return false
  if (editor.getMouseEventArea(e) != EditorMouseEventArea.LINE_MARKERS_AREA) return false
  return component.lineMarkerAreaOffset <= e.x && e.x < component.iconAreaOffset
}

internal class GoLineHighlighter(
  internal val editor: Editor,
  lines: LinesGroup,
  mapping: LineMapping,
  internal val mapper: GoLinesMapper?,
  coroutineScope: CoroutineScope,
) : Disposable,
    CaretListener,
    EditorMouseMotionListener,
    EditorMouseListener,
    VisibleAreaListener,
    EditorColorsListener,
    BulkAwareDocumentListener.Simple {

  /**
   * Unbounded, so `trySend` from a listener never drops an event while the channel is open; once
   * `dispose` closes it, sends fail and their results are ignored.
   */
  internal val events = Channel<HighlighterEvent>(Channel.UNLIMITED)
  /**
   * Conflated: several edits made before the collector reads collapse into one pending signal.
   */
  private val documentChanges = Channel<Unit>(Channel.CONFLATED)

  /**
   * Keyed by original (profile) line, not by current editor line; see `addHighlighter`.
   */
  private val highlighters = HashMap<Int, RangeHighlighter>()

  /**
   * Font seen by the last RepaintIfNeeded; a repaint happens only when the current font differs
   * from it.
   */
  private var updatedFont: Font? = null

  /**
   * The gutter size that is currently reserved.
   */
  private var currentSize: GutterSizeRequest? = null

  /**
   * The pending size request, applied on the next flush.
   */
  private var requestedSize: GutterSizeRequest? = null

  /**
   * Pending markup-revalidation flag; it is flushed and reset together with `requestedSize`.
   */
  private var updateMarkUpRequested = false

  internal val state: GoHighlighterState = GoHighlighterState(lines)

  private val provider: LinesViewProvider = LinesViewProvider(state.lines)

  private val highlighterScope = coroutineScope.childScope("GoLineHighlighter")

  /**
   * Written by the event loop and read by the caret and mouse callbacks, so writes must be visible
   * across threads.
   */
  @Volatile
  private var mapping: LineMapping = mapping

  init {
    // Every listener below takes `this` as its parent disposable, so all of them are removed when
    // this highlighter is disposed with the editor.
    EditorUtil.disposeWithEditor(editor, this)
    editor.caretModel.addCaretListener(this, this)
    editor.addEditorMouseMotionListener(this, this)
    editor.addEditorMouseListener(this, this)
    editor.scrollingModel.addVisibleAreaListener(this, this)
    ApplicationManager.getApplication().messageBus.connect(this).subscribe(EditorColorsManager.TOPIC, this)
    document.addDocumentListener(this, this)
    highlighterScope.launch {
      try {
        for (event in events) {
          processEvent(event)
        }
      }
      finally {
        // Snapshot the highlighters before clearing the map, so the EDT block can still dispose
        // them.
        val highlighters = this@GoLineHighlighter.highlighters.values.toList()
        this@GoLineHighlighter.highlighters.clear()
        // NonCancellable lets the cleanup run even when the loop ended because `cancelOnDispose`
        // cancelled the job.
        withContext(Dispatchers.EDT + NonCancellable, GoLineHighlighterClosure1x1(this@GoLineHighlighter, highlighters))
      }
    }
    val goLinesMapper = mapper
    if (goLinesMapper != null) {
      highlighterScope.launch {
        // Starting modified state; the collector refreshes editor notifications only when this
        // value flips.
        val wasModified = AtomicReference<Boolean?>(goLinesMapper.hasModifiedMapping()) //initial state
        // A burst of edits triggers one mapping recompute, 200 ms after the last change.
        documentChanges.consumeAsFlow()
          .debounce(200.milliseconds)
          .collect(LineMappingCollector<Unit>(this@GoLineHighlighter, wasModified))
      }
    }
    highlighterScope.coroutineContext.job.cancelOnDispose(this)
  }

  /**
   * Throws IllegalStateException if the editor's gutter is not an EditorGutterComponentEx.
   */
  internal val gutter: EditorGutterComponentEx
    get() = editor.gutter as? EditorGutterComponentEx
            ?: throw IllegalStateException("Cannot use this view for the gutter: ${editor.gutter}")


  internal val document: Document get() = editor.document

  private suspend fun processEvent(event: HighlighterEvent) {
    when (event) {
      is HighlighterEvent.Update -> {
        // A null mapping keeps the current mapping but still repaints every line.
        if (event.mapping != null) {
          mapping = event.mapping
        }
        repaintAllLines()
      }
      is HighlighterEvent.MarkupUpdate -> requestUpdate(null, true)
      is HighlighterEvent.FlushCachedRequest -> performCachedRequest()
      is HighlighterEvent.RepaintIfNeeded -> {
        val currentFont = getCurrentFont(editor)
        if (updatedFont != currentFont) {
          updatedFont = currentFont
          repaintAllLines()
        }
      }
    }
  }

  /**
   * Entry point for callers; the repaint itself runs later, on the event loop.
   */
  fun update(mapping: LineMapping? = null) {
    events.trySend(HighlighterEvent.Update(mapping))
  }

  private suspend fun repaintAllLines() {
    // Reserve the gutter width before the old highlighters are removed and the new ones added;
    // lines with no current position are skipped.
    requestUpdate(GutterSizeRequest(getMaxWidth()))
    clear()
    for (originalLine in state.lines.lines.keys) {
      val (currentLine, fileChanged) = mapping.originalToCurrent(originalLine) ?: continue
      addHighlighter(currentLine, originalLine, fileChanged)
    }

  }

  /**
   * Merges the arguments into the pending request: a new size replaces an older pending one, and
   * the markup flag stays set until a flush succeeds.
   */
  private fun requestUpdate(request: GutterSizeRequest? = null, updateMarkUp: Boolean = false) {
    if (request != null) {
      requestedSize = request
    }
    if (updateMarkUp) {
      updateMarkUpRequested = true
    }
    performCachedRequest()
  }

  private fun performCachedRequest() {
    // During a bulk document update the request stays pending; `afterDocumentChange` later
    // enqueues FlushCachedRequest to retry it.
    if (document.isInBulkUpdate) return
    performRequest(requestedSize, updateMarkUpRequested)
    requestedSize = null
    updateMarkUpRequested = false
  }

  private fun performRequest(sizeRequest: GutterSizeRequest?, updateMarkUp: Boolean) {
    // Example: with 40 reserved, a request for 40 becomes null and nothing changes unless markup
    // was requested; a request for 48 disposes the old reservation on the EDT and reserves 48.
    val previousRequest = currentSize
    // If requested the same size as already acquired, we don't need to refresh.
    val request = if (sizeRequest == null || previousRequest == null || previousRequest.requestedWidth != sizeRequest.requestedWidth) {
      sizeRequest
    }
    else {
      null
    }

    if (request != null) {
      if (previousRequest != null) {
        highlighterScope.launch(Dispatchers.EDT, block = GoLineHighlighterPerformRequestClosure(previousRequest))
      }
      // Ties the request's lifetime to this highlighter so it is disposed with it at the latest.
      Disposer.register(this, request)
      currentSize = request
    }

    if (request != null || updateMarkUp) {
      // When `request` is null, this launch only revalidates the markup.
      highlighterScope.launch(Dispatchers.EDT, block = GoLineHighlighterPerformRequestClosure2(request, this, updateMarkUp))
    }
  }

  /**
   * Removes a single highlighter together with its mapping
   */
  private fun removeLine(line: Int) {
    // Disposal goes to the EDT; the map entry is removed right away on the event loop.
    highlighters.remove(line)?.let { highlighter ->
      highlighterScope.launch(Dispatchers.EDT, block = GoLineHighlighterRemoveLineClosure1x1(highlighter))
    }
  }

  /**
   * Removes highlighters for given lines and clears mapping
   */
  private fun removeLines(lines: Map<Int, RangeHighlighter>) {
    //clear mappings
    highlighters.keys.removeAll(lines.keys)
    highlighterScope.launch(Dispatchers.EDT, block = GoLineHighlighterRemoveLinesClosure(lines))
  }

  @RequiresEdt
  internal fun onEditorSelectionChanged() {
    state.hideToolTip()
  }

  private suspend fun clear() {
    // Popups are hidden on the EDT before any highlighter is removed.
    withContext(Dispatchers.EDT) {
      state.hideToolTip()
      state.hideNavigationPopup()
    }
    // Pass a copy: `removeLines` removes these keys from `highlighters`, which would leave a live
    // view empty before the EDT job disposes its values.
    removeLines(HashMap(highlighters))
  }

  override fun dispose() {
    // Closing the channel ends the consumer loop, which triggers its `finally` cleanup.
    events.close()
  }

  override fun afterDocumentChange(document: Document) {
    // The stale mapper state is cleared right away; the new mapping arrives after the debounce.
    mapper?.clear()
    documentChanges.trySend(Unit)
    events.trySend(HighlighterEvent.FlushCachedRequest)
  }

  internal fun updateEditorNotifications() {
    val project = editor.project ?: return
    val file = FileDocumentManager.getInstance().getFile(document) ?: return
    EditorNotifications.getInstance(project).updateNotifications(file)
  }

  override fun caretPositionChanged(event: CaretEvent) {
    // Converts editor lines to original lines; -1 stands for a line with no mapping.
    val oldOriginal = mapping.currentToOriginal(event.oldPosition.line)?.line ?: -1
    val newOriginal = mapping.currentToOriginal(event.newPosition.line)?.line ?: -1
    // selection level 1: caret
    updateSelectedMarker(CARET_SELECTION, oldOriginal, newOriginal)
  }

  /**
   * Last hovered original line, or -1 when none is highlighted for hover.
   */
  private var previousLine = -1
  override fun mouseMoved(e: EditorMouseEvent) {
    if (!state.canShowTooltip) {
      return
    }

    var line = mapping.currentToOriginal(e.logicalPosition.line)?.line ?: -1
    // A hover counts only if the line has profile data and the pointer is inside the marker strip.
    val availableLine = line in state.lines.lines.keys && isMarkerArea(e.mouseEvent, editor)
    if (!availableLine) {
      line = -1
    }
    // selection level 2: mouse hover
    updateSelectedMarker(HOVER_SELECTION, previousLine, line)
    previousLine = line
    if (!availableLine) {
      state.hideToolTip()
      return
    }
    state.showToolTip(line, e.mouseEvent)
  }

  override fun mouseExited(event: EditorMouseEvent) {
    hideToolTipAndClearSelection()
  }

  override fun visibleAreaChanged(e: VisibleAreaEvent) {
    // Fires only when the visible rectangle really changed.
    if (e.oldRectangle != e.newRectangle) {
      hideToolTipAndClearSelection()
      state.hideNavigationPopup()
      repaintIfNeeded()
    }
  }

  override fun globalSchemeChange(scheme: EditorColorsScheme?) {
    repaintIfNeeded()
  }

  private fun repaintIfNeeded() {
    events.trySend(HighlighterEvent.RepaintIfNeeded)
  }

  private fun hideToolTipAndClearSelection() {
    if (previousLine != -1) {
      updateSelectedMarker(HOVER_SELECTION, previousLine, -1)
      previousLine = -1
    }
    state.hideToolTip()
  }

  private fun updateSelectedMarker(level: Int, oldLine: Int, newLine: Int) {
    // No change, no markup refresh; otherwise the old line is deselected, the new one selected,
    // and a MarkupUpdate is queued so the gutter revalidates.
    if (oldLine == newLine) return
    state.setSelected(oldLine, level, false)
    state.setSelected(newLine, level, true)
    events.trySend(HighlighterEvent.MarkupUpdate)
  }

  private suspend fun addHighlighter(currentLine: Int, line: Int, isModified: Boolean) {
    // Null when the current line lies outside the document; in that case no highlighter is
    // recorded.
    val highlighter = withContext(Dispatchers.EDT, GoLineHighlighterAddHighlighterHighlighterClosure(currentLine, this))
                      ?: return
    highlighter.lineMarkerRenderer = GoLineProfilerRenderer(line, isModified, state, editor, provider)
    // Error-stripe colour and tooltip are set only for fire lines in files whose mapping is not
    // modified.
    if (!isModified && state.lines.isFireLine(line)) {
      highlighter.setErrorStripeMarkColor(provider.getErrorStripeColor())
      val lineInfo = state.lines.getSignificantLine(line)!!
      val lineText = provider.getLineText(line)!!
      val tooltip = GoPerformanceBundle.message("error.stripe.tooltip",
                                                lineText,
                                                formatPercent(lineInfo.parentPercent),
                                                lineInfo.parentFunction)
      highlighter.errorStripeTooltip = tooltip
    }
    // Disposes any earlier highlighter for the same original line before the new one replaces it.
    removeLine(line)
    highlighters[line] = highlighter
  }

  private fun getMaxWidth(): Int {
    // Only lines whose current position is within [0, lineCount) count; with lineCount 10, a line
    // mapped to 12 is ignored, and the result is 0 if no line qualifies.
    val lineCount = document.lineCount
    return state.lines.lines.keys
      .filter { mapping.originalToCurrent(it)?.line?.let { 0 <= it && it < lineCount } ?: false }
      .map { LineMarker.calculateWidth(provider, it, editor) }
      .maxOrNull() ?: 0
  }


  /**
   * Messages handled in order by `processEvent`; Update carries an optional new mapping.
   */
  internal sealed interface HighlighterEvent {
    class Update(val mapping: LineMapping?) : HighlighterEvent

    data object MarkupUpdate : HighlighterEvent
    data object FlushCachedRequest : HighlighterEvent
    data object RepaintIfNeeded : HighlighterEvent
  }

}
