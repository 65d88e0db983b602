package com.selradex.psi.impl;


import com.selradex.psi.GoTypeArguments;
import com.intellij.psi.ResolveState;
import com.selradex.psi.GoFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.light.LightElement;
import com.selradex.GoLanguage;
import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeReferenceExpression;

/** Go front end stand-in: types made in memory rather than parsed: pointers to and slices of a type, no type, untyped. */
public abstract class GoLightType<E extends PsiElement> extends LightElement implements GoType {
  protected final E myElement;

  protected GoLightType(E element) {
    super(element.getManager(), GoLanguage.INSTANCE);
    myElement = element;
    setNavigationElement(element);
  }

  @Override
  public String getPresentationText() {
    return getText();
  }

  @Override
  public GoTypeReferenceExpression getTypeReferenceExpression() {
    return null;
  }

  /** The builtin int type, named where it is needed. */
  public static GoType getIntType(PsiElement context) {
    return new LightNamedType(context, "int");
  }

  /** *T for a type T. */
  public static class LightPointerType extends GoLightType<GoType> implements GoPointerType {
    public LightPointerType(GoType type) {
      super(type);
    }

    @Override
    public GoType getType() {
      return myElement;
    }

    @Override
    public String getText() {
      return "*" + myElement.getText();
    }
  }

  /** []T for a type T. */
  public static class LightSliceType extends GoLightType<GoType> implements GoArrayOrSliceType {
    public LightSliceType(GoType type) {
      super(type);
    }

    @Override
    public @org.jetbrains.annotations.NotNull GoType getType() {
      return myElement;
    }

    @Override
    public GoExpression getExpression() {
      return null;
    }

    @Override
    public boolean isArray() {
      return false;
    }

    @Override
    public String getText() {
      return "[]" + myElement.getText();
    }
  }

  /** The type of what yields no value, such as a call of a function without results. */
  public static class LightVoidType extends GoLightType<PsiElement> {
    public LightVoidType(PsiElement element) {
      super(element);
    }

    @Override
    public String getText() {
      return "";
    }
  }

  /** The type of an untyped constant. */
  public static class LightUntypedType extends GoLightType<PsiElement> {
    private final String myName;

    public LightUntypedType(PsiElement element, String name) {
      super(element);
      myName = name;
    }

    @Override
    public String getText() {
      return myName;
    }
  }

  /** The type of an untyped numeric constant. */
  public static class LightUntypedNumericType extends LightUntypedType {
    public LightUntypedNumericType(PsiElement element, String name) {
      super(element, name);
    }
  }

  /** A type named by a builtin name. */
  public static class LightNamedType extends GoLightType<PsiElement> {
    private final String myName;

    public LightNamedType(PsiElement context, String name) {
      super(context);
      myName = name;
    }

    @Override
    public String getText() {
      return myName;
    }
  }

  @Override
  public GoFile getContainingFile() {
    return super.getContainingFile() instanceof GoFile file ? file : null;
  }

  /** A type made in memory names no declaration and is its own underlying type. */
  @Override
  public PsiElement contextlessResolve() {
    return null;
  }

  @Override
  public PsiElement resolve(PsiElement context) {
    return null;
  }

  @Override
  public GoTypeArguments getTypeArguments() {
    return null;
  }

  @Override
  public GoType getUnderlyingType(ResolveState state) {
    return this;
  }

  @Override
  public GoType getUnderlyingType(PsiElement context) {
    return this;
  }
}
