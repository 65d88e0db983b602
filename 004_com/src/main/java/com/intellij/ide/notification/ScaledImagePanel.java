/*
 * Paints one image centred in the component and keeps a cached copy that is rescaled through a
 * Function<Dimension, Image> when the component's size no longer matches it. The constructor sets
 * the preferred size from a static Dimension and runs a reflective method with that size. Each
 * paint call first runs a reflective method with the current size and then draws the cached image.
 */
package com.intellij.ide.notification;

import com.intellij.ide.core.cache.ReflectionHelper;
import com.intellij.util.ui.ImageUtil;
import com.intellij.util.ui.UIUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Function;

import javax.swing.JComponent;

class ScaledImagePanel extends JComponent {
  /**
   * Produces an image for a requested dimension, and is handed in by the caller at construction.
   */
  private final Function<Dimension, Image> scaler;
  /**
   * Cached image, replaced whenever the rescaling step runs.
   */
  private Image image;

  ScaledImagePanel(long l, Function function) {
    long l1 = l ^ 0x6ff62aa93621L;
    scaler = function;
    try {
      // The static Dimension is read twice, once for the preferred size and once as the argument
      // to the reflective call, along with the masked key.
      setPreferredSize((Dimension) ReflectionHelper.field(8103811903389738658L, l).get(null));
      Object[] os = ReflectionHelper.args(l1, ReflectionHelper.field(8103811903389738658L, l).get(null));
      try {
        ReflectionHelper.method(8103480059941577660L, l)
                .invoke(this, os);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void scaleImage(long l, Dimension thumbnail) {
    try {
      int mode = ConsentFlags.getMode();
      // Breaking out of this labelled block falls through to the rescaling code, while returning
      // from inside it keeps the current image.
      success:
      {
        Image current = (Image) ReflectionHelper.field(5068675841339943895L, l).get(this);
        // A nonnegative key with a nonzero mode makes a missing cached image go straight to
        // rescaling.
        if (l >= 0L && mode != 0) {
          if (current == null) {
            break success;
          }
          current = (Image) ReflectionHelper.field(5068675841339943895L, l).get(this);
        }
        int actual = current.getWidth(null);
        int expected = thumbnail.width;
        // With a nonzero mode, a width mismatch forces rescaling and otherwise the heights are
        // compared. With mode zero, only the widths are compared.
        if (mode != 0) {
          if (actual != expected) {
            break success;
          }
          actual = ((Image) ReflectionHelper.field(5068675841339943895L, l).get(this)).getHeight(null);
          expected = thumbnail.height;
        }
        if (actual == expected) {
          return;
        }
      }
      // Takes the larger of the two ratios so the result covers the target in both directions. For
      // a 100x50 base and a 200x200 target the ratios are 2 and 4, and d=4 gives 400x200.
      double d = Math.max(
              1.0D * thumbnail.width / ((Dimension) ReflectionHelper.field(5068777241522573443L, l).get(null)).width,
              1.0D * thumbnail.height / ((Dimension) ReflectionHelper.field(5068777241522573443L, l).get(null)).height);
      // The int casts truncate, so fractional pixels are dropped rather than rounded.
      Dimension finalD = new Dimension(
              (int) (((Dimension) ReflectionHelper.field(5068777241522573443L, l).get(null)).width * d),
              (int) (((Dimension) ReflectionHelper.field(5068777241522573443L, l).get(null)).height * d));

      Object val2 = ReflectionHelper.field(5067791962247757664L, l).get(this);
      Object[] os2 = ReflectionHelper.args(finalD);
      Object scaled;
      try {
        // The new image comes from invoking a method on an object held by the instance, with the
        // computed dimension as its argument.
        scaled = ReflectionHelper.method(4829971869834544696L, l)
                .invoke(val2, os2);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(5068675841339943895L, l).set(this, (Image) scaled);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void paint(Graphics graphic) {
    try {
      long l = 55570340787131L;
      long l1 = l ^ 0x6962082471c1L;
      // Drawing happens on a copy of the Graphics so the rendering hints set below don't carry
      // over to the caller's context.
      Graphics2D g2d = (Graphics2D) graphic.create();
      try {
        Dimension dimension = getSize();
        Object[] os = ReflectionHelper.args(l1, dimension);
        try {
          ReflectionHelper.method(4005211596904866908L, l)
                  .invoke(this, os);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The centred offsets go negative when the image is larger than the component. A 400-wide
        // image in a 300-wide panel lands at x=-50, which trims 50 pixels on each side.
        Dimension imageSize = new Dimension(
                ((Image) ReflectionHelper.field(4005640365650450966L, l).get(this)).getWidth(null),
                ((Image) ReflectionHelper.field(4005640365650450966L, l).get(this)).getHeight(null));
        ImageUtil.applyQualityRenderingHints(g2d);
        UIUtil.drawImage(g2d, (Image) ReflectionHelper.field(4005640365650450966L, l).get(this),
                (dimension.width - imageSize.width) / 2, (dimension.height - imageSize.height) / 2, this);
      }
      finally {
        // Disposing in finally releases the copy even when the reflective call or the drawing
        // throws.
        g2d.dispose();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
