/*
 * Shows an icon, a status label and a host label in one row and makes the row behave like a
 * toolbar button for a single AnAction. The constructor copies text, icon and status from the
 * Presentation and listens for its property changes, so later updates are pushed into the child
 * labels. Mouse events set two flags, rollover and mouse-down, which getPopState turns into a
 * button state. That state picks the new-UI background and decides whether a left-button release
 * runs the action through the action manager and then refreshes the enclosing toolbar. Some
 * property names and a color key come from a companion table that is filled once when the class
 * loads and unmasked lazily, entry by entry.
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
import org.jetbrains.annotations.Nls
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel

/**
 * The action, place and presentation are fixed for the panel's lifetime. place decides whether
 * mouse events from the status label are replayed here, and it is also passed into event creation
 * and click statistics.
 */
class HostLabelDropdown(private val action: AnAction, private val place: String, private val presentation: Presentation) :
    JPanel(), ActionButtonComponent {
    companion object {
        /**
         * Masked entries are written by unpackStrings during class initialization;
         * decryptedStrings caches the unmasked result at the same index and stays null until that
         * entry is first requested.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            // Both tables hold 15 slots, so the two unpackStrings calls together must yield at
            // most 15 segments, or the write into target throws.
            val strings = arrayOfNulls<String>(15)
            // The returned count is the next free slot, so the second call appends its segments
            // right after those of the first blob.
            val count = unpackStrings("", 6, 118, strings, 0)
            unpackStrings("", 11, 94, strings, count)
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(15)
        }

        // Splits a packed blob into length-prefixed segments and unmasks each of them
        private fun unpackStrings(blob: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
            // count is the next slot to fill; the return value is start plus the number of
            // segments read.
            var count = start
            var length = firstLength
            // Starting at -1 lets the increment at the loop head both start at 0 and, on later
            // passes, step over the length character that `index += length` lands on.
            var index = -1
            while (true) {
                index++
                val chars = blob.substring(index, index + length).toCharArray()
                var position = 0
                do {
                    // The per-position mask repeats every seven characters and is XORed with the
                    // call's mask, so each char is XORed with (mask xor positionMask); XOR undoes
                    // itself, so the same key restores the original.
                    val positionMask = when (position % 7) {
                        0 -> 78
                        1 -> 120
                        2 -> 41
                        3 -> 106
                        4 -> 11
                        5 -> 127
                        else -> 82
                    }
                    chars[position] = (chars[position].code xor (mask xor positionMask)).toChar()
                    position++
                } while (position < chars.size)
                target[count++] = String(chars).intern()
                index += length
                // The loop stops once a segment ends at or past the blob's end, so the last
                // segment must not be followed by a length char.
                if (index >= blob.length) {
                    return count
                }
                // The next segment's length is the character's code, so one char can describe a
                // length from 0 to 65535.
                length = blob[index].code
            }
        }

        // Decrypts a string of the table on first use and caches the result
        private fun decryptString(id: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits of id xor salt xor the constant are kept; the result must fall
            // in 0..14, or the array access throws.
            val index = (id xor salt xor 0xffffd2a0.toInt()) and 0xffff
            // Work is done only on the first request for an index; later calls return the cached,
            // interned string.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the first masked char picks an offset from a fixed 256-entry
                // table; the first char is still unmasked by the loop below like every other char.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 63
                    1 -> 203
                    2 -> 187
                    3 -> 210
                    4 -> 20
                    5 -> 88
                    6 -> 167
                    7 -> 137
                    8 -> 69
                    9 -> 145
                    10 -> 180
                    11 -> 154
                    12 -> 249
                    13 -> 209
                    14 -> 183
                    15 -> 199
                    16 -> 244
                    17 -> 84
                    18 -> 91
                    19 -> 202
                    20 -> 51
                    21 -> 108
                    22 -> 102
                    23 -> 163
                    24 -> 136
                    25 -> 76
                    26 -> 138
                    27 -> 227
                    28 -> 152
                    29 -> 182
                    30 -> 213
                    31 -> 95
                    32 -> 70
                    33 -> 242
                    34 -> 255
                    35 -> 103
                    36 -> 98
                    37 -> 156
                    38 -> 189
                    39 -> 16
                    40 -> 206
                    41 -> 230
                    42 -> 174
                    43 -> 143
                    44 -> 231
                    45 -> 144
                    46 -> 46
                    47 -> 14
                    48 -> 105
                    49 -> 129
                    50 -> 164
                    51 -> 9
                    52 -> 169
                    53 -> 59
                    54 -> 25
                    55 -> 43
                    56 -> 177
                    57 -> 207
                    58 -> 141
                    59 -> 39
                    60 -> 110
                    61 -> 219
                    62 -> 93
                    63 -> 48
                    64 -> 123
                    65 -> 40
                    66 -> 162
                    67 -> 120
                    68 -> 71
                    69 -> 135
                    70 -> 87
                    71 -> 233
                    72 -> 188
                    73 -> 186
                    74 -> 181
                    75 -> 37
                    76 -> 54
                    77 -> 21
                    78 -> 193
                    79 -> 62
                    80 -> 119
                    81 -> 78
                    82 -> 38
                    83 -> 56
                    84 -> 165
                    85 -> 226
                    86 -> 44
                    87 -> 8
                    88 -> 24
                    89 -> 158
                    90 -> 6
                    91 -> 192
                    92 -> 224
                    93 -> 160
                    94 -> 140
                    95 -> 222
                    96 -> 117
                    97 -> 66
                    98 -> 126
                    99 -> 61
                    100 -> 26
                    101 -> 124
                    102 -> 218
                    103 -> 7
                    104 -> 85
                    105 -> 239
                    106 -> 13
                    107 -> 94
                    108 -> 128
                    109 -> 109
                    110 -> 168
                    111 -> 236
                    112 -> 34
                    113 -> 220
                    114 -> 111
                    115 -> 223
                    116 -> 146
                    117 -> 237
                    118 -> 36
                    119 -> 185
                    120 -> 194
                    121 -> 52
                    122 -> 92
                    123 -> 74
                    124 -> 176
                    125 -> 190
                    126 -> 72
                    127 -> 75
                    128 -> 247
                    129 -> 161
                    130 -> 155
                    131 -> 49
                    132 -> 170
                    133 -> 17
                    134 -> 18
                    135 -> 116
                    136 -> 153
                    137 -> 248
                    138 -> 86
                    139 -> 215
                    140 -> 216
                    141 -> 11
                    142 -> 101
                    143 -> 252
                    144 -> 251
                    145 -> 65
                    146 -> 107
                    147 -> 157
                    148 -> 195
                    149 -> 133
                    150 -> 148
                    151 -> 47
                    152 -> 68
                    153 -> 42
                    154 -> 106
                    155 -> 0
                    156 -> 10
                    157 -> 55
                    158 -> 191
                    159 -> 238
                    160 -> 142
                    161 -> 245
                    162 -> 58
                    163 -> 4
                    164 -> 229
                    165 -> 250
                    166 -> 118
                    167 -> 67
                    168 -> 89
                    169 -> 33
                    170 -> 2
                    171 -> 113
                    172 -> 90
                    173 -> 134
                    174 -> 235
                    175 -> 139
                    176 -> 73
                    177 -> 28
                    178 -> 234
                    179 -> 212
                    180 -> 184
                    181 -> 15
                    182 -> 30
                    183 -> 35
                    184 -> 57
                    185 -> 53
                    186 -> 127
                    187 -> 130
                    188 -> 50
                    189 -> 82
                    190 -> 12
                    191 -> 31
                    192 -> 198
                    193 -> 211
                    194 -> 178
                    195 -> 3
                    196 -> 96
                    197 -> 100
                    198 -> 228
                    199 -> 114
                    200 -> 1
                    201 -> 217
                    202 -> 179
                    203 -> 151
                    204 -> 29
                    205 -> 171
                    206 -> 214
                    207 -> 60
                    208 -> 97
                    209 -> 147
                    210 -> 232
                    211 -> 208
                    212 -> 175
                    213 -> 23
                    214 -> 243
                    215 -> 19
                    216 -> 125
                    217 -> 166
                    218 -> 196
                    219 -> 205
                    220 -> 172
                    221 -> 221
                    222 -> 204
                    223 -> 45
                    224 -> 122
                    225 -> 132
                    226 -> 121
                    227 -> 253
                    228 -> 80
                    229 -> 77
                    230 -> 197
                    231 -> 240
                    232 -> 241
                    233 -> 225
                    234 -> 104
                    235 -> 22
                    236 -> 32
                    237 -> 27
                    238 -> 149
                    239 -> 159
                    240 -> 83
                    241 -> 64
                    242 -> 254
                    243 -> 79
                    244 -> 99
                    245 -> 115
                    246 -> 201
                    247 -> 173
                    248 -> 131
                    249 -> 246
                    250 -> 41
                    251 -> 81
                    252 -> 200
                    253 -> 150
                    254 -> 5
                    else -> 112
                }
                val mixed = seed xor salt
                // Two 8-bit keys come from seed xor salt: the low byte and the second byte, each
                // minus the offset and wrapped into 0..255. For example, a low byte of 10 with
                // offset 20 gives -10, which becomes 246.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each char, the key is rotated
                // right by 3 within 8 bits and XORed with the char just produced, so each output
                // depends on all earlier chars of the same parity. Rotating key 1 this way gives
                // 32.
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
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }

    @Suppress("SpellCheckingInspection")
    private var _shouldShow = true
    internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    /**
     * Starts with a fixed console icon, which init replaces with the presentation icon.
     */
    private val iconLabel = HostLabelDropdownIconLabelClosure(this, AllIcons.Debugger.Console)
    private val hostLabel: HostLabelDropdownHostLabelClosure = HostLabelDropdownHostLabelClosure(this)

    /**
     * Each mouse event on the status label is also offered to fixHoveringOnMainToolbar, so
     * hovering the label can drive this panel's rollover and press state.
     */
    private val statusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }

    /**
     * Backed entirely by hostLabel, so no separate copy of the text can drift.
     */
    private var text: String
        get() = hostLabel.text
        set(value) {
            hostLabel.text = value
        }

    /**
     * The getter reads hostLabel's tooltip, while the setter leaves hostLabel alone and installs
     * the tooltip on this panel through updateToolTipText.
     */
    private var tooltipText: String?
        get() = hostLabel.toolTipText
        set(value) = updateToolTipText(value)

    internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
        // Any place other than the one table string ignores the forwarded event.
        if (place != decryptString(-895549011, -895530470, 124950084113163L.toInt())) {
            return
        }

        // The label's event goes through this panel's full processMouseEvent, including the
        // rollover and click handling below.
        processMouseEvent(e)
    }

    /**
     * Calling it twice with the same value changes nothing. Re-adding appends hostLabel at the
     * end, which keeps its original position after the status label.
     */
    fun updateShowState(shouldShow: Boolean) {
        if (shouldShow) {
            if (!this._shouldShow) {
                add(hostLabel)
            }
        }
        else {
            if (this._shouldShow) {
                remove(hostLabel)
            }
        }
        this._shouldShow = shouldShow
    }

    init {
        // Children are laid out left to right in the order they are added at the end of init:
        // icon, status, host.
        layout = BoxLayout(this, BoxLayout.X_AXIS)
        isOpaque = false
        border = BorderFactory.createEmptyBorder()

        if (ExperimentalUI.isNewUI()) {
            border = JBUI.Borders.emptyTop(3)
        }

        // The panel takes focus only while a screen reader is active; when focused and not
        // hovered, getPopState reports SELECTED.
        isFocusable = ScreenReader.isActive()
        // Enabling mouse events makes processMouseEvent receive them even though no listener is
        // registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)
        background = JBColor.PanelBackground

        // When the presentation has no text, hostLabel keeps whatever text it started with.
        presentation.text?.let { text = presentation.text }
        iconLabel.icon = presentation.icon
        presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { (kind, status) ->
            statusLabel.updateStatus(kind, status)
        }
        // Three property names come from the table and the fourth is the status key. Values of the
        // wrong type are ignored, except for the tooltip, where a non-String becomes null and
        // clears it.
        presentation.addPropertyChangeListener { evt ->
            when (evt.propertyName) {
                decryptString(1509423793, 1509421234, 94650979854365L.toInt()) -> (evt.newValue as? String)?.let { text = it }
                decryptString(1509423792, -1509401265, 94650979854365L.toInt()) -> tooltipText = evt.newValue as? String
                decryptString(1509423795, 1509415308, 94650979854365L.toInt()) -> (evt.newValue as? Icon)?.let { iconLabel.icon = it }
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    (evt.newValue as? StatusLabelUpdate)?.let { (kind, status) ->
                        statusLabel.updateStatus(kind, status)
                    }
                }
            }
        }

        // During construction the panel is neither hovered nor focused, so this takes the
        // named-color branch of getBackgroundColor.
        background = getBackgroundColor()
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    /**
     * super.paintComponent is never called; the panel is non-opaque and draws only its button
     * background.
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
        // NORMAL draws nothing. SELECTED uses the named color, and POPPED or PUSHED use the header
        // color.
        val state = getPopState()
        if (state == ActionButtonComponent.NORMAL) return
        val r = Rectangle(size)

        val color = getBackgroundColor()
        // A null color means the panel is hovered while the host label is hidden, so no highlight
        // is drawn.
        if (color == null) {
            return
        }

        // A copy of the graphics keeps the rendering hints from leaking to other painting, and the
        // finally block disposes of it even if fill throws.
        val g2d = g.create() as Graphics2D
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
            // The theme's hover arc is used for both corner width and height.
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
            g2d.color = color
            g2d.fill(RoundRectangle2D.Float(r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), arc, arc))
        }
        finally {
            g2d.dispose()
        }
    }

    override fun updateUI() {
        // In the new UI the normal JPanel UI refresh runs; otherwise only the button look is
        // refreshed.
        if (ExperimentalUI.isNewUI()) {
            super.updateUI()
            return
        }
        // look is still unset while the JPanel constructor runs
        look?.updateUI()
    }

    private fun updateToolTipText(@Nls description: String?) {
        // With IDE help tooltips turned off, a plain Swing tooltip is set and may be null.
        if (!UISettings.isIdeHelpTooltipEnabled()) {
            toolTipText = description
            return
        }

        // Any earlier HelpTooltip is removed first, so a null or empty description leaves no
        // tooltip installed.
        HelpTooltip.dispose(this)

        if (!description.isNullOrEmpty()) {
            HelpTooltip().setDescription(description).installOn(this)
        }
    }

    /**
     * Initialized after the init block, so updateUI called from the JPanel constructor sees it
     * unset.
     */
    private val look = ActionButtonLook.SYSTEM_LOOK

    /**
     * Presses with meta held or with any button other than the left one never arm or trigger the
     * action.
     */
    private fun checkSkipPressForEvent(e: MouseEvent): Boolean =
        e.isMetaDown || e.button != MouseEvent.BUTTON1

    private var myRollover = false

    private fun performAction(e: MouseEvent) {
        val dataContext = DataManager.getInstance().getDataContext(this)
        // The event is built before the enabled check, so a disabled panel still creates it but
        // never runs the action.
        val event = AnActionEvent.createEvent(dataContext, presentation, place, ActionUiKind.TOOLBAR, e)
        if (!isEnabled) {
            return
        }

        val manager = event.actionManager as ActionManagerEx
        // The action runs inside the manager's before/after callbacks. If the result is not
        // performed, no click is recorded and no toolbar refresh is requested.
        val result = manager.performWithActionCallbacks(action, event) {
            actionPerformed(event)
        }
        if (!result.isPerformed) {
            return
        }

        if (event.inputEvent is MouseEvent) {
            ToolbarClicksCollector.record(action, place, e, event.dataContext)
        }

        // Only a toolbar found around this panel is refreshed, and the refresh is asynchronous.
        ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
    }

    private fun actionPerformed(event: AnActionEvent) {
        // Any visible help tooltip is hidden before the action runs.
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }


    private var myMouseDown = false

    override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)

        // A consumed event, such as one already handled by the superclass, leaves rollover and
        // press state unchanged.
        if (e.isConsumed) {
            return
        }
        val skipPress = checkSkipPressForEvent(e)
        when (e.id) {
            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
            }
            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
            }
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress) return
                if (!isEnabled()) return
                myMouseDown = true
                repaint()
            }
            MouseEvent.MOUSE_RELEASED -> {
                if (skipPress) return
                if (!isEnabled()) return
                myMouseDown = false
                // A click fires only if the pointer is still over the panel on release, so
                // pressing, dragging out and releasing cancels it.
                if (myRollover) performAction(e)
                repaint()
            }
        }
    }

    /**
     * Width follows the children; height is pinned to the toolbar's minimum button height.
     */
    override fun getPreferredSize(): Dimension = Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    /**
     * Hovered, pressed and enabled gives PUSHED; hovered and enabled gives POPPED; otherwise
     * SELECTED if focused, else NORMAL. For example, a hovered but disabled, unfocused panel is
     * NORMAL.
     */
    override fun getPopState(): Int {
        if (myRollover) {
            if (myMouseDown && isEnabled()) return ActionButtonComponent.PUSHED
            if (isEnabled()) return ActionButtonComponent.POPPED
        }
        return if (isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL
    }

    /**
     * Returns null only for a hovered or pressed state while the host label is hidden. Other
     * states fall back to a named theme color, with the foreground color as its default.
     */
    private fun getBackgroundColor(): Color? {
        return when (getPopState()) {
            ActionButtonComponent.POPPED, ActionButtonComponent.PUSHED -> {
                if (!_shouldShow) {
                    return null
                }
                getHeaderBackgroundColor(this, getPopState())
            }
            else -> JBColor.namedColor(decryptString(-966981995, 966982269, 44866195346494L.toInt()), JBColor.foreground())
        }
    }
}
