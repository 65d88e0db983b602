package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.function.Supplier;

/** Host stand-in: a user action. */
public abstract class AnAction {
  public static final AnAction[] EMPTY_ARRAY = new AnAction[0];

  private final Presentation templatePresentation = new Presentation();

  public AnAction() {}

  public AnAction(Icon icon) {
    templatePresentation.setIcon(icon);
  }

  public AnAction(String text) {
    templatePresentation.setText(text);
  }

  public AnAction(String text, String description, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description);
    templatePresentation.setIcon(icon);
  }

  public AnAction(Supplier<String> text) {
    templatePresentation.setText(text);
  }

  public AnAction(Supplier<String> text, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setIcon(icon);
  }

  public AnAction(Supplier<String> text, Supplier<String> description, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description);
    templatePresentation.setIcon(icon);
  }

  private ShortcutSet shortcutSet = CustomShortcutSet.EMPTY;

  public abstract void actionPerformed(AnActionEvent e);

  public static com.intellij.openapi.project.Project getEventProject(AnActionEvent e) {
    return e == null ? null : e.getProject();
  }

  public void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component) {
    this.shortcutSet = shortcutSet;
  }

  public ShortcutSet getShortcutSet() {
    return shortcutSet;
  }

  public void update(AnActionEvent e) {}

  public void beforeActionPerformedUpdate(AnActionEvent e) {
    update(e);
  }

  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  public final Presentation getTemplatePresentation() {
    return templatePresentation;
  }

  public final String getTemplateText() {
    return templatePresentation.getText();
  }

  public boolean isDumbAware() {
    return this instanceof com.intellij.openapi.project.DumbAware;
  }

  @Override
  public String toString() {
    String text = getTemplateText();
    return text != null ? text : getClass().getName();
  }
}
