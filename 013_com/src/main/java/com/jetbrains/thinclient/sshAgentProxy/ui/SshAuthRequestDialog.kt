/*
 * Builds a dialog that shows which process asks for SSH authentication (its pid and executable)
 * and collects the user's answer: forward through the local agent or through a chosen key file,
 * plus a ProvideAccessType choice. Form controls are bound to AuthDialogState through closure
 * classes, so state values fill the form when it is built and go back into the state only when
 * applyChangesToState runs. A shared AtomicProperty drives both the show/hide link text and the
 * visibility of a read-only area holding the process tree or the full command line. Every label,
 * title and layout constraint string comes from decodeString, which looks up a packed table built
 * once in the companion and caches each decoded entry.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities

/**
 * DialogBuilder subclass whose init builds the whole UI, so the state and requester info passed in
 * are read once, at construction.
 */
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {
  /**
   * Starts false, so the process details are hidden at first; listeners added in
   * createAuthRequestPanel react to each change.
   */
  private val commandLineVisible = AtomicProperty(false)

  /**
   * Holds the inner DSL panel rather than the wrapper, because the bindings and validations are
   * registered on the inner one.
   */
  private val dialogPanel : DialogPanel
  init {
    // The first element is the BorderLayout wrapper shown as the dialog body; the second is the
    // bound form kept for applyChangesToState.
    val (panel, innerPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    dialogPanel = innerPanel
    setCenterPanel(panel)
    // Cancel is added before OK; both button captions and the title are bundle messages whose keys
    // come from decodeString.
    addCancelAction().setText(PlatformFrontendSplitBundle.message(decodeString(653646090-(-19704).toChar().code, 653646090-24022, 24387477927070L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decodeString(653646090-(-19707).toChar().code, 653646090-(-20683).toChar().code, 24387477927070L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decodeString(653646090-(-19706).toChar().code, 653646090-29981, 24387477927070L.toInt())))
  }

  /**
   * Copies every bound control value (forwarding type, key path, access type) into
   * authDialogState; until this is called the state keeps the values it had when the form was
   * built.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(authDialogState: AuthDialogState, requesterProcess: SshRequesterProcessInfo): Pair<JPanel, DialogPanel> {

    val innerPanel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(decodeString(-2050721220-19621, 2050721220+13172, 78308087987973L.toInt())))
      }
      panel {
        // The spacing closure applies only to the pid and executable rows inside this nested
        // panel.
        customizeSpacingConfiguration(SshAuthRequestDialogCreateAuthRequestPanelPanelSpacingConfigurationClosure1x2x1()) {
          row {
            comment(PlatformFrontendSplitBundle.message(decodeString(-2069857440-13201, 2069857440+17893, 63786784396639L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decodeString(-1211217870 - -25746, -1211217870 - -(-19333).toChar().code, 93736450063947L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }

      // The radio buttons carry ForwardingType values, and the bind on this group maps the
      // selected one to connectionParams.forwardingType through the closure class.
      buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(decodeString(-676583340 - -22158, 676583340-6650, 4564873653352L.toInt())), ForwardingType.LocalAgent).gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = PlatformFrontendSplitBundle.message(decodeString(-2133557460 + -(-14655).toChar().code, 2133557460 + (-13491).toChar().code, 38154355862240L.toInt()))
          }
        }
        row {
          val keyRadioButton = radioButton(PlatformFrontendSplitBundle.message(decodeString(1419881310 + (-18186).toChar().code, 1419881310 + (-18574).toChar().code, 117443005658832L.toInt())),
                                           ForwardingType.SpecifiedKey).gap(RightGap.SMALL)
          // Any edit in the path field selects the SpecifiedKey radio, so a typed path is not left
          // under a different forwarding choice.
          textFieldWithBrowseButton(
            PlatformFrontendSplitBundle.message(decodeString(1419881310 + (-18187).toChar().code, 1419881310+26417, 117443005658832L.toInt()))
          ).align(AlignX.FILL).onChanged {
            keyRadioButton.selected(true)
          }.validationOnApply { value ->
            if (authDialogState.connectionParams.forwardingType != ForwardingType.SpecifiedKey) null else {
              validateKeyPathInput(value.text, authDialogState.connectionParams.autodetectedKeyPath)
            }
          }.bindText(SshAuthRequestDialogCreateAuthRequestPanelPanelKeyTextFieldClosure1x3x2x3(authDialogState.connectionParams)).also {
            // A job on Dispatchers.IO is started in the given scope with the state and this
            // field's cell; its body is in a separate closure class.
            coroutineScope.launch(Dispatchers.IO, block = SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1(authDialogState, it))
          }
        }
      }.bind(SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x4(authDialogState.connectionParams).toMutableProperty(), ForwardingType::class.java)

      // The combo lists every ProvideAccessType entry and binds the selected item, nullable, to
      // the state.
      row(PlatformFrontendSplitBundle.message(decodeString(-1583063460 + -(-766).toChar().code, 1583063460 + (-3415).toChar().code, 61553888146407L.toInt()))) {
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x5x1(authDialogState).toNullableProperty())
      }.topGap(TopGap.SMALL)

      row {
        // Clicking flips commandLineVisible, and the afterChange listener then rewrites the link
        // text so it matches the new value.
        link(getLinkText()) { setCommandLineVisibleToggled() }
          .applyToComponent {
            commandLineVisible.afterChange {
              text = getLinkText()
            }
          }
      }
    }

    val wrapperPanel = JPanel(BorderLayout()).apply {
      add(innerPanel, decodeString(157546140 - 2738, 157546140 - 29549, 121835494816115L.toInt()))
      // Wrapping is on only when there is no process tree: the full command line is word-wrapped
      // with no horizontal scrollbar, while a tree keeps its own lines and gets a horizontal
      // scrollbar as needed.
      val lineWrap = requesterProcess.processTree == null
      val text = requesterProcess.processTree?: requesterProcess.fullCommandLine
      // Five visible rows and read-only, so the text can be selected but not changed.
      val processComponent = JTextArea(text).apply {
        this.lineWrap = lineWrap
        wrapStyleWord = lineWrap
        rows = 5
        isEditable = false
      }
      val scrollPane = ScrollPaneFactory.createScrollPane(processComponent, true).apply {
        // Initial visibility follows the property; later changes go through updateScrollPane,
        // which also resizes the window.
        isVisible = commandLineVisible.get()
        commandLineVisible.afterChange {
          it.updateScrollPane(this)
        }
        horizontalScrollBarPolicy = if (lineWrap) {
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
        } else {
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
        }
        verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      }
      add(scrollPane, decodeString(157546140 - 2744, 157546140 - 7819, 121835494816115L.toInt()))

      // Fixes a minimum width of 450; the -1 height is passed as it stands.
      minimumSize = Dimension(450, -1)
    }

    return Pair(wrapperPanel, innerPanel)
  }
  /**
   * Each set notifies both listeners, the link text one and the scroll pane one.
   */
  private fun setCommandLineVisibleToggled() {
    commandLineVisible.set(!commandLineVisible.get())
  }

  private fun getLinkText(): String {
    return if (commandLineVisible.get()) {
      PlatformFrontendSplitBundle.message(decodeString(-442361250-20721, -442361250-30097, 44924915522540L.toInt()))
    } else {
      PlatformFrontendSplitBundle.message(decodeString(-442361250-20722, -442361250 + -(-30018).toChar().code, 44924915522540L.toInt()))
    }
  }

  /**
   * The Boolean receiver is the new visibility. If the pane is not in a window, or that window is
   * not showing, the call returns and the pane's visibility stays unchanged. Otherwise the window
   * height is set to its preferred height after relayout, keeping its width.
   */
  private fun Boolean.updateScrollPane(scrollPane: JScrollPane) {
    val dialogWindow = SwingUtilities.windowForComponent(scrollPane) ?: return
    if (!dialogWindow.isShowing) return
    scrollPane.isVisible = this
    scrollPane.revalidate()
    // force the parent window to resize itself
    dialogWindow.revalidate()
    val preferredHeight = dialogWindow.preferredSize.height
    dialogWindow.setSize(dialogWindow.width, preferredHeight)
  }

  /**
   * Returns null when the input is acceptable and a ValidationInfo otherwise. Examples: text ""
   * with an existing auto-detected file passes; text "" with a null auto-detected path fails;
   * non-empty text passes only if that path exists.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    // an empty field falls back to the auto-detected key
    if (text.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) {
      return null
    }
    if (text.isNotEmpty() && Files.exists(Path.of(text))) {
      return null
    }
    return ValidationInfo(PlatformFrontendSplitBundle.message(decodeString(-967558740-25252, -967558740 + -(-19234).toChar().code, 13326315914652L.toInt())))
  }

  companion object {
    var sharedStrings: Array<String?>? = null
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      sharedStrings = null
      // Thirty-five slots, filled in order by the two decoding passes below.
      val strings = arrayOfNulls<String>(35)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 14
      var position = -1
      // The first pass starts with key 66 and a first chunk of 14 chars; the second pass switches
      // to key 88 and 11.
      var key = 66
      var secondPart = false
      // first decoding stage: split the packed data into chunks and unmask each one
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask repeats every seven chars and is xored with the pass key before being applied
          // to each char.
          val mask = when (index % 7) {
            0 -> 48
            1 -> 42
            2 -> 31
            3 -> 106
            4 -> 117
            5 -> 30
            else -> 47
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        // Each chunk becomes the next table entry, so the entry order follows the chunk order
        // across both passes.
        strings[count++] = String(chars).intern()
        position += chunkLength
        // The char right after a chunk gives the next chunk's length, and the position++ at the
        // loop top skips it. Example: a 14-char chunk at 0..13 leaves position at 14; data[14]
        // gives the length and the next chunk starts at 15.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // Once the second data string runs out the loop ends; after the first one, the variables
        // reset for the second pass.
        if (secondPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 11
        position = -1
        key = 88
        secondPart = true
      }
      encodedStrings = strings
      // Cache filled lazily by decodeString, one decoded entry per table slot.
      decodedStrings = arrayOfNulls(35)
    }

    /**
     * The slot comes from index xor key xor 0x529f, kept to 16 bits; seed only feeds the two
     * running keys. Only the first call for a slot decodes it, and later calls return the cached
     * string.
     */
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0x529f) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The shift is picked by the low byte of the entry's first char through a fixed 256-way
        // table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 60; 1 -> 115; 2 -> 227; 3 -> 7; 4 -> 38; 5 -> 243; 6 -> 221; 7 -> 225
          8 -> 206; 9 -> 152; 10 -> 107; 11 -> 42; 12 -> 205; 13 -> 161; 14 -> 108; 15 -> 8
          16 -> 169; 17 -> 62; 18 -> 248; 19 -> 142; 20 -> 76; 21 -> 85; 22 -> 116; 23 -> 84
          24 -> 166; 25 -> 253; 26 -> 10; 27 -> 143; 28 -> 2; 29 -> 167; 30 -> 125; 31 -> 71
          32 -> 129; 33 -> 154; 34 -> 75; 35 -> 147; 36 -> 56; 37 -> 232; 38 -> 93; 39 -> 25
          40 -> 52; 41 -> 178; 42 -> 51; 43 -> 90; 44 -> 74; 45 -> 244; 46 -> 194; 47 -> 209
          48 -> 36; 49 -> 35; 50 -> 14; 51 -> 182; 52 -> 30; 53 -> 5; 54 -> 213; 55 -> 70
          56 -> 22; 57 -> 159; 58 -> 32; 59 -> 149; 60 -> 207; 61 -> 16; 62 -> 58; 63 -> 91
          64 -> 214; 65 -> 229; 66 -> 97; 67 -> 113; 68 -> 145; 69 -> 141; 70 -> 26; 71 -> 102
          72 -> 230; 73 -> 45; 74 -> 157; 75 -> 114; 76 -> 73; 77 -> 104; 78 -> 146; 79 -> 72
          80 -> 28; 81 -> 120; 82 -> 219; 83 -> 148; 84 -> 231; 85 -> 233; 86 -> 217; 87 -> 40
          88 -> 198; 89 -> 13; 90 -> 126; 91 -> 211; 92 -> 136; 93 -> 220; 94 -> 224; 95 -> 44
          96 -> 216; 97 -> 11; 98 -> 86; 99 -> 140; 100 -> 172; 101 -> 242; 102 -> 29; 103 -> 247
          104 -> 68; 105 -> 95; 106 -> 203; 107 -> 176; 108 -> 191; 109 -> 137; 110 -> 189; 111 -> 241
          112 -> 156; 113 -> 119; 114 -> 1; 115 -> 179; 116 -> 223; 117 -> 87; 118 -> 187; 119 -> 81
          120 -> 215; 121 -> 181; 122 -> 69; 123 -> 128; 124 -> 208; 125 -> 78; 126 -> 254; 127 -> 18
          128 -> 171; 129 -> 139; 130 -> 80; 131 -> 121; 132 -> 228; 133 -> 48; 134 -> 175; 135 -> 180
          136 -> 251; 137 -> 17; 138 -> 100; 139 -> 92; 140 -> 65; 141 -> 6; 142 -> 39; 143 -> 4
          144 -> 246; 145 -> 201; 146 -> 43; 147 -> 12; 148 -> 192; 149 -> 79; 150 -> 122; 151 -> 236
          152 -> 162; 153 -> 238; 154 -> 99; 155 -> 23; 156 -> 103; 157 -> 0; 158 -> 53; 159 -> 24
          160 -> 173; 161 -> 83; 162 -> 185; 163 -> 202; 164 -> 237; 165 -> 54; 166 -> 19; 167 -> 155
          168 -> 212; 169 -> 190; 170 -> 252; 171 -> 34; 172 -> 82; 173 -> 234; 174 -> 163; 175 -> 199
          176 -> 105; 177 -> 37; 178 -> 31; 179 -> 245; 180 -> 66; 181 -> 193; 182 -> 164; 183 -> 77
          184 -> 153; 185 -> 46; 186 -> 21; 187 -> 117; 188 -> 204; 189 -> 134; 190 -> 150; 191 -> 200
          192 -> 186; 193 -> 195; 194 -> 112; 195 -> 9; 196 -> 188; 197 -> 135; 198 -> 47; 199 -> 210
          200 -> 130; 201 -> 49; 202 -> 33; 203 -> 151; 204 -> 98; 205 -> 59; 206 -> 61; 207 -> 131
          208 -> 250; 209 -> 94; 210 -> 101; 211 -> 123; 212 -> 177; 213 -> 27; 214 -> 57; 215 -> 168
          216 -> 255; 217 -> 133; 218 -> 50; 219 -> 184; 220 -> 249; 221 -> 240; 222 -> 55; 223 -> 222
          224 -> 144; 225 -> 239; 226 -> 15; 227 -> 41; 228 -> 110; 229 -> 124; 230 -> 218; 231 -> 132
          232 -> 67; 233 -> 64; 234 -> 109; 235 -> 3; 236 -> 174; 237 -> 96; 238 -> 196; 239 -> 88
          240 -> 158; 241 -> 20; 242 -> 165; 243 -> 197; 244 -> 89; 245 -> 226; 246 -> 111; 247 -> 63
          248 -> 106; 249 -> 127; 250 -> 235; 251 -> 183; 252 -> 170; 253 -> 160; 254 -> 138
          else -> 118
        }
        // Both starting keys come from seed xor key minus the shift, wrapped into 0..255. Example:
        // a low byte of 10 with shift 60 gives 10 - 60 = -50, and adding 256 makes 206; the odd
        // key uses the next byte in the same way.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each char its key is rotated
        // right by 3 within 8 bits and xored with the decoded char, so each output depends on
        // every earlier char of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned before caching, so equal strings share one instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
