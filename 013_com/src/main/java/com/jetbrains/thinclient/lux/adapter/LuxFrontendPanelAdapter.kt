/*
 * Bridges a Swing panel on the client with its remote LxPanel model. Model properties (size
 * limits, preferred size, cursor, local components, graphics configuration) flow into the panel.
 * Panel position, size, visibility and repaint requests flow back into the model. Everything is
 * subscribed in the init block under the constructor lifetime, so it is unsubscribed when that
 * lifetime ends. Size changes pass through a merging queue whose delay follows a registry value,
 * and the actual send runs on the EDT. A LuxRenderer owns painting and is refreshed when the panel
 * becomes showing, when a graphics configuration arrives, or when setVisible(true) is called.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.b.b.b.b
import com.intellij.platform.split.connection.b.f.n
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import java.util.ArrayList
import javax.swing.SwingUtilities

/**
 * Holds no Swing state of its own; the panel and the model are the two ends, and every incoming
 * change is reported to signalListeners through notifyListenersReceived and every outgoing change
 * through notifyListenersSent.
 */
internal class LuxFrontendPanelAdapter(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, private val model: LxPanel) {
  private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * A second logger; when its trace level is on, each outgoing position, size, visibility or
   * repaint request also logs a Throwable, so the call stack that triggered it is recorded.
   */
  private val paranoidLogger = Logger.getInstance(decodeString(279572310 - 482, 279572310 - 15900, 94472380207213L.toInt()) + LuxFrontendPanelAdapter::class.java.name)
  private val clientService: LuxClientService get() = LuxClientService.getInstance()
  /**
   * Merge delay for resize updates; it is read once to build the queue and then tracked by the
   * registry listener in init, and a value of 0 makes updateSizeForModel send immediately.
   */
  private val resizingTimespan = Registry.get(decodeString(279572310 - 480, -279572310 - -18675, 94472380207213L.toInt()))
  private val resizingQueue: MergingUpdateQueue = MergingUpdateQueue(decodeString(279572310 - 479, 279572310 + 3415, 94472380207213L.toInt()), resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)
  /**
   * Paints from model.graphics under the same lifetime; paintComponent, updateRenderer and
   * bitmapSizeInBytes all delegate to it.
   */
  private val renderer: LuxRenderer = LuxRenderer(lifetime, panel, model.graphics)
  /**
   * Iterated on every received or sent command; each listener gets the command name and its
   * payload, which is null for repaint requests.
   */
  val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = ArrayList()
  /**
   * Stays null until enableStatisticsGathering succeeds.
   */
  var statisticsData: b? = null
    private set

