/*
 * Keeps a Swing LuxFrontendPanel and its remote LxPanel model in step in both directions. The init
 * block subscribes, under the given lifetime, to the model's sizes, cursor, local components and
 * graphics configuration, and applies each change to the panel. Panel events flow back into the
 * model: hierarchy, property and display-change events update it here, and the public update
 * methods push position and size. updateSizeForModel applies the first size at once and merges
 * later bursts through a MergingUpdateQueue whose span follows a registry value. Painting goes to
 * a LuxRenderer, and received or sent changes are also reported to signalListeners.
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
import com.intellij.platform.split.connection.n.n.B.s
import com.intellij.platform.split.connection.n.s.t
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxRect
import com.jetbrains.rd.ide.model.LxSize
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
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel,
) {
  private val logger: Logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * Named by a table string plus the class name; when its trace level is on, setVisible, the
   * position and size updates and forceHostToRepaint log a Throwable to capture the calling stack.
   */
  private val paranoidLogger: Logger = Logger.getInstance(
    decrypt(374991270 + (-8440 and 0xffff), 374991270 + (-21390 and 0xffff), 103977238298707L.toInt()) +
    LuxFrontendPanelAdapter::class.java.getName())
  /**
   * The value sets the queue's merging span at construction and is checked again in
   * updateSizeForModel, where 0 skips the queue entirely.
   */
  private val resizingTimespan: RegistryValue = Registry.get(
    decrypt(374991270 + (-8442 and 0xffff), 374991270 + (-19045 and 0xffff), 103977238298707L.toInt()))
  /**
   * Created active, and with ANY_COMPONENT so that queued updates are not tied to one component's
   * visibility.
   */
  private val resizingQueue: MergingUpdateQueue = MergingUpdateQueue(decrypt(374991270 + (-8441 and 0xffff),
                                                                             374991270 + (-5891 and 0xffff),
                                                                             103977238298707L.toInt()),
                                                                    resizingTimespan.asInteger(),
                                                                    true,
                                                                    MergingUpdateQueue.ANY_COMPONENT)
  /**
   * Assigned first in init, before any listener that calls updateRenderer is registered.
   */
  private val renderer: LuxRenderer

  /**
   * Looked up on every access rather than cached in a field.
   */
  private val clientService: LuxClientService
    get() = LuxClientService.getInstance()

  /**
   * The notify loops iterate this list directly, so a listener must not add or remove listeners
   * while it is being called.
   */
  val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = ArrayList<LuxFrontendPanel.LuxComponentSignalListener>()
  private fun notifyListenersReceived(signal: String, value: Any?) {
    for (listener in signalListeners) listener.signalReceived(signal, value)
  }

  private fun notifyListenersSent(signal: String, value: Any?) {
    for (listener in signalListeners) listener.signalSent(signal, value)
  }

  /**
   * Stays null until enableStatisticsGathering succeeds, and only this class can assign it.
   */
  var statisticsData: s? = null
    private set

  /**
   * The listener is attached for the span of rndLifetime, not the adapter's lifetime, so it is
   * dropped when that shorter lifetime ends.
   */
  fun addRendererListener(rndLifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(rndLifetime, listener)
  }

  init {
    val seed = 103977238298707L.toInt()
    renderer = LuxRenderer(lifetime, panel, model.graphics)
    // model updaters
    model.minimumSize.advise(lifetime) { value: LxSize ->
      val lambdaSeed = 73815526271565L.toInt()
      // The trace lambda is only evaluated when trace is enabled, so the string table is only read
      // for these messages when tracing.
      logger.trace {
        decrypt(-2076673080 - -9955, -2076673080 - -24094, lambdaSeed) + value +
        decrypt(-2076673080 - -9948, 2076673080 - 29446, lambdaSeed) + model.location
      }
      notifyListenersReceived(decrypt(-2076673080 - -9932, -2076673080 - -8802, lambdaSeed), value)
      panel.minimumSize = value.fromLx()
      // Revalidation makes the parent layout pick up the new minimum at once.
      panel.revalidate()
    }
    model.maximumSize.advise(lifetime) { value: LxSize ->
      val lambdaSeed = 28930398145791L.toInt()
      logger.trace {
        decrypt(-501604890 - -26174, -501604890 - -(-23635 and 0xffff), lambdaSeed) + value +
        decrypt(-501604890 - -26160, 501604890 - (-21862 and 0xffff), lambdaSeed) + model.location
      }
      notifyListenersReceived(decrypt(-501604890 - -26175, 501604890 - (-26230 and 0xffff), lambdaSeed), value)
      panel.maximumSize = value.fromLx()
      panel.revalidate()
    }
    model.preferredSize.advise(lifetime) { value: LxSize ->
      val lambdaSeed = 137545796524694L.toInt()
      logger.trace {
        decrypt(-531095640 - 19805, -531095640 - 27277, lambdaSeed) + value +
        decrypt(-531095640 - 19753, 531095640 + (-32367 and 0xffff), lambdaSeed) + model.location
      }
      notifyListenersReceived(decrypt(-531095640 - 19806, 531095640 + 9282, lambdaSeed), value)
      // Preferred size changes the panel's layout, and the panel is revalidated and repainted.
      panel.preferredSize = value.fromLx()
      panel.revalidate()
      panel.repaint()
      // here we update size - it is only for our window
      if (model is LxWindow) {
        // windowForComponent returns null while the panel is not in a window. For an LxWindow
        // model, the window is packed to the new preferred size and its bounds are clipped by
        // fitToScreen so it stays on a screen.
        val window = SwingUtilities.windowForComponent(panel)
        if (window != null) {
          window.pack()
          val bound = window.bounds
          ScreenUtil.fitToScreen(bound)
          window.bounds = bound
        }
      }
    }
    model.cursor.advise(lifetime) { value: LxCursor ->
      val lambdaSeed = 66258759276475L.toInt()
      notifyListenersReceived(decrypt(298839600 - (-12596 and 0xffff), 298839600 - (-7849 and 0xffff), lambdaSeed), value)
      val cursor = value.fromLx()
      UIUtil.setCursor(panel, cursor)
    }
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))
    // Changing the registry value retunes the queue's span live; the nested disposable unregisters
    // this listener when the lifetime ends.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // view hands each local component its own lifetime, which ends when the entry leaves the map
    // or the outer lifetime ends, so everything bindLocalComponent sets up is undone per entry.
    model.localComponents.view(lifetime) { lt: Lifetime, lcId: LxLocalComponentId, lcModel: LxLocalComponent ->
      bindLocalComponent(lt, lcModel)
    }

    // Only a transition into the showing state refreshes the renderer; becoming hidden and other
    // hierarchy changes are ignored.
    panel.addHierarchyListener { e: HierarchyEvent ->
      // ignore unless SHOWING_CHANGED
      if ((e.changeFlags.toInt() and HierarchyEvent.SHOWING_CHANGED.toInt()) == 0) return@addHierarchyListener
      // ignore if not showing
      if (!panel.isShowing) return@addHierarchyListener
      updateRenderer()
    }

    panel.addPropertyChangeListener(decrypt(374991270 + (-8452 and 0xffff), 375122340 - (-2290 and 0xffff), seed)) { e ->
      val lambdaSeed = 14865581799464L.toInt()
      // the new value may be null or not a graphics configuration
      val gd = e.newValue as? GraphicsConfiguration ?: return@addPropertyChangeListener
      // Writing the converted configuration into the model also fires the graphicsConfiguration
      // advise below, which refreshes the renderer.
      val newValue = gd.toModel()
      logger.trace {
        decrypt(699913800 + (-9549 and 0xffff), 699913800 + (-17448 and 0xffff), lambdaSeed) + model +
        decrypt(699913800 + (-9550 and 0xffff), 700044870 - (-6854 and 0xffff), lambdaSeed) + newValue
      }
      model.graphicsConfiguration.set(newValue)
    }

    // notify the panel about display changes
    lifetime.addDisplayChangeListener {
      // Display changes may be reported off the event thread, so the panel's configuration is read
      // on the EDT. It is null while the panel is not displayable, and then nothing is written.
      UIUtil.invokeLaterIfNeeded {
        val lambdaSeed = 83592600583283L.toInt()
        val gd = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val newValue = gd.toModel()
        logger.trace {
          decrypt(-347859780 + -(-8170 and 0xffff), 347859780 + (-8651 and 0xffff), lambdaSeed) + model +
          decrypt(-347859780 + -(-8171 and 0xffff), -347859780 + -(-19991 and 0xffff), lambdaSeed) + newValue
        }
        model.graphicsConfiguration.set(newValue)
      }
    }

    // punch the renderer if the graphics configuration changes
    model.graphicsConfiguration.advise(lifetime) {
      // advise also fires at subscription when a value is already present, so the renderer can be
      // refreshed once during construction.
      updateRenderer()
    }
  }

  // merges pending resize requests into a single size update
  private inner class ResizeUpdate
    : Update(Any()) {
    // run only posts the work to the EDT through launchOnEDT; the size is read when that coroutine
    // runs, so the latest panel size wins, not the size at queue time.
    override fun run() {
      launchOnEDT  {
        doUpdateSizeForModel()
      }
    }

    // Each instance is built on a fresh Any(), so identity never matches. This override lets a
    // newer ResizeUpdate absorb any pending one, and a burst of resizes collapses into one model
    // write.
    override fun canEat(update: Update): Boolean {
      return update is ResizeUpdate
    }
  }

  /**
   * The listeners are notified even when no binder accepts the model.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val seed = 18931617451073L.toInt()
    logger.trace {
      decrypt(-598465620 - -(-7929 and 0xffff), -598334550 + -(-16066 and 0xffff), seed) + lcModel::class.simpleName +
      decrypt(-598465620 - -(-7928 and 0xffff), -598334550 + -(-21673 and 0xffff), seed) + model.location
    }
    notifyListenersReceived(decrypt(-598465620 - -(-7927 and 0xffff), 598334550 + (-16146 and 0xffff), seed), lcModel)
    // The first registered binder whose accept returns true wins; with none, the method returns
    // and the component gets no bounds, visibility or parent.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.getExtensionList().find { it: LuxFrontendLocalComponentBinder -> it.accept(lcModel) }
                   ?: return
    // The binder receives the same per-entry lifetime, so its own subscriptions end together with
    // the ones below.
    val component: Component = binder.bind(lifetime, lcModel, panel)

    // update local component bounds
    lcModel.bounds.advise(lifetime) { value: LxRect ->
      val lambdaSeed = 91933443273114L.toInt()
      logger.trace {
        decrypt(-331738170 - -(-6778 and 0xffff), 331738170 - (-23249 and 0xffff), lambdaSeed) + value +
        decrypt(-331738170 - -(-6739 and 0xffff), 331738170 - (-24235 and 0xffff), lambdaSeed) + lcModel.location
      }
      notifyListenersReceived(decrypt(-331738170 - -(-6771 and 0xffff), -331738170 - -(-6787 and 0xffff), lambdaSeed) + lcModel.location +
                              decrypt(-331738170 - -(-6772 and 0xffff), -331738170 - -(-6000 and 0xffff), lambdaSeed),
                              value)
      // The bounds come straight from the host in panel coordinates, and revalidate makes the new
      // bounds take effect.
      component.setBounds(value.fromLx())
      component.revalidate()
    }
    lcModel.visible.advise(lifetime) { value: Boolean ->
      val lambdaSeed = 26209141008036L.toInt()
      logger.trace {
        decrypt(1250538870 + (-18183 and 0xffff), 1250538870 + (-21810 and 0xffff), lambdaSeed) + value +
        decrypt(1250538870 + (-18217 and 0xffff), -1250538870 - 27823, lambdaSeed) + lcModel.location
      }
      notifyListenersReceived(decrypt(1250538870 + (-18184 and 0xffff), 1250538870 + (-21044 and 0xffff), lambdaSeed) + lcModel.location +
                              decrypt(1250538870 + (-18189 and 0xffff), 1250538870 + 20947, lambdaSeed),
                              value)
      // Visibility is toggled on the already-added component rather than by adding or removing it.
      component.isVisible = value
    }

    // add/remove it from our panel
    lifetime.bracketIfAlive({
                              // bracketIfAlive adds the component only if the lifetime is still
                              // alive, and the removal then runs when that lifetime terminates, so
                              // add and remove stay paired.
                              panel.add(component)
                            }) {
      panel.remove(component)
    }
  }

  /**
   * When showing, the renderer is refreshed before model.visible is written; hiding only writes
   * the model.
   */
  fun setVisible(value: Boolean) {
    val seed = 12787717273976L.toInt()
    logger.trace {
      decrypt(1599578280 + (-28441 and 0xffff), -1599578280 + -(-17008 and 0xffff), seed) + model.visible.valueOrNull +
      decrypt(1599578280 + (-28442 and 0xffff), 1599578280 + 31036, seed) + value +
      decrypt(1599578280 + (-28439 and 0xffff), -1599578280 + -(-8879 and 0xffff), seed) + model.location
    }
    // The Throwable is never thrown; it only records who asked for the visibility change.
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    notifyListenersSent(decrypt(1599578280 + (-28440 and 0xffff), -1599578280 + -(-27529 and 0xffff), seed), value)
    if (value) updateRenderer()
    model.visible.set(value)
  }

  /**
   * Reads false while the model has no value yet.
   */
  val isVisible: Boolean
    get() = model.visible.valueOrDefault(false)

  fun enableStatisticsGathering() {
    val seed = 54371847632377L.toInt()
    // Throws IllegalArgumentException unless wireStats is non-null and its n() equals t.PerEntity.
    // A null wireStats makes the comparison false, so the non-null assertion on the next line
    // holds once require passes.
    require(clientService.wireStats?.n() == t.PerEntity) { decrypt(1856606550 + 11196, 1856606550 + 748, seed) }
    // The result of s(model.rdid) is kept so that statisticsData becomes non-null.
    statisticsData = clientService.wireStats!!.s(model.rdid)
  }

  // update model with new component's position
  fun updatePositionForModel() {
    val seed = 124032198950883L.toInt()
    // locationOnScreen throws IllegalComponentStateException when the panel is not showing, so
    // this is only valid for a shown panel.
    val componentLocation = panel.locationOnScreen
    notifyListenersSent(decrypt(2133426390 - (-30259 and 0xffff), -2133426390 - -(-16756 and 0xffff), seed), componentLocation.toLx())
    logger.trace {
      decrypt(2133426390 - (-30264 and 0xffff), -2133426390 - -(-28344 and 0xffff), seed) + model.position.valueOrNull +
      decrypt(2133426390 - (-30265 and 0xffff), -2133426390 - -(-29485 and 0xffff), seed) + componentLocation.toLx() +
      decrypt(2133426390 - (-30260 and 0xffff), -2133426390 - -(-14990 and 0xffff), seed) + model.location
    }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    // Unlike the size path, the position is written every time, even when it has not changed.
    model.position.set(componentLocation.toLx())
  }

  /**
   * Example: with the model at 800x600 and the panel at 810x600 under a 300 ms span, a
   * ResizeUpdate is queued, and further calls within the span merge into it. A model with no size
   * yet, or a span of 0, is written at once. An unchanged size returns immediately.
   */
  fun updateSizeForModel() {
    val componentSize = panel.size
    val lxSize = componentSize.toLx()
    if (lxSize == model.size.valueOrNull) return

    val isUnknown = model.size.valueOrNull == null
    val fromFrontend = model.layoutSource == LuxLayoutSource.Frontend
    // With frontend-driven layout, a size change also shows the panel through setVisible(true),
    // which refreshes the renderer and writes model.visible.
    if (fromFrontend && !isVisible) {
      setVisible(true)
    }
    // the first size and a zero merging time span are applied immediately
    if (isUnknown || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
      return
    }
    resizingQueue.queue(ResizeUpdate())
  }

  private fun doUpdateSizeForModel() {
    val seed = 22827652262368L.toInt()
    // Reads the live size again, so a queued run applies whatever size the panel has at that
    // moment.
    val componentSize = panel.size
    // skip sizes of one pixel or less
    if (componentSize.width <= 1) return
    if (componentSize.height > 1) {
      notifyListenersSent(decrypt(-98957850 - -(-9432 and 0xffff), -98957850 - -(-20120 and 0xffff), seed), componentSize.toLx())
      logger.trace {
        decrypt(-98957850 - -(-9445 and 0xffff), -98957850 - -(-6764 and 0xffff), seed) + model.size.valueOrNull +
        decrypt(-98957850 - -(-9434 and 0xffff), 98957850 - (-9188 and 0xffff), seed) + componentSize.toLx() +
        decrypt(-98957850 - -(-9437 and 0xffff), 98957850 - (-22661 and 0xffff), seed) + model.location
      }
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
      model.size.set(componentSize.toLx())
    }
  }

  fun updateRenderer() {
    renderer.updateRenderer()
  }

  fun paintComponent(g: Graphics) {
    // Assumes a Graphics2D and throws ClassCastException for any other Graphics.
    renderer.draw(g as Graphics2D)
  }

  protected fun launchOnEDT(runnable: () -> Unit): Job {
    // The job belongs to the lifetime's coroutine scope, so it is cancelled when the adapter's
    // lifetime ends. ModalityState.any() lets it run even while a modal dialog is open.
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      runnable()
    }
  }

  // asks the host to repaint; the callback runs once the request succeeds
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val seed = 46189008185549L.toInt()
    notifyListenersSent(decrypt(929810580 + (-10341 and 0xffff), -929941650 - -(-8412 and 0xffff), seed), null)
    logger.trace { decrypt(929810580 + (-10348 and 0xffff), -929810580 + -(-17658 and 0xffff), seed) + model.location }
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    // The callback runs only when the host answers with success; failures or cancellations never
    // call repaintFinishCb.
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val lambdaSeed = 134346735347036L.toInt()
      logger.trace { decrypt(158332560 - 18688, -158332560 - -25723, lambdaSeed) + model.location }
      // Without a callback, the success handler only traces.
      if (repaintFinishCb == null) return@startAndAdviseSuccess
      // A registry flag decides whether the callback is deferred onto the Swing event thread with
      // invokeLater or run directly inside the success handler.
      if (Registry.`is`(decrypt(158332560 - 18685, 158332560 - 20324, lambdaSeed))) {
        SwingUtilities.invokeLater { repaintFinishCb.invoke() }
      } else {
        repaintFinishCb.invoke()
      }
    }
  }

  internal fun getBitmapSizeInBytes(): Long {
    // Delegates to the renderer's current bitmap, so the value follows the last rendered size.
    return renderer.bitmapSizeInBytes
  }

  override fun toString(): String {
    val seed = 40265922667246L.toInt()
    // Joins the class name, a separator from the string table and the panel's luxId.
    return this::class.simpleName + decrypt(604232700 + 19982, 604232700 + (-24959 and 0xffff), seed) + panel.luxId + ""
  }

  companion object {
    // per-character keys of the packed string table
    private val CHUNK_KEYS = intArrayOf(28, 33, 115, 18, 11, 79, 95)

    // substitution table of the string decoder, indexed by the first character
    private val KEY_OFFSETS = intArrayOf(
      10, 74, 238, 199, 107, 197, 29, 222, 184, 165,
      57, 143, 102, 44, 49, 7, 28, 125, 116, 66,
      122, 0, 72, 140, 43, 242, 22, 218, 132, 146,
      67, 78, 173, 155, 180, 235, 117, 97, 152, 1,
      205, 21, 9, 255, 181, 189, 82, 45, 126, 64,
      60, 113, 217, 239, 41, 23, 56, 178, 168, 196,
      206, 170, 87, 124, 230, 219, 228, 190, 96, 26,
      2, 154, 145, 192, 129, 133, 115, 47, 12, 104,
      172, 34, 191, 33, 188, 119, 93, 38, 175, 32,
      35, 174, 30, 216, 135, 220, 249, 52, 203, 177,
      106, 211, 147, 223, 213, 193, 251, 20, 63, 84,
      100, 55, 65, 95, 195, 81, 18, 73, 142, 201,
      212, 108, 200, 105, 109, 183, 92, 131, 237, 70,
      134, 164, 229, 76, 59, 248, 233, 13, 127, 231,
      244, 137, 54, 19, 31, 103, 149, 71, 5, 111,
      112, 158, 99, 153, 176, 114, 80, 58, 204, 236,
      159, 4, 88, 148, 48, 123, 215, 69, 101, 83,
      185, 17, 194, 246, 227, 15, 91, 224, 118, 141,
      51, 94, 162, 50, 226, 202, 11, 187, 40, 166,
      240, 120, 171, 130, 167, 163, 75, 3, 79, 61,
      210, 252, 86, 241, 8, 245, 156, 182, 209, 198,
      179, 128, 6, 46, 89, 27, 37, 39, 254, 208,
      150, 110, 42, 157, 90, 14, 160, 121, 253, 151,
      232, 169, 250, 138, 161, 139, 36, 98, 247, 68,
      16, 77, 85, 24, 243, 144, 214, 62, 53, 186,
      234, 221, 207, 25, 136, 225,
    )

    /**
     * Both arrays have 55 slots; decryptedStrings starts empty and is filled one entry at a time
     * by decrypt.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Each chunk is XORed character by character with the blob key combined with CHUNK_KEYS,
     * interned and stored in order. The character after a chunk gives the next chunk's length, and
     * once the first blob is used up the loop restarts on the second blob with its own first
     * length and key, stopping after that blob.
     */
    init {
      // unpacks two blobs of length-prefixed chunks
      val strings = arrayOfNulls<String>(55)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 8
      var position = -1
      var key = 37
      var secondBlob = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor CHUNK_KEYS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondBlob) break
        data = ""
        dataLength = "".length
        chunkLength = 29
        position = -1
        key = 59
        secondBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(55)
    }

    // decodes and caches an entry of the string table
    private fun decrypt(id: Int, salt: Int, seed: Int): String {
      // Callers pass an id and a seed; the XOR with each other and a constant, masked to 16 bits,
      // must land in 0..54 or the array access throws.
      val index = (id xor seed xor 0x48f9) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first stored character, masked to a byte, selects the offset, so that character also
        // shapes both keys.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = salt xor seed
        // Each key is a byte of salt xor seed minus the offset, wrapped into 0..255. For example,
        // a low byte of 16 with offset 200 gives -184, which becomes 72.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 bits within a byte and XORed with the just-decoded
            // character. For example, key 1 rotates to 32, so each character depends on the
            // earlier ones of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Cached and interned, so later calls with the same index return the stored string without
        // decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
