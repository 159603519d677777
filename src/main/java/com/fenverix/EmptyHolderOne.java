/*
 * Declares nothing: a final class with no members, state or behavior.
 */
package com.fenverix;

public final class EmptyHolderOne {
}
