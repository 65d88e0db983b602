package com.intellij.codeInsight.template;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: a live template: text segments, variables (an expression each) and the place of the caret at the end. */
public abstract class Template {
  /** One piece of the template: a text, a variable (the first time with its expression), or the end caret. */
  public static final class Segment {
    public final String text;
    public final String variable;
    public final Expression expression;
    public final Expression defaultValue;
    public final boolean isEnd;

    Segment(String text, String variable, Expression expression, Expression defaultValue, boolean isEnd) {
      this.text = text;
      this.variable = variable;
      this.expression = expression;
      this.defaultValue = defaultValue;
      this.isEnd = isEnd;
    }
  }

  private final List<Segment> mySegments = new ArrayList<>();
  private boolean myToReformat;

  public void addTextSegment(String text) {
    mySegments.add(new Segment(text, null, null, null, false));
  }

  public void addVariable(String name, Expression expression, Expression defaultValue, boolean isAlwaysStopAt) {
    mySegments.add(new Segment(null, name, expression, defaultValue, false));
  }

  public void addVariable(String name, Expression expression, boolean isAlwaysStopAt) {
    addVariable(name, expression, expression, isAlwaysStopAt);
  }

  /** Repeats the value of a variable added before. */
  public void addVariableSegment(String name) {
    mySegments.add(new Segment(null, name, null, null, false));
  }

  public void addEndVariable() {
    mySegments.add(new Segment(null, null, null, null, true));
  }

  public void setToReformat(boolean toReformat) {
    myToReformat = toReformat;
  }

  public boolean isToReformat() {
    return myToReformat;
  }

  public List<Segment> getSegments() {
    return mySegments;
  }
}
