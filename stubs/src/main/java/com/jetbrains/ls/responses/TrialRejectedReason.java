package com.jetbrains.ls.responses;

/** Stand-in: why the licence server refused a trial; its values are only read by name. */
public enum TrialRejectedReason {
}
