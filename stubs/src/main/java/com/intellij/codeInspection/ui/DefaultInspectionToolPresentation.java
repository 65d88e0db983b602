package com.intellij.codeInspection.ui;

import com.intellij.codeInspection.CommonProblemDescriptor;
import com.intellij.codeInspection.ex.GlobalInspectionContextImpl;
import com.intellij.codeInspection.ex.InspectionToolWrapper;
import com.intellij.codeInspection.reference.RefEntity;
import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Host stand-in: how an inspection's results are kept and shown in the results view. */
public class DefaultInspectionToolPresentation {
  protected final InspectionToolWrapper<?, ?> myToolWrapper;
  protected final GlobalInspectionContextImpl myContext;
  private final Map<RefEntity, List<CommonProblemDescriptor>> myProblems = new HashMap<>();
  private final Set<CommonProblemDescriptor> myExcluded = new HashSet<>();
  private final Set<CommonProblemDescriptor> mySuppressed = new HashSet<>();

  public DefaultInspectionToolPresentation(InspectionToolWrapper<?, ?> toolWrapper, GlobalInspectionContextImpl context) {
    myToolWrapper = toolWrapper;
    myContext = context;
  }

  public InspectionToolWrapper<?, ?> getToolWrapper() {
    return myToolWrapper;
  }

  public GlobalInspectionContextImpl getContext() {
    return myContext;
  }

  public void addProblem(RefEntity entity, CommonProblemDescriptor descriptor) {
    myProblems.computeIfAbsent(entity, e -> new ArrayList<>()).add(descriptor);
  }

  public CommonProblemDescriptor[] getDescriptions(RefEntity entity) {
    List<CommonProblemDescriptor> problems = myProblems.get(entity);
    return problems == null ? null : problems.toArray(new CommonProblemDescriptor[0]);
  }

  public boolean isExcluded(CommonProblemDescriptor descriptor) {
    return myExcluded.contains(descriptor);
  }

  public void exclude(CommonProblemDescriptor descriptor) {
    myExcluded.add(descriptor);
  }

  public boolean isSuppressed(CommonProblemDescriptor descriptor) {
    return mySuppressed.contains(descriptor);
  }

  public void suppress(CommonProblemDescriptor descriptor) {
    mySuppressed.add(descriptor);
  }

  public Set<RefEntity> getProblemElements() {
    return Collections.unmodifiableSet(myProblems.keySet());
  }

  public boolean shouldAlignCustomActionPanelToLeft() {
    return false;
  }

  public JComponent getCustomActionsPanel(CommonProblemDescriptor descriptor, Disposable parent) {
    return null;
  }

  public JComponent getCustomActionsPanel(RefEntity entity) {
    return null;
  }

  public JComponent getCustomActionsPanel(InspectionNode node) {
    return null;
  }

  public JComponent getCustomActionsPanel(InspectionModuleNode node) {
    return null;
  }

  public JComponent getCustomActionsPanel(InspectionPackageNode node) {
    return null;
  }

  public JComponent getCustomToolbar(InspectionResultsView view) {
    return null;
  }

  public JComponent getCustomPreviewPanel(CommonProblemDescriptor descriptor, Disposable parent) {
    return null;
  }

  public JComponent getCustomPreviewPanel(RefEntity entity) {
    return null;
  }

  public JComponent getCustomPreviewPanel(InspectionNode node) {
    return null;
  }

  public JComponent getCustomPreviewPanel(InspectionModuleNode node) {
    return null;
  }

  public JComponent getCustomPreviewPanel(InspectionPackageNode node) {
    return null;
  }
}
