package com.fenverix;

/**
 * The keys of a terminal log-on: the TLK, the TPK (the working keys under the master key) and the
 * host's "new TMK" flag. Its callers name it KeyInfo or KeyStore.
 */
public class KeyInfo {
    public String tlk = "";
    public String tpk = "";
    public String newTmkFlag = "N";
    /** The terminal master key the host sent (AckHSM), empty until then. */
    public String masterKey = "";

    public void setTlk(String tlk) {
        this.tlk = tlk;
    }

    public void setTpk(String tpk) {
        this.tpk = tpk;
    }

    public void setNewTmkFlag(String newTmkFlag) {
        this.newTmkFlag = newTmkFlag;
    }

    /** The PIN key, loaded first. */
    public String getKeyValue() {
        return tpk;
    }

    /** The data key (the TLK), loaded after the PIN key. */
    public String getTdk() {
        return tlk;
    }

    public String getKeyData() {
        return tlk;
    }

    public String getMasterKey() {
        return masterKey;
    }

    /** The PIN key loaded with the data key (KeyLoadController), empty when the log-on gave none. */
    public String getKeyId() {
        return tpk;
    }

    /** "N" while the reader holds no PIN key from the log-on (its master key is loaded first). */
    public String getKeyInjectedFlag() {
        return tpk.isEmpty() ? "N" : "Y";
    }
}
