/*
 * Models one Go const spec, such as a, b int = 1, 2, which names constants, may fix their type and
 * may assign values. Instances come from a parsed node or from a GoConstSpecStub. Definitions and
 * the type are fetched with stub-aware helpers, while the value expressions use the plain child
 * helper. Scope processing and the definition list are delegated to GoPsiImplUtil.
 */
package com.selradex.psi.impl;

import com.selradex.GoTypes;
import com.selradex.psi.GoConstDefinition;
import com.selradex.psi.GoConstSpec;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoType;
import com.selradex.psi.GoVarOrConstSpecImpl;
import com.selradex.psi.GoVisitorBase;
import com.selradex.stubs.GoConstSpecStub;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.ResolveState;
import com.intellij.psi.scope.PsiScopeProcessor;
import com.intellij.psi.stubs.IStubElementType;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoConstSpecImpl extends GoVarOrConstSpecImpl<GoConstDefinition, GoConstSpecStub> implements GoConstSpec {
    public GoConstSpecImpl(@NotNull GoConstSpecStub stub, @NotNull IStubElementType type) {
        super(stub, type);
    }

    public GoConstSpecImpl(@NotNull ASTNode node) {
        super(node);
    }


    public void accept(@NotNull GoVisitorBase visitor) {
        visitor.visitConstSpec(this);
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        // Routes Go visitors to visitConstSpec and leaves all others to the superclass dispatch.
        if (visitor instanceof GoVisitorBase) {
            accept((GoVisitorBase) visitor);
        }
        else {
            super.accept(visitor);
        }
    }

    @Override
    @NotNull
    public List<GoConstDefinition> getConstDefinitionList() {
        return GoParserPsiTreeUtil.getStubChildrenOfTypeAsList(this, GoConstDefinition.class);
    }

    @Override
    @NotNull
    public List<GoExpression> getExpressionList() {
        // Collected with the non-stub helper, unlike the definitions and the type, which use the
        // stub-aware variants.
        return GoParserPsiTreeUtil.getChildrenOfTypeAsList(this, GoExpression.class);
    }

    @Override
    @Nullable
    public GoType getType() {
        // Null for an untyped constant such as c = 3, set for c int = 3.
        return GoParserPsiTreeUtil.getStubChildOfType(this, GoType.class);
    }

    @Override
    @Nullable
    public PsiElement getAssign() {
        // Can be null inside a grouped declaration, where Go lets a spec like b following a = iota
        // omit its own expression list.
        return findChildByType(GoTypes.ASSIGN);
    }

    @Override
    public boolean processDeclarations(@NotNull PsiScopeProcessor processor,
                                       @NotNull ResolveState state,
                                       @Nullable PsiElement lastParent,
                                       @NotNull PsiElement place) {
        return GoPsiImplUtil.processDeclarations(this, processor, state, lastParent, place);
    }

    @Override
    @NotNull
    public List<GoConstDefinition> getDefinitionList() {
        // Goes through GoPsiImplUtil rather than returning getConstDefinitionList directly, so the
        // generic spec interface gets its result from the shared helper.
        return GoPsiImplUtil.getDefinitionList(this);
    }
}
