package com.fenverix;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the executor factory ThreadPoolProvider implements; its library is not in the
 * tree. Only the method ThreadPoolProvider overrides.
 */
public interface ExecutorProvider {
    ExecutorService createExecutor(int id, int timeout);
}
