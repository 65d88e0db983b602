package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.GoDuplicatesSearch;
import com.selradex.inspections.GoInspectionUtil;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoForStatement;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoIfStatement;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoShortVarDeclaration;
import com.selradex.psi.GoSignatureOwner;
import com.selradex.psi.GoStatementsHolder;
import com.selradex.psi.GoSwitchStatement;
import com.selradex.psi.GoTypeParamDefinition;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoVarOrConstDefinition;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.util.GoUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reports names declared twice in one scope: package-level names across the files of the package, local variables
 * and constants within one block (or statement header), parameters and results of one signature, and methods of one
 * receiver type. Blank names and init functions may repeat. Struct fields and interface methods are the spec checkers'.
 */
public final class GoDuplicateInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoDuplicateInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitFunctionDeclaration(@NotNull GoFunctionDeclaration o) {
    if (!"init".equals(o.getName())) checkTopLevel(o);
  }

  @Override
  public void visitTypeSpec(@NotNull GoTypeSpec o) {
    if (scopeOf(o) == null) checkTopLevel(o);
  }

  @Override
  public void visitVarOrConstDefinition(@NotNull GoVarOrConstDefinition o) {
    PsiElement scope = scopeOf(o);
    if (scope == null) {
      checkTopLevel(o);
      return;
    }
    // A name that := only assigns again is no new declaration.
    if (o.isBlank() || !GoInspectionUtil.isPrimaryDefinition(o)) return;
    for (GoVarOrConstDefinition other : PsiTreeUtil.findChildrenOfType(scope, GoVarOrConstDefinition.class)) {
      if (other.getTextOffset() >= o.getTextOffset()) break;
      // A name repeated on the left of one := is the short variable declaration spec checker's.
      boolean sameShortVarDeclaration = other.getParent() == o.getParent() && o.getParent() instanceof GoShortVarDeclaration;
      if (Objects.equals(other.getName(), o.getName()) && scopeOf(other) == scope && !sameShortVarDeclaration &&
          GoInspectionUtil.isPrimaryDefinition(other)) {
        report(o, "go.inspection.problem.duplicate.declaration", o.getName());
        return;
      }
    }
  }

  @Override
  public void visitMethodDeclaration(@NotNull GoMethodDeclaration o) {
    String name = o.getName();
    String receiver = receiverTypeName(o);
    GoFile file = o.getContainingFile();
    if (name == null || "_".equals(name) || receiver == null || file == null) return;
    new GoDuplicatesSearch.TopLevelScopeSearch().processElementsWithName(name, file, duplicate -> {
      GoNamedElement other = duplicate.duplicatedElement;
      if (other == o || !(other instanceof GoMethodDeclaration method) || !receiver.equals(receiverTypeName(method)) ||
          !inSameBuild(other, file)) {
        return true;
      }
      report(o, "go.inspection.problem.duplicate.method", receiver, name);
      return false;
    });
  }

  @Override
  public void visitSignature(@NotNull GoSignature o) {
    Set<String> names = new HashSet<>();
    new GoDuplicatesSearch.SignatureScopeSearch().processAllElements(o.getParent() instanceof GoSignatureOwner owner ? owner : null, (name, duplicate) -> {
      // Repeated type parameters are the type parameters spec checker's to report.
      if (!(duplicate.duplicatedElement instanceof GoTypeParamDefinition) && !names.add(name)) {
        report(duplicate.duplicatedElement, "go.inspection.problem.duplicate.argument", name);
      }
      return true;
    });
  }

  private void checkTopLevel(@NotNull GoNamedElement o) {
    String name = o.getName();
    GoFile file = o.getContainingFile();
    if (name == null || o.isBlank() || file == null) return;
    new GoDuplicatesSearch.TopLevelScopeSearch().processElementsWithName(name, file, duplicate -> {
      GoNamedElement other = duplicate.duplicatedElement;
      if (other == o || other instanceof GoMethodDeclaration || other instanceof GoFunctionDeclaration && "init".equals(name) ||
          !inSameBuild(other, file)) {
        return true;
      }
      report(o, "go.inspection.problem.duplicate.declaration", name);
      return false;
    });
  }

  /** The block, case clause or statement whose header declares the element; null at the package level. */
  private static @Nullable PsiElement scopeOf(@NotNull PsiElement element) {
    return PsiTreeUtil.getParentOfType(element, GoStatementsHolder.class, GoIfStatement.class, GoForStatement.class,
                                       GoSwitchStatement.class);
  }

  /** Files for other systems (by build constraints) may declare the same names. */
  private static boolean inSameBuild(@NotNull GoNamedElement other, @NotNull GoFile file) {
    return GoPsiImplUtil.allowed(other.getContainingFile(), file, GoUtil.module(file));
  }

  private static @Nullable String receiverTypeName(@NotNull GoMethodDeclaration method) {
    return method.getReceiverType() != null ? GoTypeUtil.getTypeName(GoTypeUtil.unwrapPointerAndParTypes(method.getReceiverType())) : null;
  }

  private void report(@NotNull GoNamedElement element, @NotNull String key, Object @NotNull ... params) {
    PsiElement identifier = element.getIdentifier();
    myHolder.registerProblem(identifier != null ? identifier : element, GoInspectionMessageWithI18n.message(key, params));
  }
}
