package com.intellij.ide.T.t;

import com.intellij.ide.T.Y;

import java.util.Date;

/** The storage of a plug-in's licence in a file of its folder: the licence, its dates, its name and where it is kept. */
public class e extends nm {
  final Y licence;
  final Date created;
  final Date modified;
  final String name;
  final String directory;
  final String path;

  public e(Y licence, Date created, Date modified, String name, String directory, long key, String path) {
    this.licence = licence;
    this.created = created;
    this.modified = modified;
    this.name = name;
    this.directory = directory;
    this.path = path;
  }
}
