package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.RangeMarker;

import java.awt.Color;

/** Host stand-in: a marked range of an editor's text, with what the gutter and the error stripe show for it. */
public interface RangeHighlighter extends RangeMarker {
  int getLayer();

  LineMarkerRenderer getLineMarkerRenderer();

  void setLineMarkerRenderer(LineMarkerRenderer renderer);

  Color getErrorStripeMarkColor();

  void setErrorStripeMarkColor(Color color);

  Object getErrorStripeTooltip();

  void setErrorStripeTooltip(Object tooltip);
}
