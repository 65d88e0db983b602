package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoArgumentList;
import com.selradex.psi.GoAssignmentStatement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoReturnStatement;
import com.selradex.psi.GoSendStatement;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeList;
import com.selradex.psi.GoTypeParameter;
import com.selradex.psi.GoValue;
import com.selradex.psi.GoVarSpec;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoExpressionUtil;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.psi.impl.expectedTypes.GoExpectedTypes;
import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;
import com.intellij.util.containers.ContainerUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Reports values that are not assignable to the type expected where they stand: the right side of an assignment or a
 * typed var spec, a returned value, a call argument, a composite literal value and a sent value. Expectations that
 * are interfaces (implementation is another check), type parameters or unknown types are not judged.
 */
public final class GoTypesCompatibilityInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoTypesCompatibilityInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitExpression(@NotNull GoExpression o) {
    PsiElement parent = o.getParent();
    if (!(parent instanceof GoAssignmentStatement || parent instanceof GoVarSpec || parent instanceof GoReturnStatement ||
          parent instanceof GoArgumentList || parent instanceof GoValue || parent instanceof GoSendStatement)) {
      return;
    }
    // nil fits every pointer, slice, map, channel, function and interface; its misuse is reported elsewhere.
    if (GoExpressionUtil.isNil(o)) return;
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    ResolveState state = GoPsiImplUtil.createContextOnElement(context);
    GoType type = o.getGoType(state);
    // A multi-value call spreads over several places: its count is checked elsewhere.
    if (type == null || type instanceof GoTypeList || !isKnown(type, context)) return;
    GoExpectedTypes expected = GoTypeUtil.getExpectedTypes(o, context);
    if (expected.getTypes().isEmpty() || expected.containInterfaceType(state) || expected.containDocOnlyAnyType(state)) return;
    if (!ContainerUtil.and(expected.getTypes(), t -> t != null && isKnown(t, context) && !(t instanceof GoTypeParameter))) return;
    if (expected.areCompatibleWith(type, o, false, true, state)) return;
    GoType expectedType = expected.getTypes().get(0);
    myHolder.registerProblem(o, GoInspectionMessageWithI18n.message("go.inspection.problem.incompatible.types", o.getText(),
                                                                    presentation(type), presentation(expectedType)));
  }

  private static boolean isKnown(@NotNull GoType type, @NotNull PsiElement context) {
    return !GoTypeUtil.isCType(type, context) && !GoTypeUtil.isNamedUnresolved(type, context);
  }

  private static @NotNull String presentation(@NotNull GoType type) {
    String text = type.getPresentationText();
    return text != null ? text : type.getText();
  }
}
