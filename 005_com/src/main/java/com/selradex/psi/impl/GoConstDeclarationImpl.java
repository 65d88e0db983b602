/*
 * Represents a Go const declaration in the IntelliJ PSI tree. It is built either from a parsed
 * syntax node or from an EmptyStub that carries no data of its own, so the declaration's content
 * sits in its child specs. Child accessors read the const keyword, the optional parentheses and
 * the spec children. Scope processing and the generic spec list are handed to GoPsiImplUtil.
 */
package com.selradex.psi.impl;

import com.selradex.GoTypes;
import com.selradex.psi.GoConstDeclaration;
import com.selradex.psi.GoConstSpec;
import com.selradex.psi.GoVarOrConstDeclarationImpl;
import com.selradex.psi.GoVisitorBase;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.ResolveState;
import com.intellij.psi.scope.PsiScopeProcessor;
import com.intellij.psi.stubs.EmptyStub;
import com.intellij.psi.stubs.IStubElementType;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoConstDeclarationImpl extends GoVarOrConstDeclarationImpl<GoConstSpec, EmptyStub<GoConstDeclaration>>
        implements GoConstDeclaration {
    public GoConstDeclarationImpl(@NotNull ASTNode node) {
        super(node);
    }

    /**
     * Used when the element is rebuilt from a stub rather than from source text; the EmptyStub
     * means the declaration itself stores nothing.
     */
    public GoConstDeclarationImpl(@NotNull EmptyStub<GoConstDeclaration> stub, @NotNull IStubElementType type) {
        super(stub, type);
    }


    public void accept(@NotNull GoVisitorBase visitor) {
        visitor.visitConstDeclaration(this);
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        // Go visitors get the const-specific callback; any other visitor falls back to the generic
        // PSI dispatch of the superclass.
        if (visitor instanceof GoVisitorBase) {
            accept((GoVisitorBase) visitor);
        }
        else {
            super.accept(visitor);
        }
    }

    @Override
    @NotNull
    public List<GoConstSpec> getConstSpecList() {
        // Uses the stub-aware child helper, the same one used for the specs' own definitions.
        return GoParserPsiTreeUtil.getStubChildrenOfTypeAsList(this, GoConstSpec.class);
    }

    @Override
    @Nullable
    public PsiElement getLparen() {
        // Null for the ungrouped form, e.g. const x = 1, and present for a grouped const ( ... )
        // block.
        return findChildByType(GoTypes.LPAREN);
    }

    @Override
    @Nullable
    public PsiElement getRparen() {
        return findChildByType(GoTypes.RPAREN);
    }

    @Override
    @NotNull
    public PsiElement getConst() {
        // findChildByType returns null when no CONST token exists, so the lookup goes through
        // notNullChild to keep the @NotNull contract.
        return notNullChild(findChildByType(GoTypes.CONST));
    }

    @Override
    public boolean processDeclarations(@NotNull PsiScopeProcessor processor,
                                       @NotNull ResolveState state,
                                       @Nullable PsiElement lastParent,
                                       @NotNull PsiElement place) {
        // Name resolution is delegated; the boolean follows the PsiScopeProcessor convention,
        // where false stops the walk.
        return GoPsiImplUtil.processDeclarations(this, processor, state, lastParent, place);
    }

    @Override
    @NotNull
    public List<GoConstSpec> getSpecList() {
        return GoPsiImplUtil.getSpecList(this);
    }
}
