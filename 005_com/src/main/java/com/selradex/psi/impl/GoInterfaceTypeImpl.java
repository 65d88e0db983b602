/*
 * Represents a Go interface type literal, interface { ... }, whose body holds method specs and
 * constraint elements. It is created from a parsed node or a GoTypeStub. Child lists are read with
 * stub-aware helpers, while the keyword and braces come from token lookups. The derived views are
 * computed in GoPsiImplUtil: the method list, embedded base type references, all methods with or
 * without a context element, and anonymity.
 */
package com.selradex.psi.impl;

import com.selradex.GoTypes;
import com.selradex.psi.GoConstraintElem;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoMethodSpec;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoVisitorBase;
import com.selradex.stubs.GoTypeStub;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.stubs.IStubElementType;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public class GoInterfaceTypeImpl extends GoTypeImpl implements GoInterfaceType {
    public GoInterfaceTypeImpl(@NotNull GoTypeStub stub, @NotNull IStubElementType type) {
        super(stub, type);
    }

    public GoInterfaceTypeImpl(@NotNull ASTNode node) {
        super(node);
    }


    /**
     * Overrides the inherited Go-visitor entry point so this node reaches visitInterfaceType.
     */
    @Override
    public void accept(@NotNull GoVisitorBase visitor) {
        visitor.visitInterfaceType(this);
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        // Non-Go visitors are left to the superclass dispatch.
        if (visitor instanceof GoVisitorBase) {
            accept((GoVisitorBase) visitor);
        }
        else {
            super.accept(visitor);
        }
    }

    @Override
    @NotNull
    public List<GoConstraintElem> getConstraintElemList() {
        // Stub-aware, like the method spec list below.
        return GoParserPsiTreeUtil.getStubChildrenOfTypeAsList(this, GoConstraintElem.class);
    }

    @Override
    @NotNull
    public List<GoMethodSpec> getMethodSpecList() {
        return GoParserPsiTreeUtil.getStubChildrenOfTypeAsList(this, GoMethodSpec.class);
    }

    @Override
    @Nullable
    public PsiElement getLbrace() {
        return findChildByType(GoTypes.LBRACE);
    }

    @Override
    @Nullable
    public PsiElement getRbrace() {
        return findChildByType(GoTypes.RBRACE);
    }

    @Override
    @NotNull
    public PsiElement getInterface() {
        // findChildByType may give null, so notNullChild is used to keep the @NotNull contract of
        // the interface keyword.
        return notNullChild(findChildByType(GoTypes.INTERFACE));
    }

    @Override
    @NotNull
    public @Unmodifiable List<GoMethodSpec> getMethods() {
        // The result is marked @Unmodifiable, so callers must copy it before changing it, unlike
        // the plain child list from getMethodSpecList.
        return GoPsiImplUtil.getMethods(this);
    }

    @Override
    @NotNull
    public List<GoTypeReferenceExpression> getBaseTypesReferences() {
        // Lookup of base type references is left to the shared helper.
        return GoPsiImplUtil.getBaseTypesReferences(this);
    }

    @Override
    @NotNull
    public List<GoMethodSpec> getAllMethods() {
        return GoPsiImplUtil.getAllMethods(this);
    }

    @Override
    @NotNull
    public List<GoMethodSpec> getAllMethods(@Nullable PsiElement context) {
        // Same as the overload above, but hands the helper a possibly null context element.
        return GoPsiImplUtil.getAllMethods(this, context);
    }

    @Override
    public boolean isAnonymous() {
        // Anonymity is decided by the helper from this node.
        return GoPsiImplUtil.isAnonymous(this);
    }
}
