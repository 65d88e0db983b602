package com.selradex.stubs.index;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.FileTypeIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.indexing.IdFilter;
import com.selradex.GoFileType;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.impl.GoLightFunctionDeclaration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Go front end stand-in: the index of top-level functions by name. It keeps no index: it reads the Go files of the
 * scope and finds the "func name(" lines in their text.
 */
public final class GoFunctionIndex {
  private GoFunctionIndex() {
  }

  public static Collection<GoFunctionDeclaration> find(String name, Project project, GlobalSearchScope scope, IdFilter idFilter) {
    Pattern declaration = Pattern.compile("(?m)^func\\s+(" + Pattern.quote(name) + ")\\s*[(\\[]");
    List<GoFunctionDeclaration> result = new ArrayList<>();
    PsiManager psiManager = PsiManager.getInstance(project);
    for (VirtualFile file : FileTypeIndex.getFiles(GoFileType.INSTANCE, scope)) {
      if (idFilter != null && !idFilter.contains(file)) continue;
      PsiFile psiFile = psiManager.findFile(file);
      if (!(psiFile instanceof GoFile goFile)) continue;
      Matcher matcher = declaration.matcher(goFile.getText());
      while (matcher.find()) {
        result.add(new GoLightFunctionDeclaration(goFile, name, matcher.start(1)));
      }
    }
    return result;
  }
}
