/*
 * Renders batches of remote draw operations into an offscreen buffer and later paints that buffer
 * onto a Swing panel. Each batch from the model's drawOperations updates one shared
 * LuxGraphicsState through applyChange, pushes that state onto a Graphics2D from the buffer
 * manager, runs the command and notifies the listeners. Batches that arrive before any buffer
 * exists are held and replayed once the first buffer is created. Later buffer recreations are
 * merged through a queue whose delay follows a registry value. Text is measured and can be scaled
 * to fit the rectangle the command gives. String constants come from StringTable instances filled
 * by unpackStrings and are decoded on demand.
 */
package com.jetbrains.thinclient.lux.rendering

import com.intellij.ide.ui.UISettings
import com.intellij.openapi.diagnostic.Logger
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
import com.jetbrains.codeWithMe.model.InvocationHelper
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
import java.lang.reflect.InvocationTargetException
import javax.swing.SwingUtilities
import kotlin.math.abs
import kotlin.ranges.coerceAtMost

/**
 * Owns one buffer, one graphics state and one pending-operation list, all tied to the given
 * lifetime; every mutation of them happens in the draw-operation handler, in updateRenderer paths,
 * or in the merged bitmap update.
 */
class LuxRenderer(val lifetime: Lifetime, val component: LuxFrontendPanel, model: LxGraphics) {

  /**
   * The buffer kind is chosen once, at construction, by useVolatileBuffer and never changes
   * afterwards.
   */
  private val bufferManager: LuxBufferManager = if (useVolatileBuffer()) {
    LuxVolatileImageBufferManager(component)
  } else {
    LuxBufferedImageBufferManager(component)
  }
  /**
   * State changes arrive as deltas, so this object carries the accumulated transform, clip,
   * colors, font and so on from one operation and one batch to the next, until an
   * LxClearStateCommand resets it.
   */
  private val state = LuxGraphicsState()
  private val statistics = LuxRendererStatistics()
  /**
   * Filled only while no buffer exists; doRecreateBitmap replays it once, right after the first
   * successful buffer creation, and then empties it.
   */
  private val drawOperationsBuffer = mutableListOf<LxDrawOperation>()
  val listeners: MutableList<LuxRendererListener> = mutableListOf()
  private val disposable = lifetime.createNestedDisposable(stringTable.decrypt(1022814302, -1022818912, 132288264867900L.toInt()))
  private val updateBitmapTimespan = Registry.get(stringTable.decrypt(1022814297, 1022794337, 132288264867900L.toInt()))
  /**
   * The merge delay starts at the registry value read here; the listener in init keeps it in step
   * with later changes, and the queue is disposed together with the nested disposable.
   */
  private val updateBitmapQueue = MergingUpdateQueue(stringTable.decrypt(1022814296, 1022789063, 132288264867900L.toInt()),
                                                     updateBitmapTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT,
                                                     disposable)
  /**
   * Set to false by the first non-empty batch; until then draw() paints nothing, even when a
   * buffer already exists.
   */
  private var noDrawCommandReceivedYet: Boolean = true

