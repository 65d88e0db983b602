package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoAnonymousFieldDefinition;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoStructType;
import com.selradex.psi.GoType;
import com.selradex.psi.impl.GoReferenceBase;
import com.intellij.psi.PsiElement;
import com.intellij.util.ObjectUtils;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rules for struct types: non-blank field names are unique (an embedded field is named by its type name), and an
 * embedded field is a type name T or a pointer *T where T is neither a pointer type nor, under the pointer, an interface.
 */
public final class GoStructTypeSpecChecker extends GoErrorsChecker {
  public GoStructTypeSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitStructType(@NotNull GoStructType o) {
    Set<String> names = new HashSet<>();
    for (GoNamedElement field : o.getFieldDefinitions()) {
      String name = field.getName();
      PsiElement anchor = ObjectUtils.notNull(field.getIdentifier(), field);
      if (name != null && !"_".equals(name) && !names.add(name)) {
        myHolder.newErrorAnnotation(anchor, GoInspectionMessageWithI18n.message("go.error.annotator.duplicate.field", name)).create();
      }
      if (field instanceof GoAnonymousFieldDefinition embedded) checkEmbeddedType(embedded);
    }
  }

  private void checkEmbeddedType(@NotNull GoAnonymousFieldDefinition field) {
    GoType type = field.getType();
    boolean pointer = type instanceof GoPointerType;
    GoType base = pointer ? ((GoPointerType)type).getType() : type;
    if (base == null) return;
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(field);
    // The underlying type shows what a named type stands for: "type P *T" embedded as P is a pointer.
    GoType underlying = base.getUnderlyingType(context);
    if (underlying instanceof GoPointerType) {
      myHolder.newErrorAnnotation(type, GoInspectionMessageWithI18n.message("go.error.annotator.embedded.field.type.cannot.be.pointer"))
        .create();
    }
    else if (pointer && underlying instanceof GoInterfaceType) {
      myHolder.newErrorAnnotation(type,
                                  GoInspectionMessageWithI18n.message("go.error.annotator.embedded.field.type.cannot.be.pointer.to.interface"))
        .create();
    }
  }
}
