package com.fenverix;

/**
 * Stand-in for the base class of SslWarmup; its library is not in the tree and SslWarmup uses no
 * member of it.
 */
public abstract class NetworkInitializer {
}
