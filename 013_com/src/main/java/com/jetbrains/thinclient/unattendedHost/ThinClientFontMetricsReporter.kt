/*
 * Measures character advances for the UI, editor and monospaced fonts and sends them to a remote
 * control session. It measures at each distinct monitor scale and under the current antialiasing
 * and fractional-metrics hints. initialize subscribes to display, look-and-feel, color-scheme and
 * registry changes, and each of them leads to updateFontMetrics. updateFontMetrics rebuilds the
 * whole RemoteTextRenderingProperties and refills sentMetricsKeys with the keys it delivered.
 * onMisSizedTextRendering collects keys for text drawn without known metrics into
 * scheduledMetricsKeys, and a task posted with invokeLater passes them to sendMetricsIfNotYet,
 * which measures and fires only keys not yet sent. Most branches depend on UnattendedHostSession's
 * flag, and literal text comes from decodeString.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.b.w
import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.getApplication
import com.intellij.util.ui.UIUtil
import com.jetbrains.FontMetricsAccessor
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener

import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform

import javax.swing.SwingUtilities
import javax.swing.UIManager

import sun.java2d.SunGraphicsEnvironment

private val logger = logger<ThinClientFontMetricsReporter>()

/**
 * Keeps two key sets, sentMetricsKeys and scheduledMetricsKeys, plus the monitorScales property.
 * All entry points read and change this shared state.
 */
internal class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  companion object {
    // Strings are kept encoded and decoded on first use
    private val encodedStrings: Array<String?>
    /**
     * Caches decoded strings by the same index as encodedStrings, so each string is decoded at
     * most once.
     */
    private val decodedStrings: Array<String?>

