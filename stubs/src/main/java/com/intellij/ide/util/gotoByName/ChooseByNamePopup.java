package com.intellij.ide.util.gotoByName;

import com.intellij.openapi.actionSystem.ShortcutSet;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.List;

import host.Host;

/**
 * Host stand-in: the popup where one types a name and picks an element. The typed name is asked through
 * Host.ask; the first element the item provider finds for it is chosen, as Enter would choose the first line.
 */
public class ChooseByNamePopup implements ChooseByNamePopupComponent {
  public static final Key<ChooseByNamePopup> CHOOSE_BY_NAME_POPUP_IN_PROJECT_KEY = Key.create("ChooseByNamePopup");

  private final Project myProject;
  private final ChooseByNameModel myModel;
  private final ChooseByNameItemProvider myProvider;
  private final String myPredefinedText;
  private boolean myDisposed;
  private boolean mySearchInAnyPlace;
  private Object myChosen;
  private ShortcutSet myCheckBoxShortcut;

  protected ChooseByNamePopup(Project project, ChooseByNameModel model, ChooseByNameItemProvider provider,
                              ChooseByNamePopup oldPopup, String predefinedText, boolean mayRequestOpenInCurrentWindow,
                              int initialIndex) {
    myProject = project;
    myModel = model;
    myProvider = provider;
    myPredefinedText = predefinedText;
  }

  public static ChooseByNamePopup createPopup(Project project, ChooseByNameModel model, ChooseByNameItemProvider provider) {
    return new ChooseByNamePopup(project, model, provider, null, null, false, 0);
  }

  public void setCheckBoxShortcut(ShortcutSet shortcutSet) {
    myCheckBoxShortcut = shortcutSet;
  }

  public void setSearchInAnyPlace(boolean searchInAnyPlace) {
    mySearchInAnyPlace = searchInAnyPlace;
  }

  public void invoke(Callback callback, ModalityState modalityState, boolean allowMultipleSelection) {
    String pattern = Host.ask(myModel.getPromptText(), myPredefinedText);
    if (pattern == null) {
      close(false);
      callback.onClose();
      return;
    }
    List<Object> found = new ArrayList<>();
    myProvider.filterElements(myModel, pattern.trim(), false, element -> {
      found.add(element);
      return true;
    });
    if (found.isEmpty()) {
      Host.show(myModel.getPromptText() + ": nothing found for '" + pattern + "'");
      close(false);
      callback.onClose();
      return;
    }
    myChosen = found.get(0);
    callback.elementChosen(myChosen);
    close(true);
    callback.onClose();
  }

  @Override
  public Object getChosenElement() {
    return myChosen;
  }

  protected boolean checkDisposed() {
    return myDisposed;
  }

  public void close(boolean isOk) {
    if (myDisposed) return;
    myDisposed = true;
    if (myProject != null && myProject.getUserData(CHOOSE_BY_NAME_POPUP_IN_PROJECT_KEY) == this) {
      myProject.putUserData(CHOOSE_BY_NAME_POPUP_IN_PROJECT_KEY, null);
    }
  }
}
