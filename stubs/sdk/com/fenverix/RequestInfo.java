package com.fenverix;

/**
 * Stand-in for the request details type of the Downloader library that AgentWeb uses (not served
 * by Maven Central); WebUploadCallback only passes it along, so it has no members.
 */
public class RequestInfo {
}
