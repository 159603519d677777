package com.fenverix;

/**
 * The account list's row listener; AccountListAdapter keeps it but no row calls it.
 */
public interface AccountListListener {
}
