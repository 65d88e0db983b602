package com.selradex.stubs.index;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.FileTypeIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.selradex.GoFileType;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.impl.GoLightMethodDeclaration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Go front end stand-in: the index of methods by receiver type and name. It keeps no index: it reads the Go files of
 * the scope and finds the "func (r *Type) Name(" lines in their text.
 */
public final class GoMethodIndex {
  private GoMethodIndex() {
  }

  public static Collection<GoMethodDeclaration> find(String receiverType, String name, Project project, GlobalSearchScope scope) {
    Pattern declaration = Pattern.compile("(?m)^func\\s*\\(\\s*(?:(\\w+)\\s+)?\\*?\\s*" + Pattern.quote(receiverType) +
                                          "\\s*(?:\\[[^\\]]*\\])?\\s*\\)\\s*(" + Pattern.quote(name) + ")\\s*\\(");
    List<GoMethodDeclaration> result = new ArrayList<>();
    PsiManager psiManager = PsiManager.getInstance(project);
    for (VirtualFile file : FileTypeIndex.getFiles(GoFileType.INSTANCE, scope)) {
      PsiFile psiFile = psiManager.findFile(file);
      if (!(psiFile instanceof GoFile goFile)) continue;
      Matcher matcher = declaration.matcher(goFile.getText());
      while (matcher.find()) {
        result.add(new GoLightMethodDeclaration(goFile, name, matcher.start(2)));
      }
    }
    return result;
  }
}
