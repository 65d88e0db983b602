package com.intellij.ui.awt;

import java.awt.Component;
import java.awt.Point;

/** Host stand-in: a point on a component given by its anchor (a corner, a side's middle or the centre). */
public class AnchoredPoint extends RelativePoint {
  public enum Anchor { TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT }

  private final Anchor anchor;

  public AnchoredPoint(Anchor anchor, Component component) {
    super(component, pointOf(anchor, component));
    this.anchor = anchor;
  }

  public Anchor getAnchor() {
    return anchor;
  }

  private static Point pointOf(Anchor anchor, Component component) {
    int w = component.getWidth(), h = component.getHeight();
    int x = switch (anchor) { case TOP_LEFT, LEFT, BOTTOM_LEFT -> 0; case TOP, CENTER, BOTTOM -> w / 2; default -> w; };
    int y = switch (anchor) { case TOP_LEFT, TOP, TOP_RIGHT -> 0; case LEFT, CENTER, RIGHT -> h / 2; default -> h; };
    return new Point(x, y);
  }
}
