package com.selradex.hierarchy;

import com.intellij.ide.hierarchy.HierarchyBrowserManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopupFactory;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/** Chooses the scope of a Go hierarchy (all files, production files or test files), keeps it and refreshes the view. */
public class GoChangeScopeAction extends AnAction {
  private static final List<String> SCOPES = List.of(GoHierarchyUtil.SCOPE_ALL, GoHierarchyUtil.SCOPE_PRODUCTION, GoHierarchyUtil.SCOPE_TEST);

  private final Project myProject;
  private final Supplier<String> myCurrentScope;
  private final Consumer<String> myScopeSetter;
  private final Runnable myRefresh;

  public GoChangeScopeAction(@NotNull Project project, @NotNull Supplier<String> currentScope, @NotNull Consumer<String> scopeSetter,
                             @NotNull Runnable refresh) {
    super("Scope");
    myProject = project;
    myCurrentScope = currentScope;
    myScopeSetter = scopeSetter;
    myRefresh = refresh;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    String scope = myCurrentScope.get();
    e.getPresentation().setText(scope != null ? scope : GoHierarchyUtil.SCOPE_ALL);
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    JBPopupFactory.getInstance().createPopupChooserBuilder(SCOPES)
      .setSelectedValue(myCurrentScope.get(), true)
      .setItemChosenCallback(scope -> {
        myScopeSetter.accept(scope);
        HierarchyBrowserManager.getSettings(myProject).SCOPE = scope;
        myRefresh.run();
      })
      .createPopup()
      .showInFocusCenter();
  }
}
