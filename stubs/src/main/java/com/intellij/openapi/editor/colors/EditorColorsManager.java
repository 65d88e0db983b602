package com.intellij.openapi.editor.colors;

import com.intellij.util.messages.Topic;

import java.awt.Font;

/** Host stand-in: the editor scheme; the stand-in has one, a 13-point monospaced font. */
public class EditorColorsManager {
  public static final Topic<EditorColorsListener> TOPIC = new Topic<>("EditorColorsListener", EditorColorsListener.class);

  private static final EditorColorsManager INSTANCE = new EditorColorsManager();

  private final EditorColorsScheme scheme = new EditorColorsScheme() {
    private final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 13);

    @Override
    public String getName() {
      return "Default";
    }

    @Override
    public Font getFont(EditorFontType type) {
      return switch (type) {
        case PLAIN -> font;
        case BOLD -> font.deriveFont(Font.BOLD);
        case ITALIC -> font.deriveFont(Font.ITALIC);
        case BOLD_ITALIC -> font.deriveFont(Font.BOLD | Font.ITALIC);
      };
    }
  };

  public static EditorColorsManager getInstance() {
    return INSTANCE;
  }

  public EditorColorsScheme getGlobalScheme() {
    return scheme;
  }

  /** The scheme the editors show: the one scheme. */
  public EditorColorsScheme getActiveVisibleScheme() {
    return scheme;
  }
}
