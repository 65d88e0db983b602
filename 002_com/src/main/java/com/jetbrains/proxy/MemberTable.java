package com.jetbrains.proxy;

public class MemberTable extends RuntimeException {
}
