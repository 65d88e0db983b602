/*
 * Shows a settings page whose content is built on the other end of a client-server protocol and
 * shown locally. The page is filled in lazily. When the loading panel is first shown, it puts
 * request objects into a shared ConfigurableModel, and the replies are turned into Swing views.
 * Those views are registered in a shared component cache, and they are torn down only once the
 * cache drops them and they are off screen. Apply, reset and modification checks are forwarded as
 * model signals. A nested lifetime, ended in disposeUIResources, owns every subscription and
 * clears the cache entries.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rd.util.put
import com.jetbrains.rdclient.protocol.IPermittedModalities
import org.jetbrains.annotations.Contract
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo
) : HierarchicalConfigurable, Weighted, Configurable.TopComponentProvider, Configurable.VariableProjectAppLevel, ConfigurableProjectProvider, ConfigurableMarkerProvider, Configurable.NoScroll, Configurable.NoMargin, Configurable.ClassCastChecker, SearchableConfigurable,
      RemoteConfigurableMarker {
  companion object {
    /**
     * Seven-entry mask cycled by chunk position when unpacking; the index restarts at zero for
     * each chunk.
     */
    private val UNPACK_MASK = intArrayOf(75, 38, 17, 111, 60, 38, 91)

    /**
     * 256-entry byte table, indexed by the low byte of a stored string's first character to get
     * the shift that offsets both decoding keys.
     */
    private val SUBSTITUTION = intArrayOf(
      249, 32, 16, 202, 241, 98, 61, 138, 238, 117,
      96, 91, 49, 53, 168, 170, 100, 228, 18, 250,
      210, 177, 110, 167, 157, 54, 125, 254, 198, 25,
      60, 158, 174, 206, 231, 38, 109, 74, 88, 66,
      34, 87, 248, 6, 255, 221, 64, 164, 63, 235,
      52, 51, 111, 143, 17, 226, 85, 233, 229, 33,
      9, 172, 204, 70, 141, 55, 195, 159, 108, 59,
      253, 193, 148, 222, 0, 14, 237, 154, 20, 11,
      190, 245, 35, 145, 251, 95, 101, 214, 144, 67,
      243, 104, 135, 189, 179, 10, 21, 75, 39, 68,
      46, 84, 7, 136, 105, 118, 140, 201, 216, 160,
      209, 247, 218, 2, 48, 30, 180, 137, 200, 80,
      211, 26, 199, 234, 97, 124, 169, 173, 205, 166,
      93, 203, 178, 29, 81, 153, 232, 102, 103, 163,
      47, 44, 150, 114, 127, 176, 45, 183, 213, 132,
      90, 8, 42, 219, 43, 162, 19, 244, 151, 12,
      3, 24, 15, 236, 27, 156, 230, 128, 13, 240,
      40, 197, 215, 62, 72, 130, 73, 121, 5, 122,
      182, 83, 106, 23, 107, 146, 194, 116, 139, 28,
      31, 65, 131, 99, 69, 225, 1, 126, 115, 155,
      252, 134, 208, 79, 36, 161, 71, 57, 217, 223,
      41, 191, 188, 147, 152, 129, 181, 165, 37, 58,
      246, 94, 119, 224, 149, 120, 212, 142, 196, 123,
      133, 175, 92, 227, 86, 76, 78, 82, 89, 4,
      22, 185, 192, 56, 112, 50, 186, 242, 207, 77,
      187, 184, 220, 239, 171, 113
    )

    // Strings are kept encrypted and decrypted on first use
    private val ENCRYPTED_STRINGS: Array<String?> = unpackStrings()
    /**
     * Per-slot cache of decoded strings, filled on demand by decryptString so each slot is decoded
     * once.
     */
    private val DECRYPTED_STRINGS = arrayOfNulls<String>(27)

    private val LOG = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    /**
     * Fills one 27-slot array from two packed segments. The second segment starts at the slot
     * count returned by the first, so together they fill consecutive slots.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(27)
      val count = unpackSegment("", 15, 90, strings, 0)
      unpackSegment("", 8, 56, strings, count)
      return strings
    }

    // A segment is a first chunk of the given length, followed by chunks each prefixed with its length
    private fun unpackSegment(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Walks the packed text chunk by chunk. The returned index is the next free slot, which lets
      // a later segment continue from it.
      var index = start
      var position = 0
      var chunkLength = firstLength
      while (true) {
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with the segment key combined with the mask entry for its
          // position inside the chunk.
          chars[i] = (chars[i].code xor (key xor UNPACK_MASK[i % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += chunkLength
        if (position >= packed.length) {
          return index
        }
        // After a chunk, the next character's code is the length of the following chunk and is
        // skipped before reading it.
        chunkLength = packed[position].code
        position++
      }
    }

    /**
     * Decodes one stored string from the slot derived from index and seed, then caches the result
     * in DECRYPTED_STRINGS. Later calls that map to the same slot return the cached string
     * whatever salt they pass.
     */
    private fun decryptString(index: Int, salt: Int, seed: Int): String {
      val slot = (index xor seed xor 0x4709) and 0xffff
      DECRYPTED_STRINGS[slot]?.let { return it }
      val chars = ENCRYPTED_STRINGS[slot]!!.toCharArray()
      // Both keys start from salt XOR seed with this shift subtracted. The low byte feeds the key
      // for even positions and the next byte feeds the key for odd positions.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = salt xor seed
      var evenKey = (mixed and 0xff) - shift
      // Wraps a negative difference back into 0..255; for example, a low byte of 16 with a shift
      // of 40 gives -24, which becomes 232.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by three bits within a byte and is XORed with the character just
          // decoded, so each key depends on all earlier plaintext at its parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      DECRYPTED_STRINGS[slot] = result
      return result
    }
  }

  /**
   * Nested under the settings manager's lifetime. It owns the loading panel's disposable, the
   * model registration and every advise made here, and ends in disposeUIResources.
   */
  private val mySwingComponentLifetimeDefinition: LifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  private val mySwingComponentLifetime get() = mySwingComponentLifetimeDefinition.lifetime
  private var myConfigurableModel: ConfigurableModel? = null

  private var myLoadingPanel: JBLoadingPanel? = null
  private var myLoadingPanelContent: JComponent? = null
  private var isLoadingPanelVisible: Boolean = false

  private var myTopComponent: JComponent? = null
  /**
   * Lazy and null when the page does not provide a top component, so getCenterComponent and
   * requestTopComponent throw in that case.
   */
  private val myTopComponentPanel = lazy { if (isAvailable) JPanel(BorderLayout()) else null }
  private var isTopComponentPanelVisible: Boolean = false

  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  private var isRemoteTopComponentControllerLinked: Boolean = false

  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  /**
   * Shared cache holding live content and top views; a view still in it is not torn down by the
   * dispose helpers.
   */
  private val directTransferComponentsCache = ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(project)

  init {
    // On termination, removes this page's views from the shared cache and clears the link flag, so
    // a later controller link subscribes again.
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(-627089914, -627109402, 4706657048832L.toInt()) + id)
      myLoadingPanelContent?.also {
        directTransferComponentsCache.remove(it)
      }
      myTopComponent?.also {
        directTransferComponentsCache.remove(it)
      }
      isRemoteTopComponentControllerLinked = false
    }
  }

  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override var markerText: String? = null

  override fun getId(): String = overriddenId ?: configurableInfo.id

  /**
   * Returns only a loading panel; the real content is requested the first time the panel joins a
   * visible hierarchy.
   */
  override fun createComponent(): JComponent? {
    // Called first so protocol messages can be handled under the current modality while the
    // settings dialog is open.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

    myLoadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable()).apply {
      name = decryptString(-494479638, -494480836, 9392598979046L.toInt())
      startLoading()
      addAncestorListener(object : AncestorListenerAdapter() {
        // Runs on every re-show, but requestContent and requestTopComponent return early while
        // their model slots are already filled.
        override fun ancestorAdded(event: AncestorEvent) {
          isLoadingPanelVisible = true
          requestContent()
          if (isAvailable) {
            requestTopComponent()
          }
        }

        override fun ancestorRemoved(event: AncestorEvent) {
          isLoadingPanelVisible = false
        }
      })
    }
    // Visibility of the top panel is tracked separately because disposeTopComponentIfPossible
    // keeps the view while the panel is shown.
    if (isAvailable) {
      myTopComponentPanel.value?.also {
        it.addAncestorListener(object : AncestorListenerAdapter() {
          override fun ancestorAdded(event: AncestorEvent) {
            isTopComponentPanelVisible = true
          }

          override fun ancestorRemoved(event: AncestorEvent) {
            isTopComponentPanelVisible = false
          }
        })
      }
    }

    // The model is keyed by the info id, not by an overridden id, so an overridden page still
    // talks to the same remote model.
    myConfigurableModel = ConfigurableModel(configurableInfo.id).also {
      it.isModified.advise(mySwingComponentLifetime) {
        // Any change of the modified flag asks open settings editors to refresh their modified
        // state for this page.
        ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
      }
      settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, it)
    }
    return myLoadingPanel!!
  }

  /**
   * Requires createComponent to have run, otherwise it throws. The advise is installed before the
   * request object is put into the model, so the reply cannot be missed.
   */
  private fun requestContent() {
    val model = myConfigurableModel ?: throw IllegalStateException()
    if (model.contentComponent.value != null) {
      return
    }

    val content = ConfigurableComponent()
    content.content.adviseOnce(mySwingComponentLifetime) {
      // Accepts only a control description, which is rendered with getView, or an empty marker,
      // which yields local fallback content; any other type throws.
      val component: JComponent = when (it) {
        is BeControlConfigurableComponentContent -> getView(it.beControl, mySwingComponentLifetime)
        is EmptyConfigurableComponentContent -> createDefaultContent()
        else -> throw IllegalStateException(decryptString(-1505402922, -1505421252, 64667817154765L.toInt()) + it.javaClass)
      }
      LOG.trace(decryptString(-1505402921, 1505407683, 64667817154765L.toInt()) + id)
      // Registers the view with a callback that tears it down once it is no longer cached or
      // visible.
      directTransferComponentsCache.putAsFirst(component) { disposeContentComponentIfPossible() }
      setLoadedContent(myLoadingPanel ?: throw IllegalStateException(), component)
    }
    model.contentComponent.set(content)
  }

  /**
   * Same pattern as requestContent, but for the strip above the content. The controller model may
   * arrive before or after getCenterComponent, so both paths call the link attempt.
   */
  private fun requestTopComponent() {
    val model = myConfigurableModel ?: throw IllegalStateException()
    if (model.topComponentModel.value != null) {
      return
    }

    val component = TopComponentModel()
    component.topComponent.adviseOnce(mySwingComponentLifetime) {
      val view = getView(it, mySwingComponentLifetime)
      myTopComponent = view
      LOG.trace(decryptString(-1134954773, 1134957834, 127834271625719L.toInt()) + id)
      directTransferComponentsCache.putAsFirst(view) { disposeTopComponentIfPossible() }
      (myTopComponentPanel.value ?: throw IllegalStateException(decryptString(-1134954776, 1134976095, 127834271625719L.toInt()))).also { panel ->
        panel.add(view, decryptString(-1134954761, -1134985060, 127834271625719L.toInt()))
        panel.revalidate()
      }
    }
    component.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
      remoteTopComponentControllerModel = it
      tryToLinkRemoteTopComponentController()
    }
    model.topComponentModel.set(component)
  }

  /**
   * Stops the spinner and remembers the view so removeLoadedContent and the dispose check can find
   * it later.
   */
  private fun setLoadedContent(panel: JBLoadingPanel, component: JComponent) {
    panel.stopLoading()
    myLoadingPanelContent = component
    panel.add(component, decryptString(-1128108283, -1128110678, 29157404846090L.toInt()))
    component.revalidate()
  }

  /**
   * Restores the loading state so the panel shows a spinner until the next requestContent reply.
   */
  private fun removeLoadedContent(panel: JBLoadingPanel) {
    myLoadingPanelContent?.also {
      myLoadingPanel?.contentPanel?.remove(it)
    }
    myLoadingPanelContent = null
    panel.startLoading()
  }

  /**
   * Used when the remote side sends no control. A page without children gets a centered message
   * label sized to 800 by 600. Otherwise the page lists one link per child and is wrapped in a
   * scroll pane without a horizontal bar.
   */
  private fun createDefaultContent(): JComponent {
    val panel = BorderLayoutPanel()
    panel.border = JBUI.Borders.empty(11, 16, 16, 16)

    // True when children is null or empty, since a null list makes the safe call yield null and
    // null != false.
    if (configurableInfo.children?.isEmpty() != false) {
      panel.add(decryptString(-1396443056, -1396470213, 24067600269136L.toInt()),
                JLabel(IdeBundle.message(decryptString(-1396443042, 1396444737, 24067600269136L.toInt())), SwingConstants.CENTER))
      panel.preferredSize = JBUI.size(800, 600)
      return panel
    }

    panel.addToTop(JLabel((configurableInfo.description ?: configurableInfo.displayName)))

    val linksPanel = JPanel().also {
      it.layout = BoxLayout(it, BoxLayout.Y_AXIS)
      it.add(Box.createVerticalStrut(10))
    }
    panel.add(linksPanel, decryptString(-1396443056, -1396470213, 24067600269136L.toInt()))

    val children = configurableInfo.children!!
    for (child in children) {
      if (child == null) {
        continue
      }

      // Clicking resolves the child page by id at that moment and selects it in the enclosing
      // settings editor, if any.
      val link = ActionLink(child.displayName) {
        val configurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
          .getConfigurableFromId(project, child.id)
        if (configurable == null) {
          LOG.warn(decryptString(1335666701, 1335657073, 131504644353820L.toInt()) + child.id +
                   decryptString(1335666700, -1335668084, 131504644353820L.toInt()))
          return@ActionLink
        }

        // The link does nothing when the panel is not inside a SettingsEditor.
        val settingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, panel) ?: return@ActionLink
        settingsEditor.select(configurable)
      }.also {
        it.border = JBUI.Borders.empty(1, 17, 3, 1)
      }
      linksPanel.add(link)
    }

    val centerScrollPane = ScrollPaneFactory.createScrollPane(panel, true);
    centerScrollPane.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;

    return centerScrollPane
  }

  /**
   * Fires a recheck and then returns the value currently held. A changed answer arrives through
   * the advise in createComponent, which asks the editor to query again; without a model the
   * result is false.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: return false
  }

  override fun apply() {
    // Without a model, that is before createComponent, apply does nothing.
    val apply = myConfigurableModel?.apply ?: return
    apply.fire(Unit)
  }

  override fun reset() {
    // Reset is sent only after the content reply has arrived with a ConfigurableComponentContent
    // value.
    val model = myConfigurableModel?.takeIf { (it.contentComponent.value as? ConfigurableComponent)?.content?.valueOrNull is ConfigurableComponentContent } ?: return
    val reset = model.reset ?: return
    reset.fire(Unit)
  }

  override fun disposeUIResources() {
    mySwingComponentLifetimeDefinition.terminate()
  }

  @Contract(pure = true)
  override fun getDisplayName(): @NlsContexts.ConfigurableName String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  /**
   * A null child leaves this page unchanged; otherwise this page and the child are combined in a
   * wrapper.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    return configurable?.let { ThinClientCompositeConfigurableWrapper(this, it) } ?: this
  }

  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  /**
   * Keeps the editor's controller for later linking and returns the panel that receives the remote
   * top view.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  /**
   * Links only once both halves are known and no link exists. The flag stops a second call from
   * adding duplicate subscriptions.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val myTopComponentControllerModel = remoteTopComponentControllerModel ?: return
    val controller = localTopComponentController ?: return

    if (isRemoteTopComponentControllerLinked) {
      return
    }
    isRemoteTopComponentControllerLinked = true

    // Mirrors the remote left component, progress and project flags onto the local controller for
    // the rest of the lifetime.
    myTopComponentControllerModel.topLeftComponent.advise(mySwingComponentLifetime) {
      val view = it?.let { getView(it, mySwingComponentLifetime) }
      controller.setLeftComponent(view)
    }
    myTopComponentControllerModel.showProgress.advise(mySwingComponentLifetime) {
      controller.showProgress(it)
    }
    myTopComponentControllerModel.showProject.advise(mySwingComponentLifetime) {
      controller.showProject(it)
    }
  }

  /**
   * Tears down content only when all three hold: a view exists, the cache no longer holds it, and
   * the loading panel is hidden.
   */
  private fun disposeContentComponentIfPossible() {
    if (myLoadingPanelContent == null) {
      return
    }
    if (directTransferComponentsCache.contains(myLoadingPanelContent!!)) {
      return
    }
    if (isLoadingPanelVisible) {
      return
    }
    LOG.trace(decryptString(-1830637751, -1830629251, 138300411275340L.toInt()) + id)
    myLoadingPanel?.also { removeLoadedContent(it) }
    myLoadingPanelContent = null
    // Clearing the model slot makes the next show issue a fresh content request.
    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Same checks as for content. Clearing the link flag and the model slot lets the next show
   * request and link a new top component.
   */
  private fun disposeTopComponentIfPossible() {
    if (myTopComponent == null) {
      return
    }
    if (directTransferComponentsCache.contains(myTopComponent!!)) {
      return
    }
    if (isTopComponentPanelVisible) {
      return
    }
    LOG.trace(decryptString(-2142176667, -2142182551, 72793258507617L.toInt()) + id)
    myTopComponent?.let {
      myTopComponentPanel.value?.remove(it)
    }
    myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  /**
   * Project level means the info carries a project id; getProject resolves that id, so it is null
   * for application-level pages.
   */
  override fun isProjectLevel(): Boolean {
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  /**
   * Casting is judged by the remote class name alone, compared with the requested type's fully
   * qualified name.
   */
  override fun <T> tryToCast(type: Class<T>): Boolean {
    return configurableInfo.className == type.name
  }
}
