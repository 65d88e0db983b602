package com.intellij.internal.statistic.collectors.fus.ui;

import java.util.List;

/** Host stand-in: names the balloon ids that a plug-in reports to usage statistics. */
public interface BalloonIdsHolder {
  List<String> getBalloonIds();
}
