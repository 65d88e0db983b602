package com.selradex;

import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

/** Go front end stand-in: the type of .go files. */
public final class GoFileType extends LanguageFileType {
  public static final GoFileType INSTANCE = new GoFileType();

  private GoFileType() {
    super(GoLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    return "Go";
  }

  @Override
  public String getDescription() {
    return "Go";
  }

  @Override
  public String getDefaultExtension() {
    return "go";
  }

  @Override
  public Icon getIcon() {
    return GoIcons.ICON;
  }
}
