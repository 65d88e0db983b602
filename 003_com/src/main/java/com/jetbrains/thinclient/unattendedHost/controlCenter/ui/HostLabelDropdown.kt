/*
 * Builds a toolbar widget that shows an action's presentation as a row of icon, status indicator
 * and host text, and runs the action when it is clicked. The constructor copies the presentation's
 * text, icon and stored status into the child labels. It then listens for presentation property
 * changes to keep them current. Mouse events set two flags, rollover and pressed, which feed
 * getPopState; that state picks the background color and decides whether the new-UI background is
 * drawn at all. Releasing the primary button over the panel runs performAction, which builds an
 * AnActionEvent, runs the action through the action manager, records the click and asks the
 * enclosing toolbar to refresh. Some property names and color keys come from a string table in the
 * companion object, decoded on first use and cached.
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
 * Implements ActionButtonComponent so toolbar looks can query getPopState. The action, place and
 * presentation are fixed at construction and reused for every event built in performAction.
 */
class HostLabelDropdown(
    private val action: AnAction,
    private val place: String,
    private val presentation: Presentation,
) : JPanel(), ActionButtonComponent {

    /**
     * Tracks whether hostLabel is currently a child. updateShowState compares against it so the
     * label is added or removed only on a real change. While it is false, getBackgroundColor
     * returns null for hover and press.
     */
    private var _shouldShow = true
    internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    private val iconLabel = HostLabelDropdownIconLabelClosure(this, AllIcons.Debugger.Console)
    private val hostLabel = HostLabelDropdownHostLabelClosure(this)
    /**
     * Mouse events on the status label are passed to this panel by fixHoveringOnMainToolbar, so
     * hovering or pressing over the status label can also drive this panel's rollover and press
     * flags.
     */
    private val statusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    /**
     * Used only on the old UI, in paintComponent and updateUI.
     */
    private val look = ActionButtonLook.SYSTEM_LOOK
    /**
     * Set from enter/exit and press/release events in processMouseEvent; together with isEnabled
     * they decide getPopState.
     */
    private var myRollover = false
    private var myMouseDown = false

    /**
     * Backed by hostLabel, so reads and writes go straight to the visible label.
     */
    private var text: String
        get() = hostLabel.text
        set(value) {
            hostLabel.text = value
        }

    /**
     * Reads come from hostLabel's tooltip, while writes go through updateToolTipText so the IDE
     * help tooltip setting is honored.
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
        // On the new UI the empty border is replaced with a 3-pixel top inset.
        if (ExperimentalUI.isNewUI()) {
            border = JBUI.Borders.emptyTop(3)
        }
        background = JBColor.PanelBackground
        // Focusable only if a screen reader is active when the panel is built; otherwise the
        // focused pop state (2) cannot be reached through focus.
        isFocusable = ScreenReader.isActive()
        // Enabling mouse events makes processMouseEvent receive clicks even though no
        // MouseListener is registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)

        // Null presentation text leaves hostLabel's existing text in place.
        if (presentation.text != null) {
            text = presentation.text
        }

        iconLabel.setIcon(presentation.icon)

        // Apply the status already stored on the presentation, if any
        val statusData =
            presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?
        statusData?.let { (kind, message) ->
            statusLabel.updateStatus(kind, message)
        }

        // Keeps the child labels in sync after construction. Property names that match no branch
        // fall through the when and are ignored.
        presentation.addPropertyChangeListener { event ->
            val seed = 90229384180284L.toInt()
            when (event.propertyName) {
                // Branch names come from the string table. A non-String new value is ignored, so
                // the host text is never cleared to null here.
                decodeString(711185820 + 32371, -711185820 - 27047, seed) -> {
                    (event.newValue as? String)?.let {
                        text = it
                    }
                }

                // Unlike the text branch, a null or non-String value is passed on as null, which
                // removes the tooltip.
                decodeString(711185820 + 32370, 711185820 + 29254, seed) -> {
                    tooltipText = event.newValue as? String
                }

                // Only a non-null Icon replaces the icon; any other value keeps the previous one.
                decodeString(711185820 + 32369, -711185820 - 17676, seed) -> {
                    (event.newValue as? Icon)?.let {
                        iconLabel.setIcon(it)
                    }
                }

                // Compares against the string form of the same key the constructor read with
                // getClientProperty, so later status changes reach the status label.
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    val statusData = event.newValue as? StatusLabelUpdate
                    statusData?.let { (kind, message) ->
                        statusLabel.updateStatus(kind, message)
                    }
                }
            }
        }

        // At construction neither rollover nor press is set, so the pop state is 0 or 2 and this
        // takes the named-color branch. Paint code calls getBackgroundColor again each time.
        background = getBackgroundColor()

        // Add order sets the left-to-right order in the X_AXIS box: icon, status, host text.
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    /**
     * Pressed (-1) and hovered (1) use the header color for that state, or null while the host
     * label is hidden. Focused (2) and normal (0) use a theme color named by the table, with the
     * foreground color as fallback.
     */
    private fun getBackgroundColor(): Color? {
        return when (getPopState()) {
            -1,
            1 -> {
                if (_shouldShow) {
                    getHeaderBackgroundColor(this, getPopState())
                } else {
                    null
                }
            }

            else -> {
                JBColor.namedColor(
                    decodeString(1714919880 + 41782, -1714919880 - 55359, 63524281260746L.toInt()),
                    JBColor.foreground()
                )
            }
        }
    }

    /**
     * Replays a child's mouse event through this panel's processMouseEvent when place equals one
     * table string. The same MouseEvent object is reused, so its coordinates stay relative to the
     * child.
     */
    internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
        if (place == decodeString(1144634310 + 7941, 1144634310 - 3738, 130838733389042L.toInt())) {
            processMouseEvent(e)
        }
    }

    /**
     * Re-adding hostLabel appends it at the end, which is its original last position. Calling this
     * again with the same value changes nothing because _shouldShow is checked first.
     */
    fun updateShowState(shouldShow: Boolean) {
        if (shouldShow) {
            if (!_shouldShow) {
                add(hostLabel)
            }
        } else {
            if (_shouldShow) {
                remove(hostLabel)
            }
        }
        _shouldShow = shouldShow
    }

    /**
     * JPanel's own background fill is not called: the new UI draws a rounded shape, and the old UI
     * lets the system look paint.
     */
    override fun paintComponent(g: Graphics) {
        if (ExperimentalUI.isNewUI()) {
            paintBackgroundNewUi(g)
        } else {
            look.paintBackground(g, this)
        }
    }

    /**
     * Draws nothing in the normal state (0), or when getBackgroundColor returns null, which
     * happens on hover or press while the host label is hidden. The focused state (2) does paint,
     * using the named theme color.
     */
    private fun paintBackgroundNewUi(g: Graphics) {
        val curState = getPopState()
        if (curState == 0) {
            return
        }

        val rect = Rectangle(size)
        val color = getBackgroundColor() ?: return

        // Works on a copy of the Graphics so the rendering hints and color do not leak into later
        // painting. The finally block disposes the copy even if fill throws.
        @Suppress("UseJBColor")
        val g2d = g.create() as Graphics2D
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
            // The same hover arc is used for width and height, giving evenly rounded corners over
            // the full component bounds.
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float

            g2d.color = color
            g2d.fill(RoundRectangle2D.Float(rect.x.toFloat(), rect.y.toFloat(), rect.width.toFloat(), rect.height.toFloat(), arc, arc))
        } finally {
            g2d.dispose()
        }
    }

    /**
     * On the new UI the standard JPanel UI update runs. On the old UI only the look is refreshed
     * and super.updateUI is skipped.
     */
    override fun updateUI() {
        if (!ExperimentalUI.isNewUI()) {
            // The look is still null while the superclass constructor runs
            look?.updateUI()
            return
        }
        super.updateUI()
    }

    /**
     * With IDE help tooltips off, the plain Swing tooltip is set directly. Otherwise any earlier
     * HelpTooltip is disposed first so updates do not stack. A new one is installed only for
     * non-empty text, so null or empty leaves no tooltip.
     */
    private fun updateToolTipText(@Nls description: String?) {
        if (!UISettings.isIdeHelpTooltipEnabled()) {
            setToolTipText(description)
            return
        }
        HelpTooltip.dispose(this)
        if (!description.isNullOrEmpty()) {
            HelpTooltip().setDescription(description).installOn(this)
        }
    }

    /**
     * True for meta-down events or any button other than the primary one. processMouseEvent then
     * leaves the pressed flag unchanged and does not run the action.
     */
    private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
        return e.isMetaDown || e.button != MouseEvent.BUTTON1
    }

    /**
     * The event is built before the isEnabled check, so a disabled panel returns without running
     * the action. The click is recorded and the toolbar refreshed only when the action manager
     * reports the action as performed.
     */
    private fun performAction(e: MouseEvent) {
        val context = DataManager.getInstance().getDataContext(this)
        val event = AnActionEvent.createEvent(context, presentation, place, ActionUiKind.TOOLBAR, e)
        if (!isEnabled) return
        // performWithActionCallbacks runs the manager's callbacks around the lambda; the lambda is
        // what actually invokes the action.
        val result = (event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) {
            actionPerformed(event)
        }
        if (!result.isPerformed) return
        if (event.inputEvent is MouseEvent) {
            ToolbarClicksCollector.record(action, place, e, event.dataContext)
        }
        // Asks the enclosing toolbar, if there is one, to update its actions; with no toolbar
        // ancestor nothing happens.
        val toolbar = ActionToolbar.findToolbarBy(this)
        toolbar?.updateActionsAsync()
    }

    /**
     * Hides the help tooltip before the action runs.
     */
    private fun actionPerformed(event: AnActionEvent) {
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    /**
     * The superclass delivers the event to listeners first; if any of them consumed it, the press
     * and rollover logic is skipped. Example: press and release with button 1 while the pointer
     * stays inside sets myMouseDown true, then false, and runs the action because myRollover is
     * still true. Releasing after leaving does not run it.
     */
    override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)
        val consumed = e.isConsumed
        if (consumed) return
        val skipPress = checkSkipPressForEvent(e)
        when (e.id) {
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress || !isEnabled) return
                myMouseDown = true
                repaint()
            }

            // The action fires on release, not on press, and only if the pointer is still over the
            // panel.
            MouseEvent.MOUSE_RELEASED -> {
                if (skipPress || !isEnabled) return
                myMouseDown = false
                if (myRollover) {
                    performAction(e)
                }
                repaint()
            }

            // Enter and exit update rollover even while disabled; getPopState ignores rollover
            // when the panel is disabled.
            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
            }

            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
            }

            else -> return
        }
    }

    /**
     * Width follows the child layout. Height is pinned to the toolbar's default minimum button
     * height whatever the labels need.
     */
    override fun getPreferredSize(): Dimension {
        return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    // -1 pushed, 1 hovered, 2 focused, 0 normal
    override fun getPopState(): Int {
        // Checks run in priority order. Pressed needs both rollover and mouse-down, so dragging
        // off after a press drops back to focused or normal. A disabled panel reports only 2 or 0.
        if (myRollover && myMouseDown && isEnabled) return -1
        if (myRollover && isEnabled) return 1
        return if (isFocusOwner) 2 else 0
    }

    /**
     * Holds the string table. encodedStrings is filled once in the static initializer, and
     * decodedStrings is filled lazily, one index at a time, by decodeString.
     */
    companion object {
        /**
         * Fixed at 15 slots; every index that decodeString computes must fall below that.
         */
        private val encodedStrings = arrayOfNulls<String>(15)
        private val decodedStrings = arrayOfNulls<String>(15)

        init {
            // Each blob is split into chunks. The first chunk's length is given, and each later
            // chunk is preceded by one char whose code is its length. Every char is XORed with the
            // blob key combined with a mask that cycles through seven values by position.
            var count = 0
            // Two packed blobs of length-prefixed chunks, each with its own key and first chunk length
            for ((blob, key, firstLength) in listOf(Triple("", 100, 6), Triple("", 5, 11))) {
                var position = 0
                var chunkLength = firstLength
                while (true) {
                    val chars = blob.substring(position, position + chunkLength).toCharArray()
                    for (j in chars.indices) {
                        val mask = when (j % 7) {
                            0 -> 95
                            1 -> 83
                            2 -> 61
                            3 -> 17
                            4 -> 64
                            5 -> 103
                            else -> 73
                        }
                        chars[j] = (chars[j].code xor (key xor mask)).toChar()
                    }
                    // count runs across both blobs, so the second blob's chunks are stored after
                    // the first's.
                    encodedStrings[count++] = String(chars).intern()
                    position += chunkLength
                    // Stops once the position reaches the end of the blob, before reading another
                    // length char.
                    if (position >= blob.length) break
                    chunkLength = blob[position].code
                    position++
                }
            }
        }

        // Decodes one entry of the packed string table and caches the result
        private fun decodeString(slot: Int, keyBits: Int, seed: Int): String {
            // The slot is XORed with the seed and a constant, then masked to 16 bits, to get the
            // array index. Callers pick slot and seed so the index lands in 0..14.
            val index = (slot xor seed xor 0x263f) and 0xffff
            // Decoding happens once per index; later calls return the cached interned string.
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The low byte of the first char selects a shift from a 256-entry permutation; the
                // shift is subtracted from both key bytes.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 197
                    1 -> 182
                    2 -> 3
                    3 -> 1
                    4 -> 73
                    5 -> 13
                    6 -> 48
                    7 -> 154
                    8 -> 86
                    9 -> 140
                    10 -> 199
                    11 -> 141
                    12 -> 35
                    13 -> 239
                    14 -> 151
                    15 -> 120
                    16 -> 187
                    17 -> 44
                    18 -> 31
                    19 -> 91
                    20 -> 130
                    21 -> 17
                    22 -> 233
                    23 -> 221
                    24 -> 45
                    25 -> 173
                    26 -> 150
                    27 -> 163
                    28 -> 251
                    29 -> 185
                    30 -> 169
                    31 -> 14
                    32 -> 15
                    33 -> 178
                    34 -> 167
                    35 -> 249
                    36 -> 201
                    37 -> 145
                    38 -> 82
                    39 -> 103
                    40 -> 184
                    41 -> 126
                    42 -> 67
                    43 -> 237
                    44 -> 22
                    45 -> 80
                    46 -> 181
                    47 -> 108
                    48 -> 52
                    49 -> 46
                    50 -> 34
                    51 -> 208
                    52 -> 209
                    53 -> 16
                    54 -> 144
                    55 -> 207
                    56 -> 136
                    57 -> 58
                    58 -> 160
                    59 -> 53
                    60 -> 30
                    61 -> 56
                    62 -> 25
                    63 -> 183
                    64 -> 194
                    65 -> 190
                    66 -> 104
                    67 -> 85
                    68 -> 153
                    69 -> 78
                    70 -> 105
                    71 -> 149
                    72 -> 213
                    73 -> 198
                    74 -> 110
                    75 -> 138
                    76 -> 171
                    77 -> 51
                    78 -> 222
                    79 -> 241
                    80 -> 98
                    81 -> 64
                    82 -> 255
                    83 -> 27
                    84 -> 62
                    85 -> 230
                    86 -> 177
                    87 -> 211
                    88 -> 132
                    89 -> 243
                    90 -> 83
                    91 -> 60
                    92 -> 118
                    93 -> 220
                    94 -> 26
                    95 -> 245
                    96 -> 131
                    97 -> 89
                    98 -> 55
                    99 -> 165
                    100 -> 161
                    101 -> 99
                    102 -> 90
                    103 -> 127
                    104 -> 218
                    105 -> 81
                    106 -> 172
                    107 -> 7
                    108 -> 77
                    109 -> 200
                    110 -> 93
                    111 -> 74
                    112 -> 20
                    113 -> 240
                    114 -> 9
                    115 -> 235
                    116 -> 69
                    117 -> 148
                    118 -> 135
                    119 -> 29
                    120 -> 106
                    121 -> 186
                    122 -> 202
                    123 -> 4
                    124 -> 2
                    125 -> 37
                    126 -> 133
                    127 -> 175
                    128 -> 179
                    129 -> 152
                    130 -> 176
                    131 -> 101
                    132 -> 188
                    133 -> 87
                    134 -> 102
                    135 -> 193
                    136 -> 234
                    137 -> 229
                    138 -> 109
                    139 -> 248
                    140 -> 36
                    141 -> 84
                    142 -> 96
                    143 -> 180
                    144 -> 189
                    145 -> 228
                    146 -> 19
                    147 -> 32
                    148 -> 164
                    149 -> 246
                    150 -> 157
                    151 -> 134
                    152 -> 66
                    153 -> 155
                    154 -> 254
                    155 -> 232
                    156 -> 76
                    157 -> 24
                    158 -> 5
                    159 -> 115
                    160 -> 219
                    161 -> 63
                    162 -> 54
                    163 -> 97
                    164 -> 156
                    165 -> 124
                    166 -> 57
                    167 -> 12
                    168 -> 123
                    169 -> 8
                    170 -> 6
                    171 -> 42
                    172 -> 159
                    173 -> 23
                    174 -> 217
                    175 -> 216
                    176 -> 68
                    177 -> 112
                    178 -> 11
                    179 -> 95
                    180 -> 236
                    181 -> 129
                    182 -> 88
                    183 -> 215
                    184 -> 50
                    185 -> 114
                    186 -> 21
                    187 -> 59
                    188 -> 72
                    189 -> 10
                    190 -> 168
                    191 -> 122
                    192 -> 225
                    193 -> 70
                    194 -> 231
                    195 -> 223
                    196 -> 253
                    197 -> 61
                    198 -> 128
                    199 -> 75
                    200 -> 192
                    201 -> 47
                    202 -> 146
                    203 -> 116
                    204 -> 224
                    205 -> 18
                    206 -> 195
                    207 -> 142
                    208 -> 28
                    209 -> 227
                    210 -> 196
                    211 -> 205
                    212 -> 226
                    213 -> 212
                    214 -> 170
                    215 -> 210
                    216 -> 238
                    217 -> 162
                    218 -> 191
                    219 -> 92
                    220 -> 111
                    221 -> 0
                    222 -> 247
                    223 -> 214
                    224 -> 40
                    225 -> 41
                    226 -> 79
                    227 -> 43
                    228 -> 166
                    229 -> 147
                    230 -> 250
                    231 -> 174
                    232 -> 71
                    233 -> 244
                    234 -> 119
                    235 -> 242
                    236 -> 113
                    237 -> 206
                    238 -> 100
                    239 -> 107
                    240 -> 33
                    241 -> 49
                    242 -> 137
                    243 -> 117
                    244 -> 139
                    245 -> 121
                    246 -> 94
                    247 -> 252
                    248 -> 158
                    249 -> 203
                    250 -> 39
                    251 -> 204
                    252 -> 125
                    253 -> 65
                    254 -> 143
                    else -> 38
                }
                // keyBits XOR seed supplies two key bytes: the low byte for even positions and the
                // next byte for odd positions. Each is reduced by shift modulo 256; for example, a
                // low byte of 10 with shift 30 gives -20, which wraps to 236.
                val mixed = keyBits xor seed
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // After each char is decoded, its key is rotated right by 3 within 8 bits and
                // XORed with the decoded char. Each key therefore depends on all earlier decoded
                // chars of the same parity.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interning means repeated lookups of the same index return the same String
                // instance.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
