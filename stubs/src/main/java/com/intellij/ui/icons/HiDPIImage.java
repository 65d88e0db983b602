package com.intellij.ui.icons;

import java.awt.Image;
import java.awt.image.BufferedImage;

/** Host stand-in: an image drawn at a scale, holding the full-size image it stands for. */
public class HiDPIImage extends BufferedImage {
  private final Image myDelegate;

  public HiDPIImage(Image delegate, int width, int height, int type) {
    super(width, height, type);
    myDelegate = delegate;
  }

  public Image getDelegate() {
    return myDelegate;
  }
}
