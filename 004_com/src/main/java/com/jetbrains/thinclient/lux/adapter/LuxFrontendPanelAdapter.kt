/*
 * Connects a Swing panel to a remote reactive panel model in both directions. Model properties
 * (minimum, maximum and preferred size, cursor, local components) are pushed into the panel. Panel
 * visibility, screen position, size and graphics configuration are written back to the model.
 * Every received or sent value is also reported to the signal listeners. Size changes reach the
 * model at once when it has no size yet or the registry delay is zero; otherwise they are merged
 * in a MergingUpdateQueue and applied on the EDT. Drawing goes through a LuxRenderer, which is
 * refreshed when the panel starts showing, when it is made visible and when the graphics
 * configuration changes.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.protocol.transport.stats.TransportStatisticsData
import com.intellij.platform.split.connection.protocol.wire.WireStatsMode
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The constructor lifetime scopes every advise, the registry listener, the display change
 * listener, the renderer and the coroutines started by launchOnEDT.
 */
class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel,
) {
  private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * A separate logger category built from the class name. When its trace level is enabled, each
   * write to the model logs a Throwable so the call stack of that write is recorded.
   */
  private val paranoidLogger = Logger.getInstance(
    decryptString(1599447210 + 42189, 1599447210 + 29167, 40572956552741L.toInt()) + LuxFrontendPanelAdapter::class.java.name)

  /**
   * Registry value whose integer is the resize merge span handed to the queue. It is read again on
   * every updateSizeForModel call, and a value of zero bypasses the queue.
   */
  private val resizingTimespan = Registry.get(decryptString(1599447210 + 42187, 1599447210 + 28219, 40572956552741L.toInt()))
  /**
   * The queue is created active, with its initial span taken from the registry; the listener
   * registered in init keeps that span in step with later registry changes.
   */
  private val resizingQueue = MergingUpdateQueue(decryptString(1599447210 + 42186, 1599447210 + 42353, 40572956552741L.toInt()),
                                                 resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)

  /**
   * Built from the model's graphics and the adapter lifetime; paintComponent, updateRenderer and
   * getBitmapSizeInBytes all delegate to this single instance.
   */
  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  /**
   * Public mutable list that callers add to directly. Each listener is called in list order, on
   * whatever thread runs the advise handler or setter that produced the signal.
   */
  val signalListeners = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()

  /**
   * Stays null until enableStatisticsGathering succeeds; only this class can assign it.
   */
  var statisticsData: TransportStatisticsData? = null
    private set

  // region Listeners

  private fun notifyListenersReceived(name: String, value: Any?) {
    // Used for values flowing from the model into the panel.
    signalListeners.forEach {
      it.signalReceived(name, value)
    }
  }

  /**
   * Used for values the panel writes into the model.
   */
  private fun notifyListenersSent(name: String, value: Any?) {
    signalListeners.forEach {
      it.signalSent(name, value)
    }
  }

  private fun getClientService() = LuxClientService.getInstance()

  /**
   * The listener is registered for the caller's lifetime, which may end before the adapter's own
   * lifetime.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  // endregion

  init {
    // The new constraint is applied to the panel, which is then revalidated so the parent layout
    // recomputes with it.
    model.minimumSize.advise(lifetime) {
      val stringKey = 19918674181590L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(1384099200 + 43297, -1384099200 - 35380, stringKey) + it +
                     decryptString(1384099200 + 43280, -1384099200 - 40411, stringKey) + model.location)
      }
      notifyListenersReceived(decryptString(1384099200 + 43298, -1384099200 - 37006, stringKey), it)
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }

    // Mirrors the minimum size handler for the maximum size.
    model.maximumSize.advise(lifetime) {
      val stringKey = 40982441633388L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(136312800 - 10946, 136312800 - 563, stringKey) + it +
                     decryptString(136312800 - 10934, -136312800 + 9983, stringKey) + model.location)
      }
      notifyListenersReceived(decryptString(136312800 - 10945, 136312800 - 7432, stringKey), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }

    // Besides revalidating, this handler repaints. For window models it also packs the enclosing
    // window to the new preferred size and clamps its bounds to the screen.
    model.preferredSize.advise(lifetime) { size ->
      val stringKey = 123582433195515L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(955762440 + 22403, -955762440 - 35397, stringKey) + size +
                     decryptString(955762440 + 22453, -955762440 - 15472, stringKey) + model.location)
      }
      notifyListenersReceived(decryptString(955762440 + 22402, -955762440 - 38150, stringKey), size)
      panel.preferredSize = size.fromLx()
      panel.revalidate()
      panel.repaint()

      if (model is LxWindow) {
        val window = SwingUtilities.windowForComponent(panel)
        // The panel has no window before it is added to a window hierarchy; in that case only the
        // panel itself is updated.
        if (window != null) {
          window.pack()
          val rect = window.bounds
          ScreenUtil.fitToScreen(rect)
          window.bounds = rect
        }
      }
    }

    // The model cursor is converted and set on the panel through UIUtil.
    model.cursor.advise(lifetime) {
      notifyListenersReceived(decryptString(1225242360 - 50554, 1225111290 + 55633, 96489510083072L.toInt()), it)
      it.fromLx().let { cursor -> UIUtil.setCursor(panel, cursor) }
    }

    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // The nested disposable ends with the lifetime, which removes this registry listener.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // Each local component entry gets its own lifetime that ends when the entry leaves the model
    // collection. The removal bracket in bindLocalComponent relies on that lifetime.
    model.localComponents.view(lifetime) { lf, _, local -> bindLocalComponent(lf, local) }

    // The handler acts only when the showing state changed and the panel is now showing. Becoming
    // hidden leaves the renderer untouched.
    panel.addHierarchyListener { event ->
      if ((event.changeFlags.toInt() and HierarchyEvent.SHOWING_CHANGED) == 0) return@addHierarchyListener
      if (!panel.isShowing) return@addHierarchyListener
      updateRenderer()
    }

    // Only GraphicsConfiguration values are forwarded to the model; a null value or any other type
    // is ignored.
    panel.addPropertyChangeListener(decryptString(1599447210 + 42193, 1599447210 + 27742, 40572956552741L.toInt())) { e ->
      val stringKey = 14260267671875L.toInt()
      val newVal = e.newValue as? GraphicsConfiguration
      newVal?.let { gc ->
        val rdGc = gc.toModel()
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-976209360 - 45047, -976209360 - 21046, stringKey) + model +
                       decryptString(-976209360 - 45048, -976209360 - 36158, stringKey) + rdGc)
        }
        model.graphicsConfiguration.set(rdGc)
      }
    }

    // On a display change the panel's current configuration is read again on the EDT and pushed. A
    // panel with no graphics configuration is skipped.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        val stringKey = 32666375134137L.toInt()
        val gc = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val rdGc = gc.toModel()
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(1146076080 + 46401, 1146076080 + 20732, stringKey) + model +
                       decryptString(1146076080 + 46400, -1146076080 - 21062, stringKey) + rdGc)
        }
        model.graphicsConfiguration.set(rdGc)
      }
    }

    // Any configuration change refreshes the renderer, whether it comes from the two panel-side
    // paths above or from the model side.
    model.graphicsConfiguration.advise(lifetime) { updateRenderer() }
  }

  // region Property setters

  fun setVisible(v: Boolean) {
    // When showing, the renderer is updated before the model flag turns true, so rendering is
    // prepared before the remote side sees the panel as visible. Hiding only sets the flag.
    val stringKey = 41629206393875L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(1911655950 - 44739, 1911655950 - 41337, stringKey) + model.visible.valueOrNull +
                   decryptString(1911655950 - 44740, 1911655950 - 43773, stringKey) + v +
                   decryptString(1911655950 - 44729, -1911655950 + 52078, stringKey) + model.location)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    notifyListenersSent(decryptString(1911655950 - 44730, -1911655950 + 55848, stringKey), v)
    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * Reports false while the model has no visibility value yet.
   */
  fun isVisible() = model.visible.valueOrDefault(false)

  /**
   * The first registered binder extension that accepts the model creates the Swing component. With
   * no matching binder the method returns after the received notification, and no bounds or
   * visibility handlers are attached.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val stringKey = 65319581271818L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1718589840 - 47641, 1718589840 + 38243, stringKey) + lcModel::class.simpleName +
                   decryptString(-1718589840 - 47648, 1718589840 + 47826, stringKey) + model.location)
    }

    notifyListenersReceived(decryptString(-1718589840 - 47647, -1718589840 - 58988, stringKey), lcModel)

    val binder = when (val existing = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { binder -> binder.accept(lcModel) }) {
      null -> return
      else -> existing
    }

    val localComponent = binder.bind(lifetime, lcModel, panel)

    // Bounds come from the model and are applied to the component as they are, then revalidated.
    lcModel.bounds.advise(lifetime) { bounds ->
      val boundsKey = 80676862215379L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-196473930 - 56332, 196473930 + 41648, boundsKey) + bounds +
                     decryptString(-196473930 - 56353, 196473930 + 55638, boundsKey) + lcModel.location)
      }
      notifyListenersReceived(decryptString(-196473930 - 56321, -196605000 + 65026, boundsKey) + lcModel.location +
                              decryptString(-196473930 - 56322, -196473930 - 58050, boundsKey), bounds)
      localComponent.bounds = bounds.fromLx()
      localComponent.revalidate()
    }

    // The component's visibility follows the model flag directly.
    lcModel.visible.advise(lifetime) { visible ->
      val visibleKey = 92770771321944L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(522313950 - 45474, -522313950 + 45911, visibleKey) + visible +
                     decryptString(522313950 - 45504, -522313950 + 44553, visibleKey) + lcModel.location)
      }
      notifyListenersReceived(decryptString(522313950 - 45473, -522313950 + 55154, visibleKey) + lcModel.location +
                              decryptString(522313950 - 45476, 522313950 - 27052, visibleKey), visible)
      localComponent.isVisible = visible
    }

    // The component is added only if the lifetime is still alive and removed when that lifetime
    // ends. If the lifetime has already ended, neither step runs.
    lifetime.bracketIfAlive(
      {
        panel.add(localComponent)
      },
      {
        panel.remove(localComponent)
      }
    )
  }

  /**
   * Precondition: wire statistics exist and run in per-entity mode. A missing editor gives a null
   * mode, which fails require with IllegalArgumentException before the non-null assertion below is
   * reached.
   */
  fun enableStatisticsGathering() {
    val statsEditor = getClientService().wireStats
    require(statsEditor?.statsMode == WireStatsMode.PerEntity) {
      decryptString(270790620 + 37809, -270790620 - 44517, 76931183372489L.toInt())
    }
    statisticsData = getClientService().wireStats!!.addCumulativeEntity(model.rdid)
  }

  /**
   * Uses AWT locationOnScreen, which throws IllegalComponentStateException unless the panel is
   * showing, so callers must invoke this only on a showing panel.
   */
  fun updatePositionForModel() {
    val stringKey = 87838006938246L.toInt()
    val point = panel.locationOnScreen
    notifyListenersSent(decryptString(-1630772940 + 143, 1630772940 - 3633, stringKey), point.toLx())
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1630772940 + 144, 1630772940 + 23732, stringKey) + model.position.valueOrNull +
                   decryptString(-1630772940 + 145, 1630772940 - 6998, stringKey) + point.toLx() +
                   decryptString(-1630772940 + 140, 1630772940 - 6871, stringKey) + model.location)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    model.position.set(point.toLx())
  }

  /**
   * Sends the panel size to the model: immediately when the model has no size yet or resizing is not delayed,
   * otherwise through the resizing queue
   */
  fun updateSizeForModel() {
    // Returns early when the panel size already equals the model size. The value compared here is
    // the size at call time; a queued update reads the panel size again when it runs.
    val newValue = panel.size.toLx()
    if (newValue == model.size.valueOrNull) return

    val hasNoSizeYet = model.size.valueOrNull == null
    // When the frontend drives the layout, a size change first makes the panel visible.
    val sizeIsChangedByLocalTriggers = model.layoutSource == LuxLayoutSource.Frontend

    if (sizeIsChangedByLocalTriggers && !isVisible()) {
      setVisible(true)
    }

    when {
      // Examples: with no model size yet, the update is immediate; with a registry value of 0, it
      // is immediate; otherwise a ResizeUpdate is queued, and repeated resizes within the span
      // send only the size present when the queue fires.
      hasNoSizeYet || resizingTimespan.asInteger() == 0 -> doUpdateSizeForModel()
      else -> resizingQueue.queue(ResizeUpdate())
    }
  }

  private fun doUpdateSizeForModel() {
    val stringKey = 10360815689630L.toInt()
    // Sizes of one pixel or less in either dimension are dropped; for example 0x500 or 1x1 never
    // reach the model, while 2x2 does.
    panel.size.takeIf { it.width > 1 && it.height > 1 }?.let { size ->
      val propertyName = decryptString(-1354608450 + 42017, 1354608450 - 16899, stringKey)
      notifyListenersSent(propertyName, size.toLx())
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1354608450 + 42002, -1354608450 + 26949, stringKey) + model.size.valueOrNull +
                     decryptString(-1354608450 + 42015, 1354608450 - 39124, stringKey) + size.toLx() +
                     decryptString(-1354608450 + 42010, 1354608450 - 38997, stringKey) + model.location)
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }
      model.size.set(size.toLx())
    }
  }

  // endregion

  fun updateRenderer() {
    // Does nothing once the adapter lifetime has terminated.
    lifetime.executeIfAlive {
      renderer.updateRenderer()
    }
  }

  /**
   * Assumes the Graphics passed by Swing painting is a Graphics2D, as the renderer needs it.
   */
  fun paintComponent(g: Graphics) {
    renderer.draw(g as Graphics2D)
  }

  /**
   * Runs on the EDT with the any modality state, so the block also runs while a modal dialog is
   * open; the job is cancelled with the adapter lifetime.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job {
    return lifetime.coroutineScope.launch(
      context = Dispatchers.EDT + ModalityState.any().asContextElement(),
      block = { runnable() }
    )
  }

  /**
   * Starts the model's repaint call. The callback runs only on success: either posted with
   * invokeLater when the registry flag is set, or called directly inside the success handler
   * otherwise.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val stringKey = 93919477904010L.toInt()
    notifyListenersSent(decryptString(-1428007650 - 31575, 1428007650 + 25444, stringKey), null)
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1428007650 - 31582, -1428007650 - 54195, stringKey) + model.location)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val callbackKey = 90235015557841L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-2047575540 - 57434, 2047575540 + 61575, callbackKey) + model.location)
      }
      if (repaintFinishCb != null && Registry.`is`(decryptString(-2047575540 - 57435, 2047575540 + 31468, callbackKey))) {
        SwingUtilities.invokeLater(repaintFinishCb)
      }
      else {
        repaintFinishCb?.invoke()
      }
    }
  }

  internal fun getBitmapSizeInBytes(): Long {
    return renderer.bitmapSizeInBytes
  }

  /**
   * Each instance gets a distinct identity, but canEat lets a newly queued ResizeUpdate absorb any
   * pending one, so at most one size write happens per merge span.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update) = update is ResizeUpdate
  }

  /**
   * Combines the simple class name, a separator from the string table and the panel luxId.
   */
  override fun toString() =
    "${this::class.simpleName}${decryptString(-1723046220 - 58273, 1723046220 + 31228, 115811221268568L.toInt())}${panel.luxId}"

  companion object {
    /**
     * Parallel tables indexed by slot: one holds entries as unpacked, the other holds lazily
     * decoded results.
     */
    private val encodedStrings = arrayOfNulls<String>(55)
    private val decodedStrings = arrayOfNulls<String>(55)

    // Masks applied by character position to each packed chunk
    private val CHUNK_MASKS = intArrayOf(98, 117, 49, 7, 62, 5, 19)

    // Offsets selected by the low byte of the first character of an encoded string
    private val SHIFT_TABLE = intArrayOf(
      145, 135, 165, 19, 10, 137, 243, 13, 43, 106,
      130, 237, 172, 177, 52, 112, 55, 174, 157, 203,
      198, 131, 176, 111, 89, 128, 187, 45, 77, 30,
      41, 143, 183, 151, 133, 150, 116, 5, 234, 36,
      62, 217, 37, 226, 46, 115, 40, 97, 178, 69,
      197, 91, 146, 208, 92, 42, 188, 98, 14, 228,
      193, 24, 127, 107, 163, 194, 75, 147, 101, 114,
      245, 246, 136, 230, 4, 222, 66, 18, 8, 200,
      125, 156, 6, 25, 20, 155, 120, 23, 44, 100,
      95, 240, 58, 190, 224, 248, 88, 122, 220, 99,
      119, 242, 221, 236, 86, 117, 96, 63, 185, 1,
      199, 93, 159, 141, 7, 50, 129, 12, 109, 3,
      16, 56, 29, 232, 103, 102, 0, 162, 140, 78,
      247, 223, 186, 212, 32, 74, 81, 161, 68, 124,
      126, 225, 189, 184, 61, 144, 60, 227, 87, 65,
      254, 34, 235, 214, 249, 90, 152, 139, 192, 206,
      57, 215, 51, 164, 239, 153, 255, 154, 76, 251,
      138, 253, 158, 250, 49, 31, 82, 244, 104, 132,
      196, 149, 73, 160, 142, 167, 241, 173, 182, 84,
      121, 219, 211, 39, 231, 54, 11, 33, 202, 166,
      118, 72, 38, 110, 28, 48, 180, 205, 134, 27,
      191, 53, 35, 209, 252, 2, 168, 71, 123, 179,
      113, 21, 218, 181, 94, 105, 238, 169, 80, 70,
      79, 108, 195, 15, 175, 170, 204, 59, 22, 210,
      64, 171, 207, 85, 201, 9, 67, 83, 26, 233,
      213, 148, 229, 47, 17, 216,
    )

    /**
     * The second unpack call starts at the slot count returned by the first, so the two runs fill
     * consecutive slots.
     */
    init {
      val unpacked = unpackStrings("", 8, 33, 0)
      unpackStrings("", 29, 92, unpacked)
    }

    // Splits length-prefixed chunks of packed data into the encoded table, unmasking each chunk
    private fun unpackStrings(data: String, firstLength: Int, mask: Int, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (mask xor CHUNK_MASKS[j % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        position += length
        if (position >= data.length) return count
        length = data[position].code
        position++
      }
    }

    // Decodes an entry of the encoded table once and caches the result
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0xffffeb56.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenMask = (mixed and 0xff) - shift
      if (evenMask < 0) {
        evenMask += 256
      }
      var oddMask = ((mixed and 0xffff) ushr 8) - shift
      if (oddMask < 0) {
        oddMask += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenMask).toChar()
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
