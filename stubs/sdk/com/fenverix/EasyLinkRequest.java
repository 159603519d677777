package com.fenverix;

/** Stand-in for the EasyLink reader SDK's command APDU (see EasyLinkSdkManager). */
public class EasyLinkRequest {
    public byte cla, ins, p1, p2, length;
    public byte[] data = new byte[0];

    public void setCla(byte cla) { this.cla = cla; }
    public void setIns(byte ins) { this.ins = ins; }
    public void setP1(byte p1) { this.p1 = p1; }
    public void setP2(byte p2) { this.p2 = p2; }
    public void setLength(byte length) { this.length = length; }
    public void setData(byte[] data) { this.data = data; }
}
