package com.selradex.go;

import com.selradex.GoFileType;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoTypeSpec;
import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.FileTypeIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Processor;
import com.intellij.util.indexing.FindSymbolParameters;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** The Go types of the project by name, for go-to-type popups. */
public class GoTypeContributor {
  /** The names of the types declared in the project's Go files. */
  public @NotNull Set<String> getNames(@NotNull Project project) {
    Set<String> names = new LinkedHashSet<>();
    for (GoTypeSpec spec : allTypes(project)) {
      String name = spec.getName();
      if (name != null) names.add(name);
    }
    return names;
  }

  public void processElementsWithName(@NotNull String name,
                                      @NotNull Processor<? super NavigationItem> processor,
                                      @NotNull FindSymbolParameters parameters) {
    for (GoTypeSpec spec : allTypes(parameters.getProject())) {
      if (name.equals(spec.getName()) && !processor.process(spec)) return;
    }
  }

  /** The type specs of every Go file of the project, file by file. */
  public static @NotNull List<GoTypeSpec> allTypes(@NotNull Project project) {
    List<GoTypeSpec> result = new ArrayList<>();
    PsiManager manager = PsiManager.getInstance(project);
    for (VirtualFile file : FileTypeIndex.getFiles(GoFileType.INSTANCE, GlobalSearchScope.projectScope(project))) {
      PsiFile psiFile = manager.findFile(file);
      if (psiFile instanceof GoFile goFile) result.addAll(goFile.getTypes());
    }
    return result;
  }
}
