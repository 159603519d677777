/*
 * Subclasses SignInClient without adding any members or overriding anything.
 */
package com.fenverix;

public class SignInBridge extends SignInClient{
}
