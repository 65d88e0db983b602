package com.intellij.codeInspection.ui;

import com.intellij.codeInspection.CommonProblemDescriptor;
import com.intellij.codeInspection.ex.InspectionToolWrapper;
import com.intellij.codeInspection.ex.QuickFixAction;
import com.intellij.codeInspection.reference.RefEntity;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.project.Project;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** Host stand-in: the view of inspection results: a tree of problems and what can be done with them. */
public class InspectionResultsView extends JPanel implements Disposable {
  public static final DataKey<InspectionResultsView> DATA_KEY = DataKey.create("inspectionView");

  private final Project myProject;
  private final InspectionTree myTree;
  private final InspectionRVContentProvider myProvider = new InspectionRVContentProvider();

  public InspectionResultsView(Project project, InspectionTree tree) {
    super(new BorderLayout());
    myProject = project;
    myTree = tree;
    add(tree, BorderLayout.CENTER);
  }

  public Project getProject() {
    return myProject;
  }

  public InspectionTree getTree() {
    return myTree;
  }

  public InspectionRVContentProvider getProvider() {
    return myProvider;
  }

  @Override
  public void dispose() {
  }

  /** What the view offers for the selected problems. */
  public static class InspectionRVContentProvider {
    /** The fixes that every selected problem has; the stand-in offers none. */
    public QuickFixAction[] getCommonQuickFixes(InspectionToolWrapper<?, ?> toolWrapper, InspectionTree tree,
                                                CommonProblemDescriptor[] descriptors, RefEntity[] elements) {
      return new QuickFixAction[0];
    }
  }
}
