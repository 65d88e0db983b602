package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

import java.awt.event.InputEvent;

/** Host stand-in: the event an action is updated and performed with. */
public class AnActionEvent {
  private final DataContext dataContext;
  private final Presentation presentation;
  private final String place;
  private final ActionUiKind uiKind;
  private final InputEvent inputEvent;

  public AnActionEvent(DataContext dataContext, Presentation presentation, String place, ActionUiKind uiKind, InputEvent inputEvent) {
    this.dataContext = dataContext;
    this.presentation = presentation;
    this.place = place;
    this.uiKind = uiKind;
    this.inputEvent = inputEvent;
  }

  public static AnActionEvent createEvent(DataContext dataContext, Presentation presentation, String place,
                                          ActionUiKind uiKind, InputEvent event) {
    return new AnActionEvent(dataContext, presentation == null ? new Presentation() : presentation, place, uiKind, event);
  }

  public static AnActionEvent createEvent(AnAction action, DataContext dataContext, Presentation presentation, String place,
                                          ActionUiKind uiKind, InputEvent event) {
    Presentation p = presentation != null ? presentation : action.getTemplatePresentation().clone();
    return new AnActionEvent(dataContext, p, place, uiKind, event);
  }

  public static AnActionEvent createFromDataContext(String place, Presentation presentation, DataContext dataContext) {
    return createEvent(dataContext, presentation, place, ActionUiKind.NONE, null);
  }

  public Project getProject() {
    return getData(CommonDataKeys.PROJECT);
  }

  public <T> T getData(DataKey<T> key) {
    return key.getData(dataContext);
  }

  public <T> T getRequiredData(DataKey<T> key) {
    T data = getData(key);
    if (data == null) throw new IllegalStateException("No " + key.getName() + " in the context");
    return data;
  }

  public DataContext getDataContext() {
    return dataContext;
  }

  public Presentation getPresentation() {
    return presentation;
  }

  public String getPlace() {
    return place;
  }

  public ActionUiKind getUiKind() {
    return uiKind;
  }

  public InputEvent getInputEvent() {
    return inputEvent;
  }

  public ActionManager getActionManager() {
    return ActionManager.getInstance();
  }

  public boolean isFromContextMenu() {
    return false;
  }

  /** The scope of coroutines an action starts; the application's, so they outlive the event. */
  public kotlinx.coroutines.CoroutineScope getCoroutineScope() {
    return ((host.HostComponentManager)com.intellij.openapi.application.ApplicationManager.getApplication()).childScope("action " + place);
  }
}
