/*
 * Keeps a Swing panel and a remote panel model in step in both directions. Minimum, maximum and
 * preferred size, cursor and local components flow from the model into the panel. Visibility,
 * screen position, size and graphics configuration flow from the panel back into the model. Size
 * writes can be delayed and merged through a queue, with the delay read from a registry value. A
 * renderer built over the model's graphics paints the panel and is refreshed when the panel starts
 * showing, when it is made visible, or when the model's graphics configuration changes. Registered
 * signal listeners hear about each value received from or sent to the model.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.diagnostic.traceThrowable
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.statistics.entity.data.EntityStatisticsData
import com.intellij.platform.split.connection.statistics.wire.WireStatisticsMode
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
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel.LuxComponentSignalListener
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
 * Construction registers every model subscription and panel listener in init. Model subscriptions
 * end with the given lifetime, and so do the renderer, the registry listener and coroutines
 * launched from here.
 */
internal class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel
) {
  private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)

  /**
   * Used only for traceThrowable calls in setVisible, updatePositionForModel, doUpdateSizeForModel
   * and forceHostToRepaint, so those model writes can be traced with a stack when this logger's
   * trace level is on.
   */
  private val paranoidLogger = Logger.getInstance(decryptString(525777196, 525767115, 90799377827273L.toInt()) + LuxFrontendPanelAdapter::class.java.name)

  /**
   * Read when the queue is built and again on each updateSizeForModel call; a value of 0 skips the
   * queue entirely, and the init listener pushes later changes into the queue's merge span.
   */
  private val resizingTimespan = Registry.get(decryptString(525777198, -525770034, 90799377827273L.toInt()))

  /**
   * Created active, with ANY_COMPONENT as its modality component, and the registry integer as its
   * merging time span.
   */
  private val resizingQueue = MergingUpdateQueue(
    decryptString(525777199, 525781415, 90799377827273L.toInt()),
    resizingTimespan.asInteger(),
    true,
    MergingUpdateQueue.ANY_COMPONENT,
  )

  /**
   * Looked up again on every access rather than stored.
   */
  private val clientService: LuxClientService get() = LuxClientService.getInstance()

  /**
   * Shares the adapter lifetime, so updateRenderer stops forwarding to it once that lifetime ends.
   */
  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  private val signalListeners = mutableListOf<LuxComponentSignalListener>()

  /**
   * Callers add and remove listeners through this returned list; notifications walk it in
   * insertion order.
   */
  public fun getSignalListeners() = signalListeners

  public fun getStatisticsData(): EntityStatisticsData? = statsData
  /**
   * Stays null until enableStatisticsGathering succeeds.
   */
  private var statsData: EntityStatisticsData? = null

  private fun notifyListenersReceived(signalName: String, event: Any?) = signalListeners.forEach { it.signalReceived(signalName, event) }
  private fun notifyListenersSent(signalName: String, event: Any?) = signalListeners.forEach { it.signalSent(signalName, event) }

  /**
   * The registration is bound to the given lifetime, which may be shorter than the adapter's own.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) = renderer.listeners.addUnique(lifetime, listener)

  /**
   * Runs once for each local component entry, with that entry's lifetime. Listeners are told about
   * the entry even when no binder accepts it; in that case nothing is bound and nothing is added
   * to the panel.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    logger.trace {
      decryptString(2045228033, -2045244887, 68816215754987L.toInt()) + lcModel::class.simpleName +
      decryptString(2045228038, 2045229015, 68816215754987L.toInt()) + model.location
    }

    notifyListenersReceived(decryptString(2045228039, -2045238522, 68816215754987L.toInt()), lcModel)

    // The first extension whose accept returns true wins, so extension order decides the binder
    // when several accept.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.find { it.accept(lcModel) } ?: return
    val component = binder.bind(lifetime, lcModel, panel)

    lcModel.bounds.advise(lifetime) { rect ->
      logger.trace {
        decryptString(-2078957895, 2078934586, 100439889175159L.toInt()) + rect +
        decryptString(-2078957946, 2078962416, 100439889175159L.toInt()) + lcModel.location
      }

      notifyListenersReceived(decryptString(-2078957914, -2078957500, 100439889175159L.toInt()) + lcModel.location +
                              decryptString(-2078957913, 2078952678, 100439889175159L.toInt()), rect)

      // revalidate is needed so the panel's layout reacts to the new bounds.
      component.bounds = rect.fromLx()
      component.revalidate()
    }

    lcModel.visible.advise(lifetime) { v ->
      logger.trace {
        decryptString(1345625499, -1345620212, 49214684619080L.toInt()) + v +
        decryptString(1345625529, -1345621553, 49214684619080L.toInt()) + lcModel.location
      }

      notifyListenersReceived(decryptString(1345625498, 1345628084, 49214684619080L.toInt()) + lcModel.location +
                              decryptString(1345625501, -1345631470, 49214684619080L.toInt()), v)

      component.isVisible = v
    }

    // bracketIfAlive runs the add only while the lifetime is alive and runs the remove when it
    // ends; if the lifetime has already ended, neither runs.
    lifetime.bracketIfAlive({
      panel.add(component)
    }, {
      panel.remove(component)
    })
  }

  /**
   * Listeners are notified before anything changes. When turning visible, the renderer is
   * refreshed before model.visible is written.
   */
  public fun setVisible(v: Boolean) {
    logger.trace {
      decryptString(1351419866, 1351436030, 105070728510261L.toInt()) + model.visible.valueOrNull +
      decryptString(1351419867, -1351444583, 105070728510261L.toInt()) + v +
      decryptString(1351419844, -1351423054, 105070728510261L.toInt()) + model.location
    }

    paranoidLogger.traceThrowable {
      Throwable()
    }

    notifyListenersSent(decryptString(1351419845, -1351442632, 105070728510261L.toInt()), v)

    if (v) updateRenderer()

    model.visible.set(v)
  }

  /**
   * Reports false while the model holds no visibility value yet.
   */
  fun isVisible(): Boolean = model.visible.valueOrDefault(false)

  public fun enableStatisticsGathering() {
    // Throws IllegalArgumentException when wire statistics are absent or not in per-entity mode,
    // so statsData is set only in that mode, keyed by the model's rdid.
    require(clientService.wireStats?.statisticsMode() == WireStatisticsMode.PerEntity) {
      decryptString(1924483080, -1924468401, 77831472854267L.toInt())
    }
    statsData = clientService.wireStats!!.entityStatistics(model.rdid)
  }

  /**
   * locationOnScreen throws IllegalComponentStateException when the panel is not showing, so call
   * this only for a showing panel.
   */
  public fun updatePositionForModel() {
    val location = panel.locationOnScreen

    notifyListenersSent(decryptString(-81803854, 81805090, 62496150927680L.toInt()), location.toLx())

    logger.trace {
      decryptString(-81803851, -81816948, 62496150927680L.toInt()) + model.position.valueOrNull +
      decryptString(-81803852, -81816179, 62496150927680L.toInt()) + location.toLx() +
      decryptString(-81803855, 81799623, 62496150927680L.toInt()) + model.location
    }

    paranoidLogger.traceThrowable {
      Throwable()
    }

    model.position.set(location.toLx())
  }

  /**
   * Each instance gets a distinct identity object, so merging depends on canEat: a queued
   * ResizeUpdate absorbs any other one, and a burst of resizes runs once. run hops to the EDT, so
   * the size is read when the update runs, not when it was queued.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean = update is ResizeUpdate
  }

  /**
   * Returns early when the panel size already equals the model size.
   */
  public fun updateSizeForModel() {
    val swingSize = panel.size
    val needToUpdate = swingSize.toLx() != model.size.valueOrNull

    if (!needToUpdate) return

    val modelIsEmpty = model.size.valueOrNull == null
    val frontendIsSizeSource = model.layoutSource == LuxLayoutSource.Frontend

    // With the frontend as layout source, a size change first makes the model visible, which also
    // refreshes the renderer; this happens even if doUpdateSizeForModel later rejects the size.
    if (frontendIsSizeSource) {
      if (!isVisible()) setVisible(true)
    }

    // The first size, when the model has none yet, is written at once. So is every size when the
    // registry value is 0, and that path does not switch to the EDT. Example: with a 100 ms span,
    // five resize events inside 100 ms give one model write, carrying the size at run time.
    if (modelIsEmpty || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    }
    else {
      // Debounce the update through the resizing queue
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * Called directly or from ResizeUpdate on the EDT. A panel whose width or height is 1 or less,
   * such as 0x0 or 1x300, never overwrites the model size.
   */
  private fun doUpdateSizeForModel() {
    val swingSize = panel.size
    if (swingSize.width <= 1) return
    if (swingSize.height <= 1) return

    notifyListenersSent(decryptString(451099539, -451109432, 128779848304485L.toInt()), swingSize.toLx())

    logger.trace {
      decryptString(451099548, -451107154, 128779848304485L.toInt()) + model.size.valueOrNull +
      decryptString(451099537, 451111848, 128779848304485L.toInt()) + swingSize.toLx() +
      decryptString(451099540, -451094558, 128779848304485L.toInt()) + model.location
    }

    paranoidLogger.traceThrowable {
      Throwable()
    }

    model.size.set(swingSize.toLx())
  }

  /**
   * After the lifetime ends, this does nothing.
   */
  public fun updateRenderer() {
    lifetime.executeIfAlive {
      renderer.updateRenderer()
    }
  }

  public fun paintComponent(g: Graphics) {
    // The cast throws ClassCastException for a Graphics that is not a Graphics2D.
    renderer.draw(g as Graphics2D)
  }

  /**
   * Coroutines run in the lifetime's scope on the EDT with ModalityState.any(), so they also run
   * while a modal dialog is open.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job = lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) { runnable() }

  /**
   * The callback runs only when the requestRepaint call succeeds. A registry flag chooses between
   * posting it with invokeLater and running it directly inside the success handler. With a null
   * callback, only tracing happens.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    notifyListenersSent(decryptString(-925875408, 925862202, 66731832754122L.toInt()), null)

    logger.trace {
      decryptString(-925875401, 925884425, 66731832754122L.toInt()) + model.location
    }

    paranoidLogger.traceThrowable {
      Throwable()
    }

    model.requestRepaint.startAndAdviseSuccess(Unit) {
      logger.trace {
        decryptString(-713368274, -713386312, 50758636872186L.toInt()) + model.location
      }

      repaintFinishCb?.let { cb ->
        if (Registry.`is`(decryptString(-713368275, 713377360, 50758636872186L.toInt()))) {
          SwingUtilities.invokeLater {
            cb()
          }
        }
        else {
          cb()
        }
      }
    }
  }

  /**
   * Delegates to the renderer; the adapter keeps no size of its own.
   */
  internal fun getBitmapSizeInBytes(): Long = renderer.bitmapSizeInBytes

  override fun toString(): String = this::class.simpleName + decryptString(379604191, 379590254, 40492572061731L.toInt()) + panel.getLuxId()

  /**
   * Wires model-to-panel subscriptions, panel listeners and the registry listener in one place;
   * all of it runs once, during construction.
   */
  init {
    // Each new minimum size is copied into the panel and followed by revalidate so layout picks it
    // up; maximumSize below follows the same pattern.
    model.minimumSize.advise(lifetime) { size ->
      logger.trace {
        decryptString(-408030303, -408035586, 35734535933791L.toInt()) + size +
        decryptString(-408030290, 408035288, 35734535933791L.toInt()) + model.location
      }

      notifyListenersReceived(decryptString(-408030306, 408038181, 35734535933791L.toInt()), size)

      panel.minimumSize = size.fromLx()
      panel.revalidate()
    }

    model.maximumSize.advise(lifetime) { size ->
      logger.trace {
        decryptString(1643005238, -1643019797, 75761580095989L.toInt()) + size +
        decryptString(1643005188, -1643009678, 75761580095989L.toInt()) + model.location
      }

      notifyListenersReceived(decryptString(1643005239, 1642988614, 75761580095989L.toInt()), size)

      panel.maximumSize = size.fromLx()
      panel.revalidate()
    }

    // Preferred size also repaints, and for a window model it also repacks the hosting window.
    model.preferredSize.advise(lifetime) { size ->
      logger.trace {
        decryptString(1666645799, 1666624555, 47169959166946L.toInt()) + size +
        decryptString(1666645779, -1666641051, 47169959166946L.toInt()) + model.location
      }

      notifyListenersReceived(decryptString(1666645798, -1666628979, 47169959166946L.toInt()), size)

      panel.preferredSize = size.fromLx()
      panel.revalidate()
      panel.repaint()

      // A window model also resizes the hosting window
      if (model is LxWindow) {
        // windowForComponent returns null when the panel has no window ancestor, and then no
        // repack happens.
        SwingUtilities.windowForComponent(panel)?.let { window ->
          window.pack()

          // Keep the packed window within the screen
          val bounds = window.bounds
          // fitToScreen adjusts the rectangle in place; window.bounds returns a copy, so the
          // adjusted copy must be assigned back.
          ScreenUtil.fitToScreen(bounds)
          window.bounds = bounds
        }
      }
    }

    model.cursor.advise(lifetime) { cursor ->
      notifyListenersReceived(decryptString(-1440879245, 1440901147, 21983083499956L.toInt()), cursor)

      UIUtil.setCursor(panel, cursor.fromLx())
    }

    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // React to debounce timespan changes
    resizingTimespan.addListener(
      object: RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          resizingQueue.setMergingTimeSpan(value.asInteger())
        }
      },
      lifetime.createNestedDisposable()
    )

    // view calls back for each entry with a lifetime that ends when the entry is removed or the
    // outer lifetime ends, and that lifetime removes the bound component.
    model.localComponents.view(lifetime) { lf, id, localModel ->
      bindLocalComponent(lf, localModel)
    }

    // Only a showing-state change that leaves the panel showing refreshes the renderer; hiding and
    // unrelated hierarchy changes are ignored.
    panel.addHierarchyListener { e ->
      // showing state did not change
      if (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() == 0L) {
        return@addHierarchyListener
      }

      // not shown? skip event
      if (!panel.isShowing) {
        return@addHierarchyListener
      }

      updateRenderer()
    }

    panel.addPropertyChangeListener(decryptString(525777184, -525774231, 90799377827273L.toInt())) { e ->
      val graphicsConfiguration = e.newValue as? GraphicsConfiguration ?: return@addPropertyChangeListener
      val scaledConfig = graphicsConfiguration.toModel()

      logger.trace {
        decryptString(1054452431, -1054453972, 137102891570692L.toInt()) + model +
        decryptString(1054452430, -1054472513, 137102891570692L.toInt()) + scaledConfig
      }

      model.graphicsConfiguration.set(scaledConfig)
    }

    // On a display change, the panel's current configuration is re-read on the EDT (inline if
    // already there) and skipped when null.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        val graphicsConfiguration = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val scaledConfig = graphicsConfiguration.toModel()

        logger.trace {
          decryptString(-1046058668, 1046053262, 73019785057689L.toInt()) + model +
          decryptString(-1046058667, 1046062825, 73019785057689L.toInt()) + scaledConfig
        }

        model.graphicsConfiguration.set(scaledConfig)
      }
    }

    // Both configuration paths above end here too, because every new configuration value refreshes
    // the renderer.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }

  companion object {
    /**
     * Filled by unpackStrings during class initialisation; decryptString reads entries by slot.
     */
    private val packedStrings: Array<String?> = arrayOfNulls(55)
    /**
     * Cache parallel to packedStrings; a slot stays null until decryptString first decodes it.
     */
    private val decodedStrings: Array<String?>

    init {
      // The second call starts at the index the first returned, so both blocks share one table
      // without overlap.
      val count = unpackStrings("", 8, 36, 0)
      unpackStrings("", 29, 2, count)
      decodedStrings = arrayOfNulls(55)
    }

    // Splits a length-prefixed block into the packed string table
    private fun unpackStrings(block: String, firstLength: Int, mask: Int, start: Int): Int {
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = block.substring(offset, offset + length).toCharArray()
        for (position in chars.indices) {
          chars[position] = (chars[position].code xor (mask xor unpackMask(position % 7))).toChar()
        }
        packedStrings[count++] = String(chars).intern()
        offset += length
        if (offset >= block.length) return count
        length = block[offset].code
        offset++
      }
    }

    /**
     * Positions 0 to 5 have their own value; 6 falls to the else branch, which closes the
     * seven-step cycle.
     */
    private fun unpackMask(position: Int): Int = when (position) {
      0 -> 127
      1 -> 14
      2 -> 64
      3 -> 9
      4 -> 22
      5 -> 81
      else -> 57
    }

    // Decodes a packed string once and caches the result
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      val slot = (id xor seed xor 0xfffffce1.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        // Only the low byte of the first char selects the shift.
        val shift = substitution(chars[0].code and 0xff)
        val mixed = key xor seed
        // The even key comes from the low byte of key xor seed, and the odd key from the second
        // byte. Each has the shift subtracted and is wrapped back into 0..255; for example, 3
        // minus 8 gives -5, which becomes 251.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The next key is the old 8-bit key rotated right by 3, xored with the char just
            // decoded and cut to 8 bits; for example, key 1 rotates to 32 before the xor. Each
            // decoded char therefore changes the key for the next char at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * The explicit cases cover inputs 0 to 254, and the else branch covers 255, the only other
     * value the masked caller can pass.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 251
      1 -> 124
      2 -> 108
      3 -> 196
      4 -> 178
      5 -> 197
      6 -> 143
      7 -> 166
      8 -> 7
      9 -> 132
      10 -> 186
      11 -> 112
      12 -> 236
      13 -> 110
      14 -> 167
      15 -> 40
      16 -> 140
      17 -> 64
      18 -> 160
      19 -> 179
      20 -> 222
      21 -> 238
      22 -> 254
      23 -> 81
      24 -> 47
      25 -> 106
      26 -> 102
      27 -> 90
      28 -> 80
      29 -> 241
      30 -> 1
      31 -> 168
      32 -> 23
      33 -> 173
      34 -> 185
      35 -> 48
      36 -> 27
      37 -> 107
      38 -> 150
      39 -> 249
      40 -> 131
      41 -> 125
      42 -> 153
      43 -> 159
      44 -> 79
      45 -> 56
      46 -> 117
      47 -> 105
      48 -> 8
      49 -> 29
      50 -> 45
      51 -> 0
      52 -> 35
      53 -> 217
      54 -> 234
      55 -> 22
      56 -> 97
      57 -> 226
      58 -> 50
      59 -> 99
      60 -> 223
      61 -> 13
      62 -> 72
      63 -> 156
      64 -> 77
      65 -> 123
      66 -> 137
      67 -> 190
      68 -> 122
      69 -> 37
      70 -> 25
      71 -> 207
      72 -> 219
      73 -> 145
      74 -> 70
      75 -> 53
      76 -> 109
      77 -> 36
      78 -> 237
      79 -> 135
      80 -> 118
      81 -> 139
      82 -> 44
      83 -> 58
      84 -> 213
      85 -> 41
      86 -> 174
      87 -> 255
      88 -> 184
      89 -> 39
      90 -> 248
      91 -> 2
      92 -> 169
      93 -> 244
      94 -> 202
      95 -> 253
      96 -> 232
      97 -> 192
      98 -> 63
      99 -> 92
      100 -> 6
      101 -> 88
      102 -> 59
      103 -> 201
      104 -> 170
      105 -> 231
      106 -> 19
      107 -> 26
      108 -> 121
      109 -> 204
      110 -> 11
      111 -> 3
      112 -> 209
      113 -> 16
      114 -> 42
      115 -> 24
      116 -> 250
      117 -> 49
      118 -> 149
      119 -> 193
      120 -> 198
      121 -> 4
      122 -> 229
      123 -> 100
      124 -> 86
      125 -> 98
      126 -> 216
      127 -> 32
      128 -> 252
      129 -> 43
      130 -> 33
      131 -> 94
      132 -> 161
      133 -> 17
      134 -> 69
      135 -> 126
      136 -> 66
      137 -> 38
      138 -> 84
      139 -> 116
      140 -> 78
      141 -> 128
      142 -> 180
      143 -> 85
      144 -> 130
      145 -> 54
      146 -> 151
      147 -> 9
      148 -> 14
      149 -> 34
      150 -> 65
      151 -> 154
      152 -> 46
      153 -> 67
      154 -> 243
      155 -> 188
      156 -> 164
      157 -> 71
      158 -> 177
      159 -> 141
      160 -> 246
      161 -> 91
      162 -> 230
      163 -> 191
      164 -> 138
      165 -> 210
      166 -> 12
      167 -> 68
      168 -> 183
      169 -> 51
      170 -> 75
      171 -> 93
      172 -> 52
      173 -> 195
      174 -> 165
      175 -> 227
      176 -> 5
      177 -> 114
      178 -> 239
      179 -> 61
      180 -> 163
      181 -> 30
      182 -> 89
      183 -> 115
      184 -> 182
      185 -> 224
      186 -> 144
      187 -> 171
      188 -> 20
      189 -> 152
      190 -> 205
      191 -> 21
      192 -> 242
      193 -> 31
      194 -> 15
      195 -> 189
      196 -> 200
      197 -> 95
      198 -> 212
      199 -> 215
      200 -> 28
      201 -> 96
      202 -> 55
      203 -> 136
      204 -> 10
      205 -> 113
      206 -> 247
      207 -> 101
      208 -> 221
      209 -> 158
      210 -> 172
      211 -> 157
      212 -> 175
      213 -> 83
      214 -> 133
      215 -> 203
      216 -> 146
      217 -> 120
      218 -> 142
      219 -> 87
      220 -> 73
      221 -> 220
      222 -> 233
      223 -> 225
      224 -> 206
      225 -> 103
      226 -> 218
      227 -> 245
      228 -> 127
      229 -> 208
      230 -> 82
      231 -> 148
      232 -> 228
      233 -> 104
      234 -> 62
      235 -> 18
      236 -> 181
      237 -> 187
      238 -> 240
      239 -> 235
      240 -> 76
      241 -> 211
      242 -> 57
      243 -> 176
      244 -> 194
      245 -> 199
      246 -> 60
      247 -> 162
      248 -> 214
      249 -> 119
      250 -> 129
      251 -> 134
      252 -> 155
      253 -> 147
      254 -> 74
      else -> 111
    }
  }
}
