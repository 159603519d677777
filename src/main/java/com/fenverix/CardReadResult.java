/*
 * Holds the fields a card reader reports after a read and fills them from a ReaderResponse.
 * parseResponse copies the status, then, for two command codes, parses the response fields and
 * reads each one by its DataField tag byte as a string, hex string, int or boolean. For card type
 * 3 from two manufacturer ids it rescans the IC data as TLV and rebuilds it from the decoded
 * bytes, and for plain tracks it cuts the track strings to their reported lengths. toReportText
 * and cardTypeDescription turn the result into text, the latter in Chinese or English depending on
 * ReaderController.controllerLocale.
 */
package com.fenverix;

import android.util.Log;

import java.util.Locale;

public class CardReadResult extends ReaderFieldResult {
    public String pinBlock;
    public String ksn;
    public String pinKsn;
    public String macKsn;
    public String magKsn;
    public String icKsn;
    public String mac;
    public String macRandom;
    public String signData;
    public String traceNo;
    public String amount;
    public String transType;
    public int emvResult;
    //随机数密文数据
    public String randomData;
    public String randomDataHex;
    public int plaintlen;

    public String encPan;
    public boolean trackIsPlain;
    public String cardName;
    public boolean fallback;
    public int fallbackError;
    public long timestamp;
    public int cardType;
    public String mainAccount;
    public String expData;
    public String serviceCode;
    public int track2Length;
    public int track3Length;
    public String track2Message;
    public String track3Message;
    public String icData;
    public String cardSerialNo;
    public int pinLength;
    public String encryptPan;
    public String scanCode;

    /**
     * Static, so it can be used on any result; each line is label:value, and a null string field
     * is written as the text null. Only part of the fields appear, for example no KSN or MAC
     * values.
     */
    public static String toReportText(CardReadResult r) {
        StringBuilder content = new StringBuilder();
        content.append("Communication results:" + r.resultCode.getMessage() + "\n");
        content.append("Card type:" + r.cardType + "\n");
        content.append("Explanation by card type:" + r.cardTypeDescription() + "\n");
        content.append("Whether FallBack:" + (r.fallback ? "Yes" : "No") + "\n");
        content.append("Main account:" + r.mainAccount + "\n");
        content.append("Card validity:" + r.expData + "\n");
        content.append("Service code:" + r.serviceCode + "\n");
        content.append("Track 2 length:" + r.track2Length + "\n");
        content.append("Track 2 message:" + r.track2Message + "\n");
        content.append("Track 3 length:" + r.track3Length + "\n");
        content.append("Track 3 message:" + r.track3Message + "\n");
        content.append("Random data:" + r.randomData + "\n");
        content.append("Card serial No.:" + r.cardSerialNo + "\n");
        content.append("IC card data:" + r.icData + "\n");
        content.append("PIN length:" + r.pinLength + "\n");
        content.append("PIN Ciphertext:" + r.pinBlock + "\n");

        return content.toString();
    }
    /**
     * Maps each field to the one-byte tag that identifies it in the reader response; the
     * constructor stores the byte and getValue returns it, e.g. icData gives 0x0B.
     */
    public enum DataField {
        cardType((byte) 0x01),//卡类型
        pan((byte) 0x02),//主账号
        expData((byte) 0x03),//有效期
        serviceCode((byte) 0x04),//服务码
        track2Len((byte) 0x05),//二磁道长度
        track3Len((byte) 0x06),//三磁道长度
        track2((byte) 0x07),//二磁道数据
        track3((byte) 0x08),//三磁道数据
        randomdata((byte) 0x09),//随机数
        plaintlen((byte) 0x0A),//明文长度
        icData((byte) 0x0B),//IC卡数据
        fallback((byte) 0x0C),//是否是fallback
        pinLen((byte) 0x0D),//PIN长度
        pinblock((byte) 0x0E),//PIN密文
        pansn((byte) 0x0F),//卡序列号
        ksn((byte) 0x10),
        mac((byte) 0x11),//MAC
        macrandom((byte) 0x12),//mac密文_随机数
        encPAN((byte) 0x13),
        trackisplain((byte) 0x14),
        cardname((byte) 0x15),//卡名称
        fallback_error((byte) 0x16),//FallBack错误码
        pin_ksn((byte) 0x17),//用于加密PIN的KSN
        ic_ksn((byte) 0x18),//IC卡ksn
        mag_ksn((byte) 0x19),//用于加密磁道信息的ksn
        mac_ksn((byte) 0x1A),//用于mac的ksn
        encryptPan((byte) 0x1B),//卡号密文数据
        signData((byte) 0x1C),//签名数据
        scanCode((byte) 0x1D),//扫码结果
        traceNo((byte) 0x1E),//流水号
        amount((byte) 0x1F),//金额
        transType((byte) 0x20),//交易类型
        emvResult((byte) 0x21),//EMV交易结果
        Max((byte) 0xff),
        ;
        public byte value;