  /**
   * Every instance gets a fresh identity object, but canEat accepts any other ResizeUpdate, so a
   * burst of resizes inside the merge window collapses into one run; run discards the Job returned
   * by launchOnEDT so it returns Unit.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() = launchOnEDT { doUpdateSizeForModel() }.let {}
    override fun canEat(update: Update): Boolean = update is ResizeUpdate
  }

  private fun notifyListenersReceived(command: String, message: Any?) {
    signalListeners.forEach { it.signalReceived(command, message) }
  }

  private fun notifyListenersSent(command: String, message: Any?) {
    signalListeners.forEach { it.signalSent(command, message) }
  }

  init {
    model.minimumSize.advise(lifetime) {
      // Each handler computes one key and passes it to every decodeString call in that handler,
      // once in the lazy trace message and once for the listener command name.
      val key = 104781042587160L.toInt()
      logger.trace {
        decodeString(1020379950 + (-6164).toChar().code, 1020379950 + (-11076).toChar().code, key) + it +
        decodeString(1020379950 + (-6169).toChar().code, -1020379950 + -(-6377).toChar().code, key) + model.location
      }
      notifyListenersReceived(decodeString(1020379950 + (-6153).toChar().code, 1020511020 - (-2686).toChar().code, key), it)
      // Revalidate after each size hint so the layout re-reads it; preferred size additionally
      // repaints below.
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }
    model.maximumSize.advise(lifetime) {
      val key = 122716047289151L.toInt()
      logger.trace {
        decodeString(241693080 + 9320, 241693080 + (-32091).toChar().code, key) + it +
        decodeString(241693080 + 9370, -241693080 - 9676, key) + model.location
      }
      notifyListenersReceived(decodeString(241693080 + 9321, -241693080 - 20997, key), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }
    model.preferredSize.advise(lifetime) {
      val key = 96465027197720L.toInt()
      logger.trace {
        decodeString(61733970 - 9777, -61733970 - -9685, key) + it +
        decodeString(61733970 - 9789, -61733970 - -9485, key) + model.location
      }
      notifyListenersReceived(decodeString(61733970 - 9778, 61733970 - 27347, key), it)
      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()
      // a window's own panel repacks that window and keeps it on screen
      if ((model as Any) is LxWindow) {
        SwingUtilities.windowForComponent(panel)?.let { window ->
          window.pack()
          val bounds = window.bounds
          ScreenUtil.fitToScreen(bounds)
          window.bounds = bounds
        }
      }
    }
    model.cursor.advise(lifetime) { cursor ->
      val key = 101192680453987L.toInt()
      // The cursor is applied through UIUtil.setCursor on the panel only; no layout or repaint is
      // needed.
      notifyListenersReceived(decodeString(-1043972550 + -(-19486).toChar().code, -1043972550 - 25131, key), cursor)
      UIUtil.setCursor(panel, cursor.fromLx())
    }
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))
    // The listener is tied to a nested disposable of the lifetime, so it is removed when the
    // lifetime ends; the new timespan applies to updates queued afterwards.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())
    // view hands each local component its own lifetime, which ends when the component leaves the
    // collection, undoing its subscriptions and its addition to the panel.
    model.localComponents.view(lifetime) { lcLt, _, lcModel ->
      bindLocalComponent(lcLt, lcModel)
    }
    panel.addHierarchyListener {
      // Only the transition to showing refreshes the renderer; becoming hidden also sets
      // SHOWING_CHANGED, but isShowing is then false.
      if (it.changeFlags.and(HierarchyEvent.SHOWING_CHANGED.toLong()) != 0L && panel.isShowing) {
        updateRenderer()
      }
    }
    // The safe cast drops any property event whose new value is not a GraphicsConfiguration; a
    // valid one is converted and pushed to the model, which in turn triggers updateRenderer
    // through the advise at the end of init.
    panel.addPropertyChangeListener(decodeString(279572310 - 478, -279572310 - -16113, 94472380207213L.toInt())) { e ->
      val key = 66494495627641L.toInt()
      val graphicsConfig = e.newValue as? GraphicsConfiguration ?: return@addPropertyChangeListener
      val graphicsConfigModel = graphicsConfig.toModel()
      logger.trace {
        decodeString(-188085450 - -(-26344).toChar().code, -188085450 - -(-26256).toChar().code, key) + model +
        decodeString(-188085450 - -(-26343).toChar().code, 188085450 - (-25388).toChar().code, key) + graphicsConfigModel
      }
      model.graphicsConfiguration.set(graphicsConfigModel)
    }
    addDisplayChangeListener(lifetime) {
      // The display-change callback may arrive off the EDT, so the read is moved there;
      // graphicsConfiguration is null while the panel is not displayable, and then nothing is
      // sent.
      UIUtil.invokeLaterIfNeeded {
        val key = 36973693736819L.toInt()
        val graphicsConfig = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val graphicsConfigModel = graphicsConfig.toModel()
        logger.trace {
          decodeString(-1679662050 + -(-17956).toChar().code, -1679662050 + -(-26834).toChar().code, key) + model +
          decodeString(-1679662050 + -(-17957).toChar().code, 1679662050 + 29722, key) + graphicsConfigModel
        }
        model.graphicsConfiguration.set(graphicsConfigModel)
      }
    }
    // Both local writers above loop back here, so a monitor or configuration change refreshes the
    // renderer through this single path.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }

  /**
   * The listener is registered only once and is removed when the given lifetime, not the
   * adapter's, ends.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) = renderer.listeners.addUnique(lifetime, listener)

  /**
   * The first LuxFrontendLocalComponentBinder extension whose accept returns true wins; if none
   * accepts, the method returns after reporting the signal, and nothing is added to the panel.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val key = 64544498557757L.toInt()
    logger.trace {
      val type = lcModel::class.simpleName
      decodeString(-270004200 - -(-29165).toChar().code, -270004200 - -(-14521).toChar().code, key) + type +
      decodeString(-270004200 - -(-29164).toChar().code, 270004200 - 32492, key) + model.location
    }
    notifyListenersReceived(decodeString(-270004200 - -(-29163).toChar().code, 270004200 - (-11617).toChar().code, key), lcModel)
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return
    val newRooflet = binder.bind(lifetime, lcModel, panel)
    // Bounds and visibility are subscribed before the component is added, so any current values
    // reach the component before it joins the panel.
    lcModel.bounds.advise(lifetime) { rect ->
      val boundsKey = 85528345184789L.toInt()
      logger.trace {
        decodeString(-1633525410 - 10807, -1633525410 - 13172, boundsKey) + rect +
        decodeString(-1633525410 - 10822, 1633525410 + 11028, boundsKey) + lcModel.location
      }
      notifyListenersReceived(decodeString(-1633525410 - 10790, 1633525410 + 14758, boundsKey) + lcModel.location +
                              decodeString(-1633525410 - 10789, 1633525410 + 11371, boundsKey), rect)
      newRooflet.bounds = rect.fromLx()
      newRooflet.revalidate()
    }
    lcModel.visible.advise(lifetime) { isVisible ->
      val visibleKey = 139538521391902L.toInt()
      logger.trace {
        decodeString(-671078400 - -5681, -671078400 - 5526, visibleKey) + isVisible +
        decodeString(-671078400 - -5651, 671078400 - 5955, visibleKey) + lcModel.location
      }
      notifyListenersReceived(decodeString(-671078400 - -5680, 671078400 - 6917, visibleKey) + lcModel.location +
                              decodeString(-671078400 - -5687, -671078400 - -949, visibleKey), isVisible)
      newRooflet.isVisible = isVisible
    }
    // Adds the component only if the lifetime is still alive, and removes it from the panel when
    // that lifetime terminates.
    lifetime.bracketIfAlive({ panel.add(newRooflet) }, { panel.remove(newRooflet) })
  }

  /**
   * Pushes the flag to the model unconditionally, even when it already has that value.
   */
  fun setVisible(v: Boolean) {
    val key = 109039708122310L.toInt()
    logger.trace {
      decodeString(-921553170 + -(-23271).toChar().code, -921553170 + -(-31631).toChar().code, key) + model.visible.valueOrNull +
      decodeString(-921553170 + -(-23270).toChar().code, 921553170 + 32454, key) + v +
      decodeString(-921553170 + -(-23261).toChar().code, 921553170 + (-22957).toChar().code, key) + model.location
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    notifyListenersSent(decodeString(-921553170 + -(-23260).toChar().code, -921553170 - 25973, key), v)
    // The renderer is refreshed before the model flag turns on, so it is ready when showing
    // begins; hiding leaves the renderer untouched.
    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * Reads as false while the model has no visibility value yet.
   */
  val isVisible get() = model.visible.valueOrDefault(false)

  /**
   * Requires per-entity wire statistics; a null wireStats also fails the require, with
   * IllegalArgumentException, so the following !! is reached only after the check passed.
   */
  fun enableStatisticsGathering() {
    val statisticsMode = clientService.wireStats?.b()
    require(statisticsMode == n.PerEntity) { decodeString(-1377938910 - 13787, 1377938910 + 6518, 92653951525192L.toInt()) }
    statisticsData = clientService.wireStats!!.O(model.rdid)
  }

  @Suppress("DuplicatedCode")
  fun updatePositionForModel() {
    val key = 65418785695250L.toInt()
    val position = panel.locationOnScreen
    notifyListenersSent(decodeString(2138800260 + 6808, 2138800260 + 29983, key), position.toLx())
    logger.trace {
      decodeString(2138800260 + 6807, 2138800260 + 14876, key) + model.position.valueOrNull +
      decodeString(2138800260 + 6806, -2138800260 - 6621, key) + position.toLx() +
      decodeString(2138800260 + 6811, -2138800260 - 6603, key) + model.location
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    model.position.set(position.toLx())
  }

  @Suppress("DuplicatedCode")
  fun updateSizeForModel() {
    val size = panel.size.toLx()
    if (size == model.size.valueOrNull) {
      return
    }
    // while the model has no size yet, the first one is sent at once instead of through the queue
    val sizeUnset = model.size.valueOrNull == null
    // With a frontend layout source, a hidden panel that gets a new size is made visible first,
    // and that also refreshes the renderer.
    val shouldSkipTheCheckIfPanelIsVisible = model.layoutSource == LuxLayoutSource.Frontend
    if (shouldSkipTheCheckIfPanelIsVisible && !isVisible) {
      setVisible(true)
    }
    if (sizeUnset || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    }
    else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * Reads panel.size at run time, so a merged update sends the latest size rather than the one
   * that queued it, and no equality check is repeated here.
   */
  private fun doUpdateSizeForModel() {
    val key = 80853156262898L.toInt()
    val size = panel.size
    // Degenerate sizes such as 0x0 or 1x400, which appear during layout, are never sent; the model
    // keeps its previous value.
    if (size.width > 1 && size.height > 1) {
      notifyListenersSent(decodeString(396879960 + 26272, 396879960 + 25068, key), size.toLx())
      logger.trace {
        decodeString(396879960 + 26271, 396879960 + 30107, key) + model.size.valueOrNull +
        decodeString(396879960 + 26274, -396879960 - 26409, key) + size.toLx() +
        decodeString(396879960 + 26279, -396879960 - 26455, key) + model.location
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }
      model.size.set(size.toLx())
    }
  }

  fun updateRenderer() = renderer.updateRenderer()

  /**
   * The cast assumes Swing hands in a Graphics2D, as its painting pipeline does.
   */
  fun paintComponent(g: Graphics) = renderer.draw(g as Graphics2D)

  /**
   * Runs in the lifetime's coroutine scope, so pending work is cancelled when the lifetime ends;
   * ModalityState.any lets it run while a modal dialog is open.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job =
    lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      runnable()
    }

  /** Asks the host to repaint the panel; [repaintFinishCb] runs once the request has succeeded. */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val key = 13228245241060L.toInt()
    notifyListenersSent(decodeString(-254013660 - 7490, 254013660 + 26327, key), null)
    logger.trace { decodeString(-254013660 - 7487, -254013660 - 11961, key) + model.location }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    // The handler runs only when the request succeeds; a failed request never calls the callback.
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val callbackKey = 26440387479947L.toInt()
      logger.trace { decodeString(568843800 - 26997, 568843800 - (-31142).toChar().code, callbackKey) + model.location }
      if (repaintFinishCb != null) {
        // A registry flag decides whether the callback is deferred with invokeLater or run
        // directly in the thread that delivered the response.
        if (Registry.`is`(decodeString(568843800 - 27000, 568843800 - (-32073).toChar().code, callbackKey))) {
          SwingUtilities.invokeLater { repaintFinishCb() }
        }
        else {
          repaintFinishCb()
        }
      }
    }
  }

  /**
   * Delegates to the renderer, so the figure follows the renderer's current bitmap.
   */
  internal val bitmapSizeInBytes: Long get() = renderer.bitmapSizeInBytes

  override fun toString(): String {
    // Produces the class name, a separator from the string table and the panel's luxId.
    return this::class.simpleName + decodeString(1173600780 - 12794, -1173600780 - 15431, 117816421496082L.toInt()) + panel.luxId + ""
  }

  /**
   * Holds a fixed string table: entries are unpacked when the class is initialised and decoded
   * lazily by decodeString, which caches each result.
   */
  private companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both packed sources fill the same 55-slot array; the second call starts at the count
      // returned by the first, and the decoded cache has the same size so indices match.
      val strings = arrayOfNulls<String>(55)
      val count = unpackStrings("", 8, 2, strings, 0)
      unpackStrings("", 29, 98, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(55)
    }

    // Each packed string is a run of chunks; every chunk after the first is preceded by its length.
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = -1
      while (true) {
        // Offset starts at -1, so the first pass reads from 0; later passes step over the length
        // char. Example with firstLength 8: chars 0..7 form the first chunk, char 8 holds the next
        // length, and the next chunk starts at 9.
        offset++
        val chars = packed.substring(offset, offset + length).toCharArray()
        var i = 0
        do {
          // The mask is combined with one of seven per-position keys, chosen by i % 7, and the
          // result is XORed into each char.
          chars[i] = (chars[i].code xor (mask xor chunkKey(i % 7))).toChar()
          i++
        } while (i < chars.size)
        // Strings are interned before they are stored.
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
      }
    }

    /**
     * Only indices 0..6 reach this function because the caller passes i % 7, so the else branch
     * stands for index 6.
     */
    private fun chunkKey(index: Int): Int = when (index) {
      0 -> 80
      1 -> 42
      2 -> 64
      3 -> 64
      4 -> 90
      5 -> 111
      else -> 118
    }

    // Decodes an entry of the string table once and caches the result.
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of id xor key xor 0x3d1d are kept; the result must fall inside the
      // 55-entry table, or the array access throws.
      val index = (id xor key xor 0x3d1d) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first char's low byte, mapped through substitution, lowers both starting keys.
      val shift = substitution(chars[0].code and 0xff)
      val mixed = seed xor key
      // The even key comes from the low byte of seed xor key and the odd key from the next byte,
      // each minus the shift and wrapped into 0..255: a byte of 10 with shift 30 gives -20 + 256 =
      // 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each char, its key is rotated right by 3 within 8 bits and XORed with the
          // decoded char, so every char depends on all earlier chars at the same parity. Example:
          // a key of 0x01 becomes 0x20 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // The cache means each index is decoded at most once per cache miss, and later calls return
      // the stored instance.
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * Inputs are masked to 0..255 by the caller, so the else branch covers only 255.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 166; 1 -> 110; 2 -> 236; 3 -> 66; 4 -> 158; 5 -> 12; 6 -> 117; 7 -> 97
      8 -> 114; 9 -> 173; 10 -> 67; 11 -> 243; 12 -> 20; 13 -> 205; 14 -> 122; 15 -> 56
      16 -> 80; 17 -> 84; 18 -> 40; 19 -> 112; 20 -> 87; 21 -> 15; 22 -> 118; 23 -> 204
      24 -> 147; 25 -> 103; 26 -> 78; 27 -> 37; 28 -> 149; 29 -> 70; 30 -> 83; 31 -> 13
      32 -> 7; 33 -> 238; 34 -> 92; 35 -> 177; 36 -> 79; 37 -> 203; 38 -> 155; 39 -> 18
      40 -> 185; 41 -> 245; 42 -> 190; 43 -> 89; 44 -> 140; 45 -> 189; 46 -> 220; 47 -> 72
      48 -> 1; 49 -> 250; 50 -> 101; 51 -> 161; 52 -> 164; 53 -> 216; 54 -> 127; 55 -> 23
      56 -> 113; 57 -> 88; 58 -> 247; 59 -> 71; 60 -> 104; 61 -> 24; 62 -> 209; 63 -> 9
      64 -> 42; 65 -> 95; 66 -> 86; 67 -> 46; 68 -> 93; 69 -> 248; 70 -> 49; 71 -> 157
      72 -> 129; 73 -> 3; 74 -> 5; 75 -> 30; 76 -> 10; 77 -> 255; 78 -> 4; 79 -> 75
      80 -> 225; 81 -> 54; 82 -> 253; 83 -> 19; 84 -> 50; 85 -> 126; 86 -> 119; 87 -> 64
      88 -> 115; 89 -> 35; 90 -> 182; 91 -> 153; 92 -> 233; 93 -> 223; 94 -> 174; 95 -> 26
      96 -> 222; 97 -> 8; 98 -> 36; 99 -> 111; 100 -> 74; 101 -> 206; 102 -> 200; 103 -> 207
      104 -> 48; 105 -> 2; 106 -> 121; 107 -> 234; 108 -> 38; 109 -> 69; 110 -> 106; 111 -> 231
      112 -> 228; 113 -> 143; 114 -> 211; 115 -> 60; 116 -> 51; 117 -> 214; 118 -> 6; 119 -> 159
      120 -> 180; 121 -> 137; 122 -> 197; 123 -> 16; 124 -> 196; 125 -> 218; 126 -> 68; 127 -> 162
      128 -> 133; 129 -> 21; 130 -> 254; 131 -> 82; 132 -> 192; 133 -> 45; 134 -> 229; 135 -> 61
      136 -> 124; 137 -> 120; 138 -> 28; 139 -> 251; 140 -> 135; 141 -> 198; 142 -> 31; 143 -> 77
      144 -> 175; 145 -> 201; 146 -> 178; 147 -> 160; 148 -> 239; 149 -> 186; 150 -> 136; 151 -> 221
      152 -> 184; 153 -> 55; 154 -> 176; 155 -> 41; 156 -> 240; 157 -> 179; 158 -> 94; 159 -> 85
      160 -> 188; 161 -> 150; 162 -> 168; 163 -> 151; 164 -> 235; 165 -> 52; 166 -> 27; 167 -> 91
      168 -> 141; 169 -> 125; 170 -> 131; 171 -> 181; 172 -> 170; 173 -> 0; 174 -> 53; 175 -> 34
      176 -> 128; 177 -> 90; 178 -> 226; 179 -> 193; 180 -> 99; 181 -> 62; 182 -> 167; 183 -> 241
      184 -> 144; 185 -> 154; 186 -> 165; 187 -> 25; 188 -> 242; 189 -> 142; 190 -> 213; 191 -> 246
      192 -> 183; 193 -> 57; 194 -> 219; 195 -> 17; 196 -> 252; 197 -> 43; 198 -> 65; 199 -> 208
      200 -> 215; 201 -> 217; 202 -> 169; 203 -> 199; 204 -> 32; 205 -> 230; 206 -> 14; 207 -> 212
      208 -> 123; 209 -> 116; 210 -> 138; 211 -> 98; 212 -> 132; 213 -> 187; 214 -> 139; 215 -> 148
      216 -> 146; 217 -> 202; 218 -> 58; 219 -> 134; 220 -> 195; 221 -> 130; 222 -> 152; 223 -> 172
      224 -> 102; 225 -> 107; 226 -> 156; 227 -> 100; 228 -> 76; 229 -> 163; 230 -> 11; 231 -> 105
      232 -> 22; 233 -> 33; 234 -> 237; 235 -> 108; 236 -> 81; 237 -> 249; 238 -> 210; 239 -> 224
      240 -> 109; 241 -> 171; 242 -> 59; 243 -> 145; 244 -> 232; 245 -> 47; 246 -> 63; 247 -> 194
      248 -> 244; 249 -> 39; 250 -> 227; 251 -> 73; 252 -> 29; 253 -> 191; 254 -> 44
      else -> 96
    }
  }
}
