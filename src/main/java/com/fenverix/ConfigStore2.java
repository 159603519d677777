package com.fenverix;

/**
 * The transaction the card SDK was started for: what the app's server handed over (merchant,
 * service, amount, client reference), set by the client validation, and the agent's details the
 * host activity was given. Its callers name it ConfigStore2, ConfigStore, AppConfig or AppSettings.
 */
public class ConfigStore2 {
    public static ConfigStore2 instance;

    public String merchantId = "";
    public String serviceId = "";
    public String returnUrl = "";
    public String version = "";
    public String amount = "0";
    public String clientRefId = "";
    public String clientInitiatorId = "";
    public String mobile = "";
    public String lastMessage = "";
    /** The fingerprint reader's mode (1: its sequenced frames). */
    public int mode;

    public static synchronized ConfigStore2 getInstance() {
        if (instance == null) {
            instance = new ConfigStore2();
        }
        return instance;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getServiceCode() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getClientRefId() {
        return clientRefId;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    public void setClientInitiatorId(String clientInitiatorId) {
        this.clientInitiatorId = clientInitiatorId;
    }

    /** The agent the client request names (its initiator id). */
    public String getUserId() {
        return clientInitiatorId;
    }

    public String getDefaultAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** A card read starts without the last reader message. */
    public static void reset() {
        getInstance().lastMessage = "";
    }

    public int getMode() {
        return mode;
    }
}
