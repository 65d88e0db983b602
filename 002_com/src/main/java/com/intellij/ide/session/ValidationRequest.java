package com.intellij.ide.session;

import java.util.Date;

public class ValidationRequest {
  private final String name;
  private final Date value1;
  private final Date value3;
  private final boolean flag;

  public ValidationRequest(String name, Date value1, long requestKey, Date value3, boolean flag) {
    this.name = name;
    this.value1 = value1;
    this.value3 = value3;
    this.flag = flag;
  }
}
