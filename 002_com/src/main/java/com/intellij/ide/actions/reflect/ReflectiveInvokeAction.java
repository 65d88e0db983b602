package com.intellij.ide.actions.reflect;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

import com.jetbrains.codeWithMe.model.y;

class ReflectiveInvokeAction extends AbstractAction {
  final RemoteSessionClient client;
  ReflectiveInvokeAction(RemoteSessionClient client, String name) {
    super(name);
    this.client = client;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    try {
      // Fields and the invoked method are resolved reflectively through keyed lookups
      long key = 77715022159088L;
      long argsKey = key ^ 0x41aae0233a44L;
      Object outer = y.c(1750190021351115100L, key).get(this);
      Object value = y.c(2118431053881743295L, key).get(null);
      y.c(2256948472502966773L, key).set(outer, value);
      // The outer object is read again after the set, so the call uses whatever the field holds at
      // that point.
      Object outerForCall = y.c(1750190021351115100L, key).get(this);
      Object receiver = y.c(2256603901077364562L, key).get(outerForCall);
      Object[] args = y.a(argsKey);
      Method method = y.d(1760818115471047932L, key);
      try {
        method.invoke(receiver, args);
      } catch (InvocationTargetException ex) {
        // Unwrapping rethrows the invoked method's own exception rather than the reflective
        // wrapper, so callers see the original failure type.
        throw ex.getTargetException();
      }
      Object outerForCallback = y.c(1750190021351115100L, key).get(this);
      ((Runnable) y.c(2256437610085944747L, key).get(outerForCallback)).run();
    } catch (Throwable undeclared) {
      throw __sneakyThrow(undeclared);
    }
  }
  /**
   * The cast to T is erased, so any Throwable, checked or not, propagates unchanged without
   * wrapping; the return type only satisfies the throw expression.
   */
  private static <T extends Throwable> RuntimeException __sneakyThrow(Throwable t) throws T { throw (T)t; }
}
