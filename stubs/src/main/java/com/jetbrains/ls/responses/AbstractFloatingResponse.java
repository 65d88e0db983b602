package com.jetbrains.ls.responses;

/** Stand-in: a response of the floating licence (ticket) server. */
public abstract class AbstractFloatingResponse extends AbstractResponse {
}
