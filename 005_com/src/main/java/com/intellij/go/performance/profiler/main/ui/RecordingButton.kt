/*
 * Swing button that switches between an idle and a recording look, and while recording paints a
 * separator and an elapsed-time readout in a strip on its right side. Assigning startTime drives
 * the rest: it swaps text and icon, reserves the strip through the right margin and preferred
 * size, and starts a one-second Swing timer whose ticks update timerMillis and repaint only that
 * strip. The strip width comes from fixed digit cells, so it stays steady as the digits change.
 * The button registers itself with the parent disposable, and its dispose stops the timer.
 */
package com.intellij.go.performance.profiler.main.ui

import com.intellij.ide.ui.laf.darcula.DarculaUIUtil
import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.ui.GraphicsUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.NamedColorUtil
import org.jetbrains.annotations.Nls
import java.awt.Dimension
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.Timer

/**
 * A button that displays differently when recording is in progress.
 * When recording: shows the recording icon and text, and elapsed time (HH:MM:SS).
 * When idle: shows the idle icon and text.
 */
internal class RecordingButton(
  parent: Disposable,
  private val idleText: @Nls String,
  private val idleIcon: Icon?,
  private val recordingText: @Nls String,
  private val recordingIcon: Icon?,
) : JButton(), Disposable {

  /**
   * Epoch milliseconds when recording began, or null when idle; assigning the current value
   * returns early, so a running timer is not restarted.
   */
  var startTime: Long? = null
    set(value) {
      if (field == value) return
      field = value
      updateButton()

      timer?.stop()
      timer = null
      if (value != null) {
        // Zero so the readout shows 00:00:00 at once, since the first tick comes only after a
        // second.
        timerMillis = 0L
        timer = Timer(1000) {
          // Elapsed time is recomputed from the captured start on each tick rather than counted
          // up, so late or missed ticks cause no drift.
          timerMillis = System.currentTimeMillis() - value
          repaintTimerSection()
        }.also { it.start() }
      }
      else {
        timerMillis = null
      }
      repaint()
    }

  private val isRecording get() = startTime != null

  private var timer: Timer? = null
  private var timerMillis: Long? = null

  init {
    Disposer.register(parent, this)

    updateButton()
  }

  override fun updateUI() {
    super.updateUI()

    // A look-and-feel change can swap the font, so the reserved strip is measured again.
    if (isRecording) refreshTimerSlotMargin()
  }

  private fun updateButton() {
    if (isRecording) {
      text = recordingText
      icon = recordingIcon
      refreshTimerSlotMargin()
    }
    else {
      text = idleText
      icon = idleIcon
      margin = Insets(0, 0, 0, 0)
    }
  }

  private fun refreshTimerSlotMargin() {
    // The right margin keeps the label and icon out of the strip where the separator and timer are
    // painted.
    margin = Insets(0, 0, 0, getTimerSectionWidth())
  }

  override fun getPreferredSize(): Dimension {
    val baseSize = super.getPreferredSize()
    if (!isRecording) return baseSize

    val timerWidth = SEPARATOR_WIDTH + 2 * TIMER_PADDING + getTimerTextWidth()

    return Dimension(
      baseSize.width + JBUI.scale(timerWidth),
      baseSize.height
    )
  }

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (!isRecording) return

    val g2d = g.create() as Graphics2D
    try {
      GraphicsUtil.setupAAPainting(g2d)

      paintSeparator(g2d)
      paintTimerSection(g2d)
    }
    finally {
      g2d.dispose()
    }
  }

  private fun paintSeparator(g: Graphics2D) {
    val x = width - insets.right - getTimerSectionWidth()

    g.color = JBUI.CurrentTheme.CustomFrameDecorations.separatorForeground()

    g.fillRect(x, JBUI.scale(SEPARATOR_INSET), JBUI.scale(SEPARATOR_WIDTH),
               height - (2 * JBUI.scale(SEPARATOR_INSET)))
  }

  private fun paintTimerSection(g: Graphics2D) {
    val millis = timerMillis ?: return
    val timerStr = formatDuration(millis)

    val fm = g.getFontMetrics(font)
    val sepX = width - insets.right - getTimerSectionWidth()
    val textAreaX = sepX + JBUI.scale(SEPARATOR_WIDTH)

    // Visible right edge is inset by the button's border
    val visibleRight = width - DarculaUIUtil.BW.get()
    val textAreaWidth = visibleRight - textAreaX

    // Centre the timer text in the area right of the separator
    val totalWidth = computeTimerStringWidth(timerStr, fm)
    // Example: a text area 80 pixels wide and a string 60 pixels wide give a left offset of 10.
    val startX = textAreaX + (textAreaWidth - totalWidth) / 2

    val baselineY = getBaseline(width, height)

    g.color = NamedColorUtil.getInactiveTextColor()

    // Draw each character; digits are centred inside a fixed-width cell
    val digitCellWidth = maxDigitWidth(fm)
    var x = startX

    for (ch in timerStr) {
      if (ch.isDigit()) {
        val charW = fm.charWidth(ch)
        // With an 8-pixel cell and a 5-pixel '1', the digit is drawn 1 pixel in, since (8 - 5) / 2
        // is 1 in integer division.
        g.drawString(ch.toString(), x + (digitCellWidth - charW) / 2, baselineY)
        x += digitCellWidth
      }
      else {
        g.drawString(ch.toString(), x, baselineY)
        x += fm.charWidth(ch)
      }
    }
  }

  private fun getTimerSectionWidth() = JBUI.scale(SEPARATOR_WIDTH + 2 * TIMER_PADDING) + getTimerTextWidth()

  private fun getTimerTextWidth(): Int {
    // Measured on the zero string, so the width depends only on the font and not on the current
    // elapsed time.
    val timerStr = formatDuration(0)
    val fontMetrics = getFontMetrics(font)

    return computeTimerStringWidth(timerStr, fontMetrics)
  }

  /** Computes the rendered width of [timerStr] using fixed-width digit cells. */
  private fun computeTimerStringWidth(timerStr: String, fm: FontMetrics): Int {
    val digitCell = maxDigitWidth(fm)

    return timerStr.sumOf { ch -> if (ch.isDigit()) digitCell else fm.charWidth(ch) }
  }

  /** Largest advance width among digit characters '0'–'9', used as the tabular cell width. */
  private fun maxDigitWidth(fm: FontMetrics): Int = ('0'..'9').maxOf { fm.charWidth(it) }

  private fun repaintTimerSection() {
    // Each tick repaints only the strip plus the right inset.
    val w = getTimerSectionWidth() + insets.right
    repaint(width - w, 0, w, height)
  }

  override fun dispose() {
    timer?.stop()
    timer = null
  }


  companion object {
    private const val SEPARATOR_WIDTH = 1
    private const val SEPARATOR_INSET = 4
    private const val TIMER_PADDING = 8
  }
}
