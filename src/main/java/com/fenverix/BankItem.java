/*
 * Holds one bank entry: its IFSC, name, default IFSC, and several status and NBIN values, all set
 * once by the constructor and kept in public fields.
 */
package com.fenverix;

/** A bank of the card host's bank master (its cache in DatabaseHelper), as the client validation hands it over. */
public class BankItem {
    public String ifsc;
    /**
     * The Integer and Boolean fields are boxed, so any of them can be null; unboxing a null one,
     * as in a plain if or arithmetic, throws NullPointerException.
     */
    public Integer impsStatus;
    public Integer defaultIfscStatus;
    public String name;
    public Boolean active;
    public Integer verifyStatus;
    public String defaultIfscCode;
    public Boolean aepsStatus;
    public Integer nbin;
    public Boolean nbinStatus;
    public Integer impsNbin;

    public BankItem(String ifsc, Integer impsStatus, Integer defaultIfscStatus, String name, Boolean active, Integer verifyStatus,
                    String defaultIfscCode, Boolean aepsStatus, Integer nbin, Boolean nbinStatus, Integer impsNbin) {
        this.ifsc = ifsc;
        this.impsStatus = impsStatus;
        this.defaultIfscStatus = defaultIfscStatus;
        this.name = name;
        this.active = active;
        this.verifyStatus = verifyStatus;
        this.defaultIfscCode = defaultIfscCode;
        this.aepsStatus = aepsStatus;
        this.nbin = nbin;
        this.nbinStatus = nbinStatus;
        this.impsNbin = impsNbin;
    }

    /**
     * Only the name has a getter; every other field is read directly.
     */
    public String getName() {
        return name;
    }
}
