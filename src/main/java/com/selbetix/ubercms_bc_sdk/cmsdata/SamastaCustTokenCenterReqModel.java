/*
 * Write-only lookup request carrying branch, center and token ids as strings, plus an int
 * corporate super merchant id and an int loan fetch type.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaCustTokenCenterReqModel {
    private String branchId;
    private String centerId;
    private int corporateSuperMerchantId;
    /**
     * loanFetchType is a plain int with no named constants here; when never set it is 0.
     */
    private int loanFetchType;
    private String tokenId;

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setLoanFetchType(int loanFetchType) {
        this.loanFetchType = loanFetchType;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