        DataField(byte val) {
            this.value = val;
        }

        public byte getValue() {
            return value;
        }
    }

    public CardReadResult() {
    }

    /**
     * Always stores the response status in resultCode; every other field is set only when the
     * command is 32777 or 32793, and keeps its previous value otherwise.
     */
    public void parseResponse(ReaderResponse response) {
        this.resultCode = response.getStatus();

        switch (response.getCommand()) {
            case 32777:
            case 32793: {
                // Runs before every getter call below, each of which reads a field by its
                // DataField tag.
                this.parseFields(response);

                this.cardType = this.getIntField(DataField.cardType);        //卡类型
                this.mainAccount = this.getStringField(DataField.pan);
                this.expData = this.getStringField(DataField.expData);
                this.serviceCode = this.getStringField(DataField.serviceCode);
                this.track2Length = this.getIntField(DataField.track2Len);
                this.track3Length = this.getIntField(DataField.track3Len);
                this.track2Message = this.getHexField(DataField.track2);
                this.track3Message = this.getHexField(DataField.track3);
                this.randomData = this.getStringField(DataField.randomdata);
                // The same random-data field is kept twice, once through getStringField and once
                // through getHexField.
                this.randomDataHex = this.getHexField(DataField.randomdata);
                //16进制数的string类型
                this.plaintlen = this.getIntField(DataField.plaintlen);
                this.icData = this.getHexField(DataField.icData);
                // The IC data is rescanned only for card type 3 and when
                // ReaderController.manufacturerId is 12 or 23; otherwise icData stays as
                // getHexField returned it.
                if (cardType == 3){
                    if (ReaderController.manufacturerId == 12 || ReaderController.manufacturerId == 23){
                        byte[] bytes = getDecodedBytes(DataField.icData.getValue());
                        int bytesLen = bytes.length;
                        int remain = bytesLen;
                        int dataIndex = 0;
                        int offset = 0;
                        // Runs until a header or length can no longer be parsed or the tag is found
                        while (remain > 0) {
                            DataPacket packet = new DataPacket();
                            // Each pass moves dataIndex past the tag header, then the length
                            // field, then, at the loop's end, past the value. Example: one tag
                            // byte, one length byte and 5 value bytes take dataIndex from 0 to 1,
                            // 2 and 7.
                            offset = TlvUtils.parseHeader(packet, bytes, dataIndex);
                            if (offset < 0)
                                break;
                            dataIndex += offset;
                            offset = TlvUtils.parseLength(packet, bytes, dataIndex);
                            if (offset < 0)
                                break;
                            dataIndex += offset;
                            if (packet.matches(TlvTags.TAG_95)) {
                                byte[] disc = new byte[packet.dataLength];
                                offset = TlvUtils.copyBlock(packet.data, disc, packet.dataLength);
                                // If copyBlock returns 0 the loop stops and icData keeps the value
                                // read by getHexField.
                                if (offset == 0)
                                    break;
                                offset = TlvUtils.copyBytes(bytes, dataIndex, disc, 0, packet.dataLength);
                                Log.v("ReadCardResult", "change 95:");
                                Log.v("ReadCardResult", "icData length:" + this.icData.length());
                                // icData is rebuilt from the whole buffer, not just tag 95. The
                                // hex length is bytes.length * 2, so 20 bytes give 40 characters.
                                // The Log calls show the length before and after.
                                this.icData = TlvUtils.toHex(bytes, bytes.length * 2, 0);
                                Log.v("ReadCardResult", "icData length:" + this.icData.length());
                                // Only the first tag 95 found is handled; the loop ends right
                                // after it.
                                break;
                            }
                            dataIndex += packet.dataLength;
                        }
                    }
                }
                // The remaining fields are read whatever the IC data scan did; each getter is
                // keyed by its DataField tag.
                this.cardSerialNo = this.getHexField(DataField.pansn);

                this.fallback = this.getBoolField(DataField.fallback);      //是否是FallBack
                this.pinLength = this.getIntField(DataField.pinLen);
                this.pinBlock = this.getHexField(DataField.pinblock);
                this.ksn = this.getStringField(DataField.ksn);            // KSN信息

                this.mac = this.getStringField(DataField.mac);
                this.macRandom = this.getStringField(DataField.macrandom);
                this.trackIsPlain = this.getBoolField(DataField.trackisplain);
                this.cardName = this.getStringField(DataField.cardname);
                this.encPan = this.getHexField(DataField.encPAN);
                this.fallbackError = this.getIntField(DataField.fallback_error);
                this.icKsn = this.getHexField(DataField.ic_ksn);
                this.pinKsn = this.getHexField(DataField.pin_ksn);
                this.macKsn = this.getHexField(DataField.mac_ksn);
                this.magKsn = this.getHexField(DataField.mag_ksn);
                this.encryptPan = this.getHexField(DataField.encryptPan);
                this.signData = this.getHexField(DataField.signData);
                this.scanCode = this.getHexField(DataField.scanCode);
                this.traceNo = this.getHexField(DataField.traceNo);
                this.amount = this.getHexField(DataField.amount);
                this.transType = this.getHexField(DataField.transType);
                this.emvResult = this.getIntField(DataField.emvResult);

                // When the reader marks tracks as plain, each track string longer than its
                // reported length is cut to that many characters, e.g. a 40-character track 2 with
                // track2Length 37 keeps the first 37. Null tracks and shorter strings stay as they
                // are.
                if (this.trackIsPlain) {
                    if (this.track2Message != null)
                        if (track2Message.length() > this.track2Length)
                            this.track2Message = track2Message.substring(0, this.track2Length);
                    if (this.track3Message != null)
                        if (track3Message.length() > this.track3Length)
                            this.track3Message = track3Message.substring(0, this.track3Length);
                }
            }
        }
    }

