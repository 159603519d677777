/*
 * Holds settings and runtime state as public static mutable fields. Any class that reads or
 * assigns them shares one process-wide copy, and no synchronization is applied. Most groups pair
 * an int code or index with a string, such as a package name, a model, a firmware version or a
 * file name. The later fields track connection state: two stream handles, a nullable connected
 * flag, the last response and a busy flag.
 */
package com.fenverix;

import java.io.InputStream;
import java.io.OutputStream;

public class ScannerConfig {
    /**
     * 60000 milliseconds is one minute.
     */
    public static int timeoutMillis = 60000;
    public static String errorPrefix = "Error:";
    public static int retryLimit = 8;
    public static int statusCode = 0;
    public static String statusMessage = "";
    public static int failCode = 2;
    public static String unavailableMessage = "fail Service is currently unavailable.";
    public static boolean failFlag = false;

    public static int mantraIndex = -1;
    public static String mantraPackageName = "com.rentevan.rdservice";
    public static int infoLevel = -1;
    public static String infoLevelName = "INFO";
    public static boolean infoEnabled = true;

    public static int microAtmCode = 0;
    public static String microAtmType = "MICRO_ATM";
    public static int evoluteIndex = 1;
    public static String evolutePackageName = "com.evolute.rdservice";
    public static int wdModelCode = 101;
    public static String wdModel = "WDAF60";

    public static int mtFirmwareVersionCode = 5;
    /**
     * Each firmware version or file string pairs with the int field declared just before it.
     */
    public static String mtFirmwareVersion = "AF60S_T40_V1.1 MT   1.220125_1654";
    public static int devFirmwareIndex = 2;
    public static String devFirmwareFile = "AF60S_WD_20211214_1732_Dev_sign.bin";

    public static int btslnoIndex = -1;
    public static String btslnoKey = "Btslno";
    public static boolean btslnoEnabled = false;
    /**
     * 120000 milliseconds is two minutes, twice timeoutMillis.
     */
    public static int sclTimeoutMillis = 120000;
    public static String sclPackageName = "com.scl.rdservice";

    public static int stateCode = 1;
    public static long lastActivityTime = 0L;
    /**
     * Both streams start null, so code must check them before reading or writing.
     */
    public static InputStream streamIn = null;
    public static OutputStream streamOut = null;
    /**
     * Because this is a boxed Boolean, it has three states: null before any value is set, then
     * true or false.
     */
    public static Boolean connectedFlag = null;
    /**
     * Starts empty rather than null, so callers can compare or append to it without a null check.
     */
    public static String lastResponse = "";
    public static boolean busyFlag = false;

    public static int mtFirmwareIndex = 4;
    public static String mtFirmwareFile = "AF60S_MT_20220125_1659_sign.bin";
    public static int extraIndex = 103;
    public static int mantraClientIndex = -1;
    public static String mantraClientPackageName = "com.rentevan.clientmanagement";
    public static int aepsIndex = -1;
    public static String aepsType = "AEPS";
    public static int wdFirmwareIndex = 3;
    public static String wdFirmwareVersion = "AF60S_T40_V1.1 WD   1.211214_1732";
    public static int mntAf60Code = 102;
    public static String mntAf60Model = "MNTAF60";

    public static int defaultMode = 3;
    public static String defaultValue = "";
    public static boolean defaultEnabled = true;

    /** The reader families of the device settings (SELECTED_PINPAD_DEVICE): EasyLink, or the AF60S/PAX readers (retryLimit). */
    public static int easyLinkDevice = 5;
    /** The reader type (STR_DEVICE_TYPE) of the AF60S. */
    public static String AF60_DEVICE_TYPE = "WDAF60";
    /** How the saved reader is reached when none is saved: 0 Bluetooth discovery. */
    public static int savedMode = 0;
}
