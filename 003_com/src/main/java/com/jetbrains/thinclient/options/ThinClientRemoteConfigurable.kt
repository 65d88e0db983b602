/*
 * Shows a settings page whose real content comes from the remote side of a client app session.
 * createComponent builds a local loading panel and registers a ConfigurableModel in the
 * RemoteSettingsSession. requestContent and requestTopComponent fill model properties, and the
 * Swing views the remote side sends back are placed into local panels. The
 * disposeContentComponentIfPossible and disposeTopComponentIfPossible methods drop those views
 * again once they are out of the direct-transfer cache and not on screen, so a later request
 * fetches them anew. All subscriptions and registrations end with one lifetime, which
 * disposeUIResources terminates.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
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
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities

import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener

import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

import org.jetbrains.annotations.Contract

/**
 * Most interface answers (weight, project, parent, display name, top-component support) come
 * straight from configurableInfo, while id and parent id can be replaced locally through
 * overrideId and overrideParentId.
 */
open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) :
  HierarchicalConfigurable,
  Weighted,
  Configurable.TopComponentProvider,
  Configurable.VariableProjectAppLevel,
  ConfigurableProjectProvider,
  ConfigurableMarkerProvider,
  Configurable.NoScroll, Configurable.NoMargin,
  Configurable.ClassCastChecker,
  SearchableConfigurable,
  RemoteConfigurableMarker {

  /**
   * Nested in the settings manager's lifetime, so it ends either here in disposeUIResources or
   * when the manager's lifetime ends; every advise, disposable and model registration below is
   * bound to it.
   */
  private val mySwingComponentLifetimeDefinition: LifetimeDefinition =
    ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()

  /**
   * Stays null until createComponent runs; requestContent and requestTopComponent throw if it is
   * still null, and isModified, apply and reset do nothing.
   */
  private var myConfigurableModel: ConfigurableModel? = null
  private var myLoadingPanel: JBLoadingPanel? = null
  internal var myLoadingPanelContent: JComponent? = null
  /**
   * Read by disposeContentComponentIfPossible to keep on-screen content; this file never sets it.
   */
  internal var isLoadingPanelVisible: Boolean = false

  internal var myTopComponent: JComponent? = null

  /**
   * Created on first access and only when configurableInfo marks this page as a top-component
   * provider; otherwise the value is null and getCenterComponent throws.
   */
  private val myTopComponentPanel: Lazy<JPanel?> = lazy {
    if (isAvailable()) {
      JPanel(BorderLayout())
    }
    else {
      null
    }
  }
  private var isTopComponentPanelVisible: Boolean = false

  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Guards tryToLinkRemoteTopComponentController so the three remote properties are advised at
   * most once per linked controller pair.
   */
  private var isRemoteTopComponentControllerLinked = false

  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  internal val directTransferComponentsCache: ThinClientRemoteSettingsManager.FixedSizeFifoDeque =
    ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(project)

  private var markerText: String? = null

  private val mySwingComponentLifetime: Lifetime get() = mySwingComponentLifetimeDefinition.lifetime

  init {
    // Removes both views from the shared cache so it does not keep components of a terminated
    // page, and clears the link flag.
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(1737903663, 1737909572, 7488685057013L.toInt()) + id)

      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }

      isRemoteTopComponentControllerLinked = false
    }
  }

  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override fun getId(): String {
    // Only the id reported to the settings editor changes; the remote model below is still keyed
    // by configurableInfo.id.
    return overriddenId ?: configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    // Lets the protocol be pumped while a modal settings dialog is open, so remote replies can
    // arrive while the page is shown.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    loadingPanel.name = decryptString(-1381514327, -1381514098, 2926254239353L.toInt())
    myLoadingPanel = loadingPanel
    // The spinner stays up until setLoadedContent stops it when remote content arrives.
    loadingPanel.startLoading()

    loadingPanel.addAncestorListener(ThinClientRemoteConfigurableCreateComponentClosure(this))

    if (isAvailable()) {
      // Tracks whether the top panel is in a shown hierarchy, so disposeTopComponentIfPossible
      // never removes a visible top component.
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent) {
          isTopComponentPanelVisible = false
        }
      })
    }

    val configurableModel = ConfigurableModel(configurableInfo.id)

    // When the remote side changes isModified, the settings editor is asked to refresh, because
    // isModified() only reads the last value received.
    configurableModel.isModified.advise(mySwingComponentLifetime) {
      ApplicationManager.getApplication().messageBus
        .syncPublisher(ExternalUpdateRequest.TOPIC)
        .requestUpdate(this@ThinClientRemoteConfigurable)
    }

    myConfigurableModel = configurableModel
    // Registration in the session is what makes the model visible to the remote side; it is tied
    // to the Swing lifetime.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

    return loadingPanel
  }

  internal fun requestContent() {
    val model = myConfigurableModel ?: throw IllegalStateException()

    // A content request is already pending or answered, so a second one is not sent.
    if (model.contentComponent.value != null) return

    val content = ConfigurableComponent()

    // The handler is attached before the request is published at the end, so an immediate remote
    // reply is not missed; adviseOnce handles only the first content.
    content.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
      val jComponent = when (contentModel) {
        is BeControlConfigurableComponentContent -> contentModel.beControl.getView(mySwingComponentLifetime)
        is EmptyConfigurableComponentContent -> createDefaultContent()
        else -> throw IllegalStateException(
          decryptString(809032607, 809025867, 6746584594008L.toInt()) + contentModel.javaClass)
      }
      LOG.trace(decryptString(809032606, 809036977, 6746584594008L.toInt()) + id)

      // Putting the view first in the cache shields it from disposeContentComponentIfPossible
      // until it leaves the cache.
      directTransferComponentsCache.putAsFirst(jComponent, ThinClientRemoteConfigurableRequestContentClosure1x1(this))
      val loadingPanel = myLoadingPanel ?: throw IllegalStateException()
      setLoadedContent(loadingPanel, jComponent)
    }

    model.contentComponent.set(content)
  }

  internal fun requestTopComponent() {
    val model = myConfigurableModel ?: throw IllegalStateException()

    // Same one-request rule as requestContent, keyed on topComponentModel.
    if (model.topComponentModel.value != null) return

    val topComponentModel = TopComponentModel()

    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) { topComponent ->
      val topComponentView = topComponent.getView(mySwingComponentLifetime)
      myTopComponent = topComponentView
      LOG.trace(decryptString(898721218, 898725229, 107854320011266L.toInt()) + id)
      directTransferComponentsCache.putAsFirst(topComponentView, ThinClientRemoteConfigurableRequestTopComponentClosure1x1(this))
      // A top component can only be placed if isAvailable() was true when the lazy panel was first
      // read.
      val topComponentsPanel = myTopComponentPanel.value
                               ?: throw IllegalStateException(decryptString(898721217, -898718342, 107854320011266L.toInt()))
      topComponentsPanel.add(topComponentView, decryptString(898721246, 898712482, 107854320011266L.toInt()))
      topComponentsPanel.revalidate()
    }

    // The remote controller may arrive before or after getCenterComponent supplies the local one;
    // whichever comes second does the linking.
    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { topComponentControllerModel ->
      remoteTopComponentControllerModel = topComponentControllerModel
      tryToLinkRemoteTopComponentController()
    }

    model.topComponentModel.set(topComponentModel)
  }

  private fun setLoadedContent(loadingPanel: JBLoadingPanel, content: JComponent) {
    // The spinner is stopped before the content is added so the finished view replaces it.
    loadingPanel.stopLoading()
    myLoadingPanelContent = content
    loadingPanel.add(content, decryptString(1771729271, 1771717259, 10804365991076L.toInt()))
    content.revalidate()
  }

  private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
    myLoadingPanelContent?.let { oldContent ->
      myLoadingPanel?.contentPanel?.remove(oldContent)
    }

    myLoadingPanelContent = null
    // Restarting the spinner shows a loading state again until a new requestContent answer
    // arrives.
    loadingPanel.startLoading()
  }

  /**
   * Creates default content of the settings panel when the child configurable does not provide it.
   *
   * @return Created content component
   */
  private fun createDefaultContent(): JComponent {
    // Used when the remote side sends EmptyConfigurableComponentContent, for example for a group
    // page with no own UI.
    val panel = BorderLayoutPanel()

    // 11 pixels of top padding and 16 on the other sides.
    panel.border = JBUI.Borders.empty(11, 16, 16, 16)

    val children = configurableInfo.children
    if (children.isNullOrEmpty()) {
      // No children available, creating default plug
      val message = IdeBundle.message(decryptString(1734311603, 1734280294, 78488793027425L.toInt()))
      panel.add(decryptString(1734311613, 1734301889, 78488793027425L.toInt()), JLabel(message, SwingConstants.CENTER))
      // With no children, the placeholder message is centered in an 800 by 600 panel.
      panel.preferredSize = JBUI.size(800, 600)
      return panel
    }

    // Create description label
    val description = configurableInfo.description ?: configurableInfo.displayName
    panel.addToTop(JLabel(description))

    // Create list of children configurables links
    val list = JPanel()
    list.layout = BoxLayout(list, BoxLayout.Y_AXIS)
    list.add(Box.createVerticalStrut(10))
    panel.add(list, decryptString(1734311613, 1734301889, 78488793027425L.toInt()))
    for (item in children) {
      // Children of any other type are skipped without a link.
      val child = item as? ConfigurableChild ?: continue

      val actionListener = ActionListener {
        val configurableGroupsHelper = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
        // The child is resolved by id when the link is clicked, not when the list is built.
        val configurableById: Configurable? = configurableGroupsHelper.getConfigurableFromId(project, child.id)

        if (configurableById == null) {
          LOG.warn(decryptString(-1455192481, -1455164299, 89538638408594L.toInt()) + child.id +
                   decryptString(-1455192482, -1455176870, 89538638408594L.toInt()))
          return@ActionListener
        }

        // If the panel is not inside a SettingsEditor, for example when detached, the click does
        // nothing.
        val settingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, panel) ?: return@ActionListener
        settingsEditor.select(configurableById)
      }

      val link = ActionLink(child.displayName, actionListener)
      link.border = JBUI.Borders.empty(1, 17, 3, 1)

      list.add(link)
    }

    // Enable scrolling for overall content
    val scrollPanel = ScrollPaneFactory.createScrollPane(panel, true)
    // Only vertical scrolling is offered; links wider than the page are not scrolled sideways.
    scrollPanel.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER

    return scrollPanel
  }

  override fun isModified(): Boolean {
    // Fires a check request and returns the cached flag at once, so a fresh answer only shows
    // after the isModified advise triggers an editor update; before createComponent the result is
    // false.
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    // Without a model there is nothing to apply remotely, so the call returns quietly.
    myConfigurableModel?.apply?.fire(Unit) ?: return
  }

  override fun reset() {
    // Reset is forwarded only after content has arrived, because before that the remote side has
    // no UI state to reset.
    val model = myConfigurableModel ?: return
    // No content received yet, nothing to do
    model.contentComponent.value?.content?.valueOrNull ?: return

    model.reset?.fire(Unit)
  }

  override fun disposeUIResources() {
    // Runs the termination handler in init and ends every subscription, the loading panel
    // disposable and the session registration.
    mySwingComponentLifetimeDefinition.terminate()
  }

  @NlsContexts.ConfigurableName
  @Contract(pure = true)
  override fun getDisplayName(): String = configurableInfo.displayName

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    // A null child leaves this configurable unchanged; any other child is wrapped together with
    // this one.
    return configurable?.let { ThinClientCompositeConfigurableWrapper(this, it) } ?: this
  }

  /**
   * Also decides, on first access, whether myTopComponentPanel creates a panel at all.
   */
  override fun isAvailable(): Boolean = configurableInfo.isTopComponentProvider

  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    // Stores the local controller and links it if the remote controller is already known.
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  private fun tryToLinkRemoteTopComponentController() {
    val localController = localTopComponentController ?: return
    val remoteController = remoteTopComponentControllerModel ?: return

    // Both sides exist; the flag prevents adding a second set of subscriptions when both callers
    // reach this point.
    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true

    remoteController.topLeftComponent.advise(mySwingComponentLifetime) { topLeftComponent ->
      localController.setLeftComponent(topLeftComponent?.getView(mySwingComponentLifetime))
    }

    remoteController.showProgress.advise(mySwingComponentLifetime) { progress ->
      localController.showProgress(progress)
    }

    remoteController.showProject.advise(mySwingComponentLifetime) { showProject ->
      localController.showProject(showProject)
    }
  }

  internal fun disposeContentComponentIfPossible() {
    val content = myLoadingPanelContent ?: return

    // A view still held in the shared cache may be shown again soon, so it is kept.
    if (directTransferComponentsCache.contains(content)) {
      // Don't free up if the entry still exist in the cache
      return
    }

    if (isLoadingPanelVisible) {
      // Don't free up if the panel is visible
      return
    }

    LOG.trace(decryptString(-1287628195, 1287626747, 62609025906564L.toInt()) + id)

    myLoadingPanel?.let { removeLoadedContent(it) }
    myLoadingPanelContent = null

    // Clearing the model property lets the next requestContent pass its early-return check and
    // fetch content again.
    myConfigurableModel?.contentComponent?.set(null)
  }

  internal fun disposeTopComponentIfPossible() {
    val localTopComponent = myTopComponent ?: return

    if (directTransferComponentsCache.contains(localTopComponent)) {
      // Don't free up if the entry still exist in the cache
      return
    }

    if (isTopComponentPanelVisible) {
      // Don't free up if the panel is visible
      return
    }

    LOG.trace(decryptString(-2046030512, 2046009379, 102930937274504L.toInt()) + id)

    myTopComponent?.let { myTopComponentPanel.value?.remove(it) }
    myTopComponent = null

    // Clearing the property and the link flag lets a later requestTopComponent fetch a new top
    // component and link its controller again.
    myConfigurableModel?.topComponentModel?.set(null)
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight() = configurableInfo.weight

  /**
   * A page counts as project-level exactly when the remote info names a project.
   */
  override fun isProjectLevel() = configurableInfo.projectId != null

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  override fun getMarkerText(): String? {
    return markerText
  }

  override fun setMarkerText(text: String?) {
    this.markerText = text
  }

  override fun <T> tryToCast(type: Class<T>): Boolean {
    // Matches only the exact class name reported by the remote side; subclasses and interfaces of
    // that class do not match.
    return configurableInfo.className == type.name
  }

  companion object {
    private val substitutionTable = intArrayOf(
      173, 68, 119, 135, 122, 230, 36, 161, 239, 137,
      153, 206, 233, 0, 44, 66, 14, 7, 13, 26,
      245, 53, 164, 218, 99, 147, 41, 28, 133, 124,
      98, 89, 22, 38, 200, 225, 199, 252, 183, 39,
      151, 198, 160, 2, 55, 235, 194, 211, 107, 108,
      114, 115, 97, 58, 46, 155, 175, 249, 95, 102,
      128, 222, 145, 116, 174, 71, 205, 91, 77, 54,
      21, 254, 20, 8, 130, 131, 244, 60, 219, 142,
      210, 214, 57, 64, 195, 23, 11, 104, 226, 234,
      65, 238, 176, 215, 138, 203, 105, 83, 144, 237,
      129, 171, 212, 162, 78, 168, 10, 223, 42, 136,
      51, 69, 76, 90, 227, 86, 15, 118, 150, 148,
      24, 1, 34, 96, 246, 152, 248, 73, 35, 184,
      30, 217, 16, 220, 193, 182, 170, 17, 187, 72,
      25, 59, 84, 169, 110, 154, 85, 143, 141, 123,
      9, 127, 232, 70, 202, 208, 166, 63, 251, 172,
      32, 100, 146, 255, 216, 221, 242, 196, 181, 134,
      101, 67, 5, 228, 40, 224, 163, 140, 236, 113,
      80, 132, 120, 62, 103, 189, 241, 126, 74, 82,
      231, 31, 243, 112, 75, 213, 180, 240, 125, 185,
      111, 33, 201, 149, 167, 92, 165, 61, 204, 253,
      247, 12, 159, 179, 191, 229, 192, 250, 81, 87,
      49, 117, 6, 178, 190, 158, 79, 48, 93, 156,
      45, 47, 56, 3, 18, 94, 19, 109, 4, 106,
      209, 188, 139, 177, 197, 27, 121, 37, 43, 157,
      29, 186, 88, 207, 52, 50,
    )

    /**
     * Filled once in the companion init with 27 entries; decryptString reads from it by slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Per-slot cache, so each entry is decoded at most once.
     */
    private val decryptedStrings: Array<String?>
    private val LOG: Logger

    init {
      // Builds the encoded string table from two length-prefixed segments
      val strings = arrayOfNulls<String>(27)
      val mask = intArrayOf(65, 87, 58, 110, 69, 17, 46)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 15
      var position = -1
      var segmentKey = 78
      var firstSegment = true
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (segmentKey xor mask[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (!firstSegment) break
        firstSegment = false
        data = ""
        dataLength = data.length
        chunkLength = 8
        position = -1
        segmentKey = 22
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(27)
      LOG = logger<ThinClientRemoteConfigurable>()
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // Folds index, seed and a fixed constant together and keeps the low 16 bits as the array
      // slot.
      val slot = (index xor seed xor 0xffffedd5.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }

      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first character's low byte picks a value from substitutionTable that offsets both
      // starting keys.
      val base = substitutionTable[chars[0].code and 0xff]
      val mixed = key xor seed
      // Bits 0 to 7 of key xor seed give the key for even positions; a negative result wraps into
      // 0..255, for example 10 minus 30 gives 236.
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) {
        evenKey += 256
      }
      // Bits 8 to 15 of key xor seed give the key for odd positions, wrapped the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by three bits within a byte and mixed with the decoded
          // character, so each output character changes the key for the next one at the same
          // parity; for example a key of 1 rotates to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      // The decoded string is interned and stored so later calls for the same slot return it
      // directly.
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }
}
