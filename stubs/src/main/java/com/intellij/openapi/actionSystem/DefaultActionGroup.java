package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** Host stand-in: a group that holds a list of actions. */
public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> children = new ArrayList<>();

  public DefaultActionGroup() {}

  public DefaultActionGroup(AnAction... actions) {
    children.addAll(Arrays.asList(actions));
  }

  public DefaultActionGroup(List<? extends AnAction> actions) {
    children.addAll(actions);
  }

  public DefaultActionGroup(String name, boolean popup) {
    super(name, popup);
  }

  public DefaultActionGroup(Supplier<String> name, boolean popup) {
    super(name, popup);
  }

  public DefaultActionGroup(String text, String description, Icon icon) {
    super(text, description, icon);
  }

  public final void add(AnAction action) {
    children.add(action);
  }

  /** Adds the action where the constraints say: first, last, or before or after the action of an id (else last). */
  public final void add(AnAction action, Constraints constraints) {
    int index = children.size();
    if (constraints.myAnchor == Anchor.FIRST) index = 0;
    else if (constraints.myRelativeToActionId != null) {
      for (int i = 0; i < children.size(); i++) {
        if (constraints.myRelativeToActionId.equals(ActionManager.getInstance().getId(children.get(i)))) {
          index = constraints.myAnchor == Anchor.BEFORE ? i : i + 1;
          break;
        }
      }
    }
    children.add(index, action);
  }

  public final void addAction(AnAction action, Constraints constraints) {
    add(action, constraints);
  }

  public final void addAll(AnAction... actions) {
    children.addAll(Arrays.asList(actions));
  }

  public final void addAll(List<? extends AnAction> actions) {
    children.addAll(actions);
  }

  public final void addSeparator() {
    children.add(Separator.getInstance());
  }

  public final void remove(AnAction action) {
    children.remove(action);
  }

  public final void removeAll() {
    children.clear();
  }

  public final int getChildrenCount() {
    return children.size();
  }

  public final AnAction[] getChildActionsOrStubs() {
    return children.toArray(new AnAction[0]);
  }

  @Override
  public AnAction[] getChildren(AnActionEvent e) {
    return children.toArray(new AnAction[0]);
  }

  /** Puts the new action in the old one's place; false when the old one is not a child. */
  public final boolean replaceAction(AnAction oldAction, AnAction newAction) {
    int index = children.indexOf(oldAction);
    if (index < 0) return false;
    children.set(index, newAction);
    return true;
  }
}