    /**
     * Splits the packed data into chunks. Each chunk's characters are XORed with chunkKey combined
     * with a mask that repeats every seven characters. The result is stored in encodedStrings,
     * which still needs decodeString before use.
     */
    init {
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var data = ""
      var dataLength = data.length
      // The first chunk length comes from this char code. Every later length is read from the
      // single character that comes just before its chunk.
      var chunkLength = 'F'.code
      var position = -1
      var chunkKey = 29
      var secondBlock = false
      // position starts one before the length character, so the increment here moves it onto the
      // first character of the chunk.
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask cycles on j % 7, so characters 0, 7, 14 and so on share a mask.
          val mask = when (j % 7) {
            0 -> 64
            1 -> 126
            2 -> 115
            3 -> 1
            4 -> 127
            5 -> 15
            else -> 84
          }
          chars[j] = (chars[j].code xor (chunkKey xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // After the chunk, position points at the next length character. The loop continues until
        // the data runs out, and then it switches once to a second block with its own chunk length
        // and key.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondBlock) break
        data = ""
        dataLength = data.length
        chunkLength = 2
        position = -1
        chunkKey = 30
        secondBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(45)
    }

    /**
     * Maps selector and salt to a slot, decodes that slot on the first request and returns the
     * cached, interned string on later calls. Callers pass a fixed selector and seed together with
     * a per-method stringSalt.
     */
    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits form the index. The index must fall inside the 45 slots, or the array
      // access throws.
      val index = (selector xor salt xor 0xffffa048.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first stored character picks a per-string offset from this table.
        val offset = when (chars[0].code and 0xff) {
          0 -> 212
          1 -> 58
          2 -> 192
          3 -> 62
          4 -> 137
          5 -> 157
          6 -> 205
          7 -> 139
          8 -> 206
          9 -> 1
          10 -> 235
          11 -> 197
          12 -> 118
          13 -> 219
          14 -> 33
          15 -> 18
          16 -> 154
          17 -> 234
          18 -> 17
          19 -> 119
          20 -> 232
          21 -> 78
          22 -> 171
          23 -> 106
          24 -> 70
          25 -> 187
          26 -> 34
          27 -> 189
          28 -> 168
          29 -> 244
          30 -> 53
          31 -> 223
          32 -> 231
          33 -> 251
          34 -> 44
          35 -> 19
          36 -> 69
          37 -> 191
          38 -> 224
          39 -> 155
          40 -> 76
          41 -> 167
          42 -> 150
          43 -> 160
          44 -> 202
          45 -> 9
          46 -> 30
          47 -> 183
          48 -> 215
          49 -> 61
          50 -> 22
          51 -> 200
          52 -> 104
          53 -> 100
          54 -> 43
          55 -> 93
          56 -> 29
          57 -> 116
          58 -> 243
          59 -> 25
          60 -> 152
          61 -> 225
          62 -> 105
          63 -> 109
          64 -> 204
          65 -> 37
          66 -> 13
          67 -> 108
          68 -> 72
          69 -> 198
          70 -> 220
          71 -> 49
          72 -> 182
          73 -> 8
          74 -> 156
          75 -> 233
          76 -> 188
          77 -> 190
          78 -> 138
          79 -> 90
          80 -> 55
          81 -> 111
          82 -> 20
          83 -> 82
          84 -> 161
          85 -> 177
          86 -> 80
          87 -> 159
          88 -> 144
          89 -> 128
          90 -> 241
          91 -> 98
          92 -> 176
          93 -> 35
          94 -> 169
          95 -> 95
          96 -> 10
          97 -> 246
          98 -> 48
          99 -> 249
          100 -> 213
          101 -> 83
          102 -> 124
          103 -> 218
          104 -> 84
          105 -> 237
          106 -> 47
          107 -> 240
          108 -> 214
          109 -> 89
          110 -> 87
          111 -> 162
          112 -> 2
          113 -> 127
          114 -> 146
          115 -> 23
          116 -> 39
          117 -> 73
          118 -> 60
          119 -> 140
          120 -> 211
          121 -> 255
          122 -> 165
          123 -> 148
          124 -> 193
          125 -> 52
          126 -> 153
          127 -> 54
          128 -> 178
          129 -> 250
          130 -> 228
          131 -> 88
          132 -> 68
          133 -> 172
          134 -> 179
          135 -> 21
          136 -> 32
          137 -> 134
          138 -> 86
          139 -> 110
          140 -> 64
          141 -> 245
          142 -> 96
          143 -> 201
          144 -> 254
          145 -> 145
          146 -> 65
          147 -> 92
          148 -> 97
          149 -> 31
          150 -> 14
          151 -> 121
          152 -> 199
          153 -> 102
          154 -> 164
          155 -> 196
          156 -> 203
          157 -> 217
          158 -> 45
          159 -> 74
          160 -> 194
          161 -> 163
          162 -> 3
          163 -> 81
          164 -> 226
          165 -> 166
          166 -> 36
          167 -> 238
          168 -> 185
          169 -> 142
          170 -> 41
          171 -> 147
          172 -> 4
          173 -> 208
          174 -> 59
          175 -> 0
          176 -> 126
          177 -> 38
          178 -> 16
          179 -> 184
          180 -> 209
          181 -> 221
          182 -> 247
          183 -> 51
          184 -> 129
          185 -> 236
          186 -> 24
          187 -> 195
          188 -> 252
          189 -> 216
          190 -> 5
          191 -> 11
          192 -> 77
          193 -> 99
          194 -> 151
          195 -> 149
          196 -> 122
          197 -> 229
          198 -> 85
          199 -> 158
          200 -> 173
          201 -> 101
          202 -> 57
          203 -> 136
          204 -> 175
          205 -> 112
          206 -> 114
          207 -> 239
          208 -> 174
          209 -> 28
          210 -> 120
          211 -> 248
          212 -> 186
          213 -> 227
          214 -> 181
          215 -> 103
          216 -> 170
          217 -> 94
          218 -> 56
          219 -> 132
          220 -> 26
          221 -> 253
          222 -> 46
          223 -> 207
          224 -> 123
          225 -> 71
          226 -> 107
          227 -> 210
          228 -> 66
          229 -> 113
          230 -> 67
          231 -> 115
          232 -> 15
          233 -> 133
          234 -> 12
          235 -> 75
          236 -> 6
          237 -> 143
          238 -> 50
          239 -> 63
          240 -> 242
          241 -> 222
          242 -> 79
          243 -> 180
          244 -> 40
          245 -> 131
          246 -> 230
          247 -> 27
          248 -> 7
          249 -> 141
          250 -> 135
          251 -> 117
          252 -> 42
          253 -> 130
          254 -> 91
          else -> 125
        }
        // Both starting keys come from seed xor salt: the even key from bits 0 to 7 and the odd
        // key from bits 8 to 15. Each has the offset subtracted and is wrapped back into 0..255.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate key streams. Decoding each character therefore
        // depends on all earlier characters of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three and mixes in the just-decoded character. For
            // example, key 1 rotates to 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  // Gives access to the runtime's metrics calls, getMetrics and codePointWidth, which every
  // measurement below uses.
  private val fontMetricsAccessor: FontMetricsAccessor = JBR.getFontMetricsAccessor()

  // The cast throws ClassCastException if the local environment is not a SunGraphicsEnvironment.
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  // Holds the sorted, distinct scales. It starts empty, so until the first update the list version
  // of captureMetrics loops zero times and returns nothing.
  private val monitorScales = Property<List<Double>>(emptyList())

  // Reads the scaleX of each screen's default transform. For example, screens at 2.0, 1.0 and 2.0
  // give [1.0, 2.0].
  private fun updateMonitorScales() {
    val flag = UnattendedHostSession.isFlagSet()
    monitorScales.value = graphicsEnvironment
      .screenDevices
      .map {
        // map is inline, so this return leaves updateMonitorScales itself. When the flag is not
        // set and any screen exists, the old value of monitorScales is kept.
        it.defaultConfiguration.defaultTransform.scaleX.also { if (!flag) return }
      }

      .distinct()
      .sorted()
  }

  // Scales the base size by 1.1 and rounds. For example, 13f becomes 14.3 and rounds to 14f.
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float) = Math.round(baseUiFontSize * 1.1f).toFloat()

  // Keys already delivered to the session. sendMetricsIfNotYet uses it to skip repeats, and
  // updateFontMetrics resets it.
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  // Keys seen during painting that wait for the posted batch. The posted task clears the set after
  // sending.
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  // For base 13 this gives plain 14, bold 13, and plain 13, 12, 11 and 9.
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> {
    val aiSize = aiPanelDefaultFontSize(baseUiFontSize)
    return listOf(
      aiSize to Font.PLAIN,
      baseUiFontSize to Font.BOLD,
      baseUiFontSize to Font.PLAIN,
      baseUiFontSize - 1 to Font.PLAIN,
      baseUiFontSize - 2 to Font.PLAIN,
      baseUiFontSize - 4 to Font.PLAIN,
    )
  }

  // Measures one font under one transform and hint pair and builds a FontMetrics whose key records
  // those inputs.
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int, fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any,
  ): FontMetrics {
    // The render context combines the scale transform with both hints, so the widths match text
    // drawn under exactly these settings.
    val frc = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val fontMetrics = fontMetricsAccessor.getMetrics(font, frc)
    // The 128 code points 0..127 are measured only when the flag is not clear. Otherwise the width
    // array is empty.
    val fontWidths = if (UnattendedHostSession.isFlagClear()) {
      floatArrayOf()
    } else {
      (0..127).map { fontMetricsAccessor.codePointWidth(fontMetrics, it) }.toFloatArray()
    }
    // Editor fonts are measured through their fallback font so that wide characters take the
    // advance of the font that actually draws them.
    val wideFont = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
    val wideFontMetrics = fontMetricsAccessor.getMetrics(wideFont, frc)
    // One ideograph and one Hangul syllable stand in for the advance of each script.
    val cjkCharacterAdvance = fontMetricsAccessor.codePointWidth(wideFontMetrics, 0x4E00)
    val hangulCharacterAdvance = fontMetricsAccessor.codePointWidth(wideFontMetrics, 0xAC00)

    // The key stores scaleX narrowed to Float, so keys built here can be compared with keys built
    // from a Graphics2D in onMisSizedTextRendering.
    return FontMetrics(FontMetricsKey(fontType, fontStyle, fontSize, transform.scaleX.toFloat(), textAntiAliasingHintToLx(antialiasingHint), fractionalMetricsEnabled(fractionalMetricsHint)), CharacterAdvances(fontWidths, cjkCharacterAdvance, hangulCharacterAdvance))
  }

  // Builds the full text-rendering description: the four hint values plus metrics for the UI,
  // editor and monospaced fonts. A font's group is measured only when the flag is set and that
  // font matches an expected name or family.
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // toInt keeps only the low 32 bits of the Long literal.
    val stringSalt = 68794189510188L.toInt()
    val uiAntialiasingHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAntialiasingHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetricsHint = UISettings.getEditorFractionalMetricsHint()

    val scales = monitorScales.value
    val flag = UnattendedHostSession.isFlagSet()

    // The !! throws a NullPointerException if the current scope has no antialiasing key.
    val uiAntialiasing = textAntiAliasingHintToLx(uiAntialiasingHint!!)
    val uiFractionalMetricsEnabled = fractionalMetricsEnabled(uiFractionalMetricsHint)
    val editorAntialiasing = textAntiAliasingHintToLx(editorAntialiasingHint!!)
    val editorFractionalMetricsEnabled = fractionalMetricsEnabled(editorFractionalMetricsHint)

    logger.info(decodeString(-1698310553, -1698309981, stringSalt) + uiAntialiasing +
                decodeString(-1698310560, -1698314300, stringSalt) + uiFractionalMetricsEnabled +
                decodeString(-1698310559, -1698300915, stringSalt) + editorAntialiasing +
                decodeString(-1698310558, 1698299906, stringSalt) + editorFractionalMetricsEnabled +
                decodeString(-1698310557, -1698325506, stringSalt) + scales)

    val uiFont = UIManager.getFont(decodeString(-1698310548, -1698300829, stringSalt))
    // The UI font must match one expected name. Otherwise the group is logged and left empty.
    val uiFonts = if (flag) {
      if (uiFont.name == decodeString(-1698310547, -1698317279, stringSalt)) {
        // Each of the six size and style pairs expands into one or more metrics per monitor scale,
        // and flatMap joins them into a single list.
        typicallyUsedFontVariants(uiFont.size2D).flatMap { (size, style) ->
          val font = uiFont.deriveFont(style, size)

          captureMetrics(
            uiScale = scales,
            antialiasingHint = uiAntialiasingHint,
            editorAntialiasingHint = editorAntialiasingHint,
            fractionalMetricsHint = uiFractionalMetricsHint,
            editorFractionalMetricsHint = editorFractionalMetricsHint,
            fontType = FontType.UI,
            baseFont = font,
            fontStyle = style,
            fontSize = size,
          )
        }.also { fontMetrics ->
          val fontSizes = fontMetrics.map { it.key.fontSize }.distinct()
          logger.info(decodeString(-1698310546, 1698327490, stringSalt) + uiFont.name +
                      decodeString(-1698310545, -1698311154, stringSalt) + fontSizes)
        }
      } else {
        logger.info(decodeString(-1698310552, -1698313258, stringSalt))
        emptyList()
      }
    } else emptyList()

    val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
    val editorFonts = if (flag) {
      val editorFontFamily = fontPreferences.fontFamily
      if (editorFontFamily == decodeString(-1698310549, 1698331186, stringSalt)) {
        // The set removes equal sizes. For example, editor 13, UI 13 and a panel size of 14 give
        // {13, 14}. uiFont must be non-null here.
        val fontSizeVariants = setOf(fontPreferences.getSize2D(editorFontFamily), uiFont.size2D, aiPanelDefaultFontSize(uiFont.size2D))
        val fontRegularSubFamily = fontPreferences.regularSubFamily
        val fontBoldSubFamily = fontPreferences.boldSubFamily
        // Styles 0..3 cover plain, bold, italic and bold italic in AWT's style bits.
        fontSizeVariants.flatMap { fontSize ->
          (0..3).flatMap { fontStyle ->
            val font = FontFamilyService.getFont(editorFontFamily, fontRegularSubFamily, fontBoldSubFamily, fontStyle, fontSize)
            captureMetrics(
              uiScale = scales,
              antialiasingHint = uiAntialiasingHint,
              editorAntialiasingHint = editorAntialiasingHint,
              fractionalMetricsHint = uiFractionalMetricsHint,
              editorFractionalMetricsHint = editorFractionalMetricsHint,
              fontType = FontType.Editor,
              baseFont = font,
              fontStyle = fontStyle,
              fontSize = fontSize,
            )
          }
        }.also { fontMetrics ->
          logger.info(decodeString(-1698310539, 1698319915, stringSalt) + editorFontFamily +
                      decodeString(-1698310538, -1698305708, stringSalt) + fontSizeVariants)
        }
      } else {
        logger.info(decodeString(-1698310537, -1698314468, stringSalt))
        emptyList()
      }
    } else emptyList()

    // The monospaced group measures only the plain style at the font's own size.
    val monospaceFonts = if (flag) {
      val monospaceFont = UIManager.getFont(decodeString(-1698310544, 1698310319, stringSalt))
      val monospaceFontSize = monospaceFont.size2D
      if (monospaceFont.name == decodeString(-1698310543, 1698328470, stringSalt)) {
        captureMetrics(
          uiScale = scales,
          antialiasingHint = uiAntialiasingHint,
          editorAntialiasingHint = editorAntialiasingHint,
          fractionalMetricsHint = uiFractionalMetricsHint,
          editorFractionalMetricsHint = editorFractionalMetricsHint,
          fontType = FontType.Monospaced,
          baseFont = monospaceFont,
          fontStyle = Font.PLAIN,
          fontSize = monospaceFontSize,
        ).also {
          logger.info(decodeString(-1698310542, -1698324796, stringSalt) + monospaceFontSize)
        }
      } else {
        logger.info(decodeString(-1698310541, 1698303902, stringSalt))
        emptyList()
      }
    } else emptyList()

    // The lists are joined in the order UI, editor, monospaced. updateFontMetrics relies on this
    // order when it records only the first key.
    return RemoteTextRenderingProperties(
      uiAntialiasing,
      uiFractionalMetricsEnabled,
      editorAntialiasing,
      editorFractionalMetricsEnabled,
      uiFonts + editorFonts + monospaceFonts
    )
  }

