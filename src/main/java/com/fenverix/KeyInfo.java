package com.fenverix;

/**
 * The keys of a terminal log-on: the TLK, the TPK (the working keys under the master key) and the
 * host's "new TMK" flag. Its callers name it KeyInfo or KeyStore.
 */
public class KeyInfo {
    public String tlk = "";
    public String tpk = "";
    public String newTmkFlag = "N";

    public void setTlk(String tlk) {
        this.tlk = tlk;
    }

    public void setTpk(String tpk) {
        this.tpk = tpk;
    }

    public void setNewTmkFlag(String newTmkFlag) {
        this.newTmkFlag = newTmkFlag;
    }
}
