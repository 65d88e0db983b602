package com.selradex.refactor;

import com.selradex.go.GoTypeContributor;
import com.intellij.ide.util.gotoByName.ChooseByNameModel;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.util.indexing.FindSymbolParameters;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** A choose-by-name model of the project's Go types, as the contributor gives and filters them. */
final class GoTypeContributorsBasedGotoByModel implements ChooseByNameModel, Disposable {
  private final Project myProject;
  private final GoTypeContributor myContributor;
  private final String myPrompt;

  GoTypeContributorsBasedGotoByModel(@NotNull Project project, @NotNull GoTypeContributor contributor, @NotNull String prompt) {
    myProject = project;
    myContributor = contributor;
    myPrompt = prompt;
  }

  @Override
  public String getPromptText() {
    return myPrompt;
  }

  @Override
  public String[] getNames(boolean checkBoxState) {
    return myContributor.getNames(myProject).toArray(String[]::new);
  }

  @Override
  public Object[] getElementsByName(String name, boolean checkBoxState, String pattern) {
    List<Object> result = new ArrayList<>();
    myContributor.processElementsWithName(name, result::add, FindSymbolParameters.wrap(pattern, myProject, checkBoxState));
    return result.toArray();
  }

  @Override
  public void dispose() {
    if (myContributor instanceof Disposable disposable) disposable.dispose();
  }
}
