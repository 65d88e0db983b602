package com.selradex.psi;

/** Go front end stand-in: GoFieldDefinition, one kind of Go element (only the members the parts call). */
public interface GoFieldDefinition extends GoNamedElement {
  /** The field's stub; the stand-in's parser builds no stubs, so the PSI is read instead. */
  default com.selradex.stubs.GoFieldDefinitionStub getStub() {
    return null;
  }
}
