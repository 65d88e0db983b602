package com.jetbrains.ls.responses;

/** Stand-in: a floating licence server response. The licence server stand-in refuses every request, so none is ever made. */
public final class ProlongTicketResponse extends AbstractFloatingResponse {
}
