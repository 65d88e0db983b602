package com.intellij.ide.T.t;

/** A licence entry of a plug-in: its tag, vendor, project, payload, statement, time stamp and hardware id. */
public class no {
  final String tag;
  final String vendor;
  final String project;
  final int payload;
  final String statement;
  final String timestamp;
  final String hwid;

  public no(String tag, long key, String vendor, String project, int payload, long partsKey, String statement,
            String timestamp, String hwid) {
    this.tag = tag;
    this.vendor = vendor;
    this.project = project;
    this.payload = payload;
    this.statement = statement;
    this.timestamp = timestamp;
    this.hwid = hwid;
  }
}
