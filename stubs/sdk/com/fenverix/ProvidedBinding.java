package com.fenverix;

/**
 * Stand-in for the type BindingProvider hands out; its library is not in the tree and no caller
 * uses a member of it.
 */
public interface ProvidedBinding {
}
