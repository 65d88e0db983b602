/*
 * Draws remote drawing operations onto a local off-screen buffer and paints that buffer into a
 * Swing panel. Batches from the model's drawOperations go to processDrawOperations, which applies
 * each operation's state changes to a shared LuxGraphicsState, copies that state into a Graphics2D
 * on the buffer, dispatches the command, and then requests one panel repaint. Batches that arrive
 * before any buffer exists are held and replayed once the first buffer is created. Buffer
 * recreation requests are merged by a timed queue, which is flushed before every batch so that
 * drawing always targets the current buffer. Text is scaled when its locally measured bounds
 * differ from the rectangle the command carries.
 */
package com.jetbrains.thinclient.lux.rendering

import com.intellij.ide.ui.UISettings
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.impl.view.FontLayoutService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfo
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.icons.HiDPIImage
import com.intellij.util.ui.FontInfo
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.LxAliasingStateChange
import com.jetbrains.rd.ide.model.LxBackgroundColorStateChange
import com.jetbrains.rd.ide.model.LxClearStateCommand
import com.jetbrains.rd.ide.model.LxClipStateChange
import com.jetbrains.rd.ide.model.LxColorPaint
import com.jetbrains.rd.ide.model.LxCompositeStateChange
import com.jetbrains.rd.ide.model.LxCopyAreaCommand
import com.jetbrains.rd.ide.model.LxDrawCommand
import com.jetbrains.rd.ide.model.LxDrawGlyphCommand
import com.jetbrains.rd.ide.model.LxDrawGlyphShapeCommand
import com.jetbrains.rd.ide.model.LxDrawGlyphTextCommand
import com.jetbrains.rd.ide.model.LxDrawImageCommand
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawShapeCommand
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxFillShapeCommand
import com.jetbrains.rd.ide.model.LxFontStateChange
import com.jetbrains.rd.ide.model.LxGradientPaint
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.ide.model.LxImage
import com.jetbrains.rd.ide.model.LxLinearGradientPaint
import com.jetbrains.rd.ide.model.LxPaint
import com.jetbrains.rd.ide.model.LxPaintStateChange
import com.jetbrains.rd.ide.model.LxRadialGradientPaint
import com.jetbrains.rd.ide.model.LxStateChange
import com.jetbrains.rd.ide.model.LxStrokeStateChange
import com.jetbrains.rd.ide.model.LxTexturePaint
import com.jetbrains.rd.ide.model.LxTransformStateChange
import com.jetbrains.rd.platform.codeWithMe.lux.LuxTransform
import com.jetbrains.rd.platform.codeWithMe.lux.XorCompositeStub
import com.jetbrains.rd.platform.codeWithMe.lux.awt.LuxGraphicsState
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxDouble
import com.jetbrains.rd.platform.codeWithMe.lux.metricsAreSyncedFor
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.statistic.LuxRendererStatistics
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost
import java.awt.Color
import java.awt.GradientPaint
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.LinearGradientPaint
import java.awt.MultipleGradientPaint
import java.awt.Paint
import java.awt.RadialGradientPaint
import java.awt.RenderingHints
import java.awt.Stroke
import java.awt.TexturePaint
import java.awt.geom.Rectangle2D
import java.awt.image.BufferedImage
import javax.swing.SwingUtilities
import kotlin.math.abs

/**
 * The graphics state lives across batches: each operation sends only its changes, so batches must
 * be processed in arrival order, and the state is reset only by an LxClearStateCommand.
 */
