/*
 * Builds the receiver type choices offered when a method is generated for a type spec. The choices
 * are computed once, on the first getNames call, from the receiver types of the type's existing
 * methods. The type's own name, with its type parameter names, is put first in value and pointer
 * form unless one of those forms is already present. A smart pointer keeps the type spec reachable
 * across PSI changes between construction and first use. Each lookup entry matches typing with or
 * without the leading star.
 */
package com.selradex.refactor.template;

import com.selradex.GoIcons;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeParameters;
import com.selradex.psi.GoTypeSpec;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupFocusDegree;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoReceiverTypeExpression extends GoLookupExpression {
  /**
   * Guards the one-time fill of the inherited myNames set, so later calls reuse the same entries
   * instead of adding them again.
   */
  private boolean myNamesCalculated;
  @Nullable
  private final SmartPsiElementPointer<GoTypeSpec> myReceiverTypeSpec;
  private final boolean myPointerOnly;

  public GoReceiverTypeExpression(@Nullable  GoTypeSpec receiverTypeSpec, boolean pointerOnly) {
    super(new LinkedHashSet<>(), LookupFocusDegree.FOCUSED);
    // If the pointed element is invalidated, getElement returns null and the variant list stays
    // empty.
    myReceiverTypeSpec = receiverTypeSpec != null ? SmartPointerManager.createPointer(receiverTypeSpec) : null;
    myPointerOnly = pointerOnly;
  }

  @Override
  @NotNull
  protected Set<String> getNames(ExpressionContext context) {
    if (!myNamesCalculated) {
      myNamesCalculated = true;
      GoTypeSpec receiverType = myReceiverTypeSpec != null ? myReceiverTypeSpec.getElement() : null;
      myNames.addAll(getReceiverTypeVariants(receiverType));
    }
    return super.getNames(context);
  }

  @Override
  @NotNull
  protected LookupElement createLookupElement(@NotNull String name) {
    LookupElementBuilder builder = LookupElementBuilder.create(name).withIcon(GoIcons.TYPE);

    // The alternate lookup string lets "*Foo" match when "Foo" is typed, and "Foo" match when
    // "*Foo" is typed.
    return name.startsWith("*") ? builder.withLookupString(name.substring(1)) 
                                : builder.withLookupString("*" + name);
  }

  @NotNull
  private Set<String> getReceiverTypeVariants(@Nullable GoTypeSpec typeSpecToGenerate) {
    if (typeSpecToGenerate == null) return Collections.emptySet();

    Set<String> types = new LinkedHashSet<>();
    for (GoNamedSignatureOwner declaration : typeSpecToGenerate.getAllMethods()) {
      GoType type = declaration instanceof GoMethodDeclaration ? ((GoMethodDeclaration)declaration).getReceiverType() : null;
      String text = type != null ? type.getText() : null;
      if (text == null) continue;
      // In pointer-only mode a value receiver is turned into its pointer form, so "T" becomes
      // "*T"; text that already starts with a star is kept as is.
      if (myPointerOnly && !text.startsWith("*")) {
        types.add("*" + text);
      }
      else {
        types.add(text);
      }
    }

    // For a type Pair with type parameters K and V this gives "Pair[K, V]"; with no type
    // parameters it is just the name.
    String typeSpecName = typeSpecToGenerate.getName() + getTypeParametersNames(typeSpecToGenerate);
    // When an existing method already uses the type in either form, the order taken from the
    // existing methods is kept and nothing is prepended.
    if (types.contains(typeSpecName) || types.contains("*" + typeSpecName)) {
      return types;
    }
    else {
      Set<String> allTypes = new LinkedHashSet<>();
      // Otherwise the value form (skipped in pointer-only mode) and then the pointer form come
      // first, followed by the receivers collected from methods.
      if (!myPointerOnly) allTypes.add(typeSpecName);
      allTypes.add("*" + typeSpecName);
      allTypes.addAll(types);
    return allTypes;
    }
  }

  private static String getTypeParametersNames(GoTypeSpec typeSpec) {
    GoTypeParameters typeParameters = typeSpec.getSpecType().getTypeParameters();
    // A declaration such as "K, V any" holds several definitions, so definitions are flattened
    // across all declarations before their names are joined.
    return typeParameters == null ? "" :
           typeParameters.getTypeParameterDeclarationList().stream()
           .flatMap(p -> p.getTypeParamDefinitionList().stream())
           .map(d -> d.getName())
           .collect(Collectors.joining(", ", "[", "]"));
  }
}
