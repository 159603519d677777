package com.fenverix;

/** Stand-in for the EasyLink reader SDK's connection request (see EasyLinkSdkManager): the link and the reader's name and address. */
public class ConnectionRequest {
    public enum ConnectionType { BLUETOOTH, USB, TCP }

    public final ConnectionType type;
    public final String name;
    public final String address;

    public ConnectionRequest(ConnectionType type, String name, String address) {
        this.type = type;
        this.name = name;
        this.address = address;
    }
}
