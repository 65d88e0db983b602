/*
 * Builds the dialog that asks the user how to answer an SSH authentication request from another
 * process. It shows that process's pid and executable, offers a choice between the local agent and
 * a specified key file, offers a combo of `ProvideAccessType` values, and can show or hide a
 * read-only area holding the process tree or command line. The form's fields are bound to
 * `AuthDialogState` through binding closures declared elsewhere, and `applyChangesToState` copies
 * the edited values back through those bindings. The single `commandLineVisible` property is
 * shared by the toggle link and the text area's scroll pane. All label, title and
 * layout-constraint texts come from `decodeString`, which decodes entries unpacked into the
 * companion arrays at class load and caches each result.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlin.io.path.exists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.annotations.Nls

/**
 * Extends `DialogBuilder`, so showing the dialog and reading its exit code are left to the caller.
 * `requesterProcess` is read only while the constructor builds the UI and is not kept as a field.
 */
internal class SshAuthRequestDialog(
    private val coroutineScope: CoroutineScope,
    private val authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {
    /**
     * Starts as false, so the command-line area is hidden when the dialog first opens. The link
     * text and the scroll pane's visibility both follow this property through `afterChange`
     * listeners.
     */
    private val commandLineVisible = AtomicProperty(false)
    /**
     * Kept as a field so that `applyChangesToState` can run the bindings of the inner form after
     * the user has finished editing it.
     */
    private val dialogPanel: DialogPanel

    init {
        // The first element is the outer `BorderLayout` container that also holds the scroll pane.
        // The second is the DSL panel whose bindings and validations belong to the form.
        val (centerPanel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)

        this.dialogPanel = dialogPanel

        // Cancel is added before OK, and each button's text is replaced with a bundle message.
        setCenterPanel(centerPanel)
        addCancelAction().setText(PlatformFrontendSplitBundle.message(
            decodeString(1155775260 + 40608, 1155775260 + 34252, 118011660567928L.toInt())))
        addOkAction().setText(PlatformFrontendSplitBundle.message(
            decodeString(1155775260 + 40607, -1155775260 - 47647, 118011660567928L.toInt())))
        setTitle(PlatformFrontendSplitBundle.message(
            decodeString(1155775260 + 40606, -1155775260 - 40750, 118011660567928L.toInt())))
    }

    /**
     * Until this is called, the bound values stay only in the UI components. Calling it writes the
     * radio choice, the key path text and the combo selection into `authDialogState` through the
     * closures bound below.
     */
    fun applyChangesToState() {
        dialogPanel.apply()
    }

    private fun createAuthRequestPanel(
        authDialogState: AuthDialogState,
        requesterProcess: SshRequesterProcessInfo
    ): Pair<JPanel, DialogPanel> {
        // Lays out, from top to bottom: a heading label, the pid and executable rows, the
        // forwarding radio group, the access combo and the toggle link.
        val dialogPanel = panel {
            row {
                label(PlatformFrontendSplitBundle.message(
                    decodeString(-476832660 - 50155, 476832660 + 60062, 40716766839881L.toInt())))
            }
            panel {
                // Applies a custom spacing configuration to the two process-detail rows, each of
                // which pairs a comment-style caption with a value label.
                customizeSpacingConfiguration(SshAuthRequestDialogCreateAuthRequestPanelPanelSpacingConfigurationClosure1x2x1()) {
                    row {
                        comment(PlatformFrontendSplitBundle.message(
                            decodeString(-2146140180 - 61591, -2146140180 - 33856, 34804266193793L.toInt())))
                            .gap(RightGap.SMALL)
                        label(requesterProcess.pid.toString())
                    }
                    row {
                        comment(PlatformFrontendSplitBundle.message(
                            decodeString(-1082244990 + 48695, 1082244990 - 45437, 128377654682218L.toInt())))
                            .gap(RightGap.SMALL)
                        label(requesterProcess.executable.toString())
                    }
                }
            }
            // Each radio button carries a `ForwardingType` value, and the `.bind` call after the
            // group maps the selected button to `connectionParams` through the closure passed to
            // it.
            buttonsGroup("") {
                row {
                    radioButton(
                        text = PlatformFrontendSplitBundle.message(
                            decodeString(1261155540 - 7260, -1261155540 - 2268, 115786762175657L.toInt())),
                        value = ForwardingType.LocalAgent
                    ).gap(RightGap.SMALL)

                    // A help icon placed next to the local-agent option, whose explanation appears
                    // only as a tooltip.
                    icon(AllIcons.General.ContextHelp).applyToComponent {
                        toolTipText = PlatformFrontendSplitBundle.message(
                            decodeString(-339340230 + 9455, 339340230 - 4522, 57746174633463L.toInt()))
                    }
                }

                row {
                    // Kept in a local so that the key text field can select it when the user edits
                    // the path.
                    val keyPathRadioButton = radioButton(
                        text = PlatformFrontendSplitBundle.message(
                            decodeString(1030996620 + 31932, -1030996620 - 18159, 32017950172053L.toInt())),
                        value = ForwardingType.SpecifiedKey
                    ).gap(RightGap.SMALL)

                    // Any edit to the path selects the specified-key radio button, so typing a
                    // path also switches the forwarding mode.
                    val keyTextField = textFieldWithBrowseButton(
                        PlatformFrontendSplitBundle.message(
                            decodeString(1030996620 + 31933, 1030996620 + 30549, 32017950172053L.toInt()))
                    ).align(AlignX.FILL)
                        .onChanged { keyPathRadioButton.selected(true) }
                        .validationOnApply {
                            // Only the specified-key mode needs a usable key file, so the other
                            // modes skip validation and return null, meaning no error.
                            if (authDialogState.connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
                                validateKeyPathInput(
                                    text = it.text,
                                    autoDetectedKeyPath = authDialogState.connectionParams.autodetectedKeyPath
                                )
                            } else {
                                null
                            }
                        }
                        .bindText(SshAuthRequestDialogCreateAuthRequestPanelPanelKeyTextFieldClosure1x3x2x3(authDialogState.connectionParams))

                    // Launches the closure on `Dispatchers.IO`, off the UI thread, passing it the
                    // dialog state and the key text field. The closure's own code decides what it
                    // reads and sets.
                    coroutineScope.launch(
                        Dispatchers.IO,
                        block = SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1(authDialogState, keyTextField)
                    )
                }
            }.bind(
                SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x4(authDialogState.connectionParams).toMutableProperty(),
                ForwardingType::class.java
            )

            row(PlatformFrontendSplitBundle.message(
                decodeString(-2114290170 - 33021, -2114290170 - 56911, 138196982047171L.toInt()))) {
                // The items are offered in the declaration order of `ProvideAccessType.entries`,
                // and the selection is bound to the state through a nullable property.
                comboBox(ProvideAccessType.entries)
                    .align(AlignX.FILL)
                    .bindItem(SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x5x1(authDialogState).toNullableProperty())
            }.topGap(TopGap.SMALL)

            // Chooses between two bundle messages based on the current value of
            // `commandLineVisible`. The toggle link calls it again after every change so that its
            // text tracks the area's visibility.
            fun getLinkText(): @Nls String {
                return if (commandLineVisible.get()) {
                    PlatformFrontendSplitBundle.message(
                        decodeString(-801361980 + 9205, 801361980 + 4960, 59456033623902L.toInt()))
                } else {
                    PlatformFrontendSplitBundle.message(
                        decodeString(-801361980 + 9204, -801361980 - 11284, 59456033623902L.toInt()))
                }
            }

            row {
                // Each click inverts `commandLineVisible`. That single change fires both the
                // link-text listener and the scroll-pane listener registered below.
                link(getLinkText()) {
                    commandLineVisible.set(!commandLineVisible.get())
                }.applyToComponent {
                    commandLineVisible.afterChange { text = getLinkText() }
                }
            }
        }

        // Places the DSL panel and the scroll pane in two `BorderLayout` regions named by decoded
        // constraint strings.
        val panel: JPanel = JPanel(BorderLayout()).apply {
            add(dialogPanel, decodeString(-1107410430 - 52846, -1107410430 - 63548, 40906375999317L.toInt()))

            // When no process tree is available, the full command line is shown instead and
            // word-wrapped. A process tree is shown unwrapped, so each of its lines stays whole
            // and can be scrolled horizontally.
            val wrap = requesterProcess.processTree == null
            val textArea = JTextArea(requesterProcess.processTree ?: requesterProcess.fullCommandLine,).apply {
                setLineWrap(wrap)
                setWrapStyleWord(wrap)
                // Five rows set the text area's preferred height when it is visible. It is
                // read-only, so the user can select and copy the text but not edit it.
                rows = 5
                isEditable = false
            }

            val scrollPane = ScrollPaneFactory.createScrollPane(textArea, true)
            // Sets the initial visibility directly because the listener below ignores changes made
            // before the dialog's window is showing.
            scrollPane.isVisible = commandLineVisible.get()
            // If the scroll pane has no window yet, or the window is not showing, the change is
            // dropped and the pane keeps its old visibility.
            commandLineVisible.afterChange { visible ->
                val window = SwingUtilities.windowForComponent(scrollPane) ?: return@afterChange
                if (!window.isShowing) {
                    return@afterChange
                }

                scrollPane.isVisible = visible

                // The pane and then the window are revalidated so that the window's preferred size
                // reflects the pane's new visibility before it is read below.
                scrollPane.revalidate()
                window.revalidate()

                // Only the height is reset to the preferred height; the width is left as it is.
                // This grows the window when the area appears and shrinks it back when the area is
                // hidden.
                val preferredHeightWithHiddenScrollField = window.preferredSize.height
                window.setSize(window.width, preferredHeightWithHiddenScrollField)
            }
            // Wrapped text never needs a horizontal scroll bar, while an unwrapped process tree
            // may need one.
            scrollPane.horizontalScrollBarPolicy = if (wrap) ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
            else ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
            scrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED

            add(scrollPane, decodeString(-1107410430 - 52840, -1107541500 + 64432, 40906375999317L.toInt()))
            // Sets a minimum width of 450 pixels, with -1 given as the height.
            minimumSize = Dimension(450, -1)
        }
        return panel to dialogPanel
    }

    /**
     * Returns null when the input is acceptable and a `ValidationInfo` error otherwise. An empty
     * field is accepted if an auto-detected key path exists on disk. A non-empty field is accepted
     * only if its own path exists; it is not compared against the auto-detected path.
     */
    private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
        // An empty input falls back to the auto-detected key when that file exists
        if (text.isEmpty() && autoDetectedKeyPath != null && Path.of(autoDetectedKeyPath).exists()) {
            return null
        }
        // An empty text with no usable auto-detected key reaches this line and yields false, so it
        // is reported as an error just like a path that does not exist.
        val userKeyFileExists = text.isNotEmpty() && Path.of(text).exists()
        return if (!userKeyFileExists) {
            ValidationInfo(PlatformFrontendSplitBundle.message(
                decodeString(-1429580490 - 23463, -1429580490 - 49182, 44939672429891L.toInt())))
        } else {
            null
        }
    }

    /**
     * Both arrays are filled once, when the class initializes. `encodedStrings` holds the unpacked
     * entries, and `decodedStrings` caches decoded results under the same slot numbers.
     */
    companion object {
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            // Has room for 35 entries. `count` is shared across both `unpack` calls, so the second
            // blob's entries follow the first blob's entries in the array.
            val strings = arrayOfNulls<String>(35)
            var count = 0

            // Each blob holds length-prefixed entries; the first entry's length is given separately
            fun unpack(blob: String, firstLength: Int, xorKey: Int) {
                // Only the first entry's length is passed in. Every later length is read from the
                // single character just before that entry.
                var length = firstLength
                var index = 0
                while (true) {
                    val chars = blob.substring(index, index + length).toCharArray()
                    for (j in chars.indices) {
                        // The mask repeats every 7 characters based on the position inside the
                        // current entry, and each character is XORed with that mask combined with
                        // the blob's `xorKey`.
                        val mask = when (j % 7) {
                            0 -> 67
                            1 -> 46
                            2 -> 94
                            3 -> 2
                            4 -> 10
                            5 -> 11
                            else -> 33
                        }
                        chars[j] = (chars[j].code xor (xorKey xor mask)).toChar()
                    }
                    // Entries are stored in the order they are read, so a slot number depends on
                    // which blob an entry came from and on its position in that blob.
                    strings[count++] = String(chars).intern()
                    index += length
                    // Stops as soon as the index reaches the end of the blob. Otherwise, the
                    // character at the index is the next entry's length.
                    if (index >= blob.length) {
                        break
                    }
                    // Reads the next entry's length from that character's code, then moves the
                    // index past the length character to the start of the entry.
                    length = blob[index].code
                    index++
                }
            }

            unpack("", 14, 9)
            unpack("", 57, 3)
            encodedStrings = strings
            // Every cache slot starts as null and is filled the first time its slot is requested.
            decodedStrings = arrayOfNulls(35)
        }

        // Decodes an entry of encodedStrings once and caches the result
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // The slot comes from `id`, `key` and a fixed constant XORed together and masked to 16
            // bits. It must land in 0..34, otherwise the array access throws.
            val slot = (id xor key xor 0xffffdcc7.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The starting offset is taken from the table below, selected by the low byte of
                // the entry's first character.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 31
                    1 -> 181
                    2 -> 96
                    3 -> 126
                    4 -> 63
                    5 -> 173
                    6 -> 232
                    7 -> 40
                    8 -> 86
                    9 -> 92
                    10 -> 200
                    11 -> 254
                    12 -> 49
                    13 -> 169
                    14 -> 147
                    15 -> 162
                    16 -> 17
                    17 -> 8
                    18 -> 159
                    19 -> 235
                    20 -> 2
                    21 -> 20
                    22 -> 208
                    23 -> 78
                    24 -> 255
                    25 -> 152
                    26 -> 108
                    27 -> 225
                    28 -> 3
                    29 -> 22
                    30 -> 203
                    31 -> 122
                    32 -> 250
                    33 -> 129
                    34 -> 167
                    35 -> 5
                    36 -> 101
                    37 -> 246
                    38 -> 170
                    39 -> 12
                    40 -> 163
                    41 -> 124
                    42 -> 160
                    43 -> 131
                    44 -> 47
                    45 -> 80
                    46 -> 161
                    47 -> 133
                    48 -> 148
                    49 -> 249
                    50 -> 201
                    51 -> 107
                    52 -> 61
                    53 -> 196
                    54 -> 219
                    55 -> 199
                    56 -> 33
                    57 -> 172
                    58 -> 120
                    59 -> 227
                    60 -> 34
                    61 -> 97
                    62 -> 98
                    63 -> 244
                    64 -> 206
                    65 -> 38
                    66 -> 58
                    67 -> 175
                    68 -> 76
                    69 -> 95
                    70 -> 186
                    71 -> 55
                    72 -> 66
                    73 -> 240
                    74 -> 128
                    75 -> 180
                    76 -> 252
                    77 -> 216
                    78 -> 230
                    79 -> 142
                    80 -> 32
                    81 -> 109
                    82 -> 245
                    83 -> 145
                    84 -> 137
                    85 -> 4
                    86 -> 104
                    87 -> 229
                    88 -> 177
                    89 -> 237
                    90 -> 138
                    91 -> 74
                    92 -> 157
                    93 -> 236
                    94 -> 221
                    95 -> 215
                    96 -> 164
                    97 -> 84
                    98 -> 210
                    99 -> 182
                    100 -> 222
                    101 -> 202
                    102 -> 176
                    103 -> 197
                    104 -> 41
                    105 -> 132
                    106 -> 209
                    107 -> 89
                    108 -> 36
                    109 -> 46
                    110 -> 87
                    111 -> 226
                    112 -> 130
                    113 -> 165
                    114 -> 52
                    115 -> 112
                    116 -> 88
                    117 -> 106
                    118 -> 179
                    119 -> 53
                    120 -> 242
                    121 -> 75
                    122 -> 42
                    123 -> 57
                    124 -> 144
                    125 -> 25
                    126 -> 118
                    127 -> 85
                    128 -> 99
                    129 -> 60
                    130 -> 238
                    131 -> 91
                    132 -> 121
                    133 -> 146
                    134 -> 102
                    135 -> 174
                    136 -> 125
                    137 -> 220
                    138 -> 64
                    139 -> 70
                    140 -> 81
                    141 -> 233
                    142 -> 166
                    143 -> 123
                    144 -> 113
                    145 -> 15
                    146 -> 183
                    147 -> 115
                    148 -> 127
                    149 -> 105
                    150 -> 189
                    151 -> 223
                    152 -> 0
                    153 -> 11
                    154 -> 10
                    155 -> 153
                    156 -> 117
                    157 -> 141
                    158 -> 90
                    159 -> 35
                    160 -> 207
                    161 -> 28
                    162 -> 51
                    163 -> 59
                    164 -> 140
                    165 -> 39
                    166 -> 243
                    167 -> 188
                    168 -> 62
                    169 -> 158
                    170 -> 71
                    171 -> 103
                    172 -> 253
                    173 -> 18
                    174 -> 135
                    175 -> 79
                    176 -> 217
                    177 -> 72
                    178 -> 178
                    179 -> 211
                    180 -> 151
                    181 -> 82
                    182 -> 6
                    183 -> 21
                    184 -> 116
                    185 -> 171
                    186 -> 114
                    187 -> 93
                    188 -> 83
                    189 -> 111
                    190 -> 194
                    191 -> 24
                    192 -> 251
                    193 -> 27
                    194 -> 37
                    195 -> 67
                    196 -> 9
                    197 -> 136
                    198 -> 14
                    199 -> 100
                    200 -> 248
                    201 -> 247
                    202 -> 213
                    203 -> 94
                    204 -> 54
                    205 -> 16
                    206 -> 190
                    207 -> 149
                    208 -> 184
                    209 -> 23
                    210 -> 212
                    211 -> 193
                    212 -> 119
                    213 -> 224
                    214 -> 191
                    215 -> 214
                    216 -> 205
                    217 -> 143
                    218 -> 68
                    219 -> 26
                    220 -> 195
                    221 -> 7
                    222 -> 239
                    223 -> 30
                    224 -> 134
                    225 -> 231
                    226 -> 29
                    227 -> 139
                    228 -> 150
                    229 -> 192
                    230 -> 156
                    231 -> 19
                    232 -> 50
                    233 -> 73
                    234 -> 187
                    235 -> 204
                    236 -> 56
                    237 -> 77
                    238 -> 155
                    239 -> 234
                    240 -> 241
                    241 -> 198
                    242 -> 45
                    243 -> 154
                    244 -> 228
                    245 -> 168
                    246 -> 13
                    247 -> 43
                    248 -> 185
                    249 -> 1
                    250 -> 65
                    251 -> 44
                    252 -> 110
                    253 -> 218
                    254 -> 48
                    else -> 69
                }
                // The low byte of `seed xor key`, minus the offset, becomes the key for even
                // positions. The next byte, minus the same offset, becomes the key for odd
                // positions.
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - offset
                // Both operands lie in 0..255, so the difference lies in -255..255 and adding 256
                // once brings it back into 0..255. For example, a byte of 10 and an offset of 40
                // give -30, which becomes 226.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions keep separate running keys. After each character, its key
                // is rotated right by 3 bits within 8 bits and XORed with the just-decoded
                // character, so every position depends on all earlier characters of the same
                // parity. For example, a key of 1 rotates to 32, and XORing 32 with a decoded code
                // of 65 gives 97.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // The result is cached in interned form, so later calls for the same slot return
                // the same instance without decoding it again.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
