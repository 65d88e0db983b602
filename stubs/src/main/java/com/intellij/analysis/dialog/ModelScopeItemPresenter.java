package com.intellij.analysis.dialog;

import com.intellij.analysis.AnalysisScope;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import java.util.List;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/** Host stand-in: shows one kind of scope item in the analysis scope dialog (extension point modelScopeItemPresenter). */
public interface ModelScopeItemPresenter {
  int getScopeId();

  JRadioButton getButton(ModelScopeItem model);

  List<JComponent> getAdditionalComponents(JRadioButton button, ModelScopeItem model, Disposable dialogDisposable);

  boolean isApplicable(ModelScopeItem model);

  ModelScopeItem tryCreate(Project project, AnalysisScope scope, Module module, PsiElement context);
}