    /**
     * parseResponse never sets timestamp, so it holds 0 until this is called.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String cardTypeDescription() {
        StringBuilder str = new StringBuilder();
        // Chinese text is chosen when the controller locale's string contains that of
        // Locale.CHINA, zh_CN, so zh_CN matches but zh_TW does not.
        if (ReaderController.controllerLocale.toString().contains(Locale.CHINA.toString())) {
            switch (this.cardType) {
                case 1:
                    str.append("刷卡");
                    break;
                case 2:
                    str.append("插卡");
                    break;
                case 3:
                    str.append("挥卡");
                    break;
                case 4:
                    str.append("强制IC卡");
                    break;
                case 5:
                    str.append("超时");
                    break;
                case 6:
                    str.append("读卡错误");
                    break;
                case 0:
                    str.append("取消");
                    break;
                default:
                    str.append(String.format("用卡类型:%d", this.cardType));
                    break;
            }
        } else {
            // Same codes as the Chinese branch, with English labels.
            switch (this.cardType) {
                case 1:
                    str.append("Swipe card");
                    break;
                case 2:
                    str.append("Insert card");
                    break;
                case 3:
                    str.append("Swing card");
                    break;
                case 4:
                    str.append("Force IC");
                    break;
                case 5:
                    str.append("Timeout");
                    break;
                case 6:
                    str.append("Error");
                    break;
                case 0:
                    str.append("Canceled");
                    break;
                // Codes outside 0 to 6 fall back to the numeric code, e.g. 9 gives Card Type:9.
                default:
                    str.append(String.format("Card Type:%d", this.cardType));
                    break;
            }
        }
        return str.toString();
    }

    @Override
    public String toString() {
        return toReportText(this);
    }
}
