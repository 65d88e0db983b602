package com.intellij.openapi.application;

/** Host stand-in: the modality a UI runnable waits for; the stand-in runs every runnable in order on the event thread. */
public class ModalityState {
  private final String name;

  private ModalityState(String name) {
    this.name = name;
  }

  private static final ModalityState NON_MODAL = new ModalityState("NON_MODAL");
  private static final ModalityState ANY = new ModalityState("ANY");

  public static ModalityState any() {
    return ANY;
  }

  public static ModalityState nonModal() {
    return NON_MODAL;
  }

  public static ModalityState defaultModalityState() {
    return NON_MODAL;
  }

  public static ModalityState current() {
    return NON_MODAL;
  }

  /** Whether a runnable waiting for [requested] may run now: the stand-in has no modal dialogs, so it may. */
  public boolean accepts(ModalityState requested) {
    return true;
  }

  @Override
  public String toString() {
    return name;
  }
}
