package com.intellij.codeInsight.template;

import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.codeInsight.template.impl.TemplateState;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Host stand-in: the live templates of a project's editors. A started template is expanded at once with each
 * variable's first value (as if the user accepted every proposal) and finishes, so no editor has an active one.
 */
public class TemplateManager {
  private static final TemplateManager INSTANCE = new TemplateManager();

  public static TemplateManager getInstance(Project project) {
    return INSTANCE;
  }

  public Template getActiveTemplate(Editor editor) {
    return null;
  }

  public Template createTemplate(String key, String group) {
    return new TemplateImpl(key, group);
  }

  public void startTemplate(Editor editor, Template template) {
    startTemplate(editor, template, null);
  }

  /** Inserts the template's text at the caret, with the variables' values, and puts the caret at the end variable. */
  public void startTemplate(Editor editor, Template template, TemplateEditingListener listener) {
    Project project = editor.getProject();
    Document document = editor.getDocument();
    int start = editor.getCaretModel().getOffset();
    StringBuilder text = new StringBuilder();
    Map<String, String> values = new HashMap<>();
    int end = -1;
    for (Template.Segment segment : template.getSegments()) {
      if (segment.isEnd) {
        end = start + text.length();
      }
      else if (segment.variable == null) {
        text.append(segment.text);
      }
      else {
        String value = values.get(segment.variable);
        if (value == null) {
          int offset = start + text.length();
          ExpressionContext context = new ExpressionContext() {
            @Override public Project getProject() { return project; }
            @Override public Editor getEditor() { return editor; }
            @Override public int getStartOffset() { return offset; }
            @Override public int getTemplateStartOffset() { return start; }
          };
          Result result = segment.expression == null ? null : segment.expression.calculateResult(context);
          if (result == null && segment.defaultValue != null) result = segment.defaultValue.calculateResult(context);
          value = result == null ? "" : result.toString();
          values.put(segment.variable, value);
        }
        text.append(value);
      }
    }
    int caret = end >= 0 ? end : start + text.length();
    ApplicationManager.getApplication().runWriteAction(() -> document.insertString(start, text));
    editor.getCaretModel().moveToOffset(caret);
    if (project != null) PsiDocumentManager.getInstance(project).commitDocument(document);
    if (listener != null) {
      listener.beforeTemplateFinished(new TemplateState(editor, values), template);
      listener.templateFinished(template, false);
    }
  }
}