  init {
    // The listener is registered against the nested disposable, so it stops updating the queue
    // when the renderer's lifetime ends.
    updateBitmapTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateBitmapQueue.setMergingTimeSpan(value.asInteger())
      }
    }, disposable)
    // Empty batches return at once, so they neither clear noDrawCommandReceivedYet nor touch the
    // buffer.
    model.drawOperations.advise(lifetime) { operations ->
      if (operations.isEmpty()) return@advise

      noDrawCommandReceivedYet = false
      // Without a buffer there is nothing to draw into, so the batch is kept in order and replayed
      // inline by doRecreateBitmap, whatever the registry flag below says.
      if (!bufferManager.hasBuffer()) {
        drawOperationsBuffer.addAll(operations)
        return@advise
      }

      // When this registry flag is on, the batch is drawn later on the Swing event thread instead
      // of inside the protocol callback; the closure holds the batch list it was given.
      if (Registry.`is`(stringTable.decrypt(-1314649282, -1314642618, 58868136407932L.toInt()))) {
        SwingUtilities.invokeLater { processDrawOperations(operations) }
      } else {
        processDrawOperations(operations)
      }
    }
    // On termination the buffer is released and this panel's images, keyed by component.luxId, are
    // removed from the shared image cache.
    lifetime.onTermination {
      bufferManager.dispose()
      getLuxService().imageCache.clear(component.luxId)
    }
  }

  val bitmapSizeInBytes: Long
    get() = bufferManager.bufferSizeInBytes

  /**
   * The first buffer is created at once so that held operations can be replayed without delay;
   * when a buffer already exists, recreation goes through the merging queue.
   */
  fun updateRenderer() {
    if (bufferManager.hasBuffer()) {
      queueRecreateBitmap()
    } else {
      doRecreateBitmap()
    }
  }

  private fun queueRecreateBitmap() {
    // A registry delay of zero skips the queue and recreates immediately.
    if (updateBitmapTimespan.asInteger() == 0) {
      doRecreateBitmap()
    } else {
      // Because BitmapUpdate.canEat accepts any other BitmapUpdate, a burst of calls within one
      // delay window results in a single recreation.
      updateBitmapQueue.queue(BitmapUpdate())
    }
  }

  private fun doRecreateBitmap() {
    // Read before recreateBuffer, which changes the answer; only the switch from no buffer to a
    // buffer triggers the replay.
    val hadBuffer = bufferManager.hasBuffer()
    // If recreation fails, nothing is replayed, listeners are not told and no repaint is
    // requested; held operations stay in the list.
    if (!bufferManager.recreateBuffer()) return
    // operations received before the first buffer existed are replayed once it is created
    if (!hadBuffer && drawOperationsBuffer.isNotEmpty()) {
      processDrawOperations(drawOperationsBuffer)
      drawOperationsBuffer.clear()
    }
    listeners.forEach { listener ->
      listener.afterBitmapBufferCreated()
    }
    // Runs only after a successful recreation and after any replay.
    component.model.requestRepaint.start(lifetime, Unit)
  }

  /**
   * Fails with an error when the buffer manager cannot give a Graphics2D; shape antialiasing is
   * forced on after the UI settings are applied, so it holds regardless of those settings.
   */
  private fun getGraphics(): Graphics2D {
    val key = 106127486187829L
    val g = bufferManager.createGraphics() ?: error(stringTable.decrypt(1155694930, 1155721223, key.toInt()))
    UISettings.setupAntialiasing(g)
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    return g
  }

  /**
   * Draws one batch in order into the buffer with a single Graphics2D, then gathers statistics and
   * repaints the panel once for the whole batch.
   */
  private fun processDrawOperations(operations: List<LxDrawOperation>) {
    val key = 21376229029664L
    if (logger.isTraceEnabled) logger.trace(stringTable.decrypt(-176795834, -176784488, key.toInt()) + operations.size +
                                            stringTable.decrypt(-176795831, 176810085, key.toInt()))
    // Runs any pending BitmapUpdate now, so a queued recreation happens before this batch is drawn
    // rather than after it.
    updateBitmapQueue.flush()
    val g = getGraphics()
    try {
      operations.forEachIndexed { index, drawOperation ->
        var updateClip = index == 0
        drawOperation.stateChanges.forEach {
          applyChange(state, it)
          if (it is LxClipStateChange || it is LxTransformStateChange) updateClip = true
        }
        // The full state is pushed for every operation, even when the operation carried no state
        // changes.
        applyToGraphics(state, g, updateClip)
        drawCommand(drawOperation.command, g)
        listeners.forEach { listener ->
          listener.afterDrawOperationAppliedOnBuffer(drawOperation)
        }
      }
      statistics.gatherStatistics(operations)
      component.repaint()
    } finally {
      // Disposed in finally, so a failing command or an unknown state change still releases the
      // graphics, although the rest of the batch is skipped.
      g.dispose()
    }
  }

  /**
   * An unknown command is only logged, so the batch goes on; LxClearStateCommand changes nothing
   * in the buffer and only resets the state seen by the operations that follow.
   */
  private fun drawCommand(cmd: LxDrawCommand, graphics: Graphics2D) {
    val key = 81542631442199L
    when (cmd) {
      is LxDrawShapeCommand -> drawLxShape(cmd, graphics)
      is LxFillShapeCommand -> fillLxShape(cmd, graphics)
      is LxDrawImageCommand -> drawLxImage(cmd, graphics)
      is LxDrawTextCommand -> drawLxText(cmd, graphics)
      is LxDrawGlyphCommand -> drawLxGlyph(cmd, graphics)
      is LxCopyAreaCommand -> copyLxArea(cmd, graphics)
      is LxClearStateCommand -> state.clear()
      else -> logger.error(stringTable.decrypt(1617641343, -1617634512, key.toInt()) + cmd)
    }
  }

  /**
   * Transform is set before the clip because Graphics2D reads a clip shape in the current user
   * space; the state's clip is turned into that space with the inverse transform, e.g. with a
   * scale of 2, a userClip of 0,0,100,100 becomes the user-space rectangle 0,0,50,50.
   */
  private fun applyToGraphics(graphicsState: LuxGraphicsState, graphics: Graphics2D, updateClip: Boolean) {
    graphics.color = graphicsState.foregroundColor
    graphics.background = graphicsState.backgroundColor
    graphics.transform = graphicsState.transform
    if (updateClip) {
      graphics.clip = LuxTransform.transformShape(graphicsState.userClip, graphicsState.transform.createInverse())
    }
    graphics.font = graphicsState.font
    graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, fractionalMetricsAwtHint(graphicsState.fractionalMetrics))
    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, graphicsState.textAliasing.toAwtHint())
    // XorCompositeStub stands for XOR mode and is applied through setXORMode with its color; any
    // other composite is set directly.
    graphicsState.composite.let {
      when (it) {
        is XorCompositeStub -> graphics.setXORMode(it.color)
        else -> graphics.composite = it
      }
    }
    graphics.stroke = graphicsState.stroke
    // Set last, so the paint wins over the color set at the top of this method, since a Color
    // paint and the graphics color are the same setting in Graphics2D.
    graphics.paint = graphicsState.paint
  }

  /**
   * Each instance gets its own identity object, and canEat makes any queued BitmapUpdate absorb
   * another, so at most one recreation stays pending.
   */
  private inner class BitmapUpdate : Update(Any()) {
    override fun run() {
      doRecreateBitmap()
    }

    override fun canEat(update: Update): Boolean {
      return update is BitmapUpdate
    }
  }

  private fun drawLxShape(cmd: LxDrawShapeCommand, graphics: Graphics2D) {
    graphics.draw(cmd.shape.fromLx())
  }

  private fun fillLxShape(cmd: LxFillShapeCommand, graphics: Graphics2D) {
    graphics.fill(cmd.shape.fromLx())
  }

  /**
   * Shape glyphs are filled with the current paint; text glyphs are laid out with a fallback font
   * when needed and the command's RTL flag; any other glyph command draws nothing.
   */
  private fun drawLxGlyph(cmd: LxDrawGlyphCommand, graphics: Graphics2D) {
    when (cmd) {
      is LxDrawGlyphShapeCommand -> graphics.fill(cmd.shape.fromLx())
      is LxDrawGlyphTextCommand -> {
        val fontRenderContext = graphics.fontRenderContext
        val text = cmd.text.toCharArray()
        val font = UIUtil.getFontWithFallbackIfNeeded(cmd.font.fromLx(), text)
        val glyphVector = FontLayoutService.getInstance().layoutGlyphVector(font, fontRenderContext!!, text, 0, text.size, cmd.isRtl)
        graphics.drawGlyphVector(glyphVector, cmd.x, cmd.y)
      }

      else -> Unit
    }
  }

  /**
   * copyArea works in the current user space, so the area and offsets are affected by the
   * transform applied for this operation.
   */
  private fun copyLxArea(cmd: LxCopyAreaCommand, graphics: Graphics2D) {
    val src = cmd.source
    graphics.copyArea(src.x, src.y, src.width, src.height, cmd.dx, cmd.dy)
  }

  /**
   * disableHints is three-way: null when the resolved call returns neither known string, which
   * draws the text plainly; otherwise it decides whether drawTextWithTransform stretches the text
   * to the full rectangle.
   */
  private fun drawLxText(cmd: LxDrawTextCommand, graphics: Graphics2D) {
    // replace fonts that don't have the glyphs for [text] with fallbacks before calling a draw command.
    withFontFallback(graphics, cmd.text) {
      val key = 12460918561331L
      val disableHints = when (invokeResolved(InvocationHelper.packArguments(stringTable.decrypt(-1218436490, 1218433545, key.toInt()),
                                                                           stringTable.decrypt(-1218436489, -1218426689, key.toInt())),
                                              -2625081414372332247L, key)) {
        stringTable.decrypt(-1218436492, -1218421230, key.toInt()) -> true
        stringTable.decrypt(-1218436491, 1218415407, key.toInt()) -> false

        else -> null
      }
      val targetArea = Rectangle2D.Float(cmd.x, cmd.y, cmd.width, cmd.height)
      // adjustTextTransform is used here with stretching only as a test; it gives null when the
      // measured text is within tolerance of the target or its bounds are unusable, and then the
      // text is drawn unscaled.
      if (disableHints == null || adjustTextTransform(graphics, cmd.text, targetArea, true) == null) {
        graphics.drawString(cmd.text, cmd.x, cmd.y)
      } else {
        ThinClientUnattendedHostControlHost.getInstance().session.value?.onMisSizedTextRendering(graphics)
        // When the first character's metrics are not expected to match and the font is monospaced,
        // each character is fitted into its own equal cell instead of scaling the whole string.
        if (incorrectMetricsExpected(cmd.text) && FontInfo.isMonospaced(graphics.font)) {
          drawMonospacedTextWithTransform(graphics, cmd.text, targetArea)
        } else {
          drawTextWithTransform(graphics, cmd.text, targetArea, disableHints)
        }
      }
    }
  }

  /**
   * Only the first character is checked, so the text must be non-empty here.
   */
  private fun incorrectMetricsExpected(text: String) = !metricsAreSyncedFor(text[0])

  /**
   * canDisplayUpTo returns -1 when the font can show every character; otherwise the command runs
   * with the fallback font and the original font is put back afterwards.
   */
  private fun withFontFallback(graphics: Graphics2D, text: String, drawCommand: () -> Unit) {
    val font = graphics.font
    if (font.canDisplayUpTo(text) == -1) {
      drawCommand()
    } else {
      graphics.font = UIUtil.getFontWithFallback(font)
      drawCommand()
      graphics.font = font
    }
  }

  /**
   * Splits the target width evenly, e.g. "abc" in a 30-wide area gives cells 10 wide at x, x+10
   * and x+20, each drawn stretched into its cell.
   */
  private fun drawMonospacedTextWithTransform(graphics: Graphics2D, text: String, targetArea: Rectangle2D) {
    val gridCellWidth = targetArea.width / text.length

    var x = targetArea.x
    text.forEach { char ->
      val cellArea = Rectangle2D.Double(x, targetArea.y, gridCellWidth, targetArea.height)
      drawTextWithTransform(graphics, char.toString(), cellArea, true)

      x += gridCellWidth
    }
  }

  /**
   * Scaling is applied to a copy of the graphics, so the shared transform used by later operations
   * is left as it was; targetArea.y is passed like a drawString baseline.
   */
  private fun drawTextWithTransform(
    graphics: Graphics2D,
    text: String,
    targetArea: Rectangle2D,
    shouldStretch: Boolean,
  ) {
    val key = 60539527615541L
    val reflectionLevel = adjustTextTransform(graphics, text, targetArea, shouldStretch)
    if (reflectionLevel != null) {
      if (logger.isDebugEnabled) {
        val font = graphics.font
        logger.debug(stringTable.decrypt(-1963578278, -1963578047, key.toInt()) + text +
                     stringTable.decrypt(-1963578277, -1963561078, key.toInt()) + font)
      }
      val tc = graphics.create() as Graphics2D
      tc.translate(targetArea.x, targetArea.y)
      // The pair from adjustTextTransform is the horizontal and vertical scale, e.g. text
      // measuring 102 wide for a 100-wide target is drawn at about 0.98 horizontally.
      tc.scale(reflectionLevel.first, reflectionLevel.second)
      tc.drawString(text, 0, 0)
      tc.dispose()
    } else {
      // simple draw within bounds
      graphics.drawString(text, targetArea.x.toFloat(), targetArea.y.toFloat())
    }
  }

  /**
   * performs font metrics calculation for the received draw command
   * and compares the text bounds with [targetArea]
   *
   * @return horizontal and vertical scale factors to draw the text into [targetArea], or null if no scaling is needed
   */
  private fun adjustTextTransform(
    graphics: Graphics2D,
    text: String,
    targetArea: Rectangle2D,
    shouldStretch: Boolean,
  ): Pair<Double, Double>? {
    val key = 123231668951414L
    // Bounds come from the current font and the graphics' render context, so they reflect the
    // state applied for this operation.
    val fontMetrics = graphics.getFontMetrics()
    val strBounds = fontMetrics.getStringBounds(text, graphics)

    // get actual text bounds
    val textWidth: Double = strBounds.width
    val textHeight: Double = strBounds.height

    // calc scale ratios and missed window dimensions
    val scalingRatioX = targetArea.width / textWidth
    val scalingRatioY = targetArea.height / textHeight
    val scaleFactorWidth: Double = textWidth - targetArea.width
    val scaleFactorHeight: Double = textHeight - targetArea.height

    // Small differences are ignored: up to 0.3 in width and 0.1 in height; e.g. 100.2 wide text
    // for a 100 target gives null, while 100.5 goes on.
    if (abs(scaleFactorWidth) <= 0.3 && abs(scaleFactorHeight) <= 0.1) {
      return null
    }

    // Negative width or a non-positive height is logged as an error with the font and transform,
    // and the text is drawn without scaling.
    if (textWidth < 0 || textHeight <= 0) {
      // paint without scaling
      val font = fontMetrics.font
      val transform = fontMetrics.fontRenderContext.transform
      logger.error(stringTable.decrypt(-467295994, -467278395, key.toInt()) + textWidth +
                   stringTable.decrypt(-467295995, 467304310, key.toInt()) + textHeight +
                   stringTable.decrypt(-467295996, 467284182, key.toInt()) + text +
                   stringTable.decrypt(-467295997, -467279957, key.toInt()) + font +
                   stringTable.decrypt(-467295998, 467302409, key.toInt()) + transform)
      return null
    } else if (textWidth == 0.0) {
      if (logger.isDebugEnabled) {
        logger.debug(stringTable.decrypt(-467295999, -467272301, key.toInt()) + text)
      }
      return null
    }
    // The resolved call's result counts as true only when it equals "true" ignoring case; null
    // counts as false.
    if (invokeResolved(InvocationHelper.packArguments(stringTable.decrypt(-467296000, -467278137, key.toInt()),
                                                      stringTable.decrypt(-467295985, 467295427, key.toInt())),
                       6400931314603585132L, key).toBoolean()) {
      logger.warn(
        stringTable.decrypt(-467295986, -467274832, key.toInt()) + text +
        stringTable.decrypt(-467295987, -467288220, key.toInt()) + state.font?.name +
        stringTable.decrypt(-467295988, -467273816, key.toInt()) +
        scaleFactorWidth + stringTable.decrypt(-467295989, 467279026, key.toInt()) + scaleFactorHeight
        + stringTable.decrypt(-467295990, 467303884, key.toInt()) + targetArea.width +
        stringTable.decrypt(-467295989, 467279026, key.toInt()) + targetArea.height +
        stringTable.decrypt(-467295991, 467275280, key.toInt()) +
        textWidth + stringTable.decrypt(-467295989, 467279026, key.toInt()) + textHeight
      )
    }

    // With stretching, both ratios are returned as they are, e.g. 98 wide text in a 100 target
    // gives about 1.02 horizontally.
    if (shouldStretch) {
      return Pair(scalingRatioX, scalingRatioY)
    }
    // Without stretching, text is only shrunk: when either dimension overflows, both ratios are
    // capped at 1.0; when the text is smaller in both, null draws it unscaled.
    return when {
      scaleFactorWidth > 0 || scaleFactorHeight > 0 -> Pair(
        scalingRatioX.coerceAtMost(1.0),
        scalingRatioY.coerceAtMost(1.0),
      )

      else -> null
    }
  }

  // calls the method resolved for [methodKey] with [arguments]
  private fun invokeResolved(arguments: Array<Any?>, methodKey: Long, seed: Long): String? {
    // The resolved method is invoked with a null receiver, so it must be static; its result is
    // cast to String?, and an InvocationTargetException is unwrapped so the caller sees the
    // method's own exception.
    val method = InvocationHelper.resolveMethod(methodKey, seed)
    try {
      return method.invoke(null, *arguments) as String?
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * An image missing from the cache draws nothing; the command's transform is applied to a copy,
   * so it does not leak into later operations.
   */
  private fun drawLxImage(cmd: LxDrawImageCommand, graphics: Graphics2D) {
    val bufferedImage = cmd.image.fromLx() ?: return
    val g = graphics.create() as Graphics2D
    g.transform(cmd.transform.fromLx())
    UIUtil.drawImage(g, bufferedImage, cmd.dst.fromLx(), null, null)
    g.dispose()
  }

  /**
   * The cache lookup is scoped by this panel's luxId, the same key cleared when the lifetime ends.
   */
  private fun LxImage.fromLx(): BufferedImage? {
    return getLuxService().imageCache.getCachedImage(component.luxId, this)
  }

  /**
   * Copies the buffer onto the given graphics, then lets listeners paint on top of it with the
   * same graphics.
   */
  fun draw(g: Graphics2D) {
    if (noDrawCommandReceivedYet) return

    bufferManager.draw(g)

    listeners.forEach { listener ->
      listener.afterBitmapBufferDrawn(g)
    }
  }

  /**
   * Updates the shared state in place; the transform is changed with setTransform on the existing
   * object, and an unknown change type throws, abandoning the rest of the batch.
   */
  private fun applyChange(graphicsState: LuxGraphicsState, change: LxStateChange) {
    val key = 90612112057406L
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

      else -> error(stringTable.decrypt(-1187013505, 1187008119, key.toInt()) + change)
    }
  }

  /**
   * Converts a protocol paint into an AWT Paint; an unknown paint type throws.
   */
  private fun LxPaint.fromLx(): Paint {
    val key = 112250533042629L
    return when (this) {
      is LxColorPaint -> this.color.toColor()
      is LxGradientPaint -> GradientPaint(this.point1.fromLxDouble(), this.color1.toColor(), this.point2.fromLxDouble(),
                                          this.color2.toColor(), this.isCyclic)

      is LxRadialGradientPaint -> {
        val center = this.centerPoint.fromLxDouble()
        val radius = this.radius
        val focus = this.focusPoint.fromLxDouble()
        val fractions = this.fractions
        val colors = this.colors.map { it.toColor() }.toTypedArray()
        // cycleMode and colorSpace are ordinals of the AWT enums, e.g. cycleMode 1 selects REFLECT
        // and colorSpace 1 selects LINEAR_RGB; a value outside the enum throws.
        val cycleMethod = MultipleGradientPaint.CycleMethod.entries[this.cycleMode]
        val colorSpace = MultipleGradientPaint.ColorSpaceType.entries[this.colorSpace]
        val transform = this.transform.fromLx()
        RadialGradientPaint(center, radius, focus, fractions, colors, cycleMethod, colorSpace, transform)
      }

      is LxLinearGradientPaint -> {
        val start = this.startPoint.fromLxDouble()
        val end = this.endPoint.fromLxDouble()
        val fractions = this.fractions
        val colors = this.colors.map { it.toColor() }.toTypedArray()
        val cycleMethod = MultipleGradientPaint.CycleMethod.entries[this.cycleMode]
        val colorSpace = MultipleGradientPaint.ColorSpaceType.entries[this.colorSpace]
        val transform = this.transform.fromLx()
        LinearGradientPaint(start, end, fractions, colors, cycleMethod, colorSpace, transform)
      }

      is LxTexturePaint -> {
        // a texture missing from the image cache paints nothing, as drawLxImage draws nothing
        val image = this.image.fromLx() ?: return Color(0, true)
        // For a HiDPIImage, the delegate is used when it is a BufferedImage, so the tile is built
        // from its pixels; otherwise the cached image itself is used.
        val bufferedImage =
          if (image is HiDPIImage) image.delegate else null
        val asBufferedImage = bufferedImage as? BufferedImage ?: image
        val anchor = this.anchor
        // The anchor rectangle gives the position and size of one texture tile in user space.
        TexturePaint(asBufferedImage, Rectangle2D.Double(anchor.x, anchor.y, anchor.width, anchor.height))
      }

      else -> error(stringTable.decrypt(-1562762875, -1562747979, key.toInt()) + this)
    }
  }

  companion object {
    private val logger = Logger.getInstance(LuxRenderer::class.java)

    /**
     * A 256-entry table indexed by the low byte of a stored string's first character; decrypt
     * subtracts the entry from both starting key bytes.
     */
    private val stringKeyOffsets = intArrayOf(
      158, 179, 153, 112, 77, 209, 57, 146, 161, 144, 168, 129, 154, 165, 79, 106,
      82, 54, 201, 46, 47, 116, 124, 178, 139, 0, 27, 76, 224, 88, 63, 32,
      4, 75, 37, 247, 242, 152, 18, 87, 233, 128, 132, 73, 143, 221, 186, 137,
      252, 249, 189, 10, 150, 23, 205, 198, 175, 62, 41, 78, 51, 40, 34, 102,
      39, 211, 3, 174, 35, 48, 248, 251, 246, 86, 133, 199, 11, 21, 181, 94,
      6, 148, 202, 64, 245, 96, 191, 113, 91, 104, 90, 80, 89, 254, 188, 232,
      20, 185, 250, 184, 215, 131, 72, 123, 180, 244, 195, 103, 53, 107, 229, 194,
      217, 212, 140, 206, 29, 45, 149, 145, 71, 210, 14, 203, 176, 160, 110, 33,
      235, 50, 213, 220, 118, 8, 26, 24, 138, 36, 93, 159, 108, 190, 43, 98,
      38, 241, 130, 68, 197, 7, 115, 193, 69, 183, 58, 127, 12, 162, 222, 17,
      156, 109, 84, 142, 134, 120, 13, 28, 170, 122, 151, 74, 25, 200, 167, 240,
      182, 56, 105, 66, 60, 234, 99, 208, 1, 2, 9, 214, 219, 5, 255, 19,
      114, 207, 31, 22, 192, 119, 187, 243, 177, 126, 95, 121, 227, 163, 216, 125,
      16, 196, 171, 237, 231, 65, 238, 92, 15, 226, 253, 236, 230, 166, 97, 157,
      136, 70, 155, 101, 83, 225, 239, 67, 52, 49, 59, 218, 204, 42, 85, 30,
      228, 141, 169, 44, 117, 55, 164, 100, 223, 172, 147, 111, 61, 135, 81, 173,
    )

    /**
     * The strings are produced by unpackStrings into one list in call order, and decrypt finds
     * them by computed index.
     */
    private val stringTable = StringTable(
      mutableListOf<String>().apply {
        val positionMask = intArrayOf(122, 102, 67, 33, 72, 30, 75)
        unpackStrings("", 8, 16, positionMask, this)
        unpackStrings("", 4, 54, positionMask, this)
      }.toTypedArray(),
      stringKeyOffsets,
      0xf861,
    )

    private val companionKeyOffsets = intArrayOf(
      154, 71, 25, 18, 218, 150, 129, 193, 79, 229, 33, 61, 144, 227, 37, 19,
      165, 12, 11, 45, 137, 141, 87, 195, 179, 53, 156, 180, 234, 125, 151, 90,
      224, 123, 21, 200, 203, 228, 42, 64, 213, 17, 82, 70, 65, 8, 184, 49,
      139, 163, 0, 143, 159, 32, 103, 104, 121, 27, 209, 236, 132, 231, 133, 6,
      175, 93, 140, 248, 80, 222, 243, 166, 240, 130, 77, 199, 233, 173, 84, 105,
      97, 55, 164, 145, 113, 235, 95, 182, 39, 138, 89, 155, 162, 205, 115, 108,
      7, 230, 62, 86, 178, 122, 202, 100, 201, 3, 194, 72, 76, 239, 188, 131,
      10, 9, 117, 24, 232, 244, 20, 192, 226, 191, 56, 237, 196, 220, 152, 107,
      153, 28, 88, 98, 54, 198, 1, 216, 135, 101, 246, 174, 219, 13, 158, 51,
      170, 249, 183, 22, 85, 96, 250, 127, 197, 30, 136, 40, 5, 29, 23, 60,
      177, 142, 48, 251, 157, 106, 63, 16, 124, 92, 43, 36, 102, 168, 91, 81,
      111, 185, 4, 128, 206, 59, 212, 74, 255, 116, 110, 160, 41, 2, 46, 207,
      73, 14, 50, 161, 112, 149, 52, 31, 47, 172, 67, 223, 217, 245, 208, 120,
      69, 94, 221, 99, 83, 75, 204, 189, 58, 118, 214, 44, 254, 215, 238, 26,
      34, 78, 134, 190, 119, 57, 169, 247, 176, 66, 242, 186, 252, 187, 146, 181,
      114, 167, 171, 211, 38, 241, 35, 109, 148, 15, 210, 253, 126, 68, 225, 147,
    )

    /**
     * Used only by companion functions; it has its own offsets and index mask.
     */
    private val companionStringTable = StringTable(
      mutableListOf<String>().apply {
        unpackStrings("", 65, 113, intArrayOf(3, 43, 54, 106, 87, 103, 51), this)
      }.toTypedArray(),
      companionKeyOffsets,
      0xc00c,
    )

    private fun getLuxService(): LuxClientService {
      return LuxClientService.getInstance()
    }

    /**
     * Off Windows, the registry flag alone decides; on Windows the default screen configuration
     * must also report accelerated images, otherwise the buffered-image manager is used.
     */
    private fun useVolatileBuffer(): Boolean {
      val key = 3581941909403L
      if (!SystemInfo.isWindows) {
        return Registry.`is`(companionStringTable.decrypt(60802966, 60806261, key.toInt()))
      }
      val isAccelerated: Boolean = GraphicsEnvironment.getLocalGraphicsEnvironment()
        .defaultScreenDevice.defaultConfiguration
        .imageCapabilities.isAccelerated

      if (logger.isDebugEnabled) {
        logger.debug(companionStringTable.decrypt(60802967, 60800666, key.toInt()) + isAccelerated)
      }

      return if (isAccelerated) {
        Registry.`is`(companionStringTable.decrypt(60802966, 60806261, key.toInt()))
      } else false
    }
  }
}

