/*
 * Builds the dialog that asks the user how to answer an SSH authentication request from a given
 * process. It shows the process id and executable, lets the user choose between the local agent
 * and a specified key file, and offers a choice of how access is granted. A link expands a
 * read-only area with the command line or process tree. Radio buttons, the key field and the combo
 * box are bound to AuthDialogState, so nothing reaches the state until applyChangesToState runs.
 * All UI texts and the two layout constraints come from decryptString, which decodes a table built
 * once in the companion's init and caches each result.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities
import kotlin.io.path.exists

/**
 * Configures itself as a DialogBuilder in init. The coroutine scope is used only for the
 * background key-path lookup, and the state object is read for initial values and written on
 * apply.
 */
internal class SshAuthRequestDialog(
    private val coroutineScope: CoroutineScope,
    private val authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {

    /**
     * Shared by the link and the scroll pane. Toggling it swaps the link text and shows or hides
     * the command-line area.
     */
    private val commandLineVisible = AtomicProperty(false)
    /**
     * The inner DSL panel that owns the bindings. It is kept apart from the wrapper set as the
     * center panel, because apply must run on this one.
     */
    private val dialogPanel: DialogPanel

    /**
     * Pushes the bound values into authDialogState: forwarding type, key path and access type.
     * Until this is called, edits in the dialog leave the state untouched.
     */
    fun applyChangesToState() {
        dialogPanel.apply()
    }

    init {
        // The first element is the wrapper shown in the dialog and the second is the DSL panel
        // used by apply.
        val (panel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
        this.dialogPanel = dialogPanel
        setCenterPanel(panel)
        addCancelAction().setText(PlatformFrontendSplitBundle.message(
            decryptString(1857786180 - 14064, 1857786180 - 12656, 116429831212891L.toInt())))
        addOkAction().setText(PlatformFrontendSplitBundle.message(
            decryptString(1857786180 - 14065, -1857786180 + 31075, 116429831212891L.toInt())))
        setTitle(PlatformFrontendSplitBundle.message(
            decryptString(1857786180 - 14066, 1857786180 - 12055, 116429831212891L.toInt())))
    }

    private fun createAuthRequestPanel(
        authDialogState: AuthDialogState,
        requesterProcess: SshRequesterProcessInfo
    ): Pair<JPanel, DialogPanel> {
        val panel = panel {
            row {
                label(PlatformFrontendSplitBundle.message(
                    decryptString(-1811780610 - 51164, -1811780610 - 44537, 47637965435186L.toInt())))
            }
            panel {
                // A zero vertical gap keeps the PID and executable rows close together as one
                // block of details.
                val spacingConfiguration = object : IntelliJSpacingConfiguration() {
                    override val verticalComponentGap: Int = 0
                }
                customizeSpacingConfiguration(spacingConfiguration) {
                    row {
                        comment(PlatformFrontendSplitBundle.message(
                            decryptString(354413280 - 11298, -354413280 + 14332, 139977633557439L.toInt())))
                            .gap(RightGap.SMALL)
                        label(requesterProcess.pid.toString())
                    }
                    row {
                        comment(PlatformFrontendSplitBundle.message(
                            decryptString(47971620 + 42751, 47971620 + 38732, 59919136780576L.toInt())))
                            .gap(RightGap.SMALL)
                        label(requesterProcess.executable.toString())
                    }
                }
            }
            // Each radio button carries a ForwardingType value. The group binding at its end reads
            // and writes connectionParams.forwardingType.
            buttonsGroup("") {
                row {
                    radioButton(
                        PlatformFrontendSplitBundle.message(
                            decryptString(778031520 + 63165, -778162590 + 63469, 54031466667334L.toInt())),
                        ForwardingType.LocalAgent
                    ).gap(RightGap.SMALL)
                    icon(AllIcons.General.ContextHelp).applyToComponent {
                        toolTipText = PlatformFrontendSplitBundle.message(
                            decryptString(-719443230 - 23776, -719443230 - 31236, 138516270783260L.toInt()))
                    }
                }
                row {
                    val keyPathRadioButton = radioButton(
                        PlatformFrontendSplitBundle.message(
                            decryptString(355461840 + 61584, 355461840 + 48513, 47910715690613L.toInt())),
                        ForwardingType.SpecifiedKey
                    ).gap(RightGap.SMALL)
                    // Any edit selects the SpecifiedKey radio button, so typing a path also
                    // switches the chosen mode.
                    val keyTextField = textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(
                        decryptString(355461840 + 61587, 355461840 + 54632, 47910715690613L.toInt())))
                        .align(AlignX.FILL)
                        .onChanged {
                            keyPathRadioButton.selected(true)
                        }
                        .validationOnApply {
                            // Validation depends on the forwarding type held in the state, not on
                            // the radio button's current selection.
                            if (authDialogState.connectionParams.forwardingType != ForwardingType.SpecifiedKey) {
                                return@validationOnApply null
                            }
                            validateKeyPathInput(it.text, authDialogState.connectionParams.autodetectedKeyPath)
                        }
                        .bindText(authDialogState.connectionParams::keyPath)
                    // The autodetected key path is looked up off the EDT and shown as the field's placeholder
                    coroutineScope.launch(Dispatchers.IO) {
                        // If no key path is detected, the field keeps its default placeholder.
                        val detectedKeyPath = authDialogState.connectionParams.autodetectedKeyPath ?: return@launch
                        // Swing components are changed only on the EDT, so the placeholder update
                        // switches back to it.
                        withContext(Dispatchers.EDT) {
                            (keyTextField.component.textField as? JBTextField)?.emptyText?.text = detectedKeyPath
                        }
                    }
                }
            }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty(), ForwardingType::class.java)
            row(PlatformFrontendSplitBundle.message(
                decryptString(-1695390450 - 14984, -1695390450 - 11008, 20352154632104L.toInt()))) {
                // Offers every ProvideAccessType entry. The nullable-property adapter lets
                // bindItem write the selected item back to the state.
                comboBox(ProvideAccessType.entries)
                    .align(AlignX.FILL)
                    .bindItem(authDialogState::provideAccessType.toNullableProperty())
            }.topGap(TopGap.SMALL)
            row {
                // Clicking flips the shared flag. The afterChange listener below then refreshes
                // this link's own text.
                link(getLinkText()) {
                    commandLineVisible.set(!commandLineVisible.get())
                }.applyToComponent {
                    commandLineVisible.afterChange { text = getLinkText() }
                }
            }
        }
        // Stacks the DSL panel above a scroll pane that stays hidden until the link is used.
        val wrapperPanel = JPanel(BorderLayout()).apply {
            add(panel, decryptString(1171896870 + 9491, -1171896870 + 1704, 50789160159795L.toInt()))
            // With no process tree, the full command line is shown with word wrapping. With a
            // tree, wrapping is off so each line keeps its layout, and a horizontal scrollbar
            // appears when needed.
            val (textWrapping, textToDisplay) = when (val processTree = requesterProcess.processTree) {
                null -> true to requesterProcess.fullCommandLine
                else -> false to processTree
            }
            val textArea = JTextArea(textToDisplay).apply {
                lineWrap = textWrapping
                wrapStyleWord = textWrapping
                // Five rows set the preferred height of the area when it is shown.
                rows = 5
                isEditable = false
            }
            val scrollPane = ScrollPaneFactory.createScrollPane(textArea, true).apply {
                // The initial visibility follows the flag, which starts as false.
                isVisible = commandLineVisible.get()
                commandLineVisible.afterChange { commandLineVisible ->
                    val dialog = SwingUtilities.windowForComponent(this) ?: return@afterChange
                    if (!dialog.isShowing) {
                        return@afterChange
                    }
                    this.isVisible = commandLineVisible
                    this.revalidate()
                    dialog.revalidate()
                    // The height is reset to the new preferred height so the dialog grows or
                    // shrinks with the area, while the width is kept.
                    val preferredHeight = dialog.preferredSize.height
                    dialog.setSize(dialog.width, preferredHeight)
                }
            }
            scrollPane.horizontalScrollBarPolicy = when {
                textWrapping -> JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
                else -> JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
            }
            scrollPane.verticalScrollBarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
            add(scrollPane, decryptString(1171896870 + 9489, -1171896870 - 14733, 50789160159795L.toInt()))
            // A height of -1 here only carries the 450-pixel minimum width.
            minimumSize = Dimension(450, -1)
        }
        return wrapperPanel to panel
    }

    /**
     * An empty field passes when an autodetected path exists on disk. Typed text passes when that
     * path exists. For example, empty text with no autodetected path, or a typed path that is
     * missing, returns an error message.
     */
    private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
        val isKeyPathValid = text.isEmpty() && autoDetectedKeyPath != null &&
                Path.of(autoDetectedKeyPath).exists()
        return when {
            isKeyPathValid -> null
            text.isNotEmpty() && Path.of(text).exists() -> null
            else -> ValidationInfo(
                PlatformFrontendSplitBundle.message(
                    decryptString(-2103149220 + 37283, -2103149220 + 60589, 116735108013048L.toInt())
                )
            )
        }
    }

    /**
     * Picks one of two bundle messages, depending on whether the command-line area is currently
     * expanded.
     */
    private fun getLinkText(): String {
        return when (commandLineVisible.get()) {
            true -> PlatformFrontendSplitBundle.message(
                decryptString(1953729420 - 52978, 1953729420 - 64279, 5052835228041L.toInt()))
            false -> PlatformFrontendSplitBundle.message(
                decryptString(1953729420 - 52967, -1953729420 + 42645, 5052835228041L.toInt()))
        }
    }

    // Bundle keys and layout constraints are stored encoded and decoded on first use
    companion object {
        /**
         * Seven values cycled by character index modulo 7 in unmaskChunk.
         */
        private val CHUNK_MASKS = intArrayOf(107, 24, 77, 37, 96, 90, 55)

        /**
         * Indexed by the low byte of an encoded string's first character, so the table holds 256
         * entries, one per possible byte.
         */
        private val KEY_SHIFTS = intArrayOf(
            123, 52, 45, 170, 1, 208, 101, 117, 176, 132,
            178, 87, 145, 193, 121, 22, 44, 25, 39, 168,
            131, 189, 104, 180, 35, 227, 69, 232, 209, 198,
            93, 184, 54, 76, 188, 216, 191, 50, 113, 95,
            56, 74, 242, 127, 165, 190, 199, 186, 244, 64,
            124, 148, 224, 151, 141, 77, 249, 6, 107, 225,
            36, 204, 100, 218, 32, 29, 143, 203, 194, 51,
            108, 8, 230, 237, 164, 228, 10, 88, 154, 172,
            187, 202, 243, 11, 17, 31, 91, 236, 177, 86,
            78, 128, 4, 126, 23, 111, 82, 250, 110, 42,
            119, 220, 182, 63, 241, 109, 19, 102, 210, 135,
            171, 5, 201, 233, 21, 215, 71, 48, 245, 254,
            68, 153, 80, 211, 221, 139, 252, 247, 99, 53,
            226, 174, 152, 33, 146, 112, 156, 15, 150, 62,
            144, 38, 55, 49, 20, 114, 9, 136, 217, 116,
            37, 75, 12, 81, 207, 16, 89, 7, 137, 28,
            251, 167, 43, 65, 223, 34, 85, 133, 67, 130,
            138, 206, 160, 27, 158, 57, 129, 214, 197, 162,
            192, 125, 238, 181, 134, 212, 90, 103, 183, 163,
            59, 72, 14, 122, 73, 157, 83, 213, 79, 3,
            97, 0, 84, 26, 142, 47, 98, 105, 185, 120,
            239, 155, 161, 169, 13, 70, 240, 195, 96, 40,
            115, 60, 118, 58, 166, 231, 229, 222, 94, 66,
            41, 46, 149, 18, 246, 219, 173, 200, 147, 92,
            205, 61, 2, 235, 179, 24, 30, 253, 248, 196,
            159, 175, 255, 106, 140, 234
        )

        /**
         * Filled once by init with 35 entries. A slot number from decryptString selects an entry.
         */
        private val encryptedStrings: Array<String?>
        /**
         * A lazily filled cache parallel to encryptedStrings. Each slot is decoded at most once.
         */
        private val decryptedStrings: Array<String?>

        /**
         * Reads two blobs in turn. Each blob is a run of chunks, and each chunk is followed by one
         * character whose code gives the next chunk's length. Each chunk is unmasked with that
         * blob's key.
         */
        init {
            val strings = arrayOfNulls<String>(35)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            var chunkLength = 14
            var position = -1
            var key = 26
            var secondBlob = false
            while (true) {
                // Skips the length character. Starting at -1 makes the first chunk begin at index
                // 0, with its length taken from the initial chunkLength.
                position++
                val chunk = blob.substring(position, position + chunkLength)
                strings[count++] = unmaskChunk(chunk, key)
                position += chunkLength
                // The character right after a chunk holds the length of the next chunk.
                if (position < blobLength) {
                    chunkLength = blob[position].code
                    continue
                }
                // The second blob is the last one, so the loop ends there.
                if (secondBlob) {
                    break
                }
                blob = ""
                blobLength = blob.length
                chunkLength = 11
                position = -1
                key = 90
                secondBlob = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(35)
        }

        /**
         * XORs each character with key XOR CHUNK_MASKS[index % 7]. The do-while touches index 0
         * before any check, so a chunk needs at least one character.
         */
        private fun unmaskChunk(chunk: String, key: Int): String {
            val chars = chunk.toCharArray()
            var index = 0
            do {
                chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
                index++
            } while (index < chars.size)
            return String(chars).intern()
        }

        /**
         * Derives a slot from id, seed and a constant, then decodes that slot's encoded string on
         * first use and returns the cached copy afterwards.
         */
        private fun decryptString(id: Int, key: Int, seed: Int): String {
            // Only the low 16 bits are kept, and the result must fall within the 35 slots of both
            // arrays.
            val slot = (id xor seed xor 0x550c) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The first encoded character picks the shift from KEY_SHIFTS before any character
                // is decoded.
                val shift = KEY_SHIFTS[chars[0].code and 0xff]
                val mixedKey = key xor seed
                // Bytes that drop below zero wrap into 0..255. For example, a low byte of 10 with
                // a shift of 20 gives -10, which becomes 246.
                var evenKey = (mixedKey and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys. Each key is rotated right by
                // three bits within a byte and XORed with the character just decoded. Because each
                // step depends on the previous output, characters must be decoded in order from
                // the start. For example, a key of 0x01 rotates to 0x20 before the XOR.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Stored interned, so later calls for the same slot return this instance without
                // decoding again.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }

}
