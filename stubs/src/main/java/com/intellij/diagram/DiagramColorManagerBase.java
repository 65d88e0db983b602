package com.intellij.diagram;

import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Font;

/** Host stand-in: the default diagram colours. */
public class DiagramColorManagerBase implements DiagramColorManager {
  @Override
  public Color getEdgeColor(DiagramBuilder builder, DiagramEdge<?> edge) {
    return builder.getColorScheme().getColor(DiagramColors.DEFAULT_EDGE);
  }

  @Override
  public Font getNodeHeaderFont(DiagramBuilder builder) {
    Font font = UIManager.getFont("Label.font");
    return font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 12);
  }
}