class LuxRenderer(val lifetime: Lifetime, val component: LuxFrontendPanel, model: LxGraphics) {
  /**
   * The buffer kind is fixed once, at construction: a volatile-image buffer only when
   * useVolatileBuffer() returns true, otherwise a BufferedImage-backed one.
   */
  private val bufferManager: LuxBufferManager = when {
    useVolatileBuffer() -> LuxVolatileImageBufferManager(component)
    else -> LuxBufferedImageBufferManager(component)
  }
  private val state = LuxGraphicsState()
  private val statistics = LuxRendererStatistics()
  /**
   * Filled only while no buffer exists, and drained once, by doRecreateBitmap when the first
   * buffer is created.
   */
  private val drawOperationsBuffer = mutableListOf<LxDrawOperation>()
  val listeners: MutableList<LuxRendererListener> = mutableListOf()
  /**
   * Owns the merging queue and the registry listener, so both are torn down when the lifetime
   * ends.
   */
  private val disposable = lifetime.createNestedDisposable(rendererString(-1146076080 - -7840, -1146076080 - -6660, 35518233464857L.toInt()))
  private val updateBitmapTimespan = Registry.get(rendererString(-1146076080 - -7847, 1146076080 + 7955, 35518233464857L.toInt()))
  /**
   * The queue is created active and merges recreation requests that fall within the registry time
   * span; the listener below keeps the span in step with later registry changes.
   */
  private val updateBitmapQueue = MergingUpdateQueue(rendererString(-1146076080 - -7846, 1146076080 - 7959, 35518233464857L.toInt()),
                                                     updateBitmapTimespan.asInteger(),
                                                     true, MergingUpdateQueue.ANY_COMPONENT, disposable).apply {
    updateBitmapTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        setMergingTimeSpan(value.asInteger())
      }
    }, disposable)
  }
  /**
   * Stays true until the first non-empty batch arrives; until then draw() paints nothing, so the
   * panel never shows an empty buffer.
   */
  private var noDrawCommandReceivedYet = true

  init {
    // Empty batches are dropped before anything else, so they neither flip
    // noDrawCommandReceivedYet nor get buffered.
    model.drawOperations.advise(lifetime) { operations ->
      if (operations.isEmpty()) return@advise

      noDrawCommandReceivedYet = false
      if (!bufferManager.hasBuffer()) {
        // To avoid processing messages before image buffer creation.
        drawOperationsBuffer += operations
        return@advise
      }
      // A registry flag chooses between posting the batch to the Swing event thread and drawing it
      // on the calling thread straight away.
      if (Registry.`is`(rendererString(-709350840 - 33120, 709350840 + 31611, 40268903979553L.toInt()))) {
        SwingUtilities.invokeLater { processDrawOperations(operations) }
      } else {
        processDrawOperations(operations)
      }
    }
    lifetime.onTermination(bufferManager::dispose)
  }

  val bitmapSizeInBytes: Long
    get() = bufferManager.bufferSizeInBytes

  /**
   * The first call builds the buffer synchronously so that held operations can be replayed at
   * once; later calls go through the merging queue.
   */
  fun updateRenderer() {
    if (!bufferManager.hasBuffer()) {
      doRecreateBitmap()
      return
    }
    queueRecreateBitmap()
  }

  private fun queueRecreateBitmap() {
    // A time span of zero turns merging off and recreates the buffer synchronously.
    if (updateBitmapTimespan.asInteger() == 0) {
      doRecreateBitmap()
      return
    }
    updateBitmapQueue.queue(BitmapUpdate())
  }

  private fun doRecreateBitmap() {
    // Read before recreateBuffer so that it tells whether this is the first buffer; held
    // operations are replayed only in that case.
    val hasBuffer = bufferManager.hasBuffer()
    val bufferRecreated = bufferManager.recreateBuffer()
    // When the manager reports no recreation, held operations stay held and neither the listeners
    // nor the repaint request are notified.
    if (!bufferRecreated) return

    // Draw operations received before the first buffer existed are drawn on the new buffer.
    if (!hasBuffer && drawOperationsBuffer.isNotEmpty()) {
      processDrawOperations(drawOperationsBuffer)
      drawOperationsBuffer.clear()
    }

    listeners.forEach { it.afterBitmapBufferCreated() }

    // Fired after every successful recreation, first or not, because a recreated buffer holds only
    // what was replayed into it.
    component.model.requestRepaint.start(lifetime, Unit)
  }

  private fun getGraphics(): Graphics2D {
    // Throws when the buffer manager returns no graphics, which aborts the whole batch.
    val graphics2d = bufferManager.createGraphics() ?: error(rendererString(2129756430 + 27973, -2129756430 - 24443, 113122978421951L.toInt()))

    UISettings.setupAntialiasing(graphics2d)
    // Set after the UISettings setup so that shape antialiasing is on whatever those settings
    // chose.
    graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)

    return graphics2d
  }

  private fun processDrawOperations(operations: List<LxDrawOperation>) {
    if (logger.isTraceEnabled) {
      logger.trace(rendererString(-665573460 - 2202, 665573460 + 2773, 139826289716735L.toInt()) + operations.size +
                   rendererString(-665573460 - 2191, 665573460 + 9560, 139826289716735L.toInt()))
    }

    // Pending bitmap updates are run right away, before the operations are drawn.
    updateBitmapQueue.flush()

    // A new Graphics2D per batch: state carried between batches lives in state, not in the
    // graphics object.
    val graphics2d = getGraphics()

    try {
      operations.forEachIndexed { index, operation ->
        var shouldUpdateClip = index == 0
        operation.stateChanges.forEach { stateChange ->
          applyChange(state, stateChange)
          if (stateChange is LxClipStateChange || stateChange is LxTransformStateChange) {
            shouldUpdateClip = true
          }
        }

        // State changes are applied before the command, so each command draws with the state that
        // its own operation set up.
        applyToGraphics(state, graphics2d, shouldUpdateClip)

        val command = operation.command
        drawCommand(command, graphics2d)

        listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
      }

      // Statistics and the panel repaint happen once per batch, after every operation has been
      // drawn.
      statistics.gatherStatistics(operations)

      component.repaint()
    }
    finally {
      // Runs even when a command or state change throws; the rest of that batch is then not drawn.
      graphics2d.dispose()
    }
  }

  private fun drawCommand(cmd: LxDrawCommand, graphics: Graphics2D) {
    // Unknown command types are only logged, so the rest of the batch still draws; a clear command
    // resets state, which takes effect at the next operation's applyToGraphics.
    when (cmd) {
      is LxDrawShapeCommand -> drawLxShape(cmd, graphics)
      is LxFillShapeCommand -> fillLxShape(cmd, graphics)
      is LxDrawImageCommand -> drawLxImage(cmd, graphics)
      is LxDrawTextCommand -> drawLxText(cmd, graphics)
      is LxDrawGlyphCommand -> drawLxGlyph(cmd, graphics)
      is LxCopyAreaCommand -> copyLxArea(cmd, graphics)
      is LxClearStateCommand -> state.clear()
      else -> logger.error(rendererString(-1132575870 - 14614, -1132575870 - 14421, 54931499137167L.toInt()) + cmd)
    }
  }

  /**
   * Copies every state field into the graphics for each operation. The transform is set before the
   * clip because the clip is given in device space and mapped back through the inverse of the
   * transform just set. A XorCompositeStub switches to XOR mode with its colour; any other
   * composite is set directly. The paint goes last, because setting the colour also replaces the
   * paint of a Graphics2D.
   */
  private fun applyToGraphics(state: LuxGraphicsState, graphics: Graphics2D, shouldUpdateClip: Boolean) {
    graphics.apply {
      color = state.foregroundColor
      background = state.backgroundColor
      transform = state.transform
      if (shouldUpdateClip) {
        clip = LuxTransform.transformShape(state.userClip, state.transform.createInverse())
      }
      font = state.font
      setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, fractionalMetricsAwtHint(state.fractionalMetrics))
      setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, state.textAliasing.toAwtHint())
      when (state.composite) {
        is XorCompositeStub -> setXORMode((state.composite as XorCompositeStub).color)
        else -> composite = state.composite
      }
      stroke = state.stroke
      paint = state.paint
    }
  }

  /**
   * Merges queued bitmap recreation requests into one.
   */
  private inner class BitmapUpdate : Update(Any()) {
    override fun run() {
      doRecreateBitmap()
    }

    override fun canEat(update: Update) = update is BitmapUpdate

  }

  private fun drawLxShape(cmd: LxDrawShapeCommand, graphics: Graphics2D) {
    graphics.draw(cmd.shape.fromLx())
  }

  private fun fillLxShape(cmd: LxFillShapeCommand, graphics: Graphics2D) {
    graphics.fill(cmd.shape.fromLx())
  }

  /**
   * Shape glyphs are filled with the current paint. Text glyphs are laid out by FontLayoutService
   * in a font that falls back for characters the command's font lacks, honour the RTL flag, and
   * are drawn at the command's x and y.
   */
  private fun drawLxGlyph(cmd: LxDrawGlyphCommand, graphics: Graphics2D) {
    if (cmd is LxDrawGlyphShapeCommand) {
      graphics.fill(cmd.shape.fromLx())
    }
    else if (cmd is LxDrawGlyphTextCommand) {
      val auditor = FontLayoutService.getInstance()

      val context = graphics.fontRenderContext
      val charArray = cmd.text.toCharArray()
      val startChar = 0
      val numChar = charArray.size
      val fontItem = UIUtil.getFontWithFallbackIfNeeded(cmd.font.fromLx(), charArray)
      val rtl = cmd.isRtl
      val gv = auditor.layoutGlyphVector(fontItem, context!!, charArray, startChar, numChar, rtl)
      graphics.drawGlyphVector(gv, cmd.x, cmd.y)
    }
  }


  private fun copyLxArea(cmd: LxCopyAreaCommand, graphics: Graphics2D) {
    val source = cmd.source
    // Copies within the buffer, with the current transform and clip applied to both the source
    // rectangle and the offset.
    graphics.copyArea(source.x, source.y, source.width, source.height, cmd.dx, cmd.dy)
  }

  private fun drawLxText(cmd: LxDrawTextCommand, graphics: Graphics2D) {
    // A system property with a default picks the mode: its first accepted value means stretching,
    // the second only shrinking, and any other value means text is drawn unscaled. Text that
    // measures within tolerance is drawn plainly. Otherwise the session is told, and text whose
    // first character's metrics are not in sync, when drawn in a monospaced font, is drawn one
    // character per cell.
    withFontFallback(graphics, cmd.text) {
      val fractionalMetricsOn = when (System.getProperty(rendererString(-324136110 - 10935, 324136110 + 29926, 107910729161301L.toInt()),
                                                         rendererString(-324136110 - 10936, 324136110 + 36341, 107910729161301L.toInt()))) {
        rendererString(-324136110 - 10937, 324136110 + 18508, 107910729161301L.toInt()) -> true
        rendererString(-324136110 - 10938, -324136110 - 35503, 107910729161301L.toInt()) -> false
        else -> null
      }
      val textRect = Rectangle2D.Float(cmd.x, cmd.y, cmd.width, cmd.height)
      when {
        fractionalMetricsOn == null -> graphics.drawString(cmd.text, cmd.x, cmd.y)
        // Called here only to test for null, which means within tolerance; the later drawing call
        // measures again, so a size mismatch may be logged twice.
        adjustTextTransform(graphics, cmd.text, textRect, shouldStretch = true) == null -> graphics.drawString(cmd.text, cmd.x, cmd.y)
        else -> {
          ThinClientUnattendedHostControlHost.instance.session.value?.onMisSizedTextRendering(graphics)
          when {
            incorrectMetricsExpected(cmd.text) && FontInfo.isMonospaced(graphics.font) -> drawMonospacedTextWithTransform(graphics, cmd.text, textRect)
            else -> drawTextWithTransform(graphics, cmd.text, textRect, fractionalMetricsOn)
          }
        }
      }
    }
  }

  /**
   * Only the first character is checked, and its answer stands for the whole string.
   */
  private fun incorrectMetricsExpected(text: String) = !text[0].metricsAreSyncedFor()

  private fun withFontFallback(graphics: Graphics2D, text: String, drawCommand: () -> Unit) {
    val currentFont = graphics.font
    // canDisplayUpTo returns -1 when the current font covers every character; otherwise the font
    // is swapped for a fallback while the command draws, then restored.
    if (currentFont.canDisplayUpTo(text) == -1) {
      drawCommand.invoke()
      return
    }

    val fontWithFallback = UIUtil.getFontWithFallback(currentFont)
    graphics.font = fontWithFallback
    drawCommand.invoke()
    graphics.font = currentFont
  }

  /** Monospaced fonts have equal widths of letters, so we can draw the text letter by letter */
  private fun drawMonospacedTextWithTransform(graphics: Graphics2D, text: String, targetArea: Rectangle2D) {
    // Example: a 60-wide target holding 6 characters gives 10-wide cells at x, x+10, …, x+50, each
    // character stretched to fill its own cell.
    var currentX = targetArea.x
    val width: Double = targetArea.width / text.length
    text.forEach {
      drawTextWithTransform(graphics, it.toString(), Rectangle2D.Double(currentX, targetArea.y, width, targetArea.height), true)
      currentX += width
    }
  }

  /**
   * Scaling is done on a copy of the graphics so that the shared transform is untouched; the
   * origin moves to the target's x and y (the baseline) before scaling, so drawing at 0,0 lands
   * there. With no scale needed, the text is drawn directly at the target.
   */
  private fun drawTextWithTransform(graphics: Graphics2D, text: String, targetArea: Rectangle2D, shouldStretch: Boolean) {
    adjustTextTransform(graphics, text, targetArea, shouldStretch)?.apply {
      logger.debug {
        rendererString(1341763590 + 15970, -1341763590 - 16695, 67359313878156L.toInt()) + text +
        rendererString(1341763590 + 15971, -1341763590 - 8845, 67359313878156L.toInt()) + graphics.font
      }
      val translatedGraphics = graphics.create() as Graphics2D
      translatedGraphics.translate(targetArea.x, targetArea.y)
      translatedGraphics.scale(first, second)
      translatedGraphics.drawString(text, 0, 0)
      translatedGraphics.dispose()
    } ?: graphics.drawString(text, targetArea.x.toFloat(), targetArea.y.toFloat())

  }

  /**
   * Returns x and y scale factors, or null when no scaling should happen. Measured bounds within
   * 0.3 of the target width and 0.1 of its height count as matching. A negative width or
   * non-positive height is logged as an error and a zero width at debug, each returning null.
   * Example: text measuring 60 by 12 for a 55 by 12 target gives (0.917, 1.0) whether stretching
   * or not; text measuring 50 wide for the same target stretches to (1.1, 1.0), but without
   * stretching neither difference is positive, so the result is null.
   */
  private fun adjustTextTransform(graphics: Graphics2D, text: String, targetArea: Rectangle2D, shouldStretch: Boolean): Pair<Double, Double>? {
    val fontMetrics = graphics.fontMetrics
    val textBounds = fontMetrics.getStringBounds(text, graphics)
    val textWidth: Double = textBounds.width
    val textHeight: Double = textBounds.height

    val targetWidth: Double = targetArea.width
    val targetHeight: Double = targetArea.height

    val widthDiff = textWidth - targetWidth
    val heightDiff = textHeight - targetHeight

    if (abs(widthDiff) <= 0.3 && abs(heightDiff) <= 0.1) {
      return null
    }

    fun reportError() {
      logger.error(
        rendererString(-286650090 - 15381, -286650090 - 34058, 57612404647930L.toInt()) + textWidth +
        rendererString(-286650090 - 15380, 286650090 + 16152, 57612404647930L.toInt()) + textHeight +
        rendererString(-286650090 - 15379, -286650090 - 22237, 57612404647930L.toInt()) + text +
        rendererString(-286650090 - 15378, 286650090 + 28176, 57612404647930L.toInt()) + fontMetrics.font +
        rendererString(-286650090 - 15377, 286650090 + 12711, 57612404647930L.toInt()) + fontMetrics.fontRenderContext.transform
      )
    }

    when {
      textWidth < 0 -> {
        reportError()
        return null
      }
      textHeight <= 0 -> {
        reportError()
        return null
      }

      textWidth == 0.0 -> {
        logger.debug { rendererString(-286650090 - 15376, -286650090 - 36328, 57612404647930L.toInt()) + text }
        return null
      }
    }

    // A system property read as a boolean turns on a warning for every mismatch that gets past the
    // checks above.
    val logIncorrectSize = System.getProperty(rendererString(-286650090 - 15375, 286650090 + 17968, 57612404647930L.toInt()),
                                              rendererString(-286650090 - 15374, -286650090 - 26586, 57612404647930L.toInt())).toBoolean()

    if (logIncorrectSize) {
      logger.warn(rendererString(-286650090 - 15373, 286650090 + 24961, 57612404647930L.toInt()) + text +
                  rendererString(-286650090 - 15372, -286650090 - 11560, 57612404647930L.toInt()) + state.font?.name +
                  rendererString(-286650090 - 15371, 286650090 + 5783, 57612404647930L.toInt()) + widthDiff +
                  rendererString(-286650090 - 15370, 286650090 + 5534, 57612404647930L.toInt()) + heightDiff +
                  rendererString(-286650090 - 15369, 286650090 + 35800, 57612404647930L.toInt()) + targetWidth +
                  rendererString(-286650090 - 15370, 286650090 + 5534, 57612404647930L.toInt()) + targetHeight +
                  rendererString(-286650090 - 15368, -286650090 - 22551, 57612404647930L.toInt()) + textWidth +
                  rendererString(-286650090 - 15370, 286650090 + 5534, 57612404647930L.toInt()) + textHeight)
    }

    fun stretch(): Pair<Double, Double> {
      val scaleW = targetWidth / textWidth
      val scaleH = targetHeight / textHeight
      return Pair(scaleW, scaleH)
    }

    fun alignToFit(): Pair<Double, Double> {
      val scaleW = targetWidth / textWidth
      val scaleH = targetHeight / textHeight
      // Factors are capped at 1.0, so this only ever shrinks text.
      return Pair(scaleW.coerceAtMost(1.0), scaleH.coerceAtMost(1.0))
    }

    return when {
      shouldStretch -> stretch()
      widthDiff > 0 || heightDiff > 0 -> alignToFit()
      else -> null
    }
  }


  private fun drawLxImage(cmd: LxDrawImageCommand, graphics: Graphics2D) {
    // An image missing from the cache is skipped without drawing anything.
    val image = cmd.image.fromLx() ?: return
    // The image's own transform is applied to a copy, which is then disposed, so it does not carry
    // into later operations.
    val drawGraphics = graphics.create() as Graphics2D
    drawGraphics.transform(cmd.transform.fromLx())
    UIUtil.drawImage(drawGraphics, image, cmd.dst.fromLx(), null, null)
    drawGraphics.dispose()
  }

  /**
   * Looks the image up in the client service's cache; the result is null when it is not cached.
   */
  private fun LxImage.fromLx(): BufferedImage? = luxService.imageCache.getCachedImage(this)

  /**
   * Called from the panel's painting; it copies the buffer into g and then lets listeners draw on
   * top.
   */
  fun draw(g: Graphics2D) {
    if (noDrawCommandReceivedYet) {
      return
    }
    bufferManager.draw(g)
    listeners.forEach { it.afterBitmapBufferDrawn(g) }
  }

  /**
   * Unlike unknown commands, an unknown state change throws, which aborts the rest of the batch.
   * The transform is copied into the state's existing object rather than replaced. A null clip
   * shape clears the user clip.
   */
  private fun applyChange(graphicsState: LuxGraphicsState, change: LxStateChange) {
    when (change) {
      is LxTransformStateChange -> graphicsState.transform.setTransform(change.transform.fromLx())
      is LxClipStateChange -> graphicsState.userClip = change.shape?.fromLx()
      is LxBackgroundColorStateChange -> graphicsState.backgroundColor = change.color.toColor()
      is LxPaintStateChange -> graphicsState.paint = change.paint.fromLx()
      is LxStrokeStateChange -> graphicsState.stroke = change.strokeShape.fromLx() as Stroke
      is LxCompositeStateChange -> graphicsState.composite = change.fromLx()
      is LxFontStateChange -> graphicsState.font = change.font.fromLx()
      is LxAliasingStateChange -> {
        graphicsState.fractionalMetrics = change.fractionalMetrics
        graphicsState.textAliasing = change.textAliasing
      }
      else -> error(rendererString(926009550 + 16938, 926009550 + 46517, 104488890415154L.toInt()) + change)
    }
  }

  /**
   * cycleMode and colorSpace are ordinals into the AWT enums' entries. A texture whose image is
   * not cached becomes fully transparent colour, and an unknown paint type throws.
   */
  private fun LxPaint.fromLx(): Paint = when (this) {
    is LxColorPaint -> this.color.toColor()
    is LxGradientPaint -> GradientPaint(this.point1.fromLxDouble(), this.color1.toColor(),
                                        this.point2.fromLxDouble(), this.color2.toColor(),
                                        this.isCyclic)
    is LxRadialGradientPaint -> RadialGradientPaint(
      /* center = */ this.centerPoint.fromLxDouble(),
      /* radius = */ this.radius,
      /* focus = */ this.focusPoint.fromLxDouble(),
      /* fractions = */ this.fractions,
      /* colors = */ this.colors.map(AbstractColor::toColor).toTypedArray(),
      /* cycleMethod = */ MultipleGradientPaint.CycleMethod.entries[this.cycleMode],
      /* colorSpace = */ MultipleGradientPaint.ColorSpaceType.entries[this.colorSpace],
      /* gradientTransform = */ this.transform.fromLx()
    )

    is LxLinearGradientPaint -> LinearGradientPaint(
      /* start = */ this.startPoint.fromLxDouble(),
      /* end = */ this.endPoint.fromLxDouble(),
      /* fractions = */ this.fractions,
      /* colors = */ this.colors.map(AbstractColor::toColor).toTypedArray(),
      /* cycleMethod = */ MultipleGradientPaint.CycleMethod.entries[this.cycleMode],
      /* colorSpace = */ MultipleGradientPaint.ColorSpaceType.entries[this.colorSpace],
      /* gradientTransform = */ this.transform.fromLx()
    )

    // a texture missing from the image cache paints nothing, as drawLxImage draws nothing
    is LxTexturePaint -> this.image.fromLx()?.let { image -> TexturePaint(
      /* txtr = */ image.let {
      /* The cached image may be a [HiDPIImage] wrapper; its delegate is used when it is a BufferedImage. */
        (it as? HiDPIImage)?.delegate as? BufferedImage ?: it
      },
      /* anchor = */ this.anchor.let { Rectangle2D.Double(it.x, it.y, it.width, it.height) }
    ) } ?: Color(0, true)

    else -> error(rendererString(2109309510 - 7863, -2109309510 + 1354, 76164764356932L.toInt()) + this)
  }

  companion object {
    // Strings are kept encoded and decoded on first use.
    private val RENDERER_CHUNK_MASK = IntArray(7)
    private val RENDERER_KEY_TABLE = IntArray(256)
    private val COMPANION_CHUNK_MASK = IntArray(7)
    private val COMPANION_KEY_TABLE = IntArray(256)

    /**
     * Filled once, when the class is initialised, by splitting each blob; every lookup helper has
     * its own mask, key table and cache.
     */
    private val encodedRendererStrings: Array<String> = mutableListOf<String>().apply {
      unpackStrings("", 8, 108, RENDERER_CHUNK_MASK, this)
      unpackStrings("", 4, 93, RENDERER_CHUNK_MASK, this)
    }.toTypedArray()
    /**
     * One cache slot per encoded string, filled on its first lookup.
     */
    private val decodedRendererStrings = arrayOfNulls<String>(40)

    private val encodedCompanionStrings: Array<String> = mutableListOf<String>().apply {
      unpackStrings("", 65, 85, COMPANION_CHUNK_MASK, this)
    }.toTypedArray()
    private val decodedCompanionStrings = arrayOfNulls<String>(2)

    private val luxService
      get() = LuxClientService.getInstance()

    private fun useVolatileBuffer(): Boolean {
      // On Windows, a default screen without accelerated image capabilities rules the volatile
      // buffer out; everywhere else, and on accelerated Windows screens, a registry flag decides.
      if(SystemInfo.isWindows && GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice.defaultConfiguration.imageCapabilities.isAccelerated.also {
          logger.debug { companionString(563469930 - 63450, -563338860 - 65147, 45062233459440L.toInt()) + it }
        }.not()) {
        return false
      }
      return Registry.`is`(companionString(563469930 - 63449, -563469930 + 64934, 45062233459440L.toInt()))
    }

    /**
     * The three numbers select the slot (index xor methodKey xor the mask, low 16 bits) and seed
     * the per-string key.
     */
    private fun rendererString(index: Int, key: Int, methodKey: Int): String =
      decodeString(encodedRendererStrings, decodedRendererStrings, RENDERER_KEY_TABLE, 0x32ea, index, key, methodKey)

    private fun companionString(index: Int, key: Int, methodKey: Int): String =
      decodeString(encodedCompanionStrings, decodedCompanionStrings, COMPANION_KEY_TABLE, 0xffffec60.toInt(), index, key, methodKey)

    /** Splits [blob] into length-prefixed chunks and removes the per-position mask from each of them. */
    private fun unpackStrings(blob: String, firstLength: Int, seed: Int, mask: IntArray, into: MutableList<String>) {
      // The first chunk's length is passed in; every later chunk is preceded by one character
      // holding its length. Each character is XORed with seed xor mask[i % 7], where i restarts at
      // 0 in each chunk, and unpacking stops once the position reaches the blob's end.
      var length = firstLength
      var start = 0
      while (true) {
        val chars = blob.substring(start, start + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (seed xor mask[i % 7])).toChar()
        }
        into += String(chars).intern()
        start += length
        if (start >= blob.length) return
        length = blob[start].code
        start++
      }
    }

    /**
     * Returns the cached string when the slot has been decoded before. Otherwise even and odd
     * positions use separate byte keys: the low and second bytes of key xor methodKey, each minus
     * a table entry chosen by the low byte of the first character and wrapped into 0..255.
     * Example: a low byte of 0x34 with a table entry of 0x50 gives -28, wrapped to 228.
     */
    private fun decodeString(encoded: Array<String>, decoded: Array<String?>, keyTable: IntArray, indexMask: Int,
                             index: Int, key: Int, methodKey: Int): String {
      val slot = (index xor methodKey xor indexMask) and 0xffff
      decoded[slot]?.let { return it }
      val chars = encoded[slot].toCharArray()
      val tableKey = keyTable[chars[0].code and 0xff]
      val mixedKey = key xor methodKey
      var evenKey = (mixedKey and 0xff) - tableKey
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedKey and 0xffff) ushr 8) - tableKey
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the decoded character, so every later
          // key depends on the characters decoded before it.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and stored, so each slot is decoded at most once per cache fill.
      val result = String(chars).intern()
      decoded[slot] = result
      return result
    }
  }
}
