package com.fenverix;

/**
 * Stand-in for the task queue SharedServices creates, which nothing in the tree defines; it calls
 * none of its members.
 */
public class TaskQueue {
}
