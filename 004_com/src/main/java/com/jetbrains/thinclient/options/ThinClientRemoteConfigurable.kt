/*
 * Shows a settings page in a thin client whose content and optional top component are built by a
 * remote backend and delivered through rd reactive models. createComponent must run first: it
 * returns a loading panel at once and registers a ConfigurableModel in the remote settings
 * session. requestContent and requestTopComponent then subscribe for the remote views and place
 * them when they arrive. isModified, apply and reset are forwarded to the model as signals. Every
 * subscription hangs on one nested lifetime that disposeUIResources ends, and components listed in
 * directTransferComponentsCache are kept by the dispose*IfPossible methods.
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
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities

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

import org.jetbrains.annotations.Contract

/**
 * Identity, name, weight, parent, project and class name all come from the remote
 * ConfigurableInfo. Only the id and parent id can be replaced locally.
 */
open class ThinClientRemoteConfigurable(private val settingsSession: RemoteSettingsSession,
                                        private val session: ClientAppSession,
                                        private val configurableInfo: ConfigurableInfo) : HierarchicalConfigurable, Weighted, Configurable.TopComponentProvider,
                                                                                          Configurable.VariableProjectAppLevel, ConfigurableProjectProvider,
                                                                                          ConfigurableMarkerProvider, Configurable.NoScroll, Configurable.NoMargin,
                                                                                          Configurable.ClassCastChecker, SearchableConfigurable, RemoteConfigurableMarker {
  /**
   * Holds a string table decoded once at class load; decrypt reads from it for log text, component
   * names and layout constraints.
   */
  companion object {
    /**
     * Filled by the init block below in block order, one entry per decoded slice.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Walks each block slice by slice: the first slice has the given length, and every later slice
     * is preceded by one char whose code is its length. Each char is XORed with the block key
     * combined with a mask that repeats every 7 positions.
     */
    init {
      val strings = arrayOfNulls<String>(27)
      var count = 0
      // Each block: encoded data, length of its first entry, block key; later entries are prefixed by their length
      for ((data, firstLength, blockKey) in listOf(Triple("", 15, 65), Triple("", 8, 70))) {
        var position = 0
        var length = firstLength
        while (true) {
          val chars = data.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (blockKey xor blockMask(index % 7))).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          if (position >= data.length) break
          length = data[position].code
          position++
        }
      }
      encryptedStrings = strings
      // Same size as the table, and starts all null; decrypt fills a slot the first time its index
      // is asked for.
      decryptedStrings = arrayOfNulls(27)
    }

    private val LOG = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    /**
     * Reached only with index % 7, so values 0..6; position 6 takes the else branch.
     */
    private fun blockMask(position: Int): Int = when (position) {
      0 -> 75
      1 -> 2
      2 -> 48
      3 -> 22
      4 -> 79
      5 -> 79
      else -> 10
    }

    /**
     * Maps the low byte of a table entry's first char to the shift that decrypt subtracts from
     * both running keys.
     */
    private fun keyShift(code: Int): Int = when (code) {
      0 -> 215; 1 -> 213; 2 -> 74; 3 -> 234; 4 -> 90; 5 -> 122; 6 -> 2; 7 -> 83
      8 -> 224; 9 -> 165; 10 -> 199; 11 -> 204; 12 -> 93; 13 -> 50; 14 -> 151; 15 -> 75
      16 -> 80; 17 -> 38; 18 -> 244; 19 -> 125; 20 -> 163; 21 -> 162; 22 -> 109; 23 -> 241
      24 -> 169; 25 -> 237; 26 -> 15; 27 -> 176; 28 -> 225; 29 -> 12; 30 -> 164; 31 -> 139
      32 -> 251; 33 -> 214; 34 -> 111; 35 -> 184; 36 -> 105; 37 -> 59; 38 -> 127; 39 -> 3
      40 -> 94; 41 -> 98; 42 -> 175; 43 -> 84; 44 -> 182; 45 -> 71; 46 -> 41; 47 -> 17
      48 -> 39; 49 -> 210; 50 -> 56; 51 -> 64; 52 -> 133; 53 -> 212; 54 -> 32; 55 -> 148
      56 -> 152; 57 -> 121; 58 -> 6; 59 -> 48; 60 -> 191; 61 -> 26; 62 -> 100; 63 -> 158
      64 -> 77; 65 -> 160; 66 -> 53; 67 -> 112; 68 -> 207; 69 -> 255; 70 -> 135; 71 -> 44
      72 -> 142; 73 -> 62; 74 -> 174; 75 -> 108; 76 -> 35; 77 -> 69; 78 -> 232; 79 -> 82
      80 -> 136; 81 -> 137; 82 -> 200; 83 -> 76; 84 -> 146; 85 -> 87; 86 -> 18; 87 -> 190
      88 -> 192; 89 -> 16; 90 -> 157; 91 -> 73; 92 -> 31; 93 -> 245; 94 -> 246; 95 -> 95
      96 -> 99; 97 -> 107; 98 -> 28; 99 -> 248; 100 -> 185; 101 -> 205; 102 -> 132; 103 -> 43
      104 -> 159; 105 -> 101; 106 -> 96; 107 -> 239; 108 -> 25; 109 -> 126; 110 -> 254; 111 -> 21
      112 -> 242; 113 -> 0; 114 -> 91; 115 -> 102; 116 -> 167; 117 -> 172; 118 -> 202; 119 -> 5
      120 -> 45; 121 -> 9; 122 -> 103; 123 -> 252; 124 -> 119; 125 -> 51; 126 -> 70; 127 -> 240
      128 -> 37; 129 -> 20; 130 -> 60; 131 -> 88; 132 -> 171; 133 -> 117; 134 -> 22; 135 -> 52
      136 -> 222; 137 -> 161; 138 -> 81; 139 -> 78; 140 -> 247; 141 -> 168; 142 -> 249; 143 -> 4
      144 -> 198; 145 -> 46; 146 -> 131; 147 -> 66; 148 -> 194; 149 -> 195; 150 -> 177; 151 -> 40
      152 -> 250; 153 -> 220; 154 -> 115; 155 -> 180; 156 -> 130; 157 -> 1; 158 -> 143; 159 -> 145
      160 -> 13; 161 -> 134; 162 -> 104; 163 -> 230; 164 -> 186; 165 -> 129; 166 -> 216; 167 -> 188
      168 -> 140; 169 -> 14; 170 -> 196; 171 -> 218; 172 -> 72; 173 -> 110; 174 -> 217; 175 -> 141
      176 -> 193; 177 -> 118; 178 -> 229; 179 -> 89; 180 -> 113; 181 -> 227; 182 -> 209; 183 -> 226
      184 -> 97; 185 -> 183; 186 -> 34; 187 -> 155; 188 -> 228; 189 -> 23; 190 -> 67; 191 -> 221
      192 -> 55; 193 -> 33; 194 -> 235; 195 -> 92; 196 -> 114; 197 -> 36; 198 -> 11; 199 -> 173
      200 -> 86; 201 -> 219; 202 -> 49; 203 -> 29; 204 -> 153; 205 -> 231; 206 -> 201; 207 -> 187
      208 -> 236; 209 -> 178; 210 -> 68; 211 -> 154; 212 -> 203; 213 -> 223; 214 -> 24; 215 -> 30
      216 -> 61; 217 -> 150; 218 -> 211; 219 -> 179; 220 -> 144; 221 -> 206; 222 -> 149; 223 -> 128
      224 -> 47; 225 -> 63; 226 -> 79; 227 -> 27; 228 -> 208; 229 -> 7; 230 -> 54; 231 -> 124
      232 -> 233; 233 -> 57; 234 -> 19; 235 -> 197; 236 -> 123; 237 -> 42; 238 -> 116; 239 -> 10
      240 -> 8; 241 -> 253; 242 -> 147; 243 -> 106; 244 -> 85; 245 -> 58; 246 -> 120; 247 -> 65
      248 -> 170; 249 -> 189; 250 -> 138; 251 -> 156; 252 -> 238; 253 -> 181; 254 -> 166
      else -> 243
    }

    // Decodes a string of the encoded table once and caches it
    private fun decrypt(first: Int, second: Int, seed: Int): String {
      // Only the low 16 bits count, and the result must fall in 0..26 or the array access throws.
      val index = (first xor seed xor 0x7802) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The shift is taken from the still-encoded first char, before the loop below changes it.
      val shift = keyShift(chars[0].code and 0xff)
      val mixed = second xor seed
      // Keys are kept in 0..255; for example, a low byte of 10 with a shift of 20 gives -10, which
      // wraps to 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate running keys. After each char, its key is rotated
      // right by 3 within 8 bits (0x01 becomes 0x20) and XORed with the decoded char, so each char
      // depends on every earlier char of the same parity and decoding must go front to back.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

  /**
   * One lifetime per instance, nested from the session's settings manager. Advises, views, the
   * loading panel's disposable and the model registration are all bound to it.
   */
  private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  private val mySwingComponentLifetime get() = mySwingComponentLifetimeDefinition.lifetime

  /**
   * Null until createComponent; requestContent and requestTopComponent throw IllegalStateException
   * while it is null.
   */
  private var myConfigurableModel: ConfigurableModel? = null
  private var myLoadingPanel: JBLoadingPanel? = null
  /**
   * Holds the remote view while it is shown inside the loading panel. removeLoadedContent and
   * disposeContentComponentIfPossible set it back to null.
   */
  internal var myLoadingPanelContent: JComponent? = null
  /**
   * While true, disposeContentComponentIfPossible keeps the content.
   */
  internal var isLoadingPanelVisible: Boolean = false
  internal var myTopComponent: JComponent? = null
  /**
   * Yields a panel only for top component providers. For the others the value is null, so
   * getCenterComponent throws and a received top component raises an error.
   */
  private val myTopComponentPanel = lazy {
    if (isAvailable()) JPanel(BorderLayout()) else null
  }
  /**
   * Follows whether the top component panel is in a showing hierarchy, via the ancestor listener
   * added in createComponent.
   */
  private var isTopComponentPanelVisible = false
  /**
   * Set by getCenterComponent; linking to the remote controller waits until this and the remote
   * model below both exist.
   */
  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Guards against advising the remote controller twice. It is reset by
   * disposeTopComponentIfPossible and on lifetime termination.
   */
  private var isRemoteTopComponentControllerLinked = false
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  /**
   * Components in this cache are never torn down by the dispose*IfPossible methods.
   */
  internal val directTransferComponentsCache = ThinClientRemoteSettingsManager.getInstance(session)
    .getDirectTransferComponentsCache(project)

  private var markerText: String? = null

  /**
   * On termination, drops this page's components from the shared cache so it no longer holds them
   * after disposal.
   */
  init {
    mySwingComponentLifetime.onTermination {
      LOG.trace(decrypt(-1045545390 - 29192, -1045545390 - 16306, 125811431420999L.toInt()) + id)
      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }
      isRemoteTopComponentControllerLinked = false
    }
  }

  /**
   * Affects only getId and the log lines. The model is still registered and keyed under
   * configurableInfo.id.
   */
  fun overrideId(newId: String) {
    this.overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    this.overriddenParentId = newParentId
  }

  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  @Suppress("HardCodedStringLiteral")
  override fun createComponent(): JComponent? {
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

    // The panel's disposable is nested in the page lifetime, so terminating that lifetime disposes
    // the panel as well.
    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    loadingPanel.name = decrypt(1054196010 + 33754, 1054196010 + 40138, 41211265432835L.toInt())
    myLoadingPanel = loadingPanel
    loadingPanel.startLoading()
    loadingPanel.addAncestorListener(ThinClientRemoteConfigurableCreateComponentClosure(this))

    // The visibility listener exists only when the top component panel exists, which happens only
    // for providers.
    if (isAvailable()) {
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent?) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent?) {
          isTopComponentPanelVisible = false
        }
      })
    }

    // Every change of the remote modified flag asks the open settings editor, via the message bus
    // topic, to update this configurable. That is how a later isModified call sees the new value.
    val configurableModel = ConfigurableModel(configurableInfo.id).also {
      it.isModified.advise(mySwingComponentLifetime) {
        ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
      }
    }
    myConfigurableModel = configurableModel
    // The entry is bound to the page lifetime, so it is tied to the same lifetime as the rest of
    // the page.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

    return loadingPanel
  }

  /**
   * Does nothing while a content component is already requested. After
   * disposeContentComponentIfPossible clears it, a new call asks the backend again.
   */
  internal fun requestContent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.contentComponent.value != null) return

    val configurableComponent = ConfigurableComponent()
    // Handles only the first content value. A backend control becomes a local view; an empty
    // content gets the locally built default page; any other type raises an error.
    configurableComponent.content.adviseOnce(mySwingComponentLifetime) {
      val content = when (it) {
        is BeControlConfigurableComponentContent -> it.beControl.getView(mySwingComponentLifetime)
        is EmptyConfigurableComponentContent -> createDefaultContent()
        else -> error(decrypt(-73661340 + 20887, 73661340 - 30420, 7945615846891L.toInt()) + it::class.java)
      }
      LOG.trace(decrypt(-73661340 + 20886, -73661340 + 16811, 7945615846891L.toInt()) + id)
      // The content is cached before it is placed, so dispose checks see it as transferable.
      directTransferComponentsCache.putAsFirst(content, ThinClientRemoteConfigurableRequestContentClosure1x1(this))

      setLoadedContent(myLoadingPanel ?: throw IllegalStateException(), content)
    }
    // Set after the subscription above so the handler already exists when the backend fills the
    // content.
    configurableModel.contentComponent.set(configurableComponent)
  }

  /**
   * Same pattern as requestContent, with two one-shot subscriptions: one for the view and one for
   * the controller model. Either may arrive first.
   */
  internal fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.topComponentModel.value != null) return

    val topComponentModel = TopComponentModel()
    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) {
      val topComponent = it.getView(mySwingComponentLifetime)
      myTopComponent = topComponent
      LOG.trace(decrypt(-1112653230 - 58544, 1112653230 + 59881, 33478157346229L.toInt()) + id)
      directTransferComponentsCache.putAsFirst(topComponent, ThinClientRemoteConfigurableRequestTopComponentClosure1x1(this))

      myTopComponentPanel.value?.let {
        it.add(topComponent, decrypt(-1112653230 - 58516, 1112784300 - 55301, 33478157346229L.toInt()))
        it.revalidate()
      } ?: error(decrypt(-1112653230 - 58545, -1112784300 + 53125, 33478157346229L.toInt()))
    }
    // Linking needs the local controller too, so this may only store the model until
    // getCenterComponent runs.
    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
      remoteTopComponentControllerModel = it
      tryToLinkRemoteTopComponentController()
    }
    configurableModel.topComponentModel.set(topComponentModel)
  }

  private fun setLoadedContent(loadingPanel: JBLoadingPanel, loadedContent: JComponent) {
    // Stops the spinner before adding the content so the loaded view is not hidden behind it.
    loadingPanel.stopLoading()
    myLoadingPanelContent = loadedContent
    loadingPanel.add(loadedContent, decrypt(-1936821390 + 36378, 1936821390 - 62317, 22069900179848L.toInt()))
    loadedContent.revalidate()
  }

  /**
   * Puts the page back into its loading state, so it shows the spinner until content is requested
   * again.
   */
  private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
    myLoadingPanelContent?.let { myLoadingPanel?.contentPanel?.remove(it) }
    myLoadingPanelContent = null
    loadingPanel.startLoading()
  }

  /**
   * With no children, returns a bare panel holding a centered message with a scaled 800x600
   * preferred size. Otherwise it returns a scroll pane with a header and one link per
   * ConfigurableChild; child items of any other type are skipped.
   */
  private fun createDefaultContent(): JComponent {
    val panel = BorderLayoutPanel()
    panel.border = JBUI.Borders.empty(11, 16, 16, 16)

    val children = configurableInfo.children
    if (children.isNullOrEmpty()) {
      val label = JLabel(IdeBundle.message(decrypt(1668521100 - 33343, -1668521100 + 9571, 60019541500488L.toInt())), SwingConstants.CENTER)
      panel.add(decrypt(1668521100 - 33353, -1668521100 + 16102, 60019541500488L.toInt()), label)
      panel.preferredSize = JBUI.size(800, 600)
      return panel
    }

    // The description wins over the display name when both are present.
    val header = configurableInfo.description ?: configurableInfo.displayName
    val headerLabel = JLabel(header)
    panel.addToTop(headerLabel)
    val childrenPanel = JPanel()
    childrenPanel.layout = BoxLayout(childrenPanel, BoxLayout.Y_AXIS)
    childrenPanel.add(Box.createVerticalStrut(10))
    panel.add(childrenPanel, decrypt(1668521100 - 33353, -1668521100 + 16102, 60019541500488L.toInt()))

    children.forEach { item ->
      val child = item as? ConfigurableChild ?: return@forEach
      // A click looks up the child's configurable by id and warns if none is found. It then
      // selects that configurable in the enclosing SettingsEditor, and does nothing if the panel
      // has no such ancestor.
      childrenPanel.add(ActionLink(child.displayName) {
        val parentConfigurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(project, child.id)
                                 ?: run {
                                   LOG.warn(decrypt(-2077590570 + 59585, 2077590570 - 49663, 15210696613005L.toInt()) + child.id +
                                            decrypt(-2077590570 + 59584, -2077590570 + 51182, 15210696613005L.toInt()))
                                   return@ActionLink
                                 }
        ComponentUtil.getParentOfType(SettingsEditor::class.java as Class<out SettingsEditor?>, panel)
          ?.select(parentConfigurable) ?: return@ActionLink
      }.also {
        it.border = JBUI.Borders.empty(1, 17, 3, 1)
      })
    }.let {
      // forEach yields Unit, so let is used only to wrap the filled panel in a scroll pane without
      // a horizontal scrollbar.
      val scrollPane = ScrollPaneFactory.createScrollPane(panel, true)
      scrollPane.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
      return scrollPane
    }
  }

  /**
   * Fires the remote check and returns the value known now. The remote answer lands later through
   * the isModified advise in createComponent, which triggers another editor update. Returns false
   * before createComponent.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }

  /**
   * Does nothing before createComponent, because the model is still null.
   */
  override fun apply() {
    myConfigurableModel?.apply?.fire(Unit)
  }

  override fun reset() {
    val configurableModel = myConfigurableModel ?: return
    // Only reset once the remote content has been received
    if (configurableModel.contentComponent.value?.content?.valueOrNull == null) return
    configurableModel.reset.fire(Unit)
  }

  /**
   * Ends the page lifetime: subscriptions stop, the session entry and loading panel go with it,
   * and the init termination handler clears the cache entries.
   */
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
   * A null child leaves this configurable unchanged; any other child is wrapped together with it.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    return configurable?.let { ThinClientCompositeConfigurableWrapper(this, it) } ?: this
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  /**
   * Also decides whether the top component panel is created at all.
   */
  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  /**
   * Stores the editor's controller and links it if the remote controller model already came.
   * Throws for configurables that are not top component providers.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()

    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  /**
   * Whichever of getCenterComponent or the remote controller reply comes second does the linking.
   * It forwards the remote left component, progress state and project visibility to the local
   * controller until the page lifetime ends.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val localController = localTopComponentController ?: return
    val remoteControllerModel = remoteTopComponentControllerModel ?: return

    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true

    remoteControllerModel.topLeftComponent.advise(mySwingComponentLifetime) {
      localController.setLeftComponent(it?.getView(mySwingComponentLifetime))
    }
    remoteControllerModel.showProgress.advise(mySwingComponentLifetime) {
      localController.showProgress(it)
    }
    remoteControllerModel.showProject.advise(mySwingComponentLifetime) {
      localController.showProject(it)
    }
  }

  /**
   * Tears down the content only when it is loaded, not in the transfer cache and the panel is not
   * shown. It clears the model's content so the next requestContent asks the backend anew.
   */
  internal fun disposeContentComponentIfPossible() {
    myLoadingPanelContent ?: return

    if (directTransferComponentsCache.contains(myLoadingPanelContent!!)) return
    if (isLoadingPanelVisible) return

    LOG.trace(decrypt(-1086701370 + 50363, 1086701370 - 58181, 18462977785231L.toInt()) + id)
    myLoadingPanel?.let { removeLoadedContent(it) }
    myLoadingPanelContent = null

    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Same rules for the top component. The link flag is also reset so a new controller model can be
   * advised.
   */
  internal fun disposeTopComponentIfPossible() {
    myTopComponent ?: return

    if (directTransferComponentsCache.contains(myTopComponent!!)) return
    if (isTopComponentPanelVisible) return

    LOG.trace(decrypt(438691290 + 32686, -438691290 - 26497, 22617736486279L.toInt()) + id)
    myTopComponent?.let { myTopComponentPanel.value?.remove(it) }
    myTopComponent = null

    myConfigurableModel?.topComponentModel?.set(null)

    isRemoteTopComponentControllerLinked = false
  }

  /**
   * A page counts as project level exactly when the remote info carries a project id.
   */
  override fun isProjectLevel(): Boolean {
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  /**
   * Stored only locally and never sent to the backend.
   */
  override fun getMarkerText(): String? {
    return markerText
  }

  override fun setMarkerText(text: String?) {
    this.markerText = text
  }

  /**
   * Compares names only: the check succeeds when the remote configurable's class name equals the
   * requested type's name, with no subclass check.
   */
  override fun <T : Any?> tryToCast(type: Class<T>): Boolean {
    return configurableInfo.className == type.name
  }
}
