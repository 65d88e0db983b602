package com.intellij.ui.awt;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Point;

/** Host stand-in: a point relative to a component. */
public class RelativePoint {
  private final Component component;
  private final Point point;

  public RelativePoint(Component component, Point point) {
    this.component = component;
    this.point = point;
  }

  public static RelativePoint fromScreen(Point screenPoint) {
    return new RelativePoint(null, screenPoint);
  }

  public Component getComponent() {
    return component;
  }

  public Point getPoint() {
    return point;
  }

  public Point getScreenPoint() {
    Point p = new Point(point);
    if (component != null && component.isShowing()) SwingUtilities.convertPointToScreen(p, component);
    return p;
  }
}
