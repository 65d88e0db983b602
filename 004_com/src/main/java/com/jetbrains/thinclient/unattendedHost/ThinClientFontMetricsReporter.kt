/*
 * Measures character advance widths for the UI, editor and monospaced fonts at every distinct
 * monitor scale and under the current antialiasing and fractional-metrics settings, and publishes
 * them to a remote control session. initialize hooks display, look-and-feel, editor color scheme
 * and two registry changes to updateFontMetrics, which rebuilds the full set through
 * getTextRenderingProperties and records every key it sent. onMisSizedTextRendering collects keys
 * for fonts drawn without matching metrics into a batch that one later event-queue task hands to
 * sendMetricsIfNotYet. That method measures only keys missing from sentMetricsKeys and fires them
 * as additional metrics. The two key sets are plain unsynchronized mutable sets shared by these
 * paths.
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

class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  /**
   * Accessor from the runtime that returns metrics for a font under a FontRenderContext and the
   * advance width of a single code point from those metrics.
   */
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
  /**
   * The cast throws ClassCastException if the local graphics environment is of any other type,
   * which would fail construction of the reporter.
   */
  private val graphicsEnvironment: SunGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  /**
   * Reactive list of distinct monitor scale factors; initialize advises it so a new value triggers
   * a full metrics rebuild.
   */
  private val monitorScales = Property<List<Double>>(emptyList())
  /**
   * Keys the remote side already has metrics for; replaced wholesale by updateFontMetrics and
   * extended one key at a time by sendMetricsIfNotYet.
   */
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  /**
   * Keys collected since the last batch was sent; an empty set means no batch task is pending.
   */
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  private fun updateMonitorScales() {
    // Uses only the horizontal scale of each screen's default transform, removes duplicates and
    // sorts, so monitors at 1.0, 2.0 and 1.0 give [1.0, 2.0].
    monitorScales.value = graphicsEnvironment.screenDevices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
  }

  // 10% larger than the base UI font size, rounded to a whole size
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float) = ((baseUiFontSize * (1.0f + 10.0f / 100.0f)).roundToInt()).toFloat()

  /**
   * Returns (size, style) pairs measured for the UI font; a base of 13f gives (14, PLAIN), (13,
   * BOLD), (13, PLAIN), (12, PLAIN), (11, PLAIN) and (9, PLAIN). Duplicate pairs are not removed,
   * so two entries may coincide for some bases.
   */
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> {
    val smallerFontSize = baseUiFontSize - 1
    val largerFontSize = baseUiFontSize
    return listOf(
      aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
      largerFontSize to Font.BOLD,
      largerFontSize to Font.PLAIN,
      smallerFontSize to Font.PLAIN,
      smallerFontSize - 1 to Font.PLAIN,
      smallerFontSize - 3 to Font.PLAIN
    )
  }

  /**
   * Builds one FontMetrics entry: a render context from the given transform and hints, widths for
   * code points 0 to 127, one CJK ideograph width and one Hangul syllable width, all keyed by the
   * same inputs that produced them.
   */
  private fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float, transform: AffineTransform,
                             antialiasingHint: Any, fractionalMetricsHint: Any): FontMetrics {
    val frc = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val fontMetrics = fontMetricsAccessor.getMetrics(font, frc)

    val asciiCodepointCount = 128

    // The resulting array is indexed by code point, so widths[65] is the advance of 'A'.
    val widths = (0 until asciiCodepointCount).map { cp ->
      fontMetricsAccessor.codePointWidth(fontMetrics, cp)
    }.toFloatArray()

    // Editor font used with a fallback font is taken in account as well
    val fallbackFont = if (fontType == FontType.Editor) {
      UIUtil.getFontWithFallback(font)
    }
    else {
      font
    }
    val fallbackMetrics = fontMetricsAccessor.getMetrics(fallbackFont, frc)
    // The ideograph and the syllable are measured on fallbackMetrics, so for the editor type they
    // come from the fallback-wrapped font while ASCII widths come from the plain font.
    val widthOfCjkCharacter = fontMetricsAccessor.codePointWidth(fallbackMetrics, '一'.code).toFloat().toFloat()
    val widthOfKorWideCharacter = fontMetricsAccessor.codePointWidth(fallbackMetrics, '가'.code).toFloat()

    val advances = CharacterAdvances(
      widths,
      widthOfCjkCharacter,
      widthOfKorWideCharacter
    )

    // Only scaleX goes into the key; every caller passes a uniform getScaleInstance(scale, scale)
    // transform, so it identifies the whole transform.
    val fontMetricsKey = FontMetricsKey(
      fontType,
      fontStyle,
      fontSize,
      transform.scaleX.toFloat(),
      antialiasingHint.textAntiAliasingHintToLx(),
      fractionalMetricsHint.fractionalMetricsEnabled(),
    )

    return FontMetrics(
      fontMetricsKey,
      advances
    )
  }

  /**
   * Reads the current UI-scope and editor-scope hints, converts them to the session's
   * representation, logs them, and then measures three font groups at every known monitor scale.
   * Each group is measured only when the current font matches a fixed name, and otherwise
   * contributes an empty list.
   */
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    val stringKey = 119608365126366L.toInt()
    val antiAliasingHint = AntialiasingType.getKeyForCurrentScope(false)
    val fractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAntiAliasingHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetricsHint = UISettings.getEditorFractionalMetricsHint()
    val scales = monitorScales.value

    // The !! throws NullPointerException if no antialiasing key is available for either scope, so
    // no properties are produced in that case.
    val antiAliasingMode = antiAliasingHint!!.textAntiAliasingHintToLx()
    val fractionalMetrics = fractionalMetricsHint.fractionalMetricsEnabled()
    val editorAntiAliasingMode = editorAntiAliasingHint!!.textAntiAliasingHintToLx()
    val editorFractionalMetrics = editorFractionalMetricsHint.fractionalMetricsEnabled()

    logger.info(decryptString(2115863010 + 8613, 2115863010 + 12532, stringKey) + antiAliasingMode +
                decryptString(2115863010 + 8606, -2115863010 - 23026, stringKey) + fractionalMetrics +
                decryptString(2115863010 + 8607, -2115863010 - 21032, stringKey) + editorAntiAliasingMode +
                decryptString(2115863010 + 8608, -2115863010 - 10012, stringKey) + editorFractionalMetrics +
                decryptString(2115863010 + 8609, -2115863010 - 9689, stringKey) + scales)

    // The reference UI font comes from UIManager; only when its name equals the expected value are
    // the typical variants measured.
    val referenceFont = UIManager.getFont(decryptString(2115863010 + 8618, -2115863010 - 10301, stringKey))
    val uiFontMetrics = if (referenceFont.name == decryptString(2115863010 + 8619, -2115863010 - 28618, stringKey)) {
      val baseUiFontSize = referenceFont.size2D
      // Each (size, style) variant yields one to three entries per monitor scale through
      // captureScaledMetrics.
      typicallyUsedFontVariants(baseUiFontSize).flatMap { (fontSize, fontStyle) ->
        val font = referenceFont.deriveFont(fontStyle, fontSize)

        captureScaledMetrics(
          scales, this, editorAntiAliasingHint, antiAliasingHint, editorFractionalMetricsHint, fractionalMetricsHint,
          FontType.UI, font, fontStyle, fontSize
        )
      }.also { list ->
        val usedFontSizes = list.map { it.key.fontSize }.distinct()
        logger.info(decryptString(2115863010 + 8620, 2115863010 + 26113, stringKey) + referenceFont.name +
                    decryptString(2115863010 + 8621, -2115863010 - 13252, stringKey) + usedFontSizes)
      }
    }
    else {
      logger.info(decryptString(2115863010 + 8614, 2115863010 - 383, stringKey))
      listOf()
    }

    val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
    val editorFontFamily = fontPreferences.fontFamily
    // Editor metrics are produced only for one fixed family; any other configured family gives no
    // editor entries.
    val editorFontMetrics = if (editorFontFamily == decryptString(2115863010 + 8617, -2115863010 - 31091, stringKey)) {
      val baseEditorFontSize = fontPreferences.getSize2D(editorFontFamily)
      // The set removes equal sizes: an editor size of 13, a UI size of 13 and an AI panel size of
      // 14 leave {13, 14}.
      val editorFontSizes = setOf(baseEditorFontSize, referenceFont.size2D, aiPanelDefaultFontSize(referenceFont.size2D))

      val regularSubFamily = fontPreferences.regularSubFamily
      val boldSubFamily = fontPreferences.boldSubFamily

      // Styles 0 to 3 are the AWT PLAIN, BOLD, ITALIC and BOLD|ITALIC values, so each size gives
      // four fonts, each measured at every scale.
      editorFontSizes.flatMap { fontSize ->
        (0..3).flatMap { fontStyle ->
          val font = FontFamilyService.getFont(editorFontFamily, regularSubFamily, boldSubFamily, fontStyle, fontSize)

          captureScaledMetrics(
            scales, this, editorAntiAliasingHint, antiAliasingHint, editorFractionalMetricsHint, fractionalMetricsHint,
            FontType.Editor, font, fontStyle, fontSize
          )
        }
      }.also {
        logger.info(decryptString(2115863010 + 8627, 2115863010 + 10561, stringKey) + editorFontFamily +
                    decryptString(2115863010 + 8628, 2115863010 + 12119, stringKey) + editorFontSizes)
      }
    }
    else {
      logger.info(decryptString(2115863010 + 8629, 2115863010 + 29778, stringKey))
      listOf()
    }

    // The monospaced font is measured only in style 0 at its own UIManager size.
    val monospacedFont = UIManager.getFont(decryptString(2115863010 + 8622, -2115863010 - 26765, stringKey))
    val fontSize = monospacedFont.size2D
    val monospacedFontFontMetrics = if (monospacedFont.name == decryptString(2115863010 + 8623, 2115863010 + 27093, stringKey)) {
      captureScaledMetrics(
        scales, this, editorAntiAliasingHint, antiAliasingHint, editorFractionalMetricsHint, fractionalMetricsHint,
        FontType.Monospaced, monospacedFont, 0, fontSize
      ).also {
        logger.info(decryptString(2115863010 + 8624, 2115863010 + 7614, stringKey) + fontSize)
      }
    }
    else {
      logger.info(decryptString(2115863010 + 8625, -2115863010 - 21528, stringKey))
      listOf()
    }

    // The metrics list is the UI entries, then the editor entries, then the monospaced entries.
    return RemoteTextRenderingProperties(
      antiAliasingMode,
      fractionalMetrics,
      editorAntiAliasingMode,
      editorFractionalMetrics,
      uiFontMetrics + editorFontMetrics + monospacedFontFontMetrics
    )
  }

  /**
   * Ties all listeners to the lifetime: the display listener directly, and the message bus
   * connection and registry listeners through a nested disposable that ends with it.
   */
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringKey = 69153640318647L.toInt()
    val cancellationTokenSource = lifetime.createNestedDisposable()

    // Display changes refresh the scale list on the event thread; a changed list then reaches
    // updateFontMetrics through the advise below.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        updateMonitorScales()
      }
    }

    // Fills the scale list once up front, so it is set before any handler reads it.
    updateMonitorScales()

    monitorScales.advise(lifetime) {
      updateFontMetrics(this@ThinClientFontMetricsReporter, session)
    }

    // The connection is bound to the nested disposable, so both subscriptions end when the
    // lifetime does.
    val messageBusConnection = ApplicationManager.getApplication().messageBus.connect(cancellationTokenSource)

    messageBusConnection.subscribe(LafManagerListener.TOPIC, LafManagerListener {
      updateFontMetrics(this@ThinClientFontMetricsReporter, session)
    })

    messageBusConnection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener {
      updateFontMetrics(this@ThinClientFontMetricsReporter, session)
    })

    // Changes to either registry value move to the event thread before rebuilding and resending
    // all metrics.
    Registry.get(decryptString(371845590 + 52763, 371845590 + 48335, stringKey)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt {
          updateFontMetrics(this@ThinClientFontMetricsReporter, session)
        }

      }
    }, cancellationTokenSource)

    Registry.get(decryptString(371845590 + 52762, -371845590 - 43246, stringKey)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt {
          updateFontMetrics(this@ThinClientFontMetricsReporter, session)
        }
      }
    }, cancellationTokenSource)
  }

  /**
   * Does nothing unless the registry flag is on (default false). Otherwise it replaces the
   * session's whole text rendering property and resets sentMetricsKeys to exactly the keys just
   * sent, so later on-demand requests skip them and keys from an older set are measured again if
   * asked for.
   */
  private fun updateFontMetrics(reporter: ThinClientFontMetricsReporter, session: RemoteControlSession) {
    val stringKey = 15587698978741L.toInt()
    if (Registry.`is`(decryptString(1262597310 + 59911, 1262728380 - 53527, stringKey), false)) {
      val textRenderingProperties = reporter.getTextRenderingProperties()
      session.textRenderingProperties.set(textRenderingProperties)
      reporter.sentMetricsKeys.clear()
      textRenderingProperties.fontMetrics.forEach { reporter.sentMetricsKeys.add(it.key) }
    }
  }

  /**
   * Returns early unless the registry flag is on (default false) and the font family maps to one
   * of the three handled types. It then builds the key from the graphics' font style and size, its
   * device scale and its text hints.
   */
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringKey = 53174500379511L.toInt()
    if (!Registry.`is`(decryptString(-1489741620 + 41318, 1489741620 - 27929, stringKey), false)) return
    val font = g.font
    val family = font.family ?: return

    val fontType = when (family) {
      decryptString(-1489741620 + 41281, -1489741620 + 28479, stringKey) -> FontType.UI
      decryptString(-1489741620 + 41280, 1489741620 - 20875, stringKey) -> FontType.Monospaced
      decryptString(-1489741620 + 41283, 1489741620 - 37380, stringKey) -> FontType.Editor
      else -> return //do not handle other font types
    }

    val fontStyle = font.style
    val fontSize = font.size2D
    val monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
    val antiAliasing = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx()
    val fractionalMetrics = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled()

    val fontMetricsKey = FontMetricsKey(fontType, fontStyle, fontSize, monitorScale, antiAliasing, fractionalMetrics)

    // Checked before adding, so only the first key of a batch posts a task: keys A, B, A arriving
    // before the task runs post one task and leave {A, B}.
    val needToSchedule = scheduledMetricsKeys.isEmpty()
    // A key already in the pending batch is dropped here without posting anything.
    if (!scheduledMetricsKeys.add(fontMetricsKey)) {
      return
    }

    if (needToSchedule) {
      // The task sends the whole batch and then clears it, so the next call after it starts a new
      // batch and posts a new task.
      SwingUtilities.invokeLater {
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  /**
   * Measures and fires only keys not yet sent. add on sentMetricsKeys both tests and marks a key,
   * so a repeated key becomes null and is dropped by mapNotNull. Each font is rebuilt from the
   * key: UI and monospaced fonts are derived from the UIManager fonts, and the editor font comes
   * from a fixed family with the current subfamilies.
   */
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val stringKey = 50521725806576L.toInt()
    val fontMetricsList = keys.mapNotNull { key ->
      if (sentMetricsKeys.add(key)) {
        val fontType = key.fontType
        val font = when (fontType) {
          FontType.UI -> UIManager.getFont(decryptString(25558650 - 59371, -25558650 + 40018, stringKey)).deriveFont(key.style, key.fontSize)
          FontType.Editor -> {
            val editorFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
              FontFamilyService.getFont(decryptString(25558650 - 59378, -25558650 + 63537, stringKey), editorFontPreferences.regularSubFamily, editorFontPreferences.boldSubFamily, key.style, key.fontSize)
          }
          FontType.Monospaced -> UIManager.getFont(decryptString(25558650 - 59374, 25558650 - 43311, stringKey)).deriveFont(key.style, key.fontSize)
        }
        // Rebuilds the same uniform scale transform used for full reports, from the scale stored
        // in the key.
        val transform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
        val antiAliasing = key.antiAliasing.toAwtHint()
        val fractionalMetrics = key.fractionalMetrics.fractionalMetricsAwtHint()
        val fontMetrics = captureMetrics(fontType, font, key.style, key.fontSize, transform, antiAliasing, fractionalMetrics)
        logger.info(decryptString(25558650 - 59373, -25558650 + 42149, stringKey) + key)
        fontMetrics
      }
      else {
        // The debug message is assembled only when debug logging is on.
        if (logger.isDebugEnabled) {
          logger.debug(decryptString(25558650 - 59384, 25558650 - 35766, stringKey) + key +
                       decryptString(25558650 - 59383, -25558650 + 55775, stringKey), null)
        }
        null
      }
    }
    // An empty list means every key was already known, so nothing is fired.
    if (fontMetricsList.isNotEmpty()) {
      session.additionalFontMetrics.fire(fontMetricsList)
    }
  }

  /**
   * Holds a table of 45 encoded strings unpacked at class load, and a cache of decoded ones with
   * the same 45 slots.
   */
  companion object {
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(45)

    // Splits each packed blob into length-prefixed parts and unmasks every part with the blob's key
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(45)
      var count = 0
      for ((blob, firstPartLength, blobKey) in listOf(Triple("", 'F'.code, 24), Triple("", 2, 44))) {
        var partLength = firstPartLength
        // Starts at -1 because the loop increments before reading. After each part the position is
        // bumped past the character that gives the next part's length.
        var position = -1
        while (true) {
          position++
          val chars = blob.substring(position, position + partLength).toCharArray()
          for (i in chars.indices) {
            // Each character is xored with the blob key combined with a position mask that repeats
            // every seven characters.
            chars[i] = (chars[i].code xor (blobKey xor partMask(i % 7))).toChar()
          }
          // Parts fill consecutive slots across both blobs in order, so a slot's index is its
          // order in the packed data.
          strings[count++] = String(chars).intern()
          position += partLength
          if (position >= blob.length) break
          partLength = blob[position].code
        }
      }
      return strings
    }

    /**
     * Returns the mask for a position within a part; callers pass i % 7, so the seven values
     * repeat along the part.
     */
    private fun partMask(index: Int): Int = when (index) {
      0 -> 55
      1 -> 38
      2 -> 114
      3 -> 45
      4 -> 43
      5 -> 40
      else -> 116
    }

    // Decodes the table entry selected by id and key once and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The low 16 bits of id xor key xor the constant select the slot; any result of 45 or more
      // throws ArrayIndexOutOfBoundsException.
      val index = (id xor key xor 0x315a) and 0xffff
      // A slot decoded once is returned from the cache on every later call.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first character's low byte selects an offset that is subtracted from both starting
      // masks.
      val offset = seedOffset(chars[0].code and 0xff)
      val mixedSeed = seed xor key
      // Results are wrapped into 0 to 255; for example a low byte of 10 with an offset of 27 gives
      // -17, which becomes 239.
      var evenMask = (mixedSeed and 0xff) - offset
      if (evenMask < 0) {
        evenMask += 256
      }
      var oddMask = ((mixedSeed and 0xffff) ushr 8) - offset
      if (oddMask < 0) {
        oddMask += 256
      }
      // Even and odd positions use separate masks. After each character its mask is rotated right
      // by three bits within a byte and xored with the decoded character, so each character
      // depends on every earlier one of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenMask).toChar()
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded string is interned and cached so later calls with the same slot return this
      // instance.
      val decrypted = String(chars).intern()
      decryptedStrings[index] = decrypted
      return decrypted
    }

    /**
     * Maps a byte value to an offset; the input is masked to 0 to 255, so else covers only 255.
     */
    private fun seedOffset(value: Int): Int = when (value) {
      0 -> 27; 1 -> 25; 2 -> 113; 3 -> 220; 4 -> 169; 5 -> 52; 6 -> 143; 7 -> 104
      8 -> 16; 9 -> 211; 10 -> 139; 11 -> 39; 12 -> 76; 13 -> 8; 14 -> 173; 15 -> 79
      16 -> 188; 17 -> 198; 18 -> 147; 19 -> 60; 20 -> 221; 21 -> 222; 22 -> 244; 23 -> 73
      24 -> 61; 25 -> 55; 26 -> 87; 27 -> 246; 28 -> 118; 29 -> 208; 30 -> 5; 31 -> 212
      32 -> 92; 33 -> 232; 34 -> 229; 35 -> 89; 36 -> 81; 37 -> 234; 38 -> 176; 39 -> 37
      40 -> 108; 41 -> 178; 42 -> 194; 43 -> 177; 44 -> 101; 45 -> 148; 46 -> 171; 47 -> 255
      48 -> 202; 49 -> 40; 50 -> 75; 51 -> 59; 52 -> 30; 53 -> 146; 54 -> 67; 55 -> 223
      56 -> 152; 57 -> 69; 58 -> 117; 59 -> 66; 60 -> 112; 61 -> 230; 62 -> 41; 63 -> 133
      64 -> 239; 65 -> 99; 66 -> 174; 67 -> 46; 68 -> 71; 69 -> 65; 70 -> 124; 71 -> 241
      72 -> 127; 73 -> 51; 74 -> 156; 75 -> 204; 76 -> 21; 77 -> 216; 78 -> 166; 79 -> 13
      80 -> 227; 81 -> 250; 82 -> 155; 83 -> 122; 84 -> 7; 85 -> 106; 86 -> 192; 87 -> 116
      88 -> 237; 89 -> 200; 90 -> 231; 91 -> 189; 92 -> 109; 93 -> 44; 94 -> 50; 95 -> 6
      96 -> 26; 97 -> 197; 98 -> 193; 99 -> 96; 100 -> 77; 101 -> 24; 102 -> 34; 103 -> 180
      104 -> 80; 105 -> 162; 106 -> 85; 107 -> 217; 108 -> 129; 109 -> 140; 110 -> 138; 111 -> 0
      112 -> 219; 113 -> 185; 114 -> 182; 115 -> 125; 116 -> 226; 117 -> 11; 118 -> 98; 119 -> 18
      120 -> 132; 121 -> 134; 122 -> 94; 123 -> 72; 124 -> 84; 125 -> 218; 126 -> 70; 127 -> 172
      128 -> 245; 129 -> 225; 130 -> 33; 131 -> 20; 132 -> 247; 133 -> 203; 134 -> 253; 135 -> 102
      136 -> 209; 137 -> 57; 138 -> 215; 139 -> 121; 140 -> 251; 141 -> 36; 142 -> 224; 143 -> 68
      144 -> 17; 145 -> 119; 146 -> 97; 147 -> 14; 148 -> 154; 149 -> 145; 150 -> 63; 151 -> 150
      152 -> 186; 153 -> 233; 154 -> 103; 155 -> 10; 156 -> 136; 157 -> 201; 158 -> 100; 159 -> 78
      160 -> 240; 161 -> 242; 162 -> 165; 163 -> 48; 164 -> 111; 165 -> 190; 166 -> 179; 167 -> 1
      168 -> 128; 169 -> 168; 170 -> 161; 171 -> 135; 172 -> 43; 173 -> 19; 174 -> 149; 175 -> 86
      176 -> 236; 177 -> 4; 178 -> 90; 179 -> 181; 180 -> 58; 181 -> 238; 182 -> 249; 183 -> 184
      184 -> 159; 185 -> 42; 186 -> 175; 187 -> 183; 188 -> 158; 189 -> 83; 190 -> 130; 191 -> 29
      192 -> 45; 193 -> 107; 194 -> 206; 195 -> 254; 196 -> 35; 197 -> 115; 198 -> 28; 199 -> 248
      200 -> 131; 201 -> 82; 202 -> 235; 203 -> 210; 204 -> 153; 205 -> 144; 206 -> 9; 207 -> 214
      208 -> 74; 209 -> 12; 210 -> 167; 211 -> 31; 212 -> 157; 213 -> 114; 214 -> 213; 215 -> 64
      216 -> 22; 217 -> 207; 218 -> 95; 219 -> 137; 220 -> 163; 221 -> 120; 222 -> 142; 223 -> 164
      224 -> 123; 225 -> 105; 226 -> 126; 227 -> 110; 228 -> 47; 229 -> 160; 230 -> 151; 231 -> 91
      232 -> 191; 233 -> 15; 234 -> 141; 235 -> 62; 236 -> 243; 237 -> 53; 238 -> 252; 239 -> 228
      240 -> 32; 241 -> 56; 242 -> 88; 243 -> 2; 244 -> 3; 245 -> 38; 246 -> 170; 247 -> 199
      248 -> 23; 249 -> 93; 250 -> 195; 251 -> 196; 252 -> 54; 253 -> 49; 254 -> 187; else -> 205
    }
  }

  /**
   * For each scale, captures once with the type's own hints: editor hints for Editor, UI hints for
   * the other types. Extra captures follow when the hints differ. For Editor with both hint pairs
   * differing this gives three entries per scale, so scales [1.0, 2.0] yield six.
   */
  private fun captureScaledMetrics(
        scales: List<Double>,
        reporter: ThinClientFontMetricsReporter,
        editorAAHint: Any,
        uiAAHint: Any,
        editorFMHint: Any,
        uiFMHint: Any,
        fontType: FontType,
        font: Font,
        fontStyle: Int,
        fontSize: Float,
      ): List<FontMetrics> {
        return scales.flatMap { scale ->
          val transform = AffineTransform.getScaleInstance(scale, scale)

          val fontMetricsList = mutableListOf<FontMetrics>()
          val antialiasingHint = if (fontType == FontType.Editor) editorAAHint else uiAAHint
          val fractionalMetricsHint = if (fontType == FontType.Editor) editorFMHint else uiFMHint

          fontMetricsList.add(reporter.captureMetrics(fontType, font, fontStyle, fontSize, transform, antialiasingHint, fractionalMetricsHint))

          // && binds tighter than ||. This capture runs for UI or Editor when the fractional hints
          // differ, or for Editor when the antialiasing hints differ. It uses UI antialiasing,
          // with UI fractional metrics for Editor and editor fractional metrics for UI, so
          // Monospaced never gets a second entry.
          if (fontType != FontType.Monospaced && editorFMHint != uiFMHint ||
              fontType == FontType.Editor && editorAAHint != uiAAHint) {
            fontMetricsList.add(reporter.captureMetrics(
              fontType, font, fontStyle, fontSize, transform, uiAAHint, if (fontType == FontType.Editor) uiFMHint else editorFMHint))
          }

          // Only for Editor with both hint pairs differing, adds the remaining pairing of UI
          // antialiasing with editor fractional metrics.
          if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint) {
            fontMetricsList.add(reporter.captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint, editorFMHint))
          }

          return@flatMap fontMetricsList
        }
      }
}

/**
 * Logger at file level, shared by all instances of the reporter and by its companion code.
 */
private val logger = logger<ThinClientFontMetricsReporter>()
