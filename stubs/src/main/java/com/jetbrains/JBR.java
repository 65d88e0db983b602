package com.jetbrains;

/** Host stand-in: the IDE runtime's extra services. The launcher runs on a plain JDK, which offers none. */
public final class JBR {
  private JBR() {}

  /** Font metrics for a render context, measured with the JDK's glyph advances. */
  public static FontMetricsAccessor getFontMetricsAccessor() {
    return new FontMetricsAccessor() {
      @Override
      public java.awt.FontMetrics getMetrics(java.awt.Font font, java.awt.font.FontRenderContext context) {
        return new java.awt.FontMetrics(font) {
          @Override
          public java.awt.font.FontRenderContext getFontRenderContext() {
            return context;
          }
        };
      }

      @Override
      public float codePointWidth(java.awt.FontMetrics metrics, int codePoint) {
        char[] chars = Character.toChars(codePoint);
        return metrics.getFont().createGlyphVector(metrics.getFontRenderContext(), chars).getGlyphMetrics(0).getAdvanceX();
      }
    };
  }

  public static WindowDecorations getWindowDecorations() {
    return null;
  }
}
