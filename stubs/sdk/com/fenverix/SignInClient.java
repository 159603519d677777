package com.fenverix;

/**
 * Stand-in for the base type of SignInBridge (a play-services-auth copy; auth is not served),
 * which nothing in the tree defines; it has no member they use.
 */
public class SignInClient {
}
