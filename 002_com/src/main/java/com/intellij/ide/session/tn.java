package com.intellij.ide.session;

import com.intellij.ide.l.l.tw;
import java.util.List;

public class tn {
  private final tw config;
  private final lo session2;
  private final List extras;

  public tn(tw config, long requestKey, lo session2, List extras) {
    this.config = config;
    this.session2 = session2;
    this.extras = extras;
  }
}
