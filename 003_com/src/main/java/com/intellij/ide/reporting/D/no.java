package com.intellij.ide.reporting.D;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;

/** The licence request dialog's content panel, disposed with the dialog; what it shows is filled through hidden lookups. */
public final class no extends JPanel implements Disposable {
  private final H dispatcher;
  private final c dialog;
  private final long key;

  public no(H dispatcher, char keyHigh, c dialog, int keyMid, char keyLow) {
    this.dispatcher = dispatcher;
    this.dialog = dialog;
    this.key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
  }

  /** Closes with its dialog; the panel holds nothing else to release. */
  @Override
  public void dispose() {
  }
}
