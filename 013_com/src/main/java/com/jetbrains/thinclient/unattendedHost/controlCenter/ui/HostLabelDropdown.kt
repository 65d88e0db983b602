/*
 * A toolbar widget that lays out an icon, a status label and a host label in a row, and runs a
 * wrapped action when clicked with the primary button. The constructor copies text, icon and
 * status from the supplied Presentation once, then listens for its property changes so later
 * updates reach the child labels. Mouse handling keeps rollover and press state in two flags.
 * getPopState turns those flags into a button state that drives the painted background and decides
 * whether a release runs the action. A companion table of encoded strings supplies property names,
 * a place name and a color key, each decoded on first use and cached.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction

import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.event.MouseEvent

import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel

import org.jetbrains.annotations.Nls

@Suppress("UnstableApiUsage")
class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation
) : JPanel(), ActionButtonComponent {
  /**
   * Records whether hostLabel is currently a child, so updateShowState adds or removes it only on
   * a real change, and getBackgroundColor drops the hover fill while it is hidden.
   */
  private var _shouldShow = true

  internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  private val iconLabel = HostLabelDropdownIconLabelClosure(this, AllIcons.Debugger.Console)
  private val hostLabel = HostLabelDropdownHostLabelClosure(this)
  /**
   * Forwards its mouse events to this panel through fixHoveringOnMainToolbar, so hovering or
   * pressing the status part can count as hovering or pressing the whole dropdown.
   */
  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  private val look = ActionButtonLook.SYSTEM_LOOK
  /**
   * Set on MOUSE_ENTERED and cleared on MOUSE_EXITED; a release runs the action only while this is
   * true, so moving off the panel before releasing cancels the click.
   */
  private var myRollover = false
  /**
   * True between an accepted primary-button press and its release; together with myRollover it
   * selects PUSHED in getPopState.
   */
  private var myMouseDown = false

  private var text: String
    get() = hostLabel.text
    set(value) {
      hostLabel.text = value
    }
  /**
   * Writes go through updateToolTipText, which installs the text on this panel rather than on a
   * label.
   */
  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }
    background = JBColor.PanelBackground
    // Focusable only while a screen reader is active; focus also yields the POPPED state in
    // getPopState.
    isFocusable = ScreenReader.isActive()

    // Lets processMouseEvent receive mouse events even when no mouse listener is registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    // A null presentation text leaves the label unchanged; from here on the listener below keeps
    // the labels in sync.
    presentation.text?.let { text = it }
    iconLabel.icon = presentation.icon
    (presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?)?.let { (status, tooltip) ->
      statusLabel.updateStatus(status, tooltip)
    }

    // Routes each change by property name; the safe casts ignore values of the wrong type, except
    // for the tooltip, where a wrong type becomes null and removes the tooltip.
    presentation.addPropertyChangeListener { event ->
      when (event.propertyName) {
        decrypt(1149383647, -1149402591, 63220769214528L.toInt()) -> (event.newValue as? String)?.let { text = it }
        decrypt(1149383646, -1149391061, 63220769214528L.toInt()) -> tooltipText = event.newValue as? String
        decrypt(1149383645, -1149384401, 63220769214528L.toInt()) -> (event.newValue as? Icon)?.let { iconLabel.icon = it }
        // STATUS_KEY is compared by its string form because property-change names are strings.
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> (event.newValue as? StatusLabelUpdate)?.let { (status, tooltip) ->
          statusLabel.updateStatus(status, tooltip)
        }
      }
    }
    // At construction both mouse flags are false, so this takes the named-color branch of
    // getBackgroundColor.
    background = getBackgroundColor()

    // Child order sets the left-to-right order under the X_AXIS layout; updateShowState re-adds
    // hostLabel at the end, which keeps it last.
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  /**
   * Re-dispatches a child's mouse event to this panel only when place equals one encoded place
   * name, so rollover and press state update as if the panel itself had been hit.
   */
  internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place != decrypt(-405991091, 405969820, 92050145080024L.toInt())) return
    processMouseEvent(e)
  }

  /**
   * Calling this twice with the same value changes nothing the second time.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow) {
      if (!_shouldShow) {
        add(hostLabel)
      }
    }
    else {
      if (_shouldShow) {
        remove(hostLabel)
      }
    }
    _shouldShow = shouldShow
  }

  /**
   * The old UI delegates to the system button look; the new UI paints its own rounded fill.
   */
  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
    }
    else {
      look.paintBackground(g, this)
    }
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // Nothing is painted in the normal state, so the non-opaque panel shows through until it is
    // hovered, pressed or focused.
    if (getPopState() == ActionButtonComponent.NORMAL) return

    val rect = Rectangle(size)
    // A null color, returned while hovered or pressed with hostLabel hidden, skips painting.
    val color = getBackgroundColor() ?: return
    // Paints on a copy so the hints and color do not leak into the caller's Graphics; the finally
    // releases the copy even if fill throws.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON)
      g2.setRenderingHint(java.awt.RenderingHints.KEY_STROKE_CONTROL, java.awt.RenderingHints.VALUE_STROKE_NORMALIZE)
      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      g2.color = color
      g2.fill(java.awt.geom.RoundRectangle2D.Float(rect.x.toFloat(), rect.y.toFloat(), rect.width.toFloat(), rect.height.toFloat(), arc, arc))
    }
    finally {
      g2.dispose()
    }
  }

  /**
   * JPanel's constructor calls updateUI before this class's properties are set, so look can still
   * be null here; the safe call covers that.
   */
  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    }
    else {
      look?.updateUI()
    }
  }

  /**
   * With IDE help tooltips off, a plain Swing tooltip is set. Otherwise any previous HelpTooltip
   * is disposed first so repeated updates do not stack, and a null or empty description leaves
   * none.
   */
  private fun updateToolTipText(@Nls description: String?) {
    if (!UISettings.isIdeHelpTooltipEnabled) {
      toolTipText = description
      return
    }
    HelpTooltip.dispose(this)
    if (!description.isNullOrEmpty()) {
      HelpTooltip().setDescription(description).installOn(this)
    }
  }

  /**
   * Skips the press for meta-down events, which in AWT also mark right-button clicks, and for any
   * button other than the primary one.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown) return true

    return e.button != MouseEvent.BUTTON1
  }

  private fun performAction(e: MouseEvent) {
    val context = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(
      context,
      presentation,
      place,
      ActionUiKind.TOOLBAR,
      e
    )

    // The event is built before this check, but a disabled panel returns without running anything.
    if (!isEnabled) {
      return
    }

    // The callback wrapper notifies action listeners around actionPerformed; the result reports
    // whether the action actually ran.
    val result = (event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) {
      actionPerformed(event)
    }

    if (!result.isPerformed) return

    if (event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }
    // Asks the enclosing toolbar, if there is one, to refresh its actions so changes made by the
    // action show up.
    ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
  }

  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  /**
   * Example: a left press while hovered sets myMouseDown and paints PUSHED. A release while still
   * hovered runs the action. If the mouse left first, MOUSE_EXITED already cleared myRollover, so
   * the release only resets state.
   */
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    if (e.isConsumed) return

    val skipPress = checkSkipPressForEvent(e)
    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skipPress) return
        if (!isEnabled) return
        myMouseDown = true
        repaint()
      }
      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress) return
        if (!isEnabled) return
        myMouseDown = false
        if (myRollover) {
          performAction(e)
        }
        repaint()
      }
      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }
      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  override fun getPreferredSize(): Dimension {
    // height follows the toolbar's minimum button size
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  /**
   * PUSHED takes precedence over SELECTED, which takes precedence over POPPED; a disabled panel
   * can only be POPPED (when focused) or NORMAL.
   */
  override fun getPopState(): Int {
    if (myRollover && myMouseDown && isEnabled) {
      return PUSHED
    }
    if (myRollover && isEnabled) {
      return SELECTED
    }

    return if (isFocusOwner) POPPED else NORMAL
  }

  /**
   * Hovered and pressed states use the header background for that state; all other states use a
   * named theme color, with the foreground color as fallback.
   */
  private fun getBackgroundColor(): Color? {
    return when (getPopState()) {
      ActionButtonComponent.SELECTED, ActionButtonComponent.PUSHED -> {
        if (!_shouldShow) return null
        getHeaderBackgroundColor(this, popState)
      }
      else -> JBColor.namedColor(decrypt(-1186692170, 1186668380, 131066408689710L.toInt()), JBColor.foreground())
    }
  }

  companion object {
    /**
     * Applied cyclically by character index mod 7 in decodeBlock.
     */
    private val STRING_XOR_KEYS = intArrayOf(28, 16, 102, 23, 81, 90, 49)

    /**
     * A 256-entry table indexed by the low byte of an entry's first encoded character, giving the
     * shift in decrypt.
     */
    private val STRING_SHIFTS = intArrayOf(
      116, 130, 95, 29, 94, 159, 52, 192, 136, 156,
      90, 4, 132, 189, 187, 196, 246, 203, 227, 221,
      179, 42, 202, 185, 150, 107, 84, 153, 54, 223,
      142, 175, 228, 208, 220, 249, 238, 226, 250, 110,
      122, 79, 195, 218, 147, 193, 213, 13, 80, 155,
      131, 40, 210, 253, 138, 39, 21, 201, 174, 167,
      86, 126, 57, 146, 231, 125, 251, 0, 114, 60,
      73, 154, 36, 144, 164, 237, 112, 184, 75, 204,
      149, 81, 181, 205, 121, 35, 31, 152, 19, 12,
      102, 48, 14, 26, 119, 51, 24, 111, 234, 30,
      69, 78, 20, 2, 45, 66, 182, 38, 248, 217,
      46, 140, 67, 207, 137, 243, 135, 225, 99, 68,
      117, 148, 219, 188, 129, 65, 56, 158, 134, 97,
      183, 64, 199, 43, 9, 103, 101, 120, 124, 157,
      118, 170, 44, 165, 241, 5, 222, 245, 11, 194,
      28, 209, 143, 233, 151, 98, 198, 229, 1, 62,
      235, 72, 186, 25, 70, 77, 255, 104, 16, 17,
      177, 160, 58, 85, 96, 212, 106, 242, 49, 108,
      239, 7, 6, 173, 61, 92, 10, 247, 15, 211,
      145, 50, 171, 240, 115, 109, 252, 89, 33, 232,
      41, 32, 169, 123, 230, 53, 215, 91, 172, 88,
      244, 71, 178, 82, 190, 191, 214, 216, 22, 127,
      166, 74, 83, 105, 197, 162, 3, 37, 168, 141,
      55, 163, 176, 23, 59, 8, 206, 76, 93, 87,
      34, 139, 128, 63, 100, 180, 254, 18, 27, 161,
      236, 200, 224, 133, 47, 113
    )

    /**
     * Filled once in init; decryptedStrings caches each decoded result at the same index.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Both blocks share the 15 slots; the count returned by the first call is where the second
      // call starts.
      val strings = arrayOfNulls<String>(15)
      var count = 0
      count = decodeBlock("", 6, 97, strings, count)
      decodeBlock("", 11, 100, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(15)
    }

    // Splits a length-prefixed block into chunks and unmasks each one into the string table
    private fun decodeBlock(source: String, firstLength: Int, seed: Int, into: Array<String?>, start: Int): Int {
      // The first chunk's length is firstLength, and the character after each chunk holds the next
      // chunk's length. offset starts at -1 and is pre-incremented, so the first chunk starts at 0
      // and each later chunk skips its length character.
      var count = start
      var chunkLength = firstLength
      var offset = -1
      while (true) {
        offset++
        val chars = source.substring(offset, offset + chunkLength).toCharArray()
        var i = 0
        do {
          // Example: with seed 97, the character at index 8 uses STRING_XOR_KEYS[1] = 16, so it is
          // XORed with 97 xor 16 = 113.
          chars[i] = (chars[i].code xor (seed xor STRING_XOR_KEYS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        into[count++] = String(chars).intern()
        offset += chunkLength
        if (offset >= source.length) return count
        chunkLength = source[offset].code
      }
    }

    // Looks up an entry of the string table and decodes it once, caching the result
    private fun decrypt(id: Int, salt: Int, key: Int): String {
      // The index comes from id, key and a fixed constant, masked to 16 bits; it has to land
      // within the 15 slots.
      val index = (id xor key xor 0xffffe393.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // Both starting keys are reduced by the shift modulo 256; for example, a low byte of 10 with
      // shift 40 gives -30, which wraps to 226.
      val shift = STRING_SHIFTS[chars[0].code and 0xff]
      val mixed = salt xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys. After each character, the key is rotated
      // right by 3 within 8 bits and XORed with the decoded character, so each output depends on
      // all earlier characters of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
