package com.intellij.openapi.fileTypes;

/** Host stand-in: the file type of plain text, also taken by files of unknown type. */
public final class PlainTextFileType extends LanguageFileType {
  public static final PlainTextFileType INSTANCE = new PlainTextFileType();

  private PlainTextFileType() {
    super(PlainTextLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    return "PLAIN_TEXT";
  }

  @Override
  public String getDescription() {
    return "Plain text";
  }

  @Override
  public javax.swing.Icon getIcon() {
    return null;
  }

  @Override
  public String getDefaultExtension() {
    return "txt";
  }
}
