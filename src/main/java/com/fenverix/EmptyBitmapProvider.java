/*
 * Implements BitmapProvider while declaring no members of its own.
 */
package com.fenverix;

public final class EmptyBitmapProvider implements BitmapProvider
{
}
