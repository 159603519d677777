/*
 * BaseLoader subclass that adds no members, so it behaves exactly like BaseLoader.
 */
package com.fenverix;

public class DefaultLoader extends BaseLoader {
}
