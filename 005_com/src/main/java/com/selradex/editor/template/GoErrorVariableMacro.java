/*
 * Fills a live-template variable with the name of an error value visible at the caret.
 * calculateResult takes the first usable name, and calculateLookupItems turns every candidate into
 * a completion item. Both go through variableNames, which commits the document, finds the element
 * under the caret and passes it to getErrorsInScope. That public method walks the resolvable
 * variants from a position and can also take an explicit scope and target type. It returns
 * candidates in walk order and skips definitions hidden by an earlier redeclaration.
 */
package com.selradex.editor.template;

import com.selradex.completion.GoCompletionUtil;
import com.selradex.completion.GoLookupElementOptions;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoType;
import com.selradex.psi.GoVarOrConstDefinition;
import com.selradex.psi.impl.GoExpressionUtil;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoReference;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.psi.impl.expectedTypes.GoExpectedTypes;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.Macro;
import com.intellij.codeInsight.template.Result;
import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.codeInsight.template.TextResult;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.ResolveState;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoErrorVariableMacro extends Macro {
  @Override
  public String getName() {
    // Name under which template definitions call this macro.
    return "errorVariable";
  }

  @Override
  public @Nullable Result calculateResult(Expression @NotNull [] params, ExpressionContext context) {
    // Candidates come in walk order from the LinkedHashSet, so the earliest-visited element with a
    // non-empty name wins.
    for (GoNamedElement element : variableNames(context)) {
      String name = element.getName();
      if (StringUtil.isNotEmpty(name)) return new TextResult(name);
    }
    // Null when no named error value was found in scope.
    return null;
  }

  @Override
  public LookupElement @Nullable [] calculateLookupItems(Expression @NotNull [] params, ExpressionContext context) {
    // Each candidate becomes a variable-style lookup item that uses the shared
    // variable-or-function insert handler.
    return ContainerUtil.map2Array(variableNames(context), LookupElement.class, e -> {
      String name = e.getName();
      if (StringUtil.isEmpty(name)) return null;
      // The resolve state comes from the element at the template start offset, so types are read
      // in that context rather than at the declaration.
      ResolveState state = GoPsiImplUtil.createContextOnElement(context.getPsiElementAtStartOffset());
      GoLookupElementOptions options = new GoLookupElementOptions().setLookupString(name)
        .setInsertHandler(GoCompletionUtil.Lazy.VARIABLE_OR_FUNCTION_INSERT_HANDLER)
        .setResolveState(state);
      return GoCompletionUtil.createVariableLikeLookupElement(e, options);
    });
  }

  @Override
  public boolean isAcceptableInContext(TemplateContextType context) {
    // Offered only inside Go live-template contexts.
    return context instanceof GoLiveTemplateContextType;
  }

  private static @NotNull Set<GoNamedElement> variableNames(ExpressionContext context) {
    PsiElement psiElement = getContextElement(context);
    // With no scope and no type, the default variant walk and the plain error-type test apply.
    return getErrorsInScope(psiElement, null, null);
  }

  public static @NotNull Set<GoNamedElement> getErrorsInScope(@Nullable PsiElement position,
                                                              @Nullable PsiElement scope,
                                                              @Nullable GoType errorType) {
    // A null position, for example from a disposed editor or a missing file, yields an empty set.
    if (position == null) return Collections.emptySet();
    // Passing an explicit errorType replaces the isError test with a compatibility check against
    // that type.
    GoExpectedTypes expectedTypes = errorType != null ? GoExpectedTypes.create(errorType) : null;
    // Insertion order matters because callers use the first element, and the set also drops
    // duplicates from the walk.
    Set<GoNamedElement> errorVariables = new LinkedHashSet<>();
    Set<PsiElement> shadowed = new HashSet<>();
    ResolveState state = GoPsiImplUtil.createContextOnElement(GoReferenceBase.getSubstitutionContextOrSelf(position));
    GoReference.processResolvableVariants(position, scope, (name, e) -> {
      if (e instanceof GoNamedElement named) {
        // remember definitions hidden by a redeclaration so they are not offered
        ContainerUtil.addIfNotNull(shadowed, named instanceof GoVarOrConstDefinition oldDef ? GoExpressionUtil.getShadowedElement(oldDef) : null);
        boolean errorByType = expectedTypes == null && GoTypeUtil.isError(named.getGoType(state), e);
        if ((errorByType || expectedTypes != null && expectedTypes.areCompatibleWith(named, true, false, state))
            && !shadowed.contains(named)) {
          errorVariables.add(named);
        }
      }
      // Returning true keeps the walk going over all variants.
      return true;
    });
    return errorVariables;
  }

  private static @Nullable PsiElement getContextElement(@NotNull ExpressionContext expressionContext) {
    Project project = expressionContext.getProject();
    Editor editor = expressionContext.getEditor();
    // Without a live project and editor there is no caret to inspect.
    if (project == null || editor == null || project.isDisposed() || editor.isDisposed()) {
      return null;
    }
    PsiDocumentManager documentManager = PsiDocumentManager.getInstance(project);
    Document document = editor.getDocument();
    // Committing first makes the PSI match the typed text before findElementAt is called.
    documentManager.commitDocument(document);

    PsiFile file = expressionContext.getPsiFile();
    // Uses the caret offset, while lookup items build their state from the template start offset.
    return file != null ? file.findElementAt(editor.getCaretModel().getOffset()) : null;
  }
}