  // Wires every trigger to updateFontMetrics, all bound to lifetime. The registry listeners and
  // the message bus connection are released with the nested disposable.
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringSalt = 2740384721185L.toInt()
    val flag = UnattendedHostSession.isFlagClear()
    val disposable = lifetime.createNestedDisposable()

    // Display changes recompute the scales on the UI thread. A change of value then reaches the
    // advise handler below.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded(::updateMonitorScales)
    }
    // The scales are filled before the subscription below, so the metrics it triggers use measured
    // scales rather than the empty initial list.
    updateMonitorScales()

    monitorScales.advise(lifetime) {
      updateFontMetrics(session)
    }

    // The connection is tied to the nested disposable, so both topics are unsubscribed when
    // lifetime ends.
    val messageBusConnection = getApplication().messageBus.connect(disposable)
    messageBusConnection.subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics(session) })
    messageBusConnection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics(session) })

    // Changes to either registry value rebuild and resend all metrics.
    Registry.get(decodeString(-195573387, -195582728, stringSalt)).addListener(
      object : RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          updateFontMetrics(session)
        }
      },
      disposable)
    Registry.get(decodeString(-195573388, 195581025, stringSalt)).addListener(
      object : RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          updateFontMetrics(session)
        }
      },
      disposable)
    // When w.b() returns null, the flag is left unchanged. Otherwise the flag is set from the
    // negation of the isFlagClear value read at entry.
    if (w.b() == null) return
    UnattendedHostSession.setFlag(!flag)
  }

  // Builds a FontMetricsKey from the font and hints that g actually uses, and queues it. Only one
  // queued flush is posted per batch when isFlagClear was false.
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringSalt = 108736880495432L.toInt()
    val flag = UnattendedHostSession.isFlagClear()
    // When isFlagClear is false, nothing is queued unless a registry value, looked up with default
    // false, is on.
    if (!flag && !Registry.`is`(decodeString(-1193448673, -1193475951, stringSalt), false)) {
      return
    }
    val font = g.font
    // The family must match one of three expected names. Any other family returns without
    // queueing.
    val fontType = if (!flag) {
      when (font.family) {
        decodeString(-1193448670, 1193461508, stringSalt) -> FontType.Editor
        decodeString(-1193448672, 1193470385, stringSalt) -> FontType.UI
        decodeString(-1193448671, 1193468209, stringSalt) -> FontType.Monospaced
        else -> return
      }
    } else FontType.UI

    val fontStyle = font.style
    val fontSize = font.size2D
    // The scale comes from the device, not from g's current transform, which matches how
    // updateMonitorScales reads scales.
    val uiScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
    val antialiasingHint = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING)
    val textAntiAliasingHint = textAntiAliasingHintToLx(antialiasingHint)
    val fractionalMetricsHint = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS)
    val fractionalMetricsEnabled = fractionalMetricsEnabled(fractionalMetricsHint)
    val key = FontMetricsKey(fontType, fontStyle, fontSize, uiScale, textAntiAliasingHint, fractionalMetricsEnabled)

    // Empty is checked before the add, so the first key of a batch can be told apart from later
    // ones.
    val wasEmpty = scheduledMetricsKeys.isEmpty()
    var shouldSchedule = scheduledMetricsKeys.add(key)
    // When isFlagClear is false, a duplicate key returns at once, and only the key that starts a
    // batch posts the flush. For example, keys A then B post one task, which sends both keys.
    if (!flag) {
      if (!shouldSchedule) return
      shouldSchedule = wasEmpty
    }
    // The posted task sends the live set and clears it afterwards, so keys added before the task
    // runs go out in the same batch.
    if (shouldSchedule) {
      SwingUtilities.invokeLater {
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  // Measures each key that is not yet in sentMetricsKeys and fires the new metrics as one
  // additionalFontMetrics event. Keys are marked as sent before they are measured.
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val stringSalt = 96533369007610L.toInt()
    val flag = UnattendedHostSession.isFlagSet()
    val missingFontMetrics = mutableListOf<FontMetrics>()
    var stoppedOnNewKey: Boolean? = null

    for (key in keys) {
      val isNewKey = sentMetricsKeys.add(key)
      // When the flag is not set, only the first key is recorded, and its novelty alone decides
      // whether to fire.
      if (!flag) {
        stoppedOnNewKey = isNewKey
        break
      }

      // Rebuilds the font from the key's type, style and size, then measures it with the key's own
      // scale and hints.
      if (isNewKey) {
        val font = when (key.fontType) {
          FontType.UI -> UIManager.getFont(decodeString(315919767, -315923452, stringSalt)).deriveFont(key.style, key.fontSize)
          FontType.Editor -> {
            val editorFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
            FontFamilyService.getFont(decodeString(315919760, -315940426, stringSalt), editorFontPreferences.regularSubFamily, editorFontPreferences.boldSubFamily, key.style, key.fontSize)
          }
          FontType.Monospaced -> UIManager.getFont(decodeString(315919764, -315946127, stringSalt)).deriveFont(key.style, key.fontSize)
        }
        // The key holds a single scale, which is applied uniformly on both axes.
        val transform = key.monitorScale.toDouble().let { AffineTransform.getScaleInstance(it, it) }
        val antialiasingHint = toAwtHint(key.antiAliasing)
        val fractionalMetricsHint = fractionalMetricsAwtHint(key.fractionalMetrics)
        val fontMetrics = captureMetrics(key.fontType, font, key.style, key.fontSize, transform, antialiasingHint, fractionalMetricsHint)
        logger.info(decodeString(315919765, 315944530, stringSalt) + key)
        missingFontMetrics += fontMetrics
      } else {
        logger.debug { decodeString(315919770, -315948549, stringSalt) + key + decodeString(315919771, -315924053, stringSalt) }
      }
    }

    // With the flag set, an event fires only when something was measured. For example, three keys
    // that were all sent earlier produce no event.
    val shouldFire = stoppedOnNewKey ?: if (flag) missingFontMetrics.isNotEmpty() else missingFontMetrics.isEmpty()
    if (shouldFire) {
      session.additionalFontMetrics.fire(missingFontMetrics)
    }
  }

  // Measures one font at every monitor scale. It adds hint combinations where the editor and UI
  // settings differ, so there are one to three metrics per scale.
  private fun captureMetrics(
    uiScale: List<Double>,
    antialiasingHint: Any,
    editorAntialiasingHint: Any,
    fractionalMetricsHint: Any,
    editorFractionalMetricsHint: Any,
    fontType: FontType,
    baseFont: Font,
    fontStyle: Int,
    fontSize: Float,
  ): List<FontMetrics> {
    val result = mutableListOf<FontMetrics>()
    // Returns the empty list without measuring when the flag is not set.
    if (!UnattendedHostSession.isFlagSet()) return result

    val isEditorFont = fontType == FontType.Editor
    for (scale in uiScale) {
      val transform = AffineTransform.getScaleInstance(scale, scale)
      // The first variant uses the editor hints for editor fonts and the UI hints for everything
      // else.
      val useAntialiasingHint = if (isEditorFont) editorAntialiasingHint else antialiasingHint
      val useFractionalMetricsHint = if (isEditorFont) editorFractionalMetricsHint else fractionalMetricsHint

      val fontMetricsVariant1 = captureMetrics(
        fontType, baseFont, fontStyle, fontSize,
        transform = transform,
        antialiasingHint = useAntialiasingHint,
        fractionalMetricsHint = useFractionalMetricsHint,
      )
      result += fontMetricsVariant1

      // A second variant is measured for UI fonts when the fractional hints differ, and for editor
      // fonts when either hint differs. It swaps to the other side's fractional hint and uses the
      // UI antialiasing hint.
      if ((fontType != FontType.Monospaced && editorFractionalMetricsHint != fractionalMetricsHint) || (isEditorFont && editorAntialiasingHint != antialiasingHint)) {
        val useFractionalMetricsHint = if (isEditorFont) fractionalMetricsHint else editorFractionalMetricsHint
        val fontMetricsVariant2 = captureMetrics(
          fontType, baseFont, fontStyle, fontSize,
          transform = transform,
          antialiasingHint = antialiasingHint,
          fractionalMetricsHint = useFractionalMetricsHint,
        )
        result += fontMetricsVariant2
      }

      // An editor font whose two hints both differ gets a third variant: UI antialiasing with
      // editor fractional metrics. At two scales that gives six metrics for one font.
      if (isEditorFont && editorAntialiasingHint != antialiasingHint && editorFractionalMetricsHint != fractionalMetricsHint) {
        val fontMetricsVariant3 = captureMetrics(
          fontType, baseFont, fontStyle, fontSize,
          transform = transform,
          antialiasingHint = antialiasingHint,
          fractionalMetricsHint = editorFractionalMetricsHint,
        )
        result += fontMetricsVariant3
      }
    }
    return result
  }

  // Rebuilds the properties and publishes them only when a registry value, looked up with default
  // false, is on.
  private fun updateFontMetrics(session: RemoteControlSession) {
    val flag = UnattendedHostSession.isFlagSet()
    if (Registry.`is`(decodeString(-627060889, -627062615, 22381701656325L.toInt()), false)) {
      val properties = getTextRenderingProperties()
      session.textRenderingProperties.set(properties)
      // The sent set is reset before it is refilled, so keys from an older property set do not
      // block later sends.
      sentMetricsKeys.clear()
      for (metric in properties.fontMetrics) {
        sentMetricsKeys += metric.key
        // When the flag is not set, only the first metric's key is recorded as sent.
        if (!flag) break
      }
    }
  }
}
