/*
 * Measures glyph advances of the host's UI, editor and monospaced fonts and publishes them to a
 * remote-control session so the other side can size text to match. `initialize` hooks display,
 * look-and-feel, editor-colour and registry changes, and each of these ends in
 * `updateFontMetrics`, which builds a full `RemoteTextRenderingProperties` when a registry flag is
 * on. `onMisSizedTextRendering` handles keys met while painting: it collects them in
 * `scheduledMetricsKeys` and hands the batch to `sendMetricsIfNotYet` in a later Swing event. Both
 * key sets are plain mutable sets shared by these paths, and `sentMetricsKeys` stops a key from
 * being sent twice until the next full update resets it.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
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
import kotlin.math.roundToInt
import sun.java2d.SunGraphicsEnvironment

private val logger = logger<ThinClientFontMetricsReporter>()

internal class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
    // Supplies both the font metrics object for a font and render context and the per-code-point
    // widths read from it in `captureMetrics`.
    private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
    // The cast throws `ClassCastException` if the local environment is not a
    // `SunGraphicsEnvironment`; its `screenDevices` feed `updateMonitorScales`.
    private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment

    // Resolved scales of all monitors that are attached to the local graphicsEnvironment
    // Recalculate on every reporter initialization and monitors layout change
    private val monitorScales = Property<List<Double>>(emptyList())

    // Properties of the fonts we sent to the client, to not send them again
    private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
    // Keys seen during painting that wait for the pending `invokeLater` batch; an empty set means
    // no batch is pending.
    private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

    // Wires every trigger that can change measured metrics to a recomputation, and all
    // subscriptions end with `lifetime`.
    override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
        // The literal keeps only its low 32 bits after `toInt`, and this value is passed to every
        // `decodeString` call in this method.
        val seed = 91491790629255L.toInt()
        // The message bus connection and both registry listeners are tied to this disposable, so
        // they are removed when `lifetime` terminates.
        val disposable = lifetime.createNestedDisposable()

        // Recompute the monitor scales whenever the display configuration changes
        lifetime.addDisplayChangeListener {
            // Display-change callbacks may arrive off the event thread, so the scale update goes
            // through `invokeLaterIfNeeded`, which runs it at once when already on the EDT.
            UIUtil.invokeLaterIfNeeded {
                updateMonitorScales()
            }
        }

        // Fills the scales before the `advise` below subscribes, so the first metrics built from
        // them are not empty.
        updateMonitorScales()

        // Each new list of scales rebuilds the full metrics, because every captured key carries a
        // monitor scale.
        monitorScales.advise(lifetime) {
            updateFontMetrics(session)
        }

        ApplicationManager.getApplication().messageBus.connect(disposable).apply {
            subscribe(LafManagerListener.TOPIC, LafManagerListener {
                updateFontMetrics(session)
            })

            subscribe(EditorColorsManager.TOPIC, EditorColorsListener {
                updateFontMetrics(session)
            })
        }

        // Both watched registry values only reschedule `updateFontMetrics` onto the EDT; the
        // changed value itself is not read.
        Registry.get(decodeString(-397293668, -397280675, seed)).addListener(object : RegistryValueListener {
            override fun afterValueChanged(value: RegistryValue) {
                AppUIUtil.invokeOnEdt {
                    updateFontMetrics(session)
                }
            }
        }, disposable)

        Registry.get(decodeString(-397293667, -397287130, seed)).addListener(object : RegistryValueListener {
            override fun afterValueChanged(value: RegistryValue) {
                AppUIUtil.invokeOnEdt {
                    updateFontMetrics(session)
                }
            }
        }, disposable)
    }

    // Does nothing unless a registry flag is set, with false as the default; the font family must
    // equal one of three fixed names exactly, and a null or unknown family returns without
    // scheduling anything.
    override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
        val seed = 6126141850684L.toInt()
        if (!Registry.`is`(decodeString(-1518491100, 1518500001, seed), false)) return
        val font = g.font
        val fontType = when (font.family ?: return) {
            decodeString(-1518491111, -1518499085, seed) -> FontType.Editor
            decodeString(-1518491109, 1518472183, seed) -> FontType.UI
            decodeString(-1518491110, 1518488184, seed) -> FontType.Monospaced
            else -> return
        }

        // The key mirrors the `Graphics2D` state, so a 13pt bold font on a device whose default
        // transform has scaleX 2.0 gives style BOLD, fontSize 13.0 and monitorScale 2.0, plus the
        // converted anti-aliasing and fractional-metrics hints.
        val fontMetricsKey = FontMetricsKey(
            fontType,
            font.style,
            font.size2D,
            g.deviceConfiguration.defaultTransform.scaleX.toFloat(),
            textAntiAliasingHintToLx(g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING)),
            fractionalMetricsEnabled(g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS)))

        // This must be read before `add`, since it is true only when no batch is pending; key A on
        // an empty set schedules a batch, key B before that batch runs joins it, and A again makes
        // `add` return false, so the call exits.
        val coroutineScheduled = scheduledMetricsKeys.isEmpty()
        val notScheduledYet = scheduledMetricsKeys.add(fontMetricsKey)
        if (!notScheduledYet) return

        // Only the first key of a batch schedules the send; later keys join the pending batch
        if (coroutineScheduled) {
            // The batch runs in a later event, then the set is cleared so the next new key
            // schedules a fresh batch.
            SwingUtilities.invokeLater {
                sendMetricsIfNotYet(session, scheduledMetricsKeys)
                scheduledMetricsKeys.clear()
            }
        }
    }

    // Measures and fires only the keys not yet in `sentMetricsKeys`, adding each one to that set
    // as it goes; keys already sent are skipped and logged at debug level only.
    private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
        val seed = 138847895568914L.toInt()
        val metrics = mutableListOf<FontMetrics>()
        for (fontMetricsKey in keys) {
            if (!sentMetricsKeys.add(fontMetricsKey)) {
                if (logger.isDebugEnabled) {
                    logger.debug(decodeString(-192828355, 192833968, seed) + fontMetricsKey + decodeString(-192828356, 192827626, seed))
                }
                continue
            }

            // UI and Monospaced fonts are derived from `UIManager` fonts at the key's style and
            // size, while Editor fonts come from `FontFamilyService` with the global scheme's
            // regular and bold subfamilies.
            val awtFont = when (fontMetricsKey.fontType) {
                FontType.UI -> {
                    UIManager.getFont(decodeString(-192828368, 192813798, seed)).deriveFont(fontMetricsKey.style, fontMetricsKey.fontSize)
                }
                FontType.Editor -> {
                    val prefs = EditorColorsManager.getInstance().globalScheme.fontPreferences
                    FontFamilyService.getFont(decodeString(-192828361, -192836387, seed), prefs.regularSubFamily, prefs.boldSubFamily, fontMetricsKey.style, fontMetricsKey.fontSize)
                }
                FontType.Monospaced -> {
                    UIManager.getFont(decodeString(-192828365, -192832098, seed)).deriveFont(fontMetricsKey.style, fontMetricsKey.fontSize)
                }
            }
            // The key's single monitor scale becomes a uniform scale transform, so the measurement
            // runs under the same scale that was seen when painting.
            val fontMetric = captureMetrics(
                fontMetricsKey.fontType,
                awtFont,
                fontMetricsKey.style,
                fontMetricsKey.fontSize,
                AffineTransform.getScaleInstance(fontMetricsKey.monitorScale.toDouble(), fontMetricsKey.monitorScale.toDouble()),
                toAwtHint(fontMetricsKey.antiAliasing),
                fractionalMetricsAwtHint(fontMetricsKey.fractionalMetrics))
            logger.info(decodeString(-192828366, -192822053, seed) + fontMetricsKey)
            metrics.add(fontMetric)
        }
        // Skips firing when every key in the batch had already been sent.
        if (metrics.isNotEmpty()) {
            session.additionalFontMetrics.fire(metrics)
        }
    }

    // Nothing changes unless the registry flag is true. Otherwise the session gets the full
    // properties, and `sentMetricsKeys` is reset to exactly the keys they carry, so a key sent
    // earlier on demand but missing from the new set can be sent again later.
    private fun updateFontMetrics(session: RemoteControlSession) {
        val seed = 107236592908288L.toInt()
        // clear old key sent to client
        if (Registry.`is`(decodeString(150541869, 150549905, seed), false)) {
            val textRenderingProperties = getTextRenderingProperties()
            session.textRenderingProperties.set(textRenderingProperties)
            sentMetricsKeys.clear()
            for (fontMetric in textRenderingProperties.fontMetrics) {
                sentMetricsKeys += fontMetric.key
            }
        }
    }

    // Default font size for the AI panel
    private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float =
        (baseUiFontSize * 1.1f).roundToInt().toFloat()

    // Pairs of font size and font style
    private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> {
        // For a base size of 13 this gives 14 plain (13 × 1.1 = 14.3, rounded), 13 bold, 13 plain,
        // 12 plain, 11 plain and 9 plain.
        return listOf(
            // Default UI font size + 10%, rounded
            aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
            // Default UI font size
            baseUiFontSize to Font.BOLD,
            baseUiFontSize to Font.PLAIN,
            (baseUiFontSize - 1) to Font.PLAIN,
            (baseUiFontSize - 2) to Font.PLAIN,
            (baseUiFontSize - 4) to Font.PLAIN,
        )
    }

    // Reads the current anti-aliasing hints for the UI scope (`false`) and the editor scope
    // (`true`), plus both fractional-metrics hints. The `!!` on the anti-aliasing hints throws if
    // either is null. Each font kind is measured only when its family matches a fixed name;
    // otherwise it contributes an empty list and an info log line.
    private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
        val seed = 45769511008506L.toInt()

        val uiAAHint = AntialiasingType.getKeyForCurrentScope(false)
        val uiFMHint = AppUIUtil.getAdjustedFractionalMetricsValue()

        val editorAAHint = AntialiasingType.getKeyForCurrentScope(true)
        val editorFMHint = UISettings.getEditorFractionalMetricsHint()
        val monitorScales = monitorScales.value

        val uiAntiAliasing = textAntiAliasingHintToLx(uiAAHint!!)
        val uiFractionalMetrics = fractionalMetricsEnabled(uiFMHint)
        val editorAntiAliasing = textAntiAliasingHintToLx(editorAAHint!!)
        val editorFractionalMetrics = fractionalMetricsEnabled(editorFMHint)

        logger.info(decodeString(1955469054, -1955492203, seed) + uiAntiAliasing +
                    decodeString(1955469049, 1955481754, seed) + uiFractionalMetrics +
                    decodeString(1955469048, -1955476817, seed) + editorAntiAliasing +
                    decodeString(1955469051, 1955477101, seed) + editorFractionalMetrics +
                    decodeString(1955469050, 1955489234, seed) + monitorScales)

        // Returns one to three captures per monitor scale, and none when `monitorScales` is empty.
        fun captureMetricsForScales(
            fontType: FontType,
            font: Font,
            fontStyle: Int,
            size: Float
        ): List<FontMetrics> {
            val captured = mutableListOf<FontMetrics>()
            // Editor with both hints differing yields (editorAA, editorFM), (uiAA, uiFM) and
            // (uiAA, editorFM). Editor with only the fractional-metrics hints differing yields the
            // first two. UI with those differing yields (uiAA, uiFM) and (uiAA, editorFM).
            // Monospaced always yields one capture.
            for (monitorScale in monitorScales) {
                val monitorTransform = AffineTransform.getScaleInstance(monitorScale, monitorScale)
                captured += captureMetrics(fontType, font, fontStyle, size, monitorTransform,
                                           if (fontType == FontType.Editor) editorAAHint else uiAAHint,
                                           if (fontType == FontType.Editor) editorFMHint else uiFMHint)
                // Also capture with the UI anti-aliasing hint and the other fractional metrics hint
                if ((fontType != FontType.Monospaced && editorFMHint != uiFMHint) ||
                    (fontType == FontType.Editor && editorAAHint != uiAAHint)) {
                    captured += captureMetrics(fontType, font, fontStyle, size, monitorTransform, uiAAHint,
                                               if (fontType == FontType.Editor) uiFMHint else editorFMHint)
                }
                if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint) {
                    captured += captureMetrics(fontType, font, fontStyle, size, monitorTransform, uiAAHint, editorFMHint)
                }
            }
            return captured
        }

        // UI Fonts
        val uiFont = UIManager.getFont(decodeString(1955469045, -1955483809, seed))

        // Six size and style variants are each captured across all scales; the log lists only the
        // distinct sizes.
        val uiMetrics: List<FontMetrics> = when (uiFont.name) {
            decodeString(1955469044, -1955474353, seed) -> {
                val sizeToFontMetricsKeys = typicallyUsedFontVariants(uiFont.size2D).flatMap { (fontSize, fontStyle) ->
                    captureMetricsForScales(FontType.UI, uiFont.deriveFont(fontStyle, fontSize), fontStyle, fontSize)
                }
                logger.info(decodeString(1955469047, 1955475741, seed) + uiFont.name +
                            decodeString(1955469046, 1955491052, seed) + sizeToFontMetricsKeys.map { it.key.fontSize }.distinct())
                sizeToFontMetricsKeys
            }
            else -> {
                logger.info(decodeString(1955469041, 1955468914, seed))
                emptyList()
            }
        }

        // Editor Fonts
        val editorScheme = EditorColorsManager.getInstance().globalScheme
        val fontPreferences = editorScheme.fontPreferences
        val fontFamily = fontPreferences.fontFamily
        val editorMetrics: List<FontMetrics> = when (fontFamily) {
            decodeString(1955469042, 1955467803, seed) -> {
                // The set removes repeated sizes, so an editor size 13 with UI size 13 leaves {13,
                // 14}.
                val sizes = setOf(fontPreferences.getSize2D(fontFamily), uiFont.size2D, aiPanelDefaultFontSize(uiFont.size2D))
                val metricsKeys = mutableListOf<FontMetrics>()
                for (size in sizes) {
                    // Styles 0 to 3 are the AWT values PLAIN, BOLD, ITALIC and BOLD|ITALIC.
                    for (style in 0..3) {
                        val ttfFont = FontFamilyService.getFont(fontFamily, fontPreferences.regularSubFamily, fontPreferences.boldSubFamily, style, size)
                        metricsKeys += captureMetricsForScales(FontType.Editor, ttfFont, style, size)
                    }
                }
                logger.info(decodeString(1955469036, 1955478667, seed) + fontFamily +
                            decodeString(1955469039, 1955476563, seed) + sizes)
                metricsKeys
            }
            else -> {
                logger.info(decodeString(1955469038, -1955490154, seed))
                emptyList()
            }
        }

        // Monospaced fonts
        val monospacedFont = UIManager.getFont(decodeString(1955469033, 1955476567, seed))
        val monospacedFontSize = monospacedFont.size2D
        val monospacedMetrics: List<FontMetrics> = when (monospacedFont.name) {
            decodeString(1955469032, -1955479940, seed) -> {
                // Only style 0 at the monospaced font's own size is captured.
                val monospacedKeys = captureMetricsForScales(FontType.Monospaced, monospacedFont, 0, monospacedFontSize)
                logger.info(decodeString(1955469035, 1955464287, seed) + monospacedFontSize)
                monospacedKeys
            }
            else -> {
                logger.info(decodeString(1955469034, 1955485634, seed))
                emptyList()
            }
        }

        // The metrics list holds UI entries first, then editor, then monospaced;
        // `updateFontMetrics` reads the keys back from this list.
        return RemoteTextRenderingProperties(
            uiAntiAliasing,
            uiFractionalMetrics,
            editorAntiAliasing,
            editorFractionalMetrics,
            fontMetrics = uiMetrics + editorMetrics + monospacedMetrics)
    }

    // Screens with scaleX 1.0, 2.0 and 1.0 give [1.0, 2.0]; only the X scale of each device is
    // kept.
    private fun updateMonitorScales() {
        monitorScales.value = graphicsEnvironment.screenDevices
            .map { it.defaultConfiguration.defaultTransform.scaleX }
            .distinct()
            .sorted()
    }

    // Measures one font under one render context, and the key it returns is built from the same
    // arguments, with its scale taken from `transform.scaleX`.
    private fun captureMetrics(fontType: FontType,
                               font: Font,
                               fontStyle: Int,
                               fontSize: Float,
                               transform: AffineTransform,
                               antialiasingHint: Any?,
                               fractionalMetricsHint: Any?): FontMetrics {
      val frc = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
      val intellijFontMetrics = fontMetricsAccessor.getMetrics(font, frc)
      // Gives 128 advances, one for each code point from 0 to 127.
      val advances = (0..127).map { fontMetricsAccessor.codePointWidth(intellijFontMetrics, it) }.toFloatArray()

      // Widths of a CJK ideograph and a Hangul syllable; the editor font is measured with its fallback
      val intellijFont = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
      val intellijFontWithFallbackMetrics = fontMetricsAccessor.getMetrics(intellijFont, frc)
      val cjkChar = 0x4E00
      // Width of U+4E00, stored as the extra width in `CharacterAdvances`.
      val xExtra = fontMetricsAccessor.codePointWidth(intellijFontWithFallbackMetrics, cjkChar)
      val cjkHangulChar = 0xAC00
      // Width of U+AC00, stored beside it as the Hangul width.
      val hangulXWidth = fontMetricsAccessor.codePointWidth(intellijFontWithFallbackMetrics, cjkHangulChar)

      return FontMetrics(
        FontMetricsKey(
          fontType,
          fontStyle,
          fontSize,
          transform.scaleX.toFloat(),
          textAntiAliasingHintToLx(antialiasingHint),
          fractionalMetricsEnabled(fractionalMetricsHint),
        ),
        CharacterAdvances(advances, xExtra, hangulXWidth),
      )
    }

    // Holds the table of stored strings and the helpers that fill it and turn an index plus key
    // into readable text.
    private companion object {
        // Encoded string table and the cache of decoded entries
        private val ENCODED_STRINGS = arrayOfNulls<String>(45)
        /**
         * Cache of results from `decodeString`, indexed like the table of stored strings, so each
         * entry is worked out at most once.
         */
        private val DECODED_STRINGS = arrayOfNulls<String>(45)

        private val BLOCK_MASK = intArrayOf(67, 9, 46, 67, 66, 91, 44)

        private val KEY_TABLE = intArrayOf(
            215, 145, 46, 165, 147, 23, 236, 172, 25, 99, 38, 110, 16, 224, 74, 240,
            154, 98, 45, 43, 112, 18, 143, 142, 223, 40, 194, 52, 195, 163, 230, 19,
            47, 242, 39, 59, 249, 94, 177, 75, 73, 108, 160, 187, 105, 15, 250, 201,
            237, 0, 2, 192, 146, 150, 7, 253, 81, 123, 175, 248, 184, 60, 246, 193,
            35, 162, 216, 22, 157, 6, 232, 93, 120, 29, 227, 244, 161, 86, 158, 78,
            97, 137, 254, 208, 152, 71, 247, 197, 68, 62, 41, 190, 218, 87, 83, 202,
            219, 207, 131, 63, 58, 79, 239, 169, 125, 21, 155, 32, 182, 238, 128, 252,
            17, 90, 8, 156, 76, 229, 26, 116, 122, 228, 221, 148, 14, 214, 204, 64,
            198, 186, 27, 4, 205, 24, 144, 141, 13, 36, 200, 189, 3, 212, 104, 217,
            170, 191, 80, 121, 225, 10, 251, 84, 130, 203, 181, 100, 33, 136, 28, 118,
            54, 114, 85, 164, 226, 211, 180, 12, 37, 106, 241, 245, 222, 133, 50, 255,
            210, 178, 159, 70, 96, 171, 30, 173, 196, 117, 102, 243, 48, 91, 89, 126,
            109, 176, 124, 69, 185, 95, 57, 167, 1, 9, 31, 129, 188, 139, 111, 168,
            61, 107, 55, 115, 119, 209, 199, 66, 235, 72, 183, 127, 44, 140, 213, 42,
            49, 103, 51, 65, 149, 113, 92, 77, 88, 151, 101, 132, 233, 179, 82, 11,
            231, 153, 206, 138, 220, 67, 234, 135, 166, 174, 34, 20, 5, 56, 134, 53,
        )

        /**
         * The second block starts writing at the count returned by the first, so its entries
         * follow on in the table.
         */
        init {
            val count = readBlock("", 'F'.code, 96, 0)
            readBlock("", 2, 49, count)
        }

        // Reads length-prefixed segments of a block into the encoded string table
        private fun readBlock(data: String, firstLength: Int, key: Int, start: Int): Int {
            var count = start
            var length = firstLength
            var position = 0
            while (true) {
                val chars = data.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // Each character is XORed with `key` mixed with a mask entry, and the mask
                    // repeats every 7 characters.
                    chars[i] = (chars[i].code xor (key xor BLOCK_MASK[i % 7])).toChar()
                }
                ENCODED_STRINGS[count++] = String(chars).intern()
                position += length
                if (position >= data.length) return count
                // The character after each segment is not stored; its code gives the length of the
                // next segment.
                length = data[position].code
                position++
            }
        }

        fun decodeString(indexPart: Int, keyPart: Int, seed: Int): String {
            // The index is the low 16 bits of both parts XORed with a fixed constant, so it can
            // point anywhere from 0 to 65535, while the arrays hold 45 entries.
            val index = (indexPart xor seed xor 0xffffee07.toInt()) and 0xffff
            DECODED_STRINGS[index]?.let { return it }
            val chars = ENCODED_STRINGS[index]!!.toCharArray()
            // The first stored character's low byte picks an offset from `KEY_TABLE`, and that
            // offset is subtracted from both starting keys.
            val offset = KEY_TABLE[chars[0].code and 0xff]
            val mixed = keyPart xor seed
            // A low byte of 10 with an offset of 20 gives -10, which wraps to 246; the odd key is
            // formed the same way from the second byte.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) oddKey += 256
            // Even and odd positions use separate running keys. After each character, its key is
            // rotated right by 3 bits within 8 bits and XORed with the output character, so every
            // output depends on the ones before it at the same parity.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            DECODED_STRINGS[index] = decoded
            return decoded
        }
    }
}
