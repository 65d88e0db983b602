package com.selradex.inspections;

import com.selradex.psi.GoFile;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoSignatureOwner;
import com.selradex.psi.GoTopLevelDeclaration;
import com.selradex.psi.impl.GoPackage;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Finds the declarations of a scope that a name could clash with. */
public final class GoDuplicatesSearch {
  private GoDuplicatesSearch() {
  }

  /** A declaration found under a name. */
  public static final class Duplicate {
    public final @NotNull GoNamedElement duplicatedElement;

    public Duplicate(@NotNull GoNamedElement duplicatedElement) {
      this.duplicatedElement = duplicatedElement;
    }
  }

  /** Takes each declaration with its name; false stops the search. */
  @FunctionalInterface
  public interface NamedDuplicateProcessor {
    boolean process(@NotNull String name, @NotNull Duplicate duplicate);
  }

  /** Takes each declaration found under the name asked for; false stops the search. */
  @FunctionalInterface
  public interface DuplicateProcessor {
    boolean process(@NotNull Duplicate duplicate);
  }

  /** The names of one function's signature: its receiver, type parameters, parameters and named results. */
  public static final class SignatureScopeSearch {
    public boolean processAllElements(@Nullable GoSignatureOwner owner, @NotNull NamedDuplicateProcessor processor) {
      if (owner == null) return true;
      if (owner instanceof GoMethodDeclaration method && method.getReceiver() != null) {
        if (!processNamed(List.of(method.getReceiver()), processor)) return false;
      }
      PsiElement signature = owner.getSignature();
      if (signature == null) return true;
      return processNamed(PsiTreeUtil.findChildrenOfType(signature, GoNamedElement.class), processor);
    }
  }

  /** The top-level declarations of a file's package (every file of the package's directory with the same package name). */
  public static final class TopLevelScopeSearch {
    public boolean processElementsWithName(@NotNull String name, @NotNull GoFile file, @NotNull DuplicateProcessor processor) {
      GoPackage goPackage = GoPackage.of(file);
      Collection<PsiFile> files = goPackage == null ? List.of(file) : goPackage.files();
      String packageName = file.getPackageName();
      for (PsiFile each : files) {
        if (!(each instanceof GoFile goFile) || packageName != null && !packageName.equals(goFile.getPackageName())) continue;
        for (GoTopLevelDeclaration declaration : PsiTreeUtil.getChildrenOfTypeAsList(goFile, GoTopLevelDeclaration.class)) {
          for (GoNamedElement named : declaredNames(declaration)) {
            if (name.equals(named.getName()) && !processor.process(new Duplicate(named))) return false;
          }
        }
      }
      return true;
    }

    private static Collection<GoNamedElement> declaredNames(GoTopLevelDeclaration declaration) {
      if (declaration instanceof GoNamedElement named) return List.of(named);
      return PsiTreeUtil.findChildrenOfType(declaration, GoNamedElement.class).stream()
        .filter(named -> PsiTreeUtil.getParentOfType(named, GoSignatureOwner.class, true) == null)
        .filter(named -> PsiTreeUtil.getParentOfType(named, com.selradex.psi.GoBlock.class, true) == null)
        .toList();
    }
  }

  private static boolean processNamed(Collection<? extends GoNamedElement> elements, NamedDuplicateProcessor processor) {
    for (GoNamedElement element : elements) {
      String name = element.getName();
      if (name != null && !name.isEmpty() && !"_".equals(name) && !processor.process(name, new Duplicate(element))) return false;
    }
    return true;
  }
}
