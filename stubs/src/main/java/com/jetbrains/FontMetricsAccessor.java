package com.jetbrains;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;

/** Host stand-in: the runtime's font metrics service, measured here through the JDK's own font API. */
public interface FontMetricsAccessor {
  FontMetrics getMetrics(Font font, FontRenderContext context);

  float codePointWidth(FontMetrics metrics, int codePoint);
}
