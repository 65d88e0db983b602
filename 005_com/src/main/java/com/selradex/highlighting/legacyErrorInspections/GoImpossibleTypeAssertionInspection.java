package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.i18n.GoBundle;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoAnonymousFieldDefinition;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoMethodSpec;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoStructType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeAssertionExpr;
import com.selradex.psi.GoTypeCaseClause;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoTypeSwitchGuard;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.quickfix.GoDeleteImpossibleAssertedInterfaceInClauseQuickFix;
import com.selradex.quickfix.GoImplementMissingMethodsQuickfix;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * x.(T), and a case T of a type switch on x, can only hold when T implements x's interface: a type T lacking one of its
 * methods, having it only for *T, or having it with another signature can never be x's dynamic type; nor can an
 * interface T with a method of the same name but another signature.
 */
public final class GoImpossibleTypeAssertionInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoImpossibleTypeAssertionInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitTypeAssertionExpr(@NotNull GoTypeAssertionExpr o) {
    GoType asserted = o.getType();
    if (asserted != null && o.getType_() == null) {
      check(o.getExpression(), asserted, null, 1);
    }
  }

  @Override
  public void visitTypeCaseClause(@NotNull GoTypeCaseClause o) {
    GoTypeSwitchGuard guard = PsiTreeUtil.getChildOfType(o.getParent(), GoTypeSwitchGuard.class);
    GoTypeAssertionExpr assertion = PsiTreeUtil.getChildOfType(guard, GoTypeAssertionExpr.class);
    if (assertion == null) return;
    List<GoType> types = GoTypeUtil.getListOfTypesFromTypeList(o.getType());
    for (GoType type : types) {
      check(assertion.getExpression(), type, o, types.size());
    }
  }

  private void check(@NotNull GoExpression expression, @NotNull GoType asserted, @Nullable GoTypeCaseClause clause, int typeCount) {
    GoType type = expression.getGoType(null);
    if (type == null || !(type.getUnderlyingType(GoReferenceBase.getSubstitutionContextOrSelf(expression)) instanceof GoInterfaceType iface)) return;
    boolean pointer = GoPsiImplUtil.unwrapGoParType(asserted) instanceof GoPointerType;
    GoType target = GoTypeUtil.unwrapPointerAndParTypes(asserted);
    GoTypeReferenceExpression reference = target != null ? target.getTypeReferenceExpression() : null;
    if (!(reference != null && reference.resolve() instanceof GoTypeSpec spec)) return;
    GoType declared = spec.getSpecType().getType();
    String reason;
    LocalQuickFix fix = null;
    if (declared instanceof GoInterfaceType assertedInterface) {
      reason = pointer ? null : findConflict(iface, assertedInterface);
      if (clause != null) fix = new GoDeleteImpossibleAssertedInterfaceInClauseQuickFix(clause, asserted, typeCount);
    }
    else {
      reason = findMissingMethod(iface, spec, declared, pointer);
      fix = new GoImplementMissingMethodsQuickfix(type, spec);
    }
    if (reason == null) return;
    String typeText = type.getPresentationText() != null ? type.getPresentationText() : type.getText();
    myHolder.registerProblem(asserted, clause == null
      ? GoInspectionMessageWithI18n.message("go.inspection.impossible.type.assertion", asserted.getText(), typeText, reason)
      : GoInspectionMessageWithI18n.message("go.inspection.impossible.type.switch.case", expression.getText(), typeText,
                                            asserted.getText(), reason),
                             fix != null ? new LocalQuickFix[]{fix} : LocalQuickFix.EMPTY_ARRAY);
  }

  /** Why the named type (or a pointer to it) lacks a method of the interface, or null when it has them all. */
  private static @Nullable String findMissingMethod(@NotNull GoInterfaceType iface, @NotNull GoTypeSpec spec, @NotNull GoType declared,
                                                    boolean pointer) {
    // Embedded fields promote methods that this simple lookup does not follow.
    if (declared instanceof GoStructType struct &&
        PsiTreeUtil.findChildOfType(struct, GoAnonymousFieldDefinition.class) != null) {
      return null;
    }
    Map<String, GoNamedSignatureOwner> methods = new HashMap<>();
    for (GoNamedSignatureOwner method : spec.getAllMethods()) methods.putIfAbsent(method.getName(), method);
    for (GoMethodSpec required : iface.getAllMethods()) {
      String name = required.getName();
      GoNamedSignatureOwner method = methods.get(name);
      if (method == null) return GoBundle.message("go.inspection.impossible.type.assertion.missing.method", name);
      if (!pointer && method instanceof GoMethodDeclaration declaration &&
          GoPsiImplUtil.unwrapGoParType(declaration.getReceiverType()) instanceof GoPointerType) {
        return GoBundle.message("go.inspection.impossible.type.assertion.pointer.receiver", name);
      }
      if (!sameSignatures(required.getSignature(), method.getSignature())) {
        return GoBundle.message("go.inspection.impossible.type.assertion.wrong.type", name);
      }
    }
    return null;
  }

  /** The method both interfaces have with different signatures, or null. */
  private static @Nullable String findConflict(@NotNull GoInterfaceType iface, @NotNull GoInterfaceType other) {
    for (GoMethodSpec method : iface.getAllMethods()) {
      for (GoMethodSpec otherMethod : other.getAllMethods()) {
        if (method.getName() != null && method.getName().equals(otherMethod.getName()) &&
            !sameSignatures(method.getSignature(), otherMethod.getSignature())) {
          return GoBundle.message("go.inspection.impossible.type.assertion.conflicting.types", method.getName());
        }
      }
    }
    return null;
  }

  private static boolean sameSignatures(@Nullable GoSignature left, @Nullable GoSignature right) {
    return left == null || right == null || GoTypeUtil.sameSignatures(left, right);
  }
}
