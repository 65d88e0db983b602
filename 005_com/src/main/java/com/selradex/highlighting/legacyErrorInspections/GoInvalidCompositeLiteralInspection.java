package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.GoInspectionUtil;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoCompositeLit;
import com.selradex.psi.GoElement;
import com.selradex.psi.GoLiteralValue;
import com.selradex.psi.GoStructType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeParameter;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Checks composite literals: the type must be a struct, array, slice or map type; the elements of a struct literal are
 * either all keyed or all positional, and positional ones give every field a value; an array literal holds no more
 * positional elements than the array's length.
 */
public final class GoInvalidCompositeLiteralInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoInvalidCompositeLiteralInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitCompositeLit(@NotNull GoCompositeLit o) {
    GoType type = o.getType();
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    if (type == null || GoTypeUtil.isNamedUnresolved(type, context) || GoTypeUtil.isCType(type, context)) return;
    GoType underlying = GoPsiImplUtil.unwrapGoParType(type.getUnderlyingType(context));
    // A type parameter's core type comes from its constraint, which is not judged here.
    if (underlying instanceof GoTypeParameter || GoPsiImplUtil.isValidLiteralType(underlying)) return;
    myHolder.registerProblem(type, GoInspectionMessageWithI18n.message("go.inspection.problem.invalid.composite.literal.type", type.getText()));
  }

  @Override
  public void visitLiteralValue(@NotNull GoLiteralValue o) {
    List<GoElement> elements = o.getElementList();
    if (elements.isEmpty()) return;
    int keyed = ContainerUtil.count(elements, element -> element.getKey() != null);
    GoType type = GoInspectionUtil.getLiteralValueUnderlyingType(o);
    if (type instanceof GoStructType struct) {
      if (keyed != 0 && keyed != elements.size()) {
        myHolder.registerProblem(o, GoInspectionMessageWithI18n.message("go.inspection.problem.mixture.of.keyed.and.positional.elements"));
      }
      else if (keyed == 0) {
        int fields = struct.getFieldDefinitions().size();
        if (elements.size() < fields) {
          PsiElement anchor = o.getRbrace() != null ? o.getRbrace() : o;
          myHolder.registerProblem(anchor, GoInspectionMessageWithI18n.message("go.inspection.problem.too.few.values.in.struct.literal"));
        }
        for (GoElement extra : elements.subList(Math.min(fields, elements.size()), elements.size())) {
          myHolder.registerProblem(extra, GoInspectionMessageWithI18n.message("go.inspection.problem.too.many.values.in.struct.literal"));
        }
      }
    }
    else if (type instanceof GoArrayOrSliceType array && array.isArray() && array.getLength() >= 0 && keyed == 0) {
      for (GoElement extra : elements.subList(Math.min(array.getLength(), elements.size()), elements.size())) {
        myHolder.registerProblem(extra, GoInspectionMessageWithI18n.message("go.inspection.problem.array.index.out.of.bounds",
                                                                            elements.indexOf(extra), array.getLength()));
      }
    }
  }
}
