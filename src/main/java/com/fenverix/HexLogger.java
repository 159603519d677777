/*
 * Parses BER-TLV byte sequences: a tag of one to four bytes, a length byte optionally preceded by
 * 0x81, then that many value bytes. dumpTlvs walks every element from a start offset to the end,
 * optionally logging each one as hex and collecting non-empty values by tag. searchTlv, and
 * findTlv through it, return the bytes of the first element whose tag matches, either the value
 * alone or the whole element. Nested elements are not descended into, so constructed values are
 * kept as raw bytes. Exceptions from truncated input are printed and give a null result.
 */
package com.fenverix;

import android.util.Log;

import java.util.HashMap;

public class HexLogger {
     /**
      * Passes 1 so only the value is returned; the recrusive flag becomes searchTlv's logs
      * argument, which decides whether the scan goes past the first element.
      */
     public static byte[] findTlv(byte[] data, int startpos, int findtag, boolean recrusive) {
        return searchTlv(data, startpos, findtag,1, recrusive);
    }

    public static byte[] dumpTlvs(String tag, String space, byte[] data,  int startpos, HashMap<Integer, byte[]> alltlvs, boolean logs) {
        try {
            int low;
            byte[] tagdata;
            int tag_int;
            int pos = startpos;
            // BER-TLV: a tag of 1 to 4 bytes, then a length byte (0x81 prefixes a one-byte length)
            while (pos < data.length) {
                // A first byte with its low five bits all set starts a multi-byte tag, and each
                // following byte with bit 0x80 set adds one more byte. Example: 9F 02 is a
                // two-byte tag read as 0x9F02, because the 0xffff mask drops the sign that 0x9F
                // carries as a Java byte.
                if ((data[(short) (pos + 0)] & 0x1f) == 0x1f && (data[(short) (pos + 1)] & 0x80) == 0x80 && (data[(short) (pos + 2)] & 0x80) == 0x80) {
                    tag_int = ((data[(short) (pos + 0)] & 0xff) << 24) + ((data[(short) (pos + 1)] & 0xff) << 16) + ((data[(short) (pos + 2)] & 0xff) << 8) + (data[(short)(pos + 3)] & 0xff);
                    pos = pos + 4;
                } else if ((data[(short) (pos + 0)] & 0x1f) == 0x1f && (data[(short) (pos + 1)] & 0x80) == 0x80) {
                    tag_int = (((data[(short) (pos + 0)] & 0xff) << 16) + ((data[(short)(pos + 1)] & 0xff) << 8) + (data[(short)(pos + 2)] & 0xff)) & 0xffffff;
                    pos = pos + 3;
                } else if ((data[(short) (pos + 0)] & 0x1f) == 0x1f) {
                    tag_int = ((((int)data[(short)(pos + 0)]) << 8) + ((int)data[(short)(pos + 1)])) & 0xffff;
                    pos = pos + 2;
                } else {
                    tag_int = ((int)data[(short)(pos + 0)]) & 0xff;
                    pos = pos + 1;
                }

                // Example: 5A 08 gives length 8, while 81 A0 gives length 160 and uses up one
                // extra byte.
                if((0xff&data[pos + 0]) == 0x81){
                    low = 0xff & data[pos + 1];
                    pos++;
                }else{
                    low = 0xff & data[pos + 0];
                }
                pos = pos + 1;
                tagdata = new byte[low];
                System.arraycopy(data, pos, tagdata, 0, tagdata.length);

                if (logs) {
                    if (tag_int <= 65535)
                        Log.i(tag, space + String.format("%02X", tag_int) + "  " + "\t" + String.format("%02X", low) + "  " + HexUtils.toHexString(tagdata));
                    else
                        Log.i(tag, space + String.format("%04X", tag_int) + "  " + "\t" + String.format("%02X", low) + "  " + HexUtils.toHexString(tagdata));
                }
                // Empty values are not stored, and a repeated tag overwrites the earlier value.
                if(alltlvs != null && tagdata.length > 0)
                    alltlvs.put(tag_int, tagdata);

                pos += low;
            }
            // The map and the log are the outputs; the return value is always null.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] searchTlv(byte[] data, int startpos, int findtag, int lengthormore0, boolean logs) {
        try {
            int low;
            byte[] tagdata;
            int tag;
            int pos = startpos;
            while (pos < data.length) {
                // With logs false, only the element at startpos is checked, so a non-matching
                // first element ends the search with null.
                if (!logs && pos != startpos)
                    return null;

                int tagStart = pos;
                if ((data[(short) (pos + 0)] & 0x1f) == 0x1f && (data[(short) (pos + 1)] & 0x80) == 0x80 && (data[(short) (pos + 2)] & 0x80) == 0x80) {
                    tag = ((data[(short) (pos + 0)] & 0xff) << 24) + ((data[(short) (pos + 1)] & 0xff) << 16) + ((data[(short) (pos + 2)] & 0xff) << 8) + (data[(short) (pos + 3)] & 0xff);
                    pos = pos + 4;
                } else if ((data[(short) (pos + 0)] & 0x1f) == 0x1f && (data[(short) (pos + 1)] & 0x80) == 0x80) {
                    tag = (((data[(short) (pos + 0)] & 0xff) << 16) + ((data[(short) (pos + 1)] & 0xff) << 8) + (data[(short) (pos + 2)] & 0xff)) & 0xffffff;
                    pos = pos + 3;
                } else if ((data[(short) (pos + 0)] & 0x1f) == 0x1f) {
                    tag = ((((int) data[(short) (pos + 0)]) << 8) + ((int) data[(short) (pos + 1)])) & 0xffff;
                    pos = pos + 2;
                } else {
                    tag = ((int) data[(short) (pos + 0)]) & 0xff;
                    pos = pos + 1;
                }


                if ((0xff & data[pos + 0]) == 0x81) {
                    low = 0xff & data[pos + 1];
                    pos++;
                } else {
                    low = 0xff & data[pos + 0];
                }
                pos = pos + 1;

                if (tag == findtag) {
                    if (lengthormore0 == 1) {
                        tagdata = new byte[low];
                        System.arraycopy(data, pos, tagdata, 0, tagdata.length);
                    } else {
                        // whole TLV: tag, length and value
                        low = low + pos - tagStart;
                        // Example: 9F 02 06 plus six value bytes at tagStart 0 leave pos at 3, so
                        // low is 6 + 3 - 0 = 9 and nine bytes are copied from tagStart.
                        tagdata = new byte[low];
                        System.arraycopy(data, tagStart, tagdata, 0, tagdata.length);
                    }
                    return tagdata;
                }

                pos += low;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
