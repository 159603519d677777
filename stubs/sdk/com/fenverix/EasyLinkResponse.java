package com.fenverix;

/** Stand-in for the EasyLink reader SDK's command response (see EasyLinkSdkManager). */
public class EasyLinkResponse {
    public int status;
    public byte[] data = new byte[0];

    public void setStatus(int status) { this.status = status; }
}
