/*
 * Final class declaring ResultCallback for ClientResult with no body.
 */
package com.fenverix;

public final class TypedCallbackHolder implements ResultCallback<ClientResult> {
}
