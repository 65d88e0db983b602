/*
 * Represents a Go function declaration, func name(signature) body, created from a parsed node or a
 * GoFunctionDeclarationStub. The keyword, name, signature and body are read from children, with
 * the signature looked up stub-aware and the body by plain child search. Example-code,
 * example-output and new-like checks are delegated to GoPsiImplUtil.
 */
package com.selradex.psi.impl;

import com.selradex.GoTypes;
import com.selradex.psi.GoBlock;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoVisitorBase;
import com.selradex.stubs.GoFunctionDeclarationStub;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.stubs.IStubElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoFunctionDeclarationImpl extends GoFunctionOrMethodDeclarationImpl<GoFunctionDeclarationStub>
        implements GoFunctionDeclaration {
    public GoFunctionDeclarationImpl(@NotNull GoFunctionDeclarationStub stub, @NotNull IStubElementType type) {
        super(stub, type);
    }

    public GoFunctionDeclarationImpl(@NotNull ASTNode node) {
        super(node);
    }


    public void accept(@NotNull GoVisitorBase visitor) {
        visitor.visitFunctionDeclaration(this);
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        // Sends Go visitors to visitFunctionDeclaration; other visitors use the inherited
        // dispatch.
        if (visitor instanceof GoVisitorBase) {
            accept((GoVisitorBase) visitor);
        }
        else {
            super.accept(visitor);
        }
    }

    @Override
    @Nullable
    public GoBlock getBlock() {
        // Null when the body is omitted, as Go allows for a declaration like func f(x int)
        // implemented outside Go.
        return GoParserPsiTreeUtil.getChildOfType(this, GoBlock.class);
    }

    @Override
    @Nullable
    public GoSignature getSignature() {
        // Stub-aware lookup, in contrast to getBlock, which searches plain children.
        return GoParserPsiTreeUtil.getStubChildOfType(this, GoSignature.class);
    }

    @Override
    @NotNull
    public PsiElement getFunc() {
        return notNullChild(findChildByType(GoTypes.FUNC));
    }

    @Override
    @NotNull
    public PsiElement getIdentifier() {
        // Both the keyword and the name are @NotNull here; a missing token goes to notNullChild
        // rather than being returned as null.
        return notNullChild(findChildByType(GoTypes.IDENTIFIER));
    }

    @Override
    @Nullable
    public String getExampleCode() {
        return GoPsiImplUtil.getExampleCode(this);
    }

    @Override
    @Nullable
    public String getExampleOutput() {
        return GoPsiImplUtil.getExampleOutput(this);
    }

    @Override
    public boolean isNewLike() {
        // The decision is made by the shared helper; this class only forwards itself.
        return GoPsiImplUtil.isNewLike(this);
    }
}
