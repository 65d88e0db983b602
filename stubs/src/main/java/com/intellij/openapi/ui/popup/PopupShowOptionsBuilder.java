package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.AnchoredPoint;

/** Host stand-in: where a popup is to show: the point on its owner and the popup's own anchor at that point. */
public class PopupShowOptionsBuilder {
  private AnchoredPoint.Anchor popupAnchor = AnchoredPoint.Anchor.TOP_LEFT;
  private AnchoredPoint componentPoint;

  public PopupShowOptionsBuilder withDefaultPopupAnchor(AnchoredPoint.Anchor anchor) {
    popupAnchor = anchor;
    return this;
  }

  public PopupShowOptionsBuilder withComponentPoint(AnchoredPoint point) {
    componentPoint = point;
    return this;
  }

  public AnchoredPoint.Anchor getPopupAnchor() {
    return popupAnchor;
  }

  /** The point on the owner, or null when the popup shows in the focused window's centre. */
  public AnchoredPoint getComponentPoint() {
    return componentPoint;
  }
}
