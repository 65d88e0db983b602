package com.selradex.hierarchy;

import com.selradex.GoFileType;
import com.selradex.psi.GoFile;
import com.intellij.ide.hierarchy.HierarchyBrowserManager;
import com.intellij.ide.hierarchy.HierarchyNodeDescriptor;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.FileTypeIndex;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** What Go's hierarchy views share: the order of nodes and the files of a scope. */
public final class GoHierarchyUtil {
  public static final String SCOPE_ALL = "All";
  public static final String SCOPE_PRODUCTION = "Production";
  public static final String SCOPE_TEST = "Test";

  private GoHierarchyUtil() {
  }

  /** Alphabetical when the hierarchy settings say so, else by file and place in the file. */
  public static @NotNull Comparator<NodeDescriptor<?>> getComparator(@NotNull Project project) {
    if (HierarchyBrowserManager.getSettings(project).SORT_ALPHABETICALLY) {
      return Comparator.comparing(NodeDescriptor::toString);
    }
    return Comparator.<NodeDescriptor<?>, String>comparing(descriptor -> fileName(element(descriptor)))
      .thenComparingInt(descriptor -> offset(element(descriptor)));
  }

  /** The project's Go files in the scope: all, production (no _test.go) or test files. */
  public static @NotNull List<GoFile> filesInScope(@NotNull Project project, @Nullable String scope) {
    List<GoFile> result = new ArrayList<>();
    PsiManager manager = PsiManager.getInstance(project);
    for (VirtualFile file : FileTypeIndex.getFiles(GoFileType.INSTANCE, GlobalSearchScope.projectScope(project))) {
      boolean test = file.getName().endsWith("_test.go");
      if (SCOPE_PRODUCTION.equals(scope) && test || SCOPE_TEST.equals(scope) && !test) continue;
      if (manager.findFile(file) instanceof GoFile goFile) result.add(goFile);
    }
    return result;
  }

  private static @Nullable PsiElement element(NodeDescriptor<?> descriptor) {
    return descriptor instanceof HierarchyNodeDescriptor hierarchy ? hierarchy.getPsiElement() : null;
  }

  private static String fileName(@Nullable PsiElement element) {
    PsiFile file = element != null ? element.getContainingFile() : null;
    return file != null ? file.getName() : "";
  }

  private static int offset(@Nullable PsiElement element) {
    return element != null && element.getTextRange() != null ? element.getTextRange().getStartOffset() : 0;
  }
}
