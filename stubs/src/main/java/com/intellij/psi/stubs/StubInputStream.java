package com.intellij.psi.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Host stand-in: reads a stored stub. */
public class StubInputStream extends DataInputStream {
  public StubInputStream(InputStream in) {
    super(in);
  }

  public String readNameString() throws IOException {
    return readBoolean() ? readUTF() : null;
  }
}
