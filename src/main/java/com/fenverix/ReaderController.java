/*
 * Static facade for a card reader. Initialisation hands the context and channel type to
 * MessageCommManager, and connect then opens the link. Most operations build a CommandFrame from a
 * command code plus fields in a fixed order, send it through MessageCommManager with the default
 * or an explicit millisecond timeout, and map the CommandResponse into a result object. Those
 * results copy the CommResult and read payload fields only when it is NOERROR. Static fields such
 * as manufacturerId, lastPosInfo and commCallback carry state between calls: setDateTime sends
 * manufacturerId, and readPosInfo and connect update lastPosInfo.
 */
package com.fenverix;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.mf.mpos.audio.HeadsetPlugReceiver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读卡器控制类
 * <p>
 * 主要提供操作读卡器的对外接口
 */

public class ReaderController {
    public static String TAG = "Controler";
    /**
     * Starts as the China locale and is replaced in initController by the first locale of the
     * app's configuration.
     */
    public static java.util.Locale controllerLocale = java.util.Locale.CHINA;
    /**
     * Sent as the last byte of every setDateTime frame, so it must be set through
     * setManufacturerId before connect syncs the clock.
     */
    public static byte manufacturerId = 0;//默认厂商ID

    public static boolean isDebugEnabled = true;

    /**
     * Fallback returned by getFirmwareVersion when no entry name in the app package contains "VER"
     * or the package cannot be opened.
     */
    public static String versionString = "VER2.1.20210628";

    /**
     * Filled by a successful readPosInfo and reset to null after connect's date-time command
     * returns NOERROR, so it is null again after each reconnect.
     */
    public static PosInfo lastPosInfo = null;

    /**
     * Default listener that only logs plug events under getTag(); replacing the field swaps in
     * other handling.
     */
    public static DevicePlugListener devicePlugListener = new DevicePlugListener() {
        @Override
        public void onDevicePlugOut(String deviceId) {
            Log.i(getTag(), "listener device_Plugout " + deviceId);
        }

        @Override
        public void onDevicePlugIn(String deviceId) {
            Log.i(getTag(), "listener device_Plugin " + deviceId);
        }
    };

    /**
     * Holds the callback of the transaction being run; executeTransaction sets it from the config
     * and nulls it after its main command exchange.
     */
    public static ConfigData.Callback commCallback = null;

    public static BluetoothDeviceListener bluetoothDeviceListener = null;
    public static StatusListener statusListener = null;

    public static SharedState sharedState = new SharedState();

    /**
     * 验证是否授权
     *
     * @param encText  授权密文
     * @param randomId 随机数ID
     * @return 验证是否通过
     */
    public static boolean verifyAuthResult(byte[] encText, byte[] randomId) {
        // Both inputs go out length-prefixed, in order. The result is true only when the exchange
        // is NOERROR and the reader's return code is 0.
        CommandFrame frame = new CommandFrame(14896);
        frame.appendLengthPrefixed(encText);
        frame.appendLengthPrefixed(randomId);
        CommandResponse response = MessageCommManager.sendAndRecvDefault(frame);
        return response.getCommResult() == CommResult.NOERROR && response.getRetCode() == 0;
    }

