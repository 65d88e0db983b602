/*
 * Shows an icon, a status label and a host text in a row, and acts as a toolbar action button for
 * one AnAction. The panel takes its text, icon and status from the action's Presentation and keeps
 * them current through a property change listener. Rollover and pressed flags, set by
 * processMouseEvent, feed getPopState. The pop state in turn picks the background color and
 * decides whether the rounded new-UI background is painted. A left-button release while the
 * pointer is still over the panel runs the action through ActionManagerEx. The companion object
 * builds, on demand, the string constants the listener and place checks compare against.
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
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

/**
 * The panel implements ActionButtonComponent so ActionButtonLook and the header color helper can
 * read its pop state. The action, place and presentation are fixed for the life of the component.
 */
@Suppress("UnstableApiUsage")
class HostLabelDropdown(
    private val action: AnAction,
    private val place: String,
    private val presentation: Presentation,
) : JPanel(), ActionButtonComponent {

    /**
     * Records whether hostLabel is currently added. updateShowState compares against it so the
     * label is added or removed only when the state changes. While it is false, getBackgroundColor
     * returns null for hover and press states.
     */
    private var _shouldShow = true

    @JvmField
    internal val newUiBorders = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

    /**
     * Starts with the console icon, which init replaces with presentation.icon. Each of the three
     * labels runs its normal mouse handling first and then hands the same event to
     * fixHoveringOnMainToolbar, so the panel's own rollover and press logic can also see events
     * delivered to a label.
     */
    private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val hostLabel = object : JLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    /**
     * Sits between the icon and the host text. It is filled from the presentation's status client
     * property, both at construction and on later changes.
     */
    private val statusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }

    /**
     * Used for old-UI background painting and for UI refreshes in updateUI.
     */
    private val look = ActionButtonLook.SYSTEM_LOOK
    /**
     * Set on MOUSE_ENTERED and cleared on MOUSE_EXITED. Together with myMouseDown it decides
     * between pop states -1 and 1.
     */
    private var myRollover: Boolean = false
    private var myMouseDown: Boolean = false

    /**
     * Delegates to hostLabel, so writing this property changes the visible host text directly.
     */
    private var text: String
        get() = hostLabel.text
        set(value) {
            hostLabel.text = value
        }

    /**
     * Reading returns hostLabel's tooltip. Writing goes through updateToolTipText, which sets the
     * tooltip or HelpTooltip on the panel itself, not on the label.
     */
    private var tooltipText: String?
        get() = hostLabel.toolTipText
        set(@Nls value) = updateToolTipText(value)

    init {
        layout = BoxLayout(this, BoxLayout.X_AXIS)

        // Not opaque, so Swing does not fill the panel. Only what paintComponent draws appears
        // behind the labels.
        isOpaque = false
        this.border = BorderFactory.createEmptyBorder()
        if (ExperimentalUI.isNewUI()) {
            border = JBUI.Borders.emptyTop(3)
        }
        background = JBColor.PanelBackground
        // Focusable only while a screen reader is active. Only then can getPopState report 2 for a
        // focused idle panel.
        isFocusable = ScreenReader.isActive()
        // Turns on mouse event delivery so processMouseEvent runs even when no mouse listener is
        // registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)

        // Applied only when non-null, because the text property holds a non-null String.
        if (presentation.text != null) {
            this.text = presentation.text
        }
        iconLabel.icon = presentation.icon

        // The status pair is unpacked and applied once here, since the listener below reacts only
        // to later changes.
        val statusPresentation = presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)
        if (statusPresentation != null) {
            val (statusKind, statusDetailsText) = statusPresentation
            statusLabel.updateStatus(statusKind, statusDetailsText)
        }

        // The first three branches compare the property name against constants produced by
        // decodeString. Values of an unexpected type are ignored rather than cast.
        presentation.addPropertyChangeListener { e ->
            when (e.propertyName) {
                decodeString(737436499, -737415088, 60001430564275L.toInt()) -> {
                    e.newValue.let { if (it is String) text = it }
                }
                // Any non-String value, including null, clears the tooltip.
                decodeString(737436498, 737412780, 60001430564275L.toInt()) -> {
                    tooltipText = e.newValue as? String
                }
                decodeString(737436497, 737427654, 60001430564275L.toInt()) -> {
                    e.newValue.let { if (it is Icon) iconLabel.icon = it }
                }
                // A new value that is not a StatusLabelUpdate ends this listener call with no
                // change.
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    val (status, domains) = e.newValue as? StatusLabelUpdate ?: return@addPropertyChangeListener
                    statusLabel.updateStatus(status, domains)
                }
            }
        }

        // Computed once from the initial pop state, which is 0 unless the panel already has focus.
        background = getBackgroundColor()
        // Adding order sets left-to-right order: icon, status, host. updateShowState re-adds
        // hostLabel at the end, so it stays last.
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    /**
     * Forwards a child label's event into the panel's processMouseEvent only when place equals one
     * decoded constant. The event keeps the label's coordinates, and processMouseEvent uses only
     * its id, button and modifiers, plus the event itself for statistics.
     */
    private fun fixHoveringOnMainToolbar(e: MouseEvent) {
        if (place != decodeString(1026589088, 1026605327, 46111795482442L.toInt())) {
            return
        }
        processMouseEvent(e)
    }

    /**
     * A repeated call with the same value does nothing to the children and just stores the flag
     * again.
     */
    fun updateShowState(shouldShow: Boolean) {
        if (shouldShow && !_shouldShow) {
            add(hostLabel)
        } else if (!shouldShow && _shouldShow) {
            remove(hostLabel)
        }
        _shouldShow = shouldShow
    }

    /**
     * The old UI delegates to the look, which queries getPopState. The new UI paints its own
     * rounded fill. The superclass painting is not called, so no plain rectangular background is
     * drawn.
     */
    override fun paintComponent(g: Graphics) {
        if (!ExperimentalUI.isNewUI()) {
            look.paintBackground(g, this)
        } else {
            paintBackgroundNewUi(g)
        }
    }

    /**
     * Nothing is drawn when idle (pop state 0) or when getBackgroundColor returns null. The
     * Graphics copy is disposed in finally, so the rendering hints set here never reach the
     * caller's Graphics.
     */
    private fun paintBackgroundNewUi(g: Graphics) {
        if (getPopState() == 0) return

        val rect = Rectangle(size)
        val bg = getBackgroundColor() ?: return

        val g2d = g.create() as Graphics2D
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

            // The theme's hover arc is used for both corner width and height.
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float

            g2d.color = bg
            g2d.fill(
                RoundRectangle2D.Float(
                    rect.x.toFloat(),
                    rect.y.toFloat(),
                    rect.width.toFloat(),
                    rect.height.toFloat(),
                    arc,
                    arc
                )
            )
        } finally {
            g2d.dispose()
        }
    }

    /**
     * Under the new UI the panel's own delegate is refreshed. Under the old UI only the look is
     * told to update.
     */
    override fun updateUI() {
        // look is still null while the JPanel constructor runs
        if (ExperimentalUI.isNewUI()) {
            super.updateUI()
        } else {
            look?.updateUI()
        }
    }

    /**
     * With IDE help tooltips disabled, a plain Swing tooltip is set. Otherwise any earlier
     * HelpTooltip is removed first, and a new one is installed only for non-empty text, so null or
     * an empty string leaves the panel with none.
     */
    private fun updateToolTipText(@Nls description: String?) {
        if (!UISettings.isIdeHelpTooltipEnabled) {
            toolTipText = description
        } else {
            HelpTooltip.dispose(this)
            if (!description.isNullOrEmpty()) {
                HelpTooltip().setDescription(description).installOn(this)
            }
        }
    }

    /**
     * Presses are skipped when meta is down or when any button other than the left one is used.
     * For example, a right click changes neither myMouseDown nor runs the action.
     */
    private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
        return e.isMetaDown || e.button != MouseEvent.BUTTON1
    }

    /**
     * Builds a toolbar-kind event from this component's data context, the presentation, the place
     * and the mouse event. If the panel is disabled, nothing runs. Statistics and the async
     * toolbar update happen only when the action manager reports the action as performed.
     */
    private fun performAction(e: MouseEvent) {
        val dataContext = DataManager.getInstance().getDataContext(this)
        val event = AnActionEvent.createEvent(
            dataContext,
            presentation,
            place,
            ActionUiKind.TOOLBAR,
            e
        )

        if (!isEnabled) return
        val actionInvoked = (event.actionManager as ActionManagerEx)
            .performWithActionCallbacks(action, event) {
                actionPerformed(event)
            }.isPerformed
        if (!actionInvoked) return
        if (event.inputEvent is MouseEvent) {
            ToolbarClicksCollector.record(action, place, e, event.dataContext)
        }
        // Refreshes the actions of the toolbar that contains this panel, if one is found.
        ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
    }

    /**
     * The tooltip is hidden first so it does not stay over whatever the action opens.
     */
    private fun actionPerformed(event: AnActionEvent) {
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    /**
     * The superclass runs first so registered listeners can consume the event, which stops the
     * handling here. A release runs the action only while myRollover is still true. So pressing,
     * dragging out and releasing does nothing. Enter and exit update rollover even when the panel
     * is disabled.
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

    /**
     * Width comes from the layout of the three labels. Height is pinned to the toolbar's minimum
     * button height.
     */
    override fun getPreferredSize(): Dimension {
        return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    /**
     * Returns -1 for pressed while hovered, 1 for hovered, 2 for focused and 0 for idle. For
     * example, a hovered but disabled panel falls through to the focus check and returns 2 or 0.
     */
    override fun getPopState(): Int {
        if (myRollover) {
            if (myMouseDown && isEnabled) return -1
            if (isEnabled) return 1
        }
        return if (isFocusOwner) 2 else 0
    }

    /**
     * For pop states 0 and 2 it returns a named theme color, falling back to the foreground color.
     * For -1 and 1 it returns the header background for that state, or null while the host label
     * is hidden. In that case paintBackgroundNewUi draws nothing.
     */
    private fun getBackgroundColor(): Color? {
        val popState = getPopState()
        if (popState == -1 || popState == 1) {
            if (!_shouldShow) {
                return null
            }
        } else {
            return JBColor.namedColor(
                decodeString(-1952705631, -1952682322, 106251243232582L.toInt()),
                JBColor.foreground()
            )
        }

        return getHeaderBackgroundColor(this, popState)
    }

    companion object {
        // Packed string table; each entry is unpacked on first use by decodeString
        private val packedStrings: Array<String?>
        private val stringCache: Array<String?>

        /**
         * Fills fifteen slots from two packed sources in order. In each loop the first chunk
         * length is given up front, and each later chunk's length is read from the character just
         * before it. Each chunk is unpacked with that loop's fixed key.
         */
        init {
            val strings = arrayOfNulls<String>(15)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 6
            var position = -1
            while (true) {
                position++
                strings[count++] = unpackChunk(data.substring(position, position + chunkLength), 119)
                position += chunkLength
                if (position >= dataLength) break
                chunkLength = data[position].code
            }
            data = ""
            dataLength = data.length
            chunkLength = 11
            position = -1
            while (true) {
                position++
                strings[count++] = unpackChunk(data.substring(position, position + chunkLength), 67)
                position += chunkLength
                if (position >= dataLength) break
                chunkLength = data[position].code
            }
            packedStrings = strings
            stringCache = arrayOfNulls(15)
        }

        /**
         * XORs each character with the key combined with a mask that cycles through seven values
         * by position. The result is interned.
         */
        private fun unpackChunk(chunk: String, key: Int): String {
            val chars = chunk.toCharArray()
            var index = 0
            do {
                val mask = when (index % 7) {
                    0 -> 77
                    1 -> 102
                    2 -> 21
                    3 -> 36
                    4 -> 91
                    5 -> 80
                    else -> 124
                }
                chars[index] = (chars[index].code xor (key xor mask)).toChar()
                index++
            } while (index < chars.size)
            return String(chars).intern()
        }

        /**
         * Maps the low byte of a packed entry's first character to an offset. Any value not listed
         * falls to the else branch.
         */
        private fun keyOffset(value: Int): Int = when (value) {
            0 -> 57; 1 -> 210; 2 -> 81; 3 -> 190; 4 -> 222; 5 -> 240; 6 -> 73; 7 -> 25
            8 -> 22; 9 -> 2; 10 -> 105; 11 -> 48; 12 -> 33; 13 -> 176; 14 -> 75; 15 -> 224
            16 -> 1; 17 -> 248; 18 -> 96; 19 -> 45; 20 -> 218; 21 -> 192; 22 -> 186; 23 -> 139
            24 -> 102; 25 -> 232; 26 -> 140; 27 -> 126; 28 -> 212; 29 -> 116; 30 -> 229; 31 -> 150
            32 -> 182; 33 -> 129; 34 -> 35; 35 -> 155; 36 -> 241; 37 -> 27; 38 -> 104; 39 -> 95
            40 -> 233; 41 -> 187; 42 -> 243; 43 -> 53; 44 -> 168; 45 -> 137; 46 -> 114; 47 -> 146
            48 -> 67; 49 -> 178; 50 -> 0; 51 -> 160; 52 -> 213; 53 -> 6; 54 -> 131; 55 -> 77
            56 -> 200; 57 -> 132; 58 -> 244; 59 -> 230; 60 -> 149; 61 -> 194; 62 -> 69; 63 -> 28
            64 -> 36; 65 -> 110; 66 -> 181; 67 -> 51; 68 -> 211; 69 -> 74; 70 -> 10; 71 -> 219
            72 -> 180; 73 -> 245; 74 -> 40; 75 -> 65; 76 -> 88; 77 -> 103; 78 -> 64; 79 -> 170
            80 -> 115; 81 -> 165; 82 -> 23; 83 -> 204; 84 -> 122; 85 -> 247; 86 -> 141; 87 -> 72
            88 -> 61; 89 -> 26; 90 -> 47; 91 -> 152; 92 -> 228; 93 -> 251; 94 -> 121; 95 -> 214
            96 -> 13; 97 -> 162; 98 -> 66; 99 -> 9; 100 -> 31; 101 -> 63; 102 -> 239; 103 -> 54
            104 -> 125; 105 -> 29; 106 -> 24; 107 -> 82; 108 -> 92; 109 -> 106; 110 -> 34; 111 -> 46
            112 -> 20; 113 -> 100; 114 -> 143; 115 -> 201; 116 -> 135; 117 -> 127; 118 -> 43; 119 -> 177
            120 -> 118; 121 -> 80; 122 -> 38; 123 -> 198; 124 -> 197; 125 -> 179; 126 -> 133; 127 -> 227
            128 -> 16; 129 -> 144; 130 -> 11; 131 -> 252; 132 -> 255; 133 -> 183; 134 -> 209; 135 -> 195
            136 -> 97; 137 -> 223; 138 -> 86; 139 -> 99; 140 -> 90; 141 -> 207; 142 -> 14; 143 -> 164
            144 -> 253; 145 -> 85; 146 -> 173; 147 -> 185; 148 -> 108; 149 -> 18; 150 -> 242; 151 -> 78
            152 -> 254; 153 -> 151; 154 -> 76; 155 -> 111; 156 -> 101; 157 -> 52; 158 -> 225; 159 -> 68
            160 -> 191; 161 -> 202; 162 -> 89; 163 -> 158; 164 -> 136; 165 -> 172; 166 -> 221; 167 -> 37
            168 -> 17; 169 -> 120; 170 -> 30; 171 -> 250; 172 -> 206; 173 -> 226; 174 -> 167; 175 -> 138
            176 -> 235; 177 -> 157; 178 -> 39; 179 -> 71; 180 -> 237; 181 -> 21; 182 -> 142; 183 -> 42
            184 -> 93; 185 -> 216; 186 -> 107; 187 -> 49; 188 -> 112; 189 -> 231; 190 -> 249; 191 -> 153
            192 -> 145; 193 -> 163; 194 -> 119; 195 -> 8; 196 -> 123; 197 -> 62; 198 -> 32; 199 -> 83
            200 -> 41; 201 -> 215; 202 -> 193; 203 -> 55; 204 -> 12; 205 -> 134; 206 -> 166; 207 -> 217
            208 -> 154; 209 -> 59; 210 -> 156; 211 -> 205; 212 -> 44; 213 -> 161; 214 -> 234; 215 -> 196
            216 -> 5; 217 -> 174; 218 -> 159; 219 -> 220; 220 -> 91; 221 -> 58; 222 -> 56; 223 -> 199
            224 -> 70; 225 -> 246; 226 -> 79; 227 -> 109; 228 -> 128; 229 -> 60; 230 -> 208; 231 -> 188
            232 -> 147; 233 -> 117; 234 -> 84; 235 -> 236; 236 -> 238; 237 -> 130; 238 -> 169; 239 -> 113
            240 -> 15; 241 -> 148; 242 -> 175; 243 -> 7; 244 -> 94; 245 -> 98; 246 -> 19; 247 -> 184
            248 -> 50; 249 -> 4; 250 -> 3; 251 -> 124; 252 -> 203; 253 -> 87; 254 -> 189
            else -> 171
        }

        /**
         * The slot is derived from index and key and masked to 16 bits, and a decoded string is
         * cached there after first use. Two running keys, one for even positions and one for odd,
         * start from the low and second bytes of seed xor key, minus the offset and wrapped into 0
         * to 255. For example, a byte of 10 with an offset of 20 gives -10, which wraps to 246.
         */
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            val slot = (index xor key xor 0xeec) and 0xffff
            if (stringCache[slot] == null) {
                val chars = packedStrings[slot]!!.toCharArray()
                val offset = keyOffset(chars[0].code and 0xff)
                val mixed = seed xor key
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
                        // Rotates the key right by three bits within a byte and mixes in the
                        // just-decoded character, so each character depends on the ones before it
                        // at the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                stringCache[slot] = String(chars).intern()
            }
            return stringCache[slot]!!
        }
    }
}
