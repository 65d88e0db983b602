package com.intellij.codeInsight.template;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

/** Host stand-in: the live templates of a project's editors. The launcher expands no live templates, so no editor has
 * an active one. */
public class TemplateManager {
  private static final TemplateManager INSTANCE = new TemplateManager();

  public static TemplateManager getInstance(Project project) {
    return INSTANCE;
  }

  public Template getActiveTemplate(Editor editor) {
    return null;
  }
}
