package com.jetbrains.collections.proxy;

/**
 * What the certificate check's hidden lookup answers for a certificate checked against the revocation lists. Its
 * members are reached only through hidden lookups, so it has none here.
 */
public class ReflectiveHolder {}