/**
 * Encrypted string constants, decrypted on first access and cached.
 */
private class StringTable(private val encrypted: Array<String>, private val keyOffsets: IntArray, private val indexMask: Int) {
  /**
   * One cache slot per stored string, filled on the first decrypt of that index.
   */
  private val decrypted = arrayOfNulls<String>(encrypted.size)

  fun decrypt(id: Int, key: Int, seed: Int): String {
    // The slot comes from id, seed and the table's mask combined by XOR and cut to 16 bits, so
    // different id and seed pairs can reach the same string.
    val index = (id xor seed xor indexMask) and 0xffff
    decrypted[index]?.let { return it }
    val chars = encrypted[index].toCharArray()
    // The offset depends on the stored string's own first character, so each string starts from a
    // different point in the offset table.
    val offset = keyOffsets[chars[0].code and 0xff]
    val mixed = key xor seed
    // Even and odd positions use separate key bytes, taken from the low and second bytes of key
    // XOR seed minus the offset, wrapped into 0..255, e.g. 10 minus 30 becomes 236.
    var even = (mixed and 0xff) - offset
    if (even < 0) even += 256
    var odd = ((mixed and 0xffff) ushr 8) - offset
    if (odd < 0) odd += 256
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor even).toChar()
        // Each key byte is rotated right by 3 within 8 bits and mixed with the character just
        // decoded, so every character depends on the earlier ones of the same parity.
        even = ((even ushr 3 or (even shl 5)) xor chars[i].code) and 0xff
      } else {
        chars[i] = (chars[i].code xor odd).toChar()
        odd = ((odd ushr 3 or (odd shl 5)) xor chars[i].code) and 0xff
      }
    }
    // The result is interned and cached, so later calls for the same index return the same
    // instance without decoding again.
    return String(chars).intern().also { decrypted[index] = it }
  }
}

// splits [packed] into length-prefixed chunks, each masked by position with [key] and [positionMask]
private fun unpackStrings(packed: String, firstLength: Int, key: Int, positionMask: IntArray, into: MutableList<String>) {
  // The first chunk has the given length; after each chunk, one character holds the length of the
  // next, e.g. with firstLength 8, characters 0..7 form a chunk, character 8 gives length L, and
  // the next chunk spans 9 to 8+L.
  var length = firstLength
  var position = -1
  while (true) {
    position++
    val chars = packed.substring(position, position + length).toCharArray()
    var i = 0
    do {
      // The mask repeats every 7 characters, combining the fixed key with the position mask.
      chars[i] = (chars[i].code xor (key xor positionMask[i % 7])).toChar()
      i++
    } while (i < chars.size)
    into.add(String(chars).intern())
    position += length
    // Stops once the position has passed the end, so the last chunk must end exactly at the end of
    // the packed text.
    if (position >= packed.length) return
    length = packed[position].code
  }
}
