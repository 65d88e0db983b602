package com.selradex.controlflow;

import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoQualifier;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.impl.GoPsiImplUtil;

import java.util.Set;

/**
 * Go front end stand-in: the control-flow facts the parts ask for. A call terminates when it never returns:
 * panic, os.Exit, runtime.Goexit and the log package's Fatal and Panic functions, as they are written.
 */
public final class GoControlFlowBuilder {
  private static final Set<String> TERMINATING = Set.of("os.Exit", "runtime.Goexit", "log.Fatal", "log.Fatalf", "log.Fatalln",
                                                        "log.Panic", "log.Panicf", "log.Panicln");

  private GoControlFlowBuilder() {
  }

  public static boolean isTerminatingCall(GoCallExpr call) {
    GoExpression callee = GoPsiImplUtil.unwrapParentheses(call.getExpression());
    if (!(callee instanceof GoReferenceExpression reference)) return false;
    GoQualifier qualifier = reference.getQualifier();
    String name = reference.getIdentifier().getText();
    return qualifier == null ? "panic".equals(name) : TERMINATING.contains(qualifier.getText() + "." + name);
  }
}
