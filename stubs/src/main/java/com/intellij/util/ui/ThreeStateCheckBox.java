package com.intellij.util.ui;

import javax.swing.JCheckBox;

/** Host stand-in: a check box with a third, mixed state. */
public class ThreeStateCheckBox extends JCheckBox {
  public enum State { SELECTED, NOT_SELECTED, DONT_CARE }

  private State state = State.NOT_SELECTED;
  private boolean thirdStateEnabled = true;

  public ThreeStateCheckBox(String text) {
    super(text);
    addActionListener(e -> setState(nextState()));
  }

  private State nextState() {
    return switch (state) {
      case SELECTED -> State.NOT_SELECTED;
      case NOT_SELECTED -> thirdStateEnabled ? State.DONT_CARE : State.SELECTED;
      case DONT_CARE -> State.SELECTED;
    };
  }

  public State getState() {
    return state;
  }

  public void setState(State state) {
    this.state = state;
    super.setSelected(state == State.SELECTED);
  }

  public boolean isThirdStateEnabled() {
    return thirdStateEnabled;
  }

  public void setThirdStateEnabled(boolean enabled) {
    thirdStateEnabled = enabled;
  }
}