    /**
     * 初始化读卡器
     *
     * @param context   上下文
     * @param commType  通信类型{@link CommType}
     * @param managerId 厂商编号
     */
    public static void initController(Context context, CommType commType, int managerId) {
        // Logs diagnostics before any state changes: the package version entry name, device model,
        // connect info and the manufacturer ID.
        Log.w(TAG, getFirmwareVersion(context));
        Log.w(TAG, "MODEL:" + Build.MODEL);
        Log.w(TAG, "ModelConnectInfo:" + ConnectParams.getModelConnectInfo());
        Log.w(TAG, "ManufacturerID:" + managerId);
        setManufacturerId(managerId);

        // The channel must be initialised here before connect or any command frame is sent.
        MessageCommManager.init(context, commType);

        Configuration config = context.getResources().getConfiguration();
        // From API level N, Configuration.locale is deprecated in favour of the locale list, so
        // the first entry of the list is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            controllerLocale = config.getLocales().get(0);
        } else {
            controllerLocale = config.locale;
        }
    }

    /**
     * 连接设备
     *
     * @param connectParams 连接参数
     * @return 连接结果
     */
    public static ConnectResult connect(final String connectParams) {
        long start = System.currentTimeMillis();
        Log.i(TAG, "connectPos  start ticks=" + start);
        // All later steps, including the audio handshake, use the normalised form of the
        // parameters rather than the caller's string.
        final String normalizedParams = ConnectParams.normalizeAddress(connectParams);
        ConnectResult connectResult = new ConnectResult();
        // Preset failure text. It is replaced only in audio mode when the connection fails, and is
        // left unchanged on success.
        connectResult.setMessage("Connection failed");
        connectResult.setConnected(MessageCommManager.connectTo(normalizedParams));

        // Waits a fixed one second after the link opens and before the first command is sent.
        ArrayUtils.sleep(1000);
        if (connectResult.isConnected()) {
            boolean hasLastError = false;
            // 音频模式下联机指令被取消则视为连接失败
            if (getWorkMode() == CommType.AUDIO &&
                    sendConnectCommand(normalizedParams, 1000).getCommResult() == CommResult.CANCEL)
                hasLastError = true;

            if (!hasLastError) {
                Date defaultDate = new Date();
                // The reader expects a 14-digit local timestamp in the pattern yyyyMMddHHmmss,
                // which setDateTime sends as ASCII.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String strDate = format.format(defaultDate);

                // Syncing the clock is the final check of the connection. It uses a 5000 ms
                // timeout and succeeds only on NOERROR with return code 0.
                DateTimeResult dateTimeResult = setDateTime(strDate, 5 * 1000);
                if (dateTimeResult.getCommResult() == CommResult.NOERROR) {
                    connectResult.setConnected(dateTimeResult.getRetCode() == 0);
                    lastPosInfo = null;
                } else {
                    connectResult.setConnected(false);
                }
            } else {
                connectResult.setConnected(false);
            }
            // Releases the link opened by connectTo when any later step failed. A link that never
            // opened is not disconnected again.
            if (!connectResult.isConnected())
                disconnect();
        }
        // Audio mode always attaches audio diagnostics. On failure each later check overwrites the
        // message: a null headset receiver gives the Init message, and an unplugged wired headset
        // gives the not-plugged-in message.
        if (getWorkMode() == CommType.AUDIO) {
            connectResult.setAudioInfo(AudioInfoHelper.getAudioInfo());
            if (!connectResult.isConnected()) {
                connectResult.setMessage("Make sure the sound is turned off, the volume is the highest, and recording is allowed");
                HeadsetPlugReceiver headsetReceiver = AudioRouteState.headsetReceiver;
                if (headsetReceiver == null) {
                    connectResult.setMessage("Controler.Init() Not called");
                } else if (!headsetReceiver.wiredHeadsetConnected) {
                    connectResult.setMessage("Audio device is not plugged in");
                }
            }
        }
        Log.i(TAG, "connectPos  " + connectResult.isConnected() + " ticks=" + (System.currentTimeMillis() - start));
        return connectResult;
    }
    /**
     * Gets tag.
     *
     * @return the tag
     */
    public static String getTag() {
        // Returns the current log tag, which is also the tag used by the default plug listener.
        return TAG;
    }

    /**
     * 数据加密
     *
     * @param key  加密密钥
     * @param data 要加密数据
     * @return 数据加密对象{@link EncryptResult} .
     */
    public static EncryptResult encryptData(EncryptKey key, byte[] data) {
        // The frame holds the key selector byte followed by the raw data with no length prefix.
        // The ciphertext is the whole response payload, and its length is 0 when the payload is
        // null.
        CommandFrame frame = new CommandFrame(7169);
        frame.appendByte(key.getByteValue());
        frame.appendBytes(data);
        CommandResponse response = MessageCommManager.sendAndRecvDefault(frame);
        EncryptResult retMap = new EncryptResult();
        retMap.setCommResult(response.getCommResult());
        if (retMap.getCommResult() == CommResult.NOERROR) {
            byte[] encryptedData = response.getData();
            retMap.setData(encryptedData);
            retMap.setDataLen(encryptedData != null ? encryptedData.length : 0);
        }
        return retMap;
    }

    /**
     * 数据解密
     *
     * @param key  密钥
     * @param data 要解密数据
     * @return 数据解密对象{@link DecryptResult}
     */
    public static DecryptResult decryptData(DecryptKey key, byte[] data) {
        // Mirrors encryptData with a different command code. The plaintext is the whole response
        // payload.
        CommandFrame frame = new CommandFrame(7170);
        frame.appendByte(key.getByteValue());
        frame.appendBytes(data);
        CommandResponse response = MessageCommManager.sendAndRecvDefault(frame);
        DecryptResult retMap = new DecryptResult();
        retMap.setCommResult(response.getCommResult());
        if (retMap.getCommResult() == CommResult.NOERROR) {
            byte[] decryptedData = response.getData();
            retMap.setData(decryptedData);
            retMap.setDataLen(decryptedData != null ? decryptedData.length : 0);
        }
        return retMap;
    }
    /**
     * 输入密码
     * 密码类型||密钥索引||卡号||密码格式
     *
     * @param mode  密码类型
     * @param index 密钥索引
     * @param pan   卡号
     * @param flag  密码格式
     * @return 输入密码对象 {@link ResponseData}
     */
    public static ResponseData inputPin(byte mode, byte index, String pan, byte flag) {
        // The fields go in as mode, index, PAN string and flag. A 100000 ms timeout leaves room
        // for the user to type on the reader.
        CommandFrame frame = new CommandFrame(6689);
        frame.appendByte(mode);
        frame.appendByte(index);
        frame.appendString(pan);
        frame.appendByte(flag);
        CommandResponse response = MessageCommManager.sendAndRecv(frame, 100000);
        ResponseData result = new ResponseData();
        result.setCommResult(response.getCommResult());
        if (result.getCommResult() == CommResult.NOERROR) {
            byte ret = response.getRetCode();
            // Return code 0 maps to OK, 2 to TIMEOUT and 6 to CANCEL. Any other code returns early
            // with only the CommResult set, leaving the session and body fields unset.
            if (ret == 0) {
                result.setSession(ResponseSession.OK);
            } else if (ret == 2) {
                result.setSession(ResponseSession.TIMEOUT);
            } else if (ret == 6) {
                result.setSession(ResponseSession.CANCEL);
            } else {
                return result;
            }
            if (result.getSession().equals(ResponseSession.OK)) {
                // Reached only for OK, so the status code stored here is always 0.
                result.setStatusCode(response.getRetCode());
                int bodyLen = response.getBodyLen();
                // 按应答包长度读取密文及附加数据
                switch (bodyLen) {
                    // The body length chooses the layout. For example, 40 reads a 16-byte block
                    // then a 10-byte block, 32 reads 8 then 10, 30 reads 16 only, and 22 or any
                    // unlisted length reads 8 only.
                    case 22:
                        result.setRequestBody(response.readBytes(8));
                        break;
                    case 32:
                        result.setRequestBody(response.readBytes(8));
                        result.setResponseBody(response.readBytes(10));
                        break;
                    case 40:
                        result.setRequestBody(response.readBytes(16));
                        result.setResponseBody(response.readBytes(10));
                        break;
                    case 30:
                        result.setRequestBody(response.readBytes(16));
                        break;
                    default:
                        result.setRequestBody(response.readBytes(8));
                        break;
                }
            }
        }
        return result;
    }

    /**
     * 输入密码
     *
     * @param mode  密码类型
     * @param index 密钥索引
     * @param pan   卡号
     * @return 输入密码对象
     */
    public static ResponseData inputPinSimple(byte mode, byte index, String pan) {
        // Same as inputPin with flag 0.
        return inputPin(mode, index, pan, (byte) 0);
    }

    /**
     * Gets work mode.获取 读卡器工作模式
     *
     * @return the work mode
     */
    public static CommType getWorkMode() {
        // Reports the channel type that MessageCommManager holds, which connect uses to decide on
        // the audio-only steps.
        return MessageCommManager.getCommType();
    }

    /**
     * 主密钥加载
     *
     * @param groupIndex 主密钥所属组ID
     * @param keyIndex   主密钥索引
     * @param algo       算法
     * @param encKey     上一主密钥加密主密钥密文
     * @param keyCheck   校验码
     * @param keyData    加密后的主密钥密文
     * @return the mainkey result
     */
    public static MainKeyResult loadMainKey(
            KeyGroup groupIndex, IndexValue keyIndex,
            SignalType algo, byte[] encKey, byte[] keyCheck, byte[] keyData) {
        // Three selector bytes (group, index, algorithm) come first, then three length-prefixed
        // byte arrays in the order encKey, keyCheck, keyData. Loaded is set only on NOERROR and is
        // true only for return code 0.
        CommandFrame frame = new CommandFrame(14882);
        frame.appendByte(groupIndex.getByteValue());
        frame.appendByte(keyIndex.getByteValue());
        frame.appendByte(algo.toByte());
        frame.appendLengthPrefixed(encKey);
        frame.appendLengthPrefixed(keyCheck);
        frame.appendLengthPrefixed(keyData);
        CommandResponse response = MessageCommManager.sendAndRecvDefault(frame);
        MainKeyResult result = new MainKeyResult();
        result.setCommResult(response.getCommResult());
        if (result.getCommResult() == CommResult.NOERROR) {
            result.setLoaded(response.getRetCode() == 0);
        }
        return result;
    }

    /**
     * Read terminal data terminal data result.
     * 读取终端数据
     *
     * @param count 读取数量
     * @param tag   数据标签
     * @return the terminal data result
     */
    public static TerminalDataResult readTerminalData(int count, String tag) {
        TerminalDataResult dataResult = new TerminalDataResult();
        CommandFrame frame = new CommandFrame(32781);
        // The count is sent as a single byte, then the tag string.
        frame.appendByte((byte) count);
        frame.appendString(tag);

        // Presets -1 so that a communication failure is not mistaken for the device's success code
        // 0.
        dataResult.setRetCode(-1);
        // 超时时间随读取数量增加
        CommandResponse response = MessageCommManager.sendAndRecv(frame, (count + 10) * 1000);
        dataResult.setCommResult(response.getCommResult());
        if (dataResult.getCommResult() == CommResult.NOERROR) {
            dataResult.setRetCode(response.getRetCode());
            if (dataResult.getRetCode() == 0) {
                // Reads exactly 12 bytes and decodes them with the platform default charset.
                // executeTransaction later parses the string as a long.
                byte[] bytes = response.readBytes(12);
                String readedData = new String(bytes);
                dataResult.setTerminalData(readedData);
            }
        }
        return dataResult;
    }

    /**
     * 发送联机指令
     *
     * @param address   连接参数
     * @param totalTime 超时
     * @return 应答
     */
    public static CommandResponse sendConnectCommand(String address, int totalTime) {
        // Parameters come from the parsed address map. Each value present must be a decimal
        // integer, or Integer.parseInt throws NumberFormatException out of this method.
        Map<String, String> map = ConnectParams.parse(address);
        CommandFrame frame = new CommandFrame(7594);
        // The payload is fixed at 6 bytes: leadingnumber as a short (else the fourth default
        // value), npacklen as a short (else 0), nfudu as a byte (else 0), and termtype as a byte
        // (else 0).
        frame.appendShort(
                (short) (map.containsKey("leadingnumber") ?
                        Integer.parseInt(map.get("leadingnumber"))
                        : ConnectParams.defaultValues[3]));
        if (map.containsKey("npacklen"))
            frame.appendShort((short) (Integer.parseInt(map.get("npacklen"))));
        else
            frame.appendShort((short) 0);
        if (map.containsKey("nfudu"))
            frame.appendByte((byte) (Integer.parseInt(map.get("nfudu"))));
        else
            frame.appendByte((byte) 0);

        if (map.containsKey("termtype"))
            frame.appendByte((byte) (Integer.parseInt(map.get("termtype"))));
        else
            frame.appendByte((byte) 0);
        // Returns the raw response without checking it; connect only looks for CANCEL.
        CommandResponse response = MessageCommManager.sendAndRecv(frame, totalTime);
        return response;
    }

    /**
     * Is version supported boolean.
     *
     * @param version the version
     * @return the boolean
     */
    public static boolean isVersionSupported(String version) {
        int controllerVersion = 0;
        try {
            // Only strings containing the prefix are checked; anything else, including null,
            // returns false.
            if (version != null && version.contains("M60M-READER-V")) {
                // 取前缀之后的四个字符作为版本号
                String controllerVersionStr = version.substring(13, 17);
                controllerVersion = Integer.parseInt(controllerVersionStr.replace(".", ""));
                if (controllerVersion > 251)
                    return true;
            }
        } catch (NumberFormatException e) {

        }
        return false;
    }

    /**
     * 设置读卡器日期
     * 日期||厂商ID
     *
     * @param date      当前时间(格式为 'yyyyMMddHHmmss')
     * @param totalTime 超时
     * @return the date time result
     */
    public static DateTimeResult setDateTime(String date, int totalTime) {
        CommandFrame frame = new CommandFrame(7428);
        // The date goes out as ASCII characters followed by the manufacturer ID byte.
        frame.appendAscii(date);
        frame.appendByte(manufacturerId);
        CommandResponse response = MessageCommManager.sendAndRecv(frame, totalTime);
        DateTimeResult dtResult = new DateTimeResult();
        dtResult.setCommResult(response.getCommResult());
        if (dtResult.getCommResult() == CommResult.NOERROR) {
            // A response that reports OK is normalised to return code 0; otherwise the device's
            // code is kept. The code is set only on NOERROR.
            dtResult.setRetCode(response.isOk() ? (byte) 0 : response.getRetCode());
        }
        return dtResult;
    }

    /**
     * 读取读卡器输出的数据集合
     *
     * @param config 交易配置参数
     * @return 读卡结果
     */
    public static com.fenverix.CardReadResult executeTransaction(ConfigData config) {
        com.fenverix.CardReadResult result = new com.fenverix.CardReadResult();

        commCallback = config.getCallback();
        // Only a sale with timestamp 0 first fetches a trace number from the reader. It reports
        // progress 4 to the callback, if one is set, before doing so.
        if (config.getTimestamp() == 0 &&
                config.getFunction() == TransactionFunc.FUNC_SALE) {
            if (commCallback != null) {
                commCallback.onProgress((byte) 4);
            }
            TerminalDataResult tdr = readTerminalData(
                    config.getTerminalIndex(),
                    config.getTerminalTag());

            result.setCommResult(tdr.getCommResult());
            // A communication failure returns with only the CommResult. A non-zero device code
            // returns with card type 0 and the main command is not sent.
            if (tdr.getCommResult() != CommResult.NOERROR) {
                return result;
            }
            if (tdr.getRetCode() != 0) {
                result.setCardType(0);
                return result;
            }
            // Converts the 12-character terminal data into the trace number that fillFrame then
            // writes into the main frame.
            config.setTraceNo(Long.parseLong(tdr.getTerminalData()));
        }
        CommandFrame frame = new CommandFrame(32777);
        config.fillFrame(frame);

        // The timeout is 10 seconds plus one second per byte of the two data arrays. For example,
        // 20 and 30 bytes give (10 + 50) * 1000 = 60000 ms.
        int transDataLenSum = ArrayUtils.lengthOf(config.getFirstData()) + ArrayUtils.lengthOf(config.getSecondData());//数据总长度
        CommandResponse response = MessageCommManager.sendAndRecv(frame, (10 + transDataLenSum) * 1000);
        result.setCommResult(response.getCommResult());
        if (result.getCommResult() == CommResult.NOERROR) {
            // Parsing happens only on NOERROR, and the caller's timestamp is copied back into the
            // result afterwards.
            result.parseResponse(response);
            result.setTimestamp(config.getTimestamp());
        }

        commCallback = null;
        return result;
    }

    /**
     * Gets firmware version.
     * 获取固件版本
     *
     * @param context the context
     * @return the firmware version
     */
    public static String getFirmwareVersion(Context context) {
        ZipFile zipFile = null;
        try {
            // Opens the app's own installed package as a zip and returns the name of the first
            // entry whose name contains "VER". The finally block closes the zip on every path,
            // including that early return.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);
            zipFile = new ZipFile(appInfo.sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String name = entry.getName();
                if (name.contains("VER"))
                    return name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return versionString;
    }

    /**
     * Gets required tags for function.取交易所需输出的数据标签列表
     *
     * @param function the function
     * @return the required tags for function
     */
    public static List<byte[]> getTagsForFunction(TransactionFunc function) {
        // Returns a new list each time. Functions not listed below, such as ones without a case,
        // get an empty list, and a null function throws NullPointerException from the switch.
        List<byte[]> listTags = new ArrayList<>();
        switch (function) {
            // All twelve of these functions share the same tags, TAG_1 through TAG_21 in ascending
            // order.
            case FUNC_BALANCE:
            case FUNC_SALE:
            case FUNC_PREAUTH:
            case FUNC_EC_PURCHASE:
            case FUNC_EC_LOAD_CASH:
            case FUNC_EC_NOT_BIND_IN:
            case FUNC_EC_VOID_LOAD_CASH:
            case FUNC_BONUS_ALLIANCE:
            case FUNC_BONUS_IIS_SALE:
            case FUNC_INSTALMENT:
            case FUNC_EC_LOAD:
            case FUNC_QPBOC:
                listTags.add(EmvTags.TAG_1);
                listTags.add(EmvTags.TAG_2);
                listTags.add(EmvTags.TAG_3);
                listTags.add(EmvTags.TAG_4);
                listTags.add(EmvTags.TAG_5);
                listTags.add(EmvTags.TAG_6);
                listTags.add(EmvTags.TAG_7);
                listTags.add(EmvTags.TAG_8);
                listTags.add(EmvTags.TAG_9);
                listTags.add(EmvTags.TAG_10);
                listTags.add(EmvTags.TAG_11);
                listTags.add(EmvTags.TAG_12);
                listTags.add(EmvTags.TAG_13);
                listTags.add(EmvTags.TAG_14);
                listTags.add(EmvTags.TAG_15);
                listTags.add(EmvTags.TAG_16);
                listTags.add(EmvTags.TAG_17);
                listTags.add(EmvTags.TAG_18);
                listTags.add(EmvTags.TAG_19);
                listTags.add(EmvTags.TAG_20);
                listTags.add(EmvTags.TAG_21);
                break;
            // A reversal asks for five tags in this order.
            case FUNC_REVERSAL:
                listTags.add(EmvTags.TAG_6);
                listTags.add(EmvTags.TAG_20);
                listTags.add(EmvTags.TAG_3);
                listTags.add(EmvTags.TAG_5);
                listTags.add(EmvTags.TAG_22);
                break;
            // The script function asks for eleven tags in this order.
            case FUNC_EMV_SCRIPE:
                listTags.add(EmvTags.TAG_14);
                listTags.add(EmvTags.TAG_6);
                listTags.add(EmvTags.TAG_4);
                listTags.add(EmvTags.TAG_20);
                listTags.add(EmvTags.TAG_3);
                listTags.add(EmvTags.TAG_1);
                listTags.add(EmvTags.TAG_5);
                listTags.add(EmvTags.TAG_11);
                listTags.add(EmvTags.TAG_22);
                listTags.add(EmvTags.TAG_12);
                listTags.add(EmvTags.TAG_7);
                break;
            // TC asks for TAG_1 through TAG_21 except TAG_18, so twenty tags.
            case FUNC_TC:
                listTags.add(EmvTags.TAG_1);
                listTags.add(EmvTags.TAG_2);
                listTags.add(EmvTags.TAG_3);
                listTags.add(EmvTags.TAG_4);
                listTags.add(EmvTags.TAG_5);
                listTags.add(EmvTags.TAG_6);
                listTags.add(EmvTags.TAG_7);
                listTags.add(EmvTags.TAG_8);
                listTags.add(EmvTags.TAG_9);
                listTags.add(EmvTags.TAG_10);
                listTags.add(EmvTags.TAG_11);
                listTags.add(EmvTags.TAG_12);
                listTags.add(EmvTags.TAG_13);
                listTags.add(EmvTags.TAG_14);
                listTags.add(EmvTags.TAG_15);
                listTags.add(EmvTags.TAG_16);
                listTags.add(EmvTags.TAG_17);
                listTags.add(EmvTags.TAG_19);
                listTags.add(EmvTags.TAG_20);
                listTags.add(EmvTags.TAG_21);
                break;
        }
        return listTags;
    }

    /**
     * 使能读卡
     */
    public static void enableReader() {
        // Sets MessageCommManager's cancelled flag to true and does nothing else.
        MessageCommManager.setCancelled(true);
    }

    /**
     * 判断是否已连接设备
     *
     * @return 是否已连接
     */
    public static boolean isReaderConnected() {
        return MessageCommManager.isConnected();
    }

    /**
     * 断开设备连接
     */
    public static void disconnect() {
        // Closes the channel first and logs afterwards.
        MessageCommManager.disconnect();
        Log.i(TAG, "disconnectPos  ");
    }

    /**
     * 读卡器准备指令
     *
     * @return 准备对象{@link ReadyResult }
     */
    public static ReadyResult checkReady() {
        CommandFrame frame = new CommandFrame(7432);
        // A short 1500 ms probe. Ready is set only on NOERROR and is true only for return code 0.
        CommandResponse response = MessageCommManager.sendAndRecv(frame, 1500);
        ReadyResult rr = new ReadyResult();
        rr.setCommResult(response.getCommResult());
        if (rr.getCommResult() == CommResult.NOERROR)
            rr.setReady(response.getRetCode() == 0);
        return rr;
    }

    /**
     * 设置厂商ID
     *
     * @param id 厂商ID
     */
    public static void setManufacturerId(int id) {
        // Keeps only the low 8 bits of the id, since the frame sends a single byte.
        manufacturerId = (byte) id;
        Log.w(TAG, "SetManufacturerID:" + id);
    }

    /**
     * 装载dukpt密钥
     * DukptKeyID||DukptKeyLeftKsnIndex||DukptKeyData||DukptKeyCheckData
     *
     * @param keyId      DUKPT密钥id
     * @param ksnIndex   KSN索引
     * @param keyData    DUKPT密钥数据
     * @param keyChkData 密钥检查值
     * @return the dukpt key result.
     */
    public static DukptKeyResult loadDukptKey(byte keyId, IndexValue ksnIndex, byte[] keyData, byte[] keyChkData) {
        // The key id and KSN index bytes come first, then the key data and check value, each
        // length-prefixed.
        CommandFrame frame = new CommandFrame(36928);
        frame.appendByte(keyId);
        frame.appendByte(ksnIndex.getByteValue());
        frame.appendLengthPrefixed(keyData);
        frame.appendLengthPrefixed(keyChkData);
        CommandResponse response = MessageCommManager.sendAndRecvDefault(frame);
        DukptKeyResult dukptResult = new DukptKeyResult();
        dukptResult.setCommResult(response.getCommResult());
        if (response.getCommResult() == CommResult.NOERROR) {
            // On NOERROR, 4 bytes are read as the KSN whatever the return code, while loaded
            // reflects only whether the code is 0.
            dukptResult.setLoaded(response.getRetCode() == 0);
            dukptResult.setKsn(response.readBytes(4));
        }
        return dukptResult;
    }

    /**
     * 装载PIN密钥
     *
     * @param type       密钥类型
     * @param keyData    密钥密文
     * @param keyChkData 校验数据
     * @param check      返回标记
     * @return 装载结果
     */
    public static ScannerState loadPinKey(KeyType type,
                                          byte[] keyData, byte[] keyChkData, byte[] check) {
        // The key type byte is followed by three length-prefixed arrays. The returned
        // ScannerState's connected flag carries the outcome: true only for return code 0 on
        // NOERROR.
        CommandFrame frame = new CommandFrame(14881);
        frame.appendByte(type.getByteValue());
        frame.appendLengthPrefixed(keyData);
        frame.appendLengthPrefixed(keyChkData);
        frame.appendLengthPrefixed(check);
        CommandResponse response = MessageCommManager.sendAndRecvDefault(frame);
        ScannerState result = new ScannerState();
        result.setCommResult(response.getCommResult());
        if (result.getCommResult() == CommResult.NOERROR) {
            result.setConnected(response.getRetCode() == 0);
        }
        return result;
    }

    /**
     * 读设备信息
     *
     * @return the pos info pos info.
     */
    public static PosInfo readPosInfo() {
        CommandFrame frame = new CommandFrame(32776);
        CommandResponse response = MessageCommManager.sendAndRecvDefault(frame);
        PosInfo info = new PosInfo();
        info.setCommResult(response.getCommResult());
        // The response is accepted only if it echoes the same command code. Otherwise the
        // CommResult is overwritten with PARAMSERR, even when the exchange failed another way,
        // such as a timeout.
        if (info.getCommResult() == CommResult.NOERROR &&
                response.getCmd() == 32776) {
            //设备信息(型号/模式/固件版本/设备编号/硬件版本)
            info.setModelName(response.readString(false));
            info.setModelName(info.getModelName().trim());
            // Both the mode and its description come from the return code rather than the body.
            info.setModeDescription(
                    ModeDescriptions.describe(response.getRetCode())
            );
            info.setMode(response.getRetCode());
            info.setFirmwareVersion(response.readString(false));
            info.setSerialNumber(response.readString(false));
            info.setHardwareInfo(response.readString(false));
            info.setVersionSupported(isVersionSupported(info.getFirmwareVersion()));
            // Stored only on success, so a failed read leaves the previous value in place.
            lastPosInfo = info;
        } else {
            info.setCommResult(CommResult.PARAMSERR);
        }
        return info;
    }

    /**
     * 设置内核参数
     *
     * @param emvParams 十六进制内核参数
     * @return true ：成功 false ：失败
     */
    public static boolean setEmvParam(String emvParams) {
        CommandFrame frame = new CommandFrame(7171);
        // Converts the hex string to bytes and sends them as the whole payload. Success means
        // NOERROR only; the device's return code is not checked.
        frame.appendBytes(ArrayUtils.hexToBytes(emvParams));
        CommandResponse response = MessageCommManager.sendAndRecvDefault(frame);
        return response.getCommResult() == CommResult.NOERROR;
    }


    /**
     * 重置读卡器
     */
    public static void resetReader() {
        // Delegates to MessageCommManager.destroy.
        MessageCommManager.destroy();
    }


    /**
     * 状态监听
     */
    public interface StatusListener {
        /**
         * On status changed.
         *
         * @param status the status
         * @param code   the code
         */
        void onStatusChanged(int status, int code);
    }

    /**
     * Type of the bluetoothDeviceListener field, given a chosen BluetoothDevice.
     */
    public interface BluetoothDeviceListener {
        /**
         * On device changed.
         *
         * @param device the device
         */
        void onDeviceSelected(BluetoothDevice device);
    }

    /**
     * Type of devicePlugListener, with one method for each direction. Each receives a device ID
     * string.
     */
    public interface DevicePlugListener {
        /**
         * 设备拔出监听
         *
         * @param string 设备ID
         */
        void onDevicePlugOut(String string);

        /**
         * 设备插入监听
         *
         * @param strings 设备ID
         */
        void onDevicePlugIn(String strings);
    }


}
