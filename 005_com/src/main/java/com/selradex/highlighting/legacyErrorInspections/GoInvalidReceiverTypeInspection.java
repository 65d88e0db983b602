package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoReceiver;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPackage;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * A method's receiver is T or *T, where T is a type name declared in the same package, and T itself is no pointer or
 * interface type. So **T, []int, a builtin type such as int, and a type of another package are all rejected.
 */
public final class GoInvalidReceiverTypeInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoInvalidReceiverTypeInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitReceiver(@NotNull GoReceiver o) {
    GoType type = o.getType();
    GoType base = GoTypeUtil.unwrapPointerAndParTypes(type);
    if (type == null || base == null) return;
    GoTypeReferenceExpression reference = base.getTypeReferenceExpression();
    if (base instanceof GoPointerType || reference == null) {
      report(type, "go.inspection.invalid.receiver.type");
      return;
    }
    PsiElement resolve = reference.resolve();
    if (reference.getQualifier() != null || resolve == null && GoTypeUtil.isBuiltinType(base, o)) {
      report(type, "go.inspection.receiver.non.local.type");
    }
    else if (resolve instanceof GoTypeSpec spec) {
      if (GoPsiImplUtil.builtin(spec) || !samePackage(o.getContainingFile(), spec.getContainingFile())) {
        report(type, "go.inspection.receiver.non.local.type");
        return;
      }
      GoType declared = GoPsiImplUtil.unwrapGoParType(spec.getSpecType().getType());
      if (declared instanceof GoPointerType || declared instanceof GoInterfaceType) {
        report(type, "go.inspection.invalid.receiver.type.pointer.or.interface");
      }
    }
  }

  private static boolean samePackage(GoFile file, GoFile other) {
    return file == other || Objects.equals(GoPackage.of(file), GoPackage.of(other));
  }

  private void report(@NotNull GoType type, @NotNull String key) {
    myHolder.registerProblem(type, GoInspectionMessageWithI18n.message(key, type.getText()));
  }
}
