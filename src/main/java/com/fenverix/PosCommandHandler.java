/*
 * Decodes a JSON status message from the terminal, routes it by its currentStatus to callbacks on
 * a SecondaryHandler, and encodes the reply as bytes. The blocking handler calls for app
 * selection, wait commands and parameter setting each run on a fresh single-thread executor. The
 * caller waits up to the given timeout plus one second, and a failure or expiry cancels the task
 * and leaves a null result. Replies are MessageWrapper objects naming the command, serialized
 * through zZafUN09Q9, while notification-only statuses get an empty array.
 */
package com.fenverix;

import com.tortebex.easylink.model.TLVDataObject;
import com.tortebex.easylink.model.TLVObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PosCommandHandler {

  /**
   * Expects a JSON object with a string currentStatus, an optional prompts value that becomes the
   * empty string when absent, and an object jsonData. Bytes are decoded, and later re-encoded,
   * with the platform default charset.
   */
  public static byte[] dispatch(SecondaryHandler handler, byte[] params ) {
    String paramData = new String(params);


    JsonObjectNode dataWrapper = new JsonBuilder().fromString(paramData).asObject();
    String message = dataWrapper.get("currentStatus").asString();
    String prompts = dataWrapper.get("prompts") == null ? "" : dataWrapper.get("prompts").asString();
    JsonObjectNode childNode = dataWrapper.get("jsonData").asObject();

    switch (message) {
      case "selectApp":
        int timeout = childNode.get("timeout").asInt();
        // appList is optional, and each element must be an object whose appLabel is collected in
        // order, so an absent or empty list leaves appLists empty.
        JsonArrayNode jsonArray = childNode.get("appList") == null ? null : childNode.get("appList").asArray();
        String prompt2 = prompts;
        Logger5.debug("selectApp timeout:"+timeout);
        Logger5.debug("selectApp jsonArray:"+jsonArray);

        List<String> appLists = new ArrayList<>();
        if(jsonArray!=null){
          for (Object obj : jsonArray) {
            JsonObjectNode child = (JsonObjectNode) obj;
            appLists.add(child.get("appLabel").asString());
          }
        }

        Logger5.info("callback onSelectApp,appLists.size()=" + appLists.size());
        // With no labels the handler receives null instead of an empty list, and
        // BftManager.extendTimeout is not called.
        FutureTask<ResultItem> futureTask = new FutureTask<ResultItem>(new Callable<ResultItem>() {
          @Override
          public ResultItem call() throws Exception {
            ResultItem resultItem = null;
            if (appLists.isEmpty()) {
              resultItem = handler.onSelectApp(prompt2, timeout, null);
            } else {
              resultItem = handler.onSelectApp(prompt2, timeout, appLists);
              BftManager.extendTimeout(timeout);
            }
            return resultItem;
          }
        });
        // Each call gets a new executor; calling shutdown right after execute lets its thread end
        // once the task finishes, without blocking here.
        ExecutorService selectAppExecutor = Executors.newSingleThreadExecutor();
        selectAppExecutor.execute(futureTask);
        selectAppExecutor.shutdown();

        ResultItem resultItem = null;
        try {
          // Waits one second longer than the handler's own timeout, so a timeout of 30 waits up to
          // 31 seconds. On interrupt, handler exception or expiry the task is cancelled with
          // interruption and resultItem stays null.
          resultItem = futureTask.get(timeout + 1, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
          futureTask.cancel(true);
          Logger5.error(e);
        }

        // A null result, or one whose code is NO_APP, sends an empty reply instead of a selectApp
        // report.
        if (resultItem != null && !"NO_APP".equals(resultItem.getCode())) {
          //上报pos
          MessageWrapper<ResultItem> contentWrapper =
              new MessageWrapper<>();
          contentWrapper.setCommand("selectApp");
          contentWrapper.setData(resultItem);
          String responseStr = com.tortebex.easylink.d.b.zZafUN09Q9(contentWrapper);
          Logger5.debug("report Response:" + responseStr);
          Logger5.info("return report select app rsp");
          return responseStr.getBytes();
        } else {
          Logger5.info("return report select app byte 0");
          return new byte[0];
        }
      case "waitCmd":
        return buildWaitCmd(handler, childNode);
      // readCardStatus, enterPin and searchMode only notify the handler, then break to the shared
      // empty reply.
      case "readCardStatus":
        int status = childNode.get("status").asInt();
        handler.onReadCard(prompts,
            childNode.get("detectType").asInt(),status);

        Logger5.info("callback onReadCard");
        break;
      case "enterPin":
        // pinLen defaults to 0 when the field is absent; pinStatus is read unconditionally.
        int pinLen = childNode.get("pinLen")==null?0:childNode.get("pinLen").asInt();
        handler.onEnterPin(prompts, pinLen,
            childNode.get("pinStatus").asString());
        break;
      case "searchMode":
        handler.onSearchMode(prompts,
            childNode.get("curSearchMode")
                .asInt());


        Logger5.info("callback onReportSearchMode");
        break;
      case "setParamByClient":

        return buildSetParam(handler, prompts, childNode);
      // Unknown statuses are ignored and answered with an empty array.
      default:
        break;
    }

    Logger5.info("return report byte 0");
    return new byte[0];
  }

  /**
   * 终端让 POS 执行指定的命令，包括读卡以及做 EMV 相关命令.
   */
  public static byte[] buildWaitCmd(SecondaryHandler handler, JsonObjectNode childNode) {
    int timeout = childNode.get("timeout").asInt();
    // Without statusList, bftCommands stays null, and the reply is still a waitCmd wrapper whose
    // commands are null rather than an empty array.
    JsonArrayNode statusList = childNode.get("statusList") == null ? null : childNode.get("statusList").asArray();
    ArrayList<ValueHolder> bftCommands = null;


    if (statusList != null ) {

      ArrayList<ValueHolder> commands = new ArrayList<>();
      // Each entry must carry configTlv, emvTlv and status. Both TLV strings are right-padded and
      // parsed before the status is checked, so an entry with an unrecognised status is parsed and
      // then dropped.
      for (Object obj : statusList) {
        JsonObjectNode subObj = (JsonObjectNode) obj;
        String configTlv = subObj.get("configTlv").asString();
        String emvTlv = subObj.get("emvTlv").asString();
        Logger5.info("configTlv:"+configTlv+",\n emvTlv:"+emvTlv);

        ArrayList<TLVDataObject> configTLV = TlvUtil
            .parseTlv(DataType.CONFIGURATION_DATA,
                ByteCodec.pad(configTlv, ByteCodec.PaddingMode.PADDING_RIGHT));
        ArrayList<TLVDataObject> emvTLV = TlvUtil
            .parseTlv(DataType.TRANSACTION_DATA,
                ByteCodec.pad(emvTlv, ByteCodec.PaddingMode.PADDING_RIGHT));
        String subStatus = subObj.get("status").asString();
        Logger5.trace("subStatus:"+subStatus);

        switch (subStatus){

          // Each recognised status adds one command object holding that entry's parsed
          // configuration and transaction TLVs, in input order.
          case "readCardOK":
            ReadCardResult readCardResult = new ReadCardResult();
            readCardResult.setStatus("readCardOK");
            readCardResult.setConfigData(configTLV);
            readCardResult.setTransactionData(emvTLV);
            commands.add(readCardResult);
            break;
          case "setICSParam":
            // The iCSParam JSON subtree is converted to IcsParamData by kKndU7Xp0i, given the
            // target class.
            IcsParamData icsParamData = (IcsParamData) com.tortebex.easylink.d.b
                .kKndU7Xp0i(subObj.get("iCSParam"), IcsParamData.class);

            CommandEnvelope<IcsParamData> configEnvelope = new CommandEnvelope<>();
            configEnvelope.setPayload(icsParamData);
            configEnvelope.setCommand("setICSParam");

            configEnvelope.setConfigData(configTLV);
            configEnvelope.setTransactionData(emvTLV);
            commands.add(configEnvelope);

            break;
          case "setEmvAidParam":
            EmvAidParamData emvAidParamData = (EmvAidParamData) com.tortebex.easylink.d.b
                .kKndU7Xp0i(subObj.get("emvAidParam"), EmvAidParamData.class);
            Logger5.info("====="+emvAidParamData.toString());
            CommandEnvelope<EmvAidParamData> emvAidParamEnvelope = new CommandEnvelope<>();
            emvAidParamEnvelope.setPayload(emvAidParamData);
            // The outgoing command name is setEMVAidParam, capitalised differently from the
            // incoming setEmvAidParam status.
            emvAidParamEnvelope.setCommand("setEMVAidParam");
            emvAidParamEnvelope.setConfigData(configTLV);
            emvAidParamEnvelope.setTransactionData(emvTLV);
            commands.add(emvAidParamEnvelope);
            break;
          default:
        }


      }

      // This also runs when statusList is an empty array, in which case the handler gets an empty
      // command list.
      FutureTask<ArrayList<ValueHolder>> futureTask = new FutureTask<ArrayList<ValueHolder>>(new Callable<ArrayList<ValueHolder>>() {
        @Override
        public ArrayList<ValueHolder> call() throws Exception {

          return  handler.runWaitCommands(commands, timeout);
        }
      });
      // Unlike selectApp, the timeout is extended before the task starts, whatever the number of
      // commands.
      BftManager.extendTimeout(timeout);
      ExecutorService waitCmdExecutor = Executors.newSingleThreadExecutor();
      waitCmdExecutor.execute(futureTask);
      waitCmdExecutor.shutdown();

      try
      {
        // Same timeout plus one second wait; on failure bftCommands remains null.
        bftCommands = futureTask.get(timeout +1, TimeUnit.SECONDS);
      }catch(InterruptedException | ExecutionException | TimeoutException e)
      {
        futureTask.cancel(true);
        Logger5.error(e);
      }
    }

    WaitCommandResponse response = new WaitCommandResponse();
    response.setCommands(bftCommands);
    if(bftCommands!=null && bftCommands.size()>0) {
      Logger5.info(" to pos, size:"+bftCommands.size());
      for (ValueHolder data : bftCommands) {
        Logger5.info(" to pos, cmd:"+data.getValue() +", class:"+data.getClass().getSimpleName());
      }
    }

    MessageWrapper<WaitCommandResponse> waitData = new MessageWrapper<>();
    waitData.setCommand("waitCmd");
    waitData.setData(response);

    String  responseStr = com.tortebex.easylink.d.b.zZafUN09Q9(waitData);
    Logger5.warn("runCmdData, to pos:" + responseStr);

    return responseStr.getBytes();
  }

  /**
   * 向pos下发配置
   */
  public static byte[] buildSetParam(SecondaryHandler handler, String prompt, JsonObjectNode childNode) {
    // All three fields are read unconditionally, and timeout drives both the handler call and the
    // wait below.
    String configTlv = childNode.get("configTlv").asString();
    String emvTlv = childNode.get("emvTlv").asString();
    int timeout_setParamByClient = childNode.get("timeout").asInt();
    Logger5.info("configTlv:"+configTlv+",\n emvTlv:"+emvTlv);

    ArrayList<TLVDataObject> configTLV = TlvUtil
        .parseTlv(DataType.CONFIGURATION_DATA,
            ByteCodec.pad(configTlv, ByteCodec.PaddingMode.PADDING_RIGHT));
    ArrayList<TLVDataObject> emvTLV = TlvUtil
        .parseTlv(DataType.TRANSACTION_DATA,
            ByteCodec.pad(emvTlv, ByteCodec.PaddingMode.PADDING_RIGHT));

    FutureTask<ArrayList<TLVDataObject>> futureTask = new FutureTask<ArrayList<TLVDataObject>>(new Callable<ArrayList<TLVDataObject>>() {
      @Override
      public ArrayList<TLVDataObject> call() throws Exception {
        return  handler.runSetParam(prompt, configTLV, emvTLV, timeout_setParamByClient);
      }
    });
    // The timeout is extended before the handler task is started.
    BftManager.extendTimeout(timeout_setParamByClient);
    ExecutorService setParamExecutor = Executors.newSingleThreadExecutor();
    setParamExecutor.execute(futureTask);
    setParamExecutor.shutdown();

    ArrayList<TLVDataObject> setParams = null;
    try
    {
      // Waits timeout plus one second; a failure leaves setParams null, which yields empty config
      // and transaction strings.
      setParams = futureTask.get(timeout_setParamByClient +1, TimeUnit.SECONDS);
    }catch(InterruptedException | ExecutionException | TimeoutException e)
    {
      futureTask.cancel(true);
      Logger5.error(e);
    }

    SetParamResult result = new SetParamResult();
    StringBuilder configBuilder = new StringBuilder("");
    StringBuilder transBuilder = new StringBuilder("");

    if(setParams!=null && setParams.size()>0){
      // Sorts the returned items into two strings. TLVObject items typed CONFIGURATION_DATA, and
      // any other non-null TLVDataObject, go to configBuilder; TLVObject items typed
      // TRANSACTION_DATA go to transBuilder; null elements and TLVObjects of other types are
      // skipped. For example, a config TLVObject A, a transaction TLVObject B and a plain
      // TLVDataObject C give configData A+C and transData B, each built from toTlvString output in
      // list order.
      for(int i = 0 ; i<setParams.size();i++){

        if(setParams.get(i) instanceof TLVObject
        ){
          // The empty branches fall through to the configBuilder append below, and only continue
          // keeps an item out of it.
          if(DataType.CONFIGURATION_DATA == (((TLVObject) setParams.get(i)).UOhvuy5dQ7()) ){

          }else if(DataType.TRANSACTION_DATA == (((TLVObject) setParams.get(i)).UOhvuy5dQ7()) ){
            transBuilder.append(TlvUtil.toTlvString((TLVDataObject) setParams.get(i)));
            continue;
          }else{
            continue;
          }
        }else if(setParams.get(i) instanceof  TLVDataObject){

        }else {
          continue;
        }
        configBuilder.append(TlvUtil.toTlvString((TLVDataObject) setParams.get(i)));

      }


      result.setConfigData(configBuilder.toString());
      result.setTransData(transBuilder.toString());

    }else{
      result.setConfigData("");
      result.setTransData("");

    }

    MessageWrapper<SetParamResult> contentWrapper =
        new MessageWrapper<>();
    contentWrapper.setCommand("setParamByClient");
    contentWrapper.setData(result);
    // The reply is always a setParamByClient wrapper, even when both strings are empty.
    String responseStr = com.tortebex.easylink.d.b.zZafUN09Q9(contentWrapper);
    Logger5.warn("setParamRsp" + responseStr);
    return responseStr.getBytes();
  }

}
