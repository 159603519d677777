/*
 * Collects a cash deposit for one corporate from either an agent or a customer, and hands each
 * payment on to the next screen. In agent mode, AgencyTask looks up an employee id and the user
 * confirms it through a yes/no radio group. The amount and a 10-digit mobile number then go to
 * PaymentInitiateTask. A QR scan instead runs AmountTask, a confirmation popup and SubmitTask,
 * which ends in close(). In customer mode a token lookup feeds PaymentTask, while a center and
 * branch lookup opens the center screen. The network tasks report through Globals (lastErrMsg and
 * the response objects) and through this screen's fields, and each onPostExecute checks
 * showErrorDialog before acting on them.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MahindraReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandAgentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandAgentResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCenterResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCustTokenCenterReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaTokenDemand;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaTokenResponse;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.CmsResponse;
import com.selbetix.ubercms_bc_sdk.data.CmsResponseModel;
import com.selbetix.ubercms_bc_sdk.data.CollectCashResponse;
import com.selbetix.ubercms_bc_sdk.data.CollectCashResponseModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.QrRequestModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.InputStream;
import java.util.Date;

public class CmsSamastaBranchScreen extends Activity {

	private Context context;

	private String merchantid;
	private String secretkey;
	private String uniqueid;
	private String imei;
	/**
	 * Read from the LATITUDE and LONGITUDE extras, with 0.0 when missing, and copied into every QR
	 * and payment request built here as the BC coordinates.
	 */
	private Double latitude;
	private Double longitude;

	private TextView versionTv;
	private TextView screenTv;
	private TextView amountTv;
	private TextView custAmtTv;
	private TextView branchIdTv;
	private TextView employeeNameTv;

	private Button btn_scan;
	private Button nextBtn;
	private ImageView goIv;
	private ImageView goIvAgent;

	private LinearLayout agentLayout;
	private LinearLayout agentMlLayout;
	private LinearLayout amountMobileLayout;
	private LinearLayout customerLayout;
	private LinearLayout customer_name_layout;
	private LinearLayout tokenLayout;
	private LinearLayout tokenDetailsLayout;
	private LinearLayout mobileLayout;
	private LinearLayout centerLayout;

	private RadioGroup typeRg;
	private RadioGroup agentRg;
	private RadioGroup customerTypeRg;
	private RadioGroup detailsRg;

	private RelativeLayout layoutMemberId;
	private EditText amountEt;
	private EditText tokenEt;
	private EditText mobileEt;
	private EditText memberIdEt;
	private EditText centerNumEt;
	private EditText branchIdEt;
	private EditText et_customer_name;
	private EditText et_mobile_customer;

	/**
	 * Amount from the AMOUNT extra; it prefills amountEt and is forwarded to the scan, center and
	 * OTP screens, while the agent payment reads the possibly edited text of amountEt instead.
	 */
	private String amount;

	private String mobileNumber;

	/**
	 * Taken from the SUPER_MERCHANTID extra, or -1 when absent; used as the corporate id in the
	 * agent lookup and agent payment, while the customer token, center and payment requests send a
	 * fixed 326.
	 */
	public int superMerchId;

	/**
	 * Set true when a scan comes back with content and false when any activity result comes back
	 * cancelled.
	 */
	private boolean goBack = false;


	private DataSource dataSource;

	private CorporateMasterModel selectedCorporateModel;

	/**
	 * Written by PaymentInitiateTask on the background thread and read in its onPostExecute, so it
	 * holds the latest agent payment response.
	 */
	private PaymentResponse trResponse;
	private Gson gson = new Gson();
	/**
	 * True once the center option is chosen; it decides whether TokenDataTask parses a center or a
	 * token response and whether a successful lookup leads to the center screen.
	 */
	private boolean isCenter = false;

	private CustomDialogRnfi errDlg;
	private SamastaDemandData samastaDemandData = null;
	/**
	 * Result of the last successful AgencyTask; the next button compares the typed employee id
	 * with its SAP code, and setAgentData reads the employee name from it.
	 */
	private MidlandAgentResponseModel midlandAgentResponseModel = null;

	private String name;
	private String txnId;

	private TextView or_txt;

	/**
	 * Starts true, matching agent mode as the default, and is flipped by the rg_type radio group;
	 * the next button branches on it.
	 */
	private boolean isAgentSelected = true;

	/**
	 * Quote-escaped QR text kept from onActivityResult until AmountTask finishes, so the popup can
	 * send the same content on to SubmitTask.
	 */
	private String scanContent;

	/**
	 * Filled by AmountTask; its amount is what the confirmation popup shows.
	 */
	private CollectCashResponseModel responseModel;
	/**
	 * Ends the flow after a successful QR submit. The server message is toasted, and the status
	 * and message go back to the caller as extras. The merchant transaction id and timestamp are
	 * added only when the data block is present and each string is valid.
	 */
	public void close(CmsResponse cmsResponse) {

		Utils.logD("close : " + cmsResponse.toString());

		String message = cmsResponse.getMessage();

		Toast.makeText(context, "message :" + message, Toast.LENGTH_SHORT).show();

		Intent intent = new Intent();
		boolean transStatus = cmsResponse.isStatus();
		intent.putExtra("TRANS_STATUS", transStatus);
		Utils.logD("TRANS_STATUS : true");

		intent.putExtra("MESSAGE", message);
		Utils.logD("MESSAGE : " + message);

		CmsResponseModel data = cmsResponse.getData();

		if(data != null) {

			String tx_id = data.getMerchantTxnId();
			if (Utils.isValidString(tx_id)) {
				intent.putExtra("TXN_ID", tx_id);
				Utils.logD("TX_ID : " + tx_id);
			}

			String transactionTimestamp = data.getTransactionTimestamp();
			if (Utils.isValidString(transactionTimestamp)) {
				intent.putExtra("TRANS_TIMESTAMP", transactionTimestamp);
				Utils.logD("TRANS_TIMESTAMP : " + transactionTimestamp);
			}

		}

		Utils.logD("Result ok");

		// The outcome travels in the TRANS_STATUS extra; the result code itself is RESULT_OK here
		// whatever that status is.
		setResult(RESULT_OK, intent);

		finish();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_CANCELED) {
			goBack = false;
		}
		IntentResult content = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if(content != null){
			scanContent = content.getContents();
			if(Utils.isValidString(scanContent)){
				goBack = true;
				// escape double quotes before the content is sent in the request
				scanContent = scanContent.replaceAll("\"","\\\\\"");
				// For example a scan of {"id":"7"} is logged and sent as {\"id\":\"7\"}, since
				// each quote gains a backslash.
				Utils.logD("Scan Content : "+scanContent);
				QrRequestModel qrRequestModel = new QrRequestModel();

				qrRequestModel.setBcLatitude(latitude);
				qrRequestModel.setBcLongitude(longitude);

				// The login id is set only when a valid USERNAME_PREF value is stored; otherwise
				// the request goes without one.
				String username = dataSource.shardPreferences.getValue("USERNAME_PREF");
				if(Utils.isValidString(username))
					qrRequestModel.setBcLoginId(username);
				qrRequestModel.setScannedQr(scanContent);

				new AmountTask().execute(qrRequestModel);

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cms_samasta_branch_screen);
		context = this;

		dataSource = new DataSource(this);

		Intent intent = getIntent();
		if (intent != null) {
			merchantid = intent.getStringExtra("MERCHANT_ID");
			Utils.logD("merchant id:"+merchantid);

			imei = intent.getStringExtra("IMEI");
			Utils.logD("imei :" +imei);

			latitude = intent.getDoubleExtra("LATITUDE", 0.0d);
			longitude = intent.getDoubleExtra("LONGITUDE", 0.0d);
			superMerchId = intent.getIntExtra("SUPER_MERCHANTID", -1);

			amount = intent.getStringExtra("AMOUNT");

		}

		selectedCorporateModel = Globals.selectedCorporateModel;

		screenTv = (TextView) findViewById(R.id.tv_screen_name);

		// When no corporate is selected, or it has no valid super merchant name, the title keeps
		// whatever text the layout gives it.
		CorporateMasterModel corporateMasterModel = Globals.selectedCorporateModel;
		if (corporateMasterModel != null) {
			String superMerchantName = corporateMasterModel.getSuperMerchantName();
			if (Utils.isValidString(superMerchantName)) {
				screenTv.setText(superMerchantName);
			}

		}

		versionTv = (TextView) findViewById(R.id.tv_version);

		String version = Utils.getVersion(context);

		if (Utils.isValidString(version)) {
			versionTv.setText("Version : " + version);
		}

		nextBtn = (Button) findViewById(R.id.btn_next);
		nextBtn.setOnClickListener(listener);

		amountMobileLayout = (LinearLayout) findViewById(R.id.layout_amount_mobile);
		agentLayout = (LinearLayout) findViewById(R.id.layout_agent);
		amountTv = (TextView) findViewById(R.id.tv_amount);
		employeeNameTv = (TextView) findViewById(R.id.tv_employee_name);
		customerLayout = (LinearLayout) findViewById(R.id.layout_customer);
		amountEt = (EditText) findViewById(R.id.et_amount);

		customer_name_layout = (LinearLayout) findViewById(R.id.customer_name_layout);

		et_customer_name = (EditText) findViewById(R.id.et_customer_name);

		typeRg = (RadioGroup) findViewById(R.id.rg_type);
		typeRg.setOnCheckedChangeListener(changeListener);

		customerTypeRg = (RadioGroup) findViewById(R.id.rg_customer_type);
		customerTypeRg.setOnCheckedChangeListener(changeListener);

		tokenLayout = (LinearLayout) findViewById(R.id.layout_token);
		tokenDetailsLayout = (LinearLayout) findViewById(R.id.layout_token_details);
		tokenEt = (EditText) findViewById(R.id.et_token_id);
		goIv = (ImageView) findViewById(R.id.iv_go_token);
		goIv.setOnClickListener(listener);
		goIvAgent = (ImageView) findViewById(R.id.iv_go);
		goIvAgent.setOnClickListener(listener);
		agentMlLayout = (LinearLayout) findViewById(R.id.layout_agent_ml);
		branchIdTv = (TextView) findViewById(R.id.tv_branch_id_token);
		custAmtTv = (TextView) findViewById(R.id.tv_cust_amt);
		detailsRg = (RadioGroup) findViewById(R.id.rg_details);
		detailsRg.setOnCheckedChangeListener(changeListener);
		mobileLayout = (LinearLayout) findViewById(R.id.layout_mobile);
		mobileEt = (EditText) findViewById(R.id.et_mobile);

		et_mobile_customer = (EditText) findViewById(R.id.et_mobile_customer);

		centerLayout = (LinearLayout) findViewById(R.id.layout_center);
		centerNumEt = (EditText) findViewById(R.id.et_center_number);
		branchIdEt = (EditText) findViewById(R.id.et_branch_id);
		layoutMemberId =  (RelativeLayout) findViewById(R.id.layout_member_ids);
		memberIdEt = (EditText) findViewById(R.id.et_member_id);
		agentRg = (RadioGroup) findViewById(R.id.rg_agent);
		agentRg.setOnCheckedChangeListener(changeListener);

		// Prefills the agent amount field with the AMOUNT extra; a null extra leaves the field
		// empty.
		amountEt.setText(amount);

		btn_scan = (Button) findViewById(R.id.btn_scan);
		btn_scan.setOnClickListener(listener);

		or_txt=(TextView)findViewById(R.id.or_txt);

	}

	/**
	 * One click handler serves the token go icon, the next button, the agent go icon and the scan
	 * button. A branch that fails validation sets error, which is shown as a simple alert at the
	 * end. A branch that passes starts a task or another screen.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			int id = view.getId();
			String error = null;
			if (id == R.id.iv_go_token) {

				String token = tokenEt.getText().toString().trim();
				if (Utils.isValidString(token)) {
					Utils.dismissKeyboard(tokenEt);

					SamastaCustTokenCenterReqModel requestModel = new SamastaCustTokenCenterReqModel();
					requestModel.setTokenId(token);
					// Token lookup uses loan fetch type 3 with the fixed corporate id 326; the
					// token or center choice in isCenter decides which response type TokenDataTask
					// parses.
					requestModel.setCorporateSuperMerchantId(326);
					requestModel.setLoanFetchType(3);

					new TokenDataTask().execute(requestModel);

				} else {
					error = getString(R.string.valid_token_id);
				}
			} else if(id == R.id.btn_next){
				Utils.logD("isAgentSelected "+isAgentSelected);

				// Customer mode: the center option looks up the center, while the token option
				// pays against the token already fetched.
				if (!isAgentSelected) {
					if (isCenter) {

						String centerId = centerNumEt.getText().toString().trim();
						String branchId = branchIdEt.getText().toString().trim();

						// Both ids must be non-empty; a missing center number is reported before a
						// missing branch id is checked.
						if(Utils.isValidString(centerId)){
							if(Utils.isValidString(branchId)){

								Utils.dismissKeyboard(centerNumEt);

								SamastaCustTokenCenterReqModel requestModel = new SamastaCustTokenCenterReqModel();
								requestModel.setBranchId(branchId);
								requestModel.setCenterId(centerId);
								requestModel.setCorporateSuperMerchantId(326);
								// Center lookup uses loan fetch type 2; on success TokenDataTask
								// opens the center screen, and the return skips the alert step.
								requestModel.setLoanFetchType(2);
								new TokenDataTask().execute(requestModel);

								return;

							} else
								error = getString(R.string.valid_branch_id);
						} else
							error = getString(R.string.valid_center_num);

					} else {

						String mobile = et_mobile_customer.getText().toString().trim();

						// Without a fetched token response there is nothing to pay, so the click
						// is ignored without an alert.
						if(Globals.samastaTokenResponse == null)
							return;


						// Only the trimmed length is checked: a 10-character entry passes, while 9
						// or 11 characters give the mobile error.
						if (Utils.isValidString(mobile) && mobile.length() == 10)
						 {
							SamastaTokenDemand data = Globals.samastaTokenResponse.getData();

							SamastaPaymentReqModel requestModel = new SamastaPaymentReqModel();

							requestModel.setAgencyCode(data.getTokenID());

							// The typed customer name is written into the cached token demand
							// itself, which is then sent whole as samastaTokenDemand; an empty
							// field stores an empty string.
							data.setCustomerName(et_customer_name.getText().toString().isEmpty() ? "" : et_customer_name.getText().toString());

							requestModel.setMobileNumber(mobile);
							requestModel.setCorporateSuperMerchantId(326);
							requestModel.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));

							requestModel.setBcLatitude(latitude);
							requestModel.setBcLongitude(longitude);

							requestModel.setBcLoginId(dataSource.shardPreferences.getValue("USERNAME_PREF"));

							// The amount paid is the deposit amount from the token response, not
							// anything typed on this screen.
							requestModel.setAmount(data.getDepositAmount());

							requestModel.setSamastaTokenDemand(data);

							if (isCenter)
								requestModel.setIsCenter(1);
							else
								requestModel.setIsCenter(0);


							// The return after starting the payment keeps the alert step from
							// running.
							new PaymentTask().execute(requestModel);

							return;
						} else {
							error = getString(R.string.valid_mobile);
						}

					}
				} else {

					// Agent payment: the typed employee id must match the SAP code from the last
					// AgencyTask, ignoring case, before the amount and mobile are checked.
					String mobile = mobileEt.getText().toString().trim();
					String amount = amountEt.getText().toString().trim();
					String agentId = memberIdEt.getText().toString().trim();
                    Utils.logD("Agency : "+agentId);

					Utils.logD("samastaDemandData "+samastaDemandData);
					if(samastaDemandData != null)
					Utils.logD("LAN:"+samastaDemandData.getLoanAccountNo());

					Utils.logD("midlandAgentResponseModel "+midlandAgentResponseModel);

					if(midlandAgentResponseModel != null) {
						Utils.logD("Sapcode:"+midlandAgentResponseModel.getSapCode());
						Utils.logD("Sapcode "  +midlandAgentResponseModel.getSapCode());
					}

					// For example, a lookup that returned SAP code ab12 accepts AB12 here, but an
					// id changed after the lookup gives the employee id error.
					if(agentId.equalsIgnoreCase(midlandAgentResponseModel.getSapCode())){
                        Utils.logD("cust 1");
						// Only the literal "0" is rejected here. An amount that Double.valueOf
						// cannot parse throws inside the try below, which logs it and shows the
						// amount alert.
						if (Utils.isValidString(amount) && !amount.equalsIgnoreCase("0")) {
							Utils.logD("cust 2");

							Utils.logD("Amount valid");
							if (Utils.isValidString(mobile) && mobile.length() == 10) {
                             try {
                                 Utils.logD("Mobile NUmber valid");

                                 SamastaPaymentReqModel requestModel = new SamastaPaymentReqModel();

                                 requestModel.setAmount(Double.valueOf(amount));

                                 requestModel.setMobileNumber(mobile);

                                 requestModel.setCustomerLoanData(samastaDemandData);

                                 requestModel.setCorporateSuperMerchantId(superMerchId);

                                 requestModel.setAgencyCode(memberIdEt.getText().toString().trim());

                                 requestModel.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));

                                 String username = dataSource.shardPreferences.getValue("USERNAME_PREF");
                                 if (Utils.isValidString(username))
                                     requestModel.setBcLoginId(username);

                                 requestModel.setBcLatitude(latitude);

                                 requestModel.setBcLongitude(longitude);

                                 // The request is also kept in Globals.samastaPaymentReqModel
                                 // before the call goes out.
                                 Globals.samastaPaymentReqModel = requestModel;
                             Utils.logD("bbj");
                                 new PaymentInitiateTask().execute(requestModel);
                             }catch (Throwable e){
                                 e.printStackTrace();
                                 Utils.logD("exception cust :" +e.toString());
                                 error = getString(R.string.valid_amount);
                             }
							} else {
								error = getString(R.string.valid_mobile);
							}
						} else {
							error = getString(R.string.valid_amount);
						}

					} else {
						error = getString(R.string.valid_employee_id);
					}

				}
			}else if(id == R.id.iv_go) {

				// Agent lookup by employee id, flagged as agent (1) and not customer (0), under
				// the super merchant id from the intent.
				String sid = memberIdEt.getText().toString().trim();

				if(Utils.isValidString(sid)) {
					MahindraReqModel requestModel = new MahindraReqModel();
					requestModel.setSapCode(sid);
					requestModel.setCorporateSuperMerchantId(superMerchId);
					requestModel.setCustomerFlag(0);
					requestModel.setAgentFlag(1);

					new AgencyTask().execute(requestModel);
				} else {
					error = getString(R.string.valid_employee_id);
				}
			} else if (id == R.id.btn_scan) {
				try {

					// Hands over to the QR scan screen. FLAG_ACTIVITY_FORWARD_RESULT together with
					// finish() sends that screen's result to this screen's caller instead of back
					// here.
					Intent il = new Intent(CmsSamastaBranchScreen.this,
							CmsScanQrScreen.class);
					il.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					il.putExtra("AMOUNT", amount);
					Utils.logD("Amount : " + amount);
					il.putExtra("LATITUDE", latitude);
					il.putExtra("LONGITUDE", longitude);
					il.putExtra("title", getTitle());

					il.putExtra("is_from_satya_flow", true);

					il.putExtra("IMEI", imei);

					startActivity(il);
					finish();
				 } catch(Throwable t){
					 t.printStackTrace();
				 }
			}

			// Every validation failure above ends here; the branches that succeed either return
			// early or leave error null.
			if(Utils.isValidString(error)) {
				Utils.showSimpleAlert(CmsSamastaBranchScreen.this, error);
			}
		}
	};

	/**
	 * Shared by the four radio groups and told apart by the group id; it changes only visibility,
	 * mode flags and cached lookups, and sends nothing to the server.
	 */
	private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			int id = radioGroup.getId();
			if (id == R.id.rg_type) {

				if (checkedId == R.id.rb_customer) {
					isAgentSelected = false;
					btn_scan.setVisibility(View.GONE);
					or_txt.setVisibility(View.GONE);
					customerLayout.setVisibility(View.VISIBLE);
					agentLayout.setVisibility(View.GONE);
				} else if (checkedId == R.id.rb_agent) {
					isAgentSelected = true;
					btn_scan.setVisibility(View.VISIBLE);
					or_txt.setVisibility(View.VISIBLE);
					customerLayout.setVisibility(View.GONE);
					agentLayout.setVisibility(View.VISIBLE);

				}
				// Either mode change hides next until that mode's lookup or confirmation shows it
				// again.
				nextBtn.setVisibility(View.GONE);
			} else if (id == R.id.rg_customer_type) {
				if (checkedId == R.id.rb_token) {
					// Both cached customer responses are cleared on each switch, so a token or
					// center result fetched before cannot be paid or followed in the new mode.
					Globals.samastaCenterResponse = null;
					Globals.samastaTokenResponse = null;
					isCenter = false;
					tokenLayout.setVisibility(View.VISIBLE);
					centerLayout.setVisibility(View.GONE);
					tokenDetailsLayout.setVisibility(View.GONE);
					tokenEt.setText("");

				} else if (checkedId == R.id.rb_center) {
					Globals.samastaCenterResponse = null;
					Globals.samastaTokenResponse = null;
					isCenter = true;
					tokenLayout.setVisibility(View.GONE);
					centerLayout.setVisibility(View.VISIBLE);
					tokenDetailsLayout.setVisibility(View.GONE);
					branchIdEt.setText("");
					centerNumEt.setText("");
					// The center flow needs no lookup before next, so the button is shown at once;
					// the token flow shows it only after TokenDataTask succeeds.
					nextBtn.setVisibility(View.VISIBLE);
				}
			} else if (id == R.id.rg_details) {

				if (checkedId == R.id.rb_details_yes) {
					mobileLayout.setVisibility(View.VISIBLE);
					mobileEt.setText("");
				} else if (checkedId == R.id.rb_details_no) {
					mobileLayout.setVisibility(View.GONE);
				}
			} else if( id == R.id.rg_agent) {

				// Confirming the looked-up employee opens the amount and mobile fields and the
				// next button.
				if(checkedId == R.id.rb_agent_yes){
					amountMobileLayout.setVisibility(View.VISIBLE);
					nextBtn.setVisibility(View.VISIBLE);

					setAgentData();

				} else if(checkedId == R.id.rb_agent_no){

					Utils.showToast(context, getString(R.string.re_enter_employee_id));
					memberIdEt.setText("");
					// clearCheck fires this listener again with checkedId -1, which matches
					// neither branch, so it only unticks the group.
					agentRg.clearCheck();
					layoutMemberId.setVisibility(View.VISIBLE);
					agentMlLayout.setVisibility(View.GONE);
					amountMobileLayout.setVisibility(View.GONE);
					nextBtn.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Fills in the employee name and shows the amount, mobile and next views for a confirmed
	 * agent; with no lookup result it does nothing. The mobile field is emptied so a number typed
	 * for an earlier agent is not carried over.
	 */
	private void setAgentData() {

		if(midlandAgentResponseModel != null) {
			String employeeName = midlandAgentResponseModel.getEmployeeName();
			if (Utils.isValidString(employeeName)) {
				employeeNameTv.setText(employeeName);
			} else {
				employeeNameTv.setText("");
			}
			mobileEt.setText("");
			amountMobileLayout.setVisibility(View.VISIBLE);
			agentMlLayout.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens the center screen after a center lookup, passing the center number only in center
	 * mode, plus the amount, coordinates and IMEI. Forward result and finish() route the final
	 * result to this screen's caller.
	 */
	private void goNext() {
		Intent intent = new Intent(context, CmsSamastaCenterScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		if (isCenter)
			intent.putExtra("CENTER_ID", centerNumEt.getText().toString().trim());
		intent.putExtra("AMOUNT", amount);
		intent.putExtra("LATITUDE", latitude);
		intent.putExtra("LONGITUDE", longitude);
		intent.putExtra("IMEI", imei);
		startActivity(intent);
		finish();
	}

	/**
	 * Opens the OTP screen for the agent payment with only the IS_CUSTOMER false and
	 * IS_AGENT_FLAG_SATYA true flags; Globals.fingpayTransactionId is set just before this runs.
	 */
	private void goNextAgent() {
Utils.logD("gonext");
		Intent intent = new Intent(context, CmsOtpScreen.class);
		intent.putExtra("IS_CUSTOMER", false);
		intent.putExtra("IS_AGENT_FLAG_SATYA", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

		startActivity(intent);
		finish();
	}

	/**
	 * Opens the OTP screen for a customer payment, passing whether it came from the center or the
	 * token flow along with the amount, coordinates and IMEI.
	 */
	private void goNextOtp() {
		Intent intent = new Intent(context, CmsOtpScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		intent.putExtra("AMOUNT", amount);
		intent.putExtra("LATITUDE", latitude);
		intent.putExtra("LONGITUDE", longitude);
		intent.putExtra("IMEI", imei);
		intent.putExtra("IS_CUSTOMER", true);
		intent.putExtra("IS_CENTER", isCenter);
		startActivity(intent);
		finish();
	}

	/**
	 * Returns true when no error is pending. A non-empty Globals.lastErrMsg is shown in a
	 * non-cancelable dialog, cleared so it is not shown twice, and the progress dialog is
	 * dismissed. Returning false tells the caller to skip its success handling.
	 */
	private boolean showErrorDialog() {

		if(Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
			errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg, true,false);
			errDlg.setTitle(this.getString(R.string.alert_dialog_title));
			errDlg.setCancelable(false);
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			errDlg.show();
			return false;
		}
		else
			return true;
	}
	/**
	 * Set by the tasks when the server answers with status code 10006, or 10018 for the QR tasks;
	 * the server message is then treated as the error.
	 */
	private boolean isLogout = false;
	/**
	 * Submits the confirmed QR content to the BC request URL. Success leaves the response in
	 * Globals.cmsResponse and its data in Globals.cmsResponseModel, and onPostExecute then calls
	 * close(). Failures are left in Globals.lastErrMsg for showErrorDialog.
	 */
	public class SubmitTask extends AsyncTask<QrRequestModel, Object, String> {

		String error = null;

		@Override
		public String doInBackground(QrRequestModel... params) {
			try {

				// Cleared first so a data block from an earlier call cannot satisfy the success
				// check in onPostExecute.
				Globals.cmsResponseModel = null;

				String serverUrl = FingPayUtils.getBcReqUrl();

				QrRequestModel mRequest = params[0];

				String request = "";

				// A missing URL or request leaves request empty, so nothing is posted and
				// onPostExecute finds no new data.
				if (Utils.isValidString(serverUrl) && mRequest != null) {

					request = gson.toJson(mRequest);
				}

				if (Utils.isValidString(request)) {

					Utils.logD(request);

					InputStream is = HttpRequest.postData(serverUrl, request, context);

					if (is != null) {

						CmsResponse cmsResponse = (CmsResponse) Utils.parseResponse(is, CmsResponse.class);

						if(cmsResponse != null) {
							Utils.logD(cmsResponse.toString());

							Globals.cmsResponse = cmsResponse;

							long statusCode = cmsResponse.getStatusCode();
							if(statusCode == 10006 || statusCode == 10018){
								isLogout = true;
								error = cmsResponse.getMessage();
							} else {
								if(cmsResponse.isStatus()) {
									CmsResponseModel data = cmsResponse.getData();
									if(data != null) {
										Globals.cmsResponseModel = data;
										return null;
									} else {
										// A true status without a data block still counts as a
										// failure.
										error = "No data";
									}

								} else {
									error = cmsResponse.getMessage();
								}
							}
						} else {
							error = getString(R.string.response_null);
						}

						// Reached on every failure that had a response stream; when postData
						// returns null no message is set here, so the progress dialog just closes
						// without an alert.
						Globals.lastErrMsg = error;

					}
				}
			} catch (Exception ex) {
				// An exception keeps any message already recorded and uses the exception text only
				// as a fallback.
				if (!Utils.isValidString(Globals.lastErrMsg))
					Globals.lastErrMsg = ex.toString();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {

			// The progress dialog is closed before the error check here, while the payment, agent
			// and amount tasks let showErrorDialog close it on failure.
			Utils.dismissProgressDialog();

			if(showErrorDialog()) {
				CmsResponse cmsResponse = Globals.cmsResponse;
				if(cmsResponse != null && cmsResponse.isStatus()) {
					CmsResponseModel cmsData = Globals.cmsResponseModel;
					if(cmsData != null) {
						close(cmsResponse);
					}
				}
			}
		  super.onPostExecute(result);
		}

		@Override
		public void onPreExecute() {
	        // Any earlier error is cleared so only this run's failure reaches showErrorDialog,
	        // then a fresh progress dialog is shown; the other tasks start the same way.
	        Utils.dismissProgressDialog();
	        Globals.lastErrMsg = "";

	        Utils.getProgressDialog(context);
		}
   }

	/**
	 * Posts the agent payment to FingPayUtils.getAmulPaymentUrl. Any parsed response whose status
	 * code is not 10006 is stored in trResponse and Globals.paymentResponse. onPostExecute then
	 * opens the OTP screen on a true status with a message, or shows the response message.
	 */
	public class PaymentInitiateTask extends AsyncTask<SamastaPaymentReqModel, Object, String> {

		String error = null;

		@Override
		public String doInBackground(SamastaPaymentReqModel... params) {
			try {

				String serverUrl = FingPayUtils.getAmulPaymentUrl();

				SamastaPaymentReqModel mRequest = params[0];

				String request = "";

				if (Utils.isValidString(serverUrl) && mRequest != null) {

					request = gson.toJson(mRequest);
				}

				if (Utils.isValidString(request)) {

					Utils.logD(request);

					InputStream is = HttpRequest.postData(serverUrl, request, context);

					if (is != null) {

						trResponse = (PaymentResponse) Utils.parseResponse(is, PaymentResponse.class);

						if(trResponse != null) {
							Utils.logD(trResponse.toString());

							long statusCode = trResponse.getStatusCode();
							if(statusCode == 10006){
								isLogout = true;
								error = trResponse.getMessage();
							} else {
								// Stored whether or not isStatus is true; onPostExecute makes the
								// decision.
								Globals.paymentResponse = trResponse;
								return null;
							}
						} else {
							error = getString(R.string.response_null);
						}

						Globals.lastErrMsg = error;

					}
				}
			} catch (Exception ex) {
				if (!Utils.isValidString(Globals.lastErrMsg))
					Globals.lastErrMsg = ex.toString();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {

			if(showErrorDialog()) {

				Utils.dismissProgressDialog();

				if (trResponse != null && trResponse.isStatus()) {

                    String statusMessage = trResponse.getMessage();
                    if(Utils.isValidString(statusMessage))
                    {
                        // The response message is kept as the transaction id for the OTP screen; a
                        // success with no message stays on this screen with no alert.
                        Globals.fingpayTransactionId = trResponse.getMessage();
                        goNextAgent();

                    }

				} else {
					// Reset and refilled so the server's failure message goes through the same
					// dialog; an empty message shows nothing.
					Globals.lastErrMsg = "";

					String msg = trResponse.getMessage();

					if (Utils.isValidString(msg)) {
						Globals.lastErrMsg = msg;
						showErrorDialog();
					}
				}
			}
			super.onPostExecute(result);
		}

		@Override
		public void onPreExecute() {
			Utils.dismissProgressDialog();
			Globals.lastErrMsg = "";

			Utils.getProgressDialog(CmsSamastaBranchScreen.this.context);
		}
	}

	/**
	 * Posts the customer token payment to the Samasta payment URL. Unlike PaymentInitiateTask,
	 * only a true status is stored in Globals.paymentResponse, and a false one becomes the error.
	 */
	public class PaymentTask extends AsyncTask<SamastaPaymentReqModel, Object, String> {

		String error = null;

		@Override
		public String doInBackground(SamastaPaymentReqModel... params) {
			try {

				String serverUrl = FingPayUtils.getSamastaPaymentNewUrl();

				SamastaPaymentReqModel mRequest = params[0];

				String request = "";

				if (Utils.isValidString(serverUrl) && mRequest != null) {

					request = gson.toJson(mRequest);
				}

				if (Utils.isValidString(request)) {

					Utils.logD(request);

					// The request goes into Globals before posting, so it is kept even if the call
					// then fails.
					Globals.samastaPaymentReqModel = mRequest;
					InputStream is = HttpRequest.postData(serverUrl, request, context);

					if (is != null) {

						PaymentResponse response = (PaymentResponse) Utils.parseResponse(is, PaymentResponse.class);

						if(response != null) {
							Utils.logD(response.toString());

							long statusCode = response.getStatusCode();
							if(statusCode == 10006){
								isLogout = true;
								error = response.getMessage();
							} else {
								if(response.isStatus()) {
									Globals.paymentResponse = response;
									return null;
								} else {
									error = response.getMessage();
								}
							}
						} else {
							error = getString(R.string.response_null);
						}

						Globals.lastErrMsg = error;

					}
				}
			} catch (Exception ex) {
				if (!Utils.isValidString(Globals.lastErrMsg))
					Globals.lastErrMsg = ex.toString();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {

			if(showErrorDialog()) {

				Utils.dismissProgressDialog();

				// On success the response message becomes Globals.fingpayTransactionId and the
				// customer OTP screen opens.
				PaymentResponse paymentResponse = Globals.paymentResponse;

				if (paymentResponse != null && paymentResponse.isStatus()) {

                    String statusMessage = paymentResponse.getMessage();
                    if(Utils.isValidString(statusMessage))
                    {
                        Globals.fingpayTransactionId = statusMessage;
                        goNextOtp();
                    }

				}

			}

			super.onPostExecute(result);

		}

		@Override
		public void onPreExecute() {
	        Utils.dismissProgressDialog();
	        Globals.lastErrMsg = "";

	        Utils.getProgressDialog(context);
		}
	}

	/**
	 * Fetches either center data or token data from the same customer URL. It picks the response
	 * type from isCenter at the time the background work runs. Success goes to
	 * Globals.samastaCenterResponse or Globals.samastaTokenResponse.
	 */
	public class TokenDataTask extends AsyncTask<SamastaCustTokenCenterReqModel, Object, Object> {

		String error = null;

		@Override
		public Void doInBackground(SamastaCustTokenCenterReqModel... params) {
			try {

				SamastaCustTokenCenterReqModel mRequest = params[0];

				String request = gson.toJson(mRequest);

				String serverUrl = FingPayUtils.getSamastaCustUrl();

				if (Utils.isValidString(serverUrl) && Utils.isValidString(request)) {

					InputStream is = HttpRequest.postData(serverUrl, request, context);

					if (is != null) {

						if(isCenter) {
							SamastaCenterResponse response = (SamastaCenterResponse) Utils.parseResponse(is, SamastaCenterResponse.class);
							if(response != null) {
								Utils.logD(response.toString());

								if(response.isStatus()) {
									Globals.samastaCenterResponse = response;
									return null;
								} else {
									error = response.getMessage();
								}
							} else {
								// A message written since onPreExecute cleared lastErrMsg is kept
								// instead of the generic null-response text.
								if (Utils.isValidString(Globals.lastErrMsg))
									return null;
								error = getString(R.string.response_null);
							}
						} else {
							SamastaTokenResponse response = (SamastaTokenResponse) Utils.parseResponse(is, SamastaTokenResponse.class);
							if(response != null) {

								if(response.isStatus()) {
									Globals.samastaTokenResponse = response;
									return null;
								} else {
									error = response.getMessage();
								}
							} else {
								if (Utils.isValidString(Globals.lastErrMsg))
									return null;
								error = getString(R.string.response_null);
							}
						}
					} else {
						if (Utils.isValidString(Globals.lastErrMsg))
							return null;
						error = getString(R.string.response_null);
					}

					Globals.lastErrMsg = error;

				}
			} catch (Exception ex) {
				if (!Utils.isValidString(Globals.lastErrMsg))
					Globals.lastErrMsg = ex.toString();
			}

			return null;
		}

		@Override
		public void onPostExecute(Object mObject) {
			Utils.dismissProgressDialog();

			Utils.logD("Dialog dismiss");

			if(showErrorDialog()) {

				// Next is shown after any lookup without an error; in the token case it leads to
				// the payment step.
				nextBtn.setVisibility(View.VISIBLE);

				if(isCenter){

					// A center result moves straight on to the center screen.
					if(Globals.samastaCenterResponse != null)
						goNext();

				} else {

					SamastaTokenResponse response = Globals.samastaTokenResponse;

					if(response != null){
						SamastaTokenDemand data = response.getData();
						if(data != null) {
							// Shows the token's branch id and deposit amount so the user can check
							// them before pressing next.
							String ourBranchId = data.getOurBranchID();
							if(Utils.isValidString(ourBranchId))
								branchIdTv.setText(ourBranchId);

							tokenDetailsLayout.setVisibility(View.VISIBLE);

							// The deposit is formatted with the pattern #######0, which has no
							// fraction digits, and shown after the Rs string.
							String amout = Utils.getFormattedPrice(data.getDepositAmount(),"#######0");

						    if(Utils.isValidString(amout)){
						    	custAmtTv.setText(getString(R.string.Rs) + " " +amout);
							}
						}
					}
				}

			}
			super.onPostExecute(mObject);
		}

		@Override
		public void onPreExecute() {
	        Globals.lastErrMsg = "";
	        Utils.dismissProgressDialog();
	        Utils.getProgressDialog(context);
	        Utils.logD("Show dialog");
		}
	}

	/**
	 * Looks up an agent by employee id at the Midland request URL; on success the data lands in
	 * midlandAgentResponseModel, which the next button and setAgentData read.
	 */
	public class AgencyTask extends AsyncTask<MahindraReqModel, Object, String> {

		String error = null;

		@Override
		public String doInBackground(MahindraReqModel... params) {
			try {

				String serverUrl = FingPayUtils.getMidlandReqUrl();

				MahindraReqModel mRequest = params[0];

				String request = "";

				if (Utils.isValidString(serverUrl) && mRequest != null) {

					request = gson.toJson(mRequest);
				}

				if (Utils.isValidString(request)) {

					Utils.logD(request);

					InputStream is = HttpRequest.postData(serverUrl, request, context);

					if (is != null) {

						MidlandAgentResponse response = (MidlandAgentResponse) Utils.parseResponse(is, MidlandAgentResponse.class);

						if(response != null) {
							Utils.logD(response.toString());

							long statusCode = response.getStatusCode();
							if(statusCode == 10006){
								isLogout = true;
								error = response.getMessage();
							} else {
								if(response.isStatus()) {
									MidlandAgentResponseModel data = response.getData();
									if(data != null) {
										midlandAgentResponseModel = data;
										return null;
									} else {
										error = "No data";
									}

								} else {
									error = response.getMessage();
								}
							}
						} else {
							error = getString(R.string.response_null);
						}

						Globals.lastErrMsg = error;

					}
				}
			} catch (Exception ex) {
				if (!Utils.isValidString(Globals.lastErrMsg))
					Globals.lastErrMsg = ex.toString();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {

			if(showErrorDialog()) {

				Utils.dismissProgressDialog();

				if (midlandAgentResponseModel != null) {

					// Clearing the confirmation group makes the user confirm this agent again; the
					// cleared group reports -1, which the radio listener ignores.
					agentRg.clearCheck();

					String employeeName = midlandAgentResponseModel.getEmployeeName();
					if (Utils.isValidString(employeeName)) {
						employeeNameTv.setText(employeeName);

						agentMlLayout.setVisibility(View.VISIBLE);
						amountMobileLayout.setVisibility(View.GONE);
						nextBtn.setVisibility(View.GONE);

					} else {
						agentMlLayout.setVisibility(View.GONE);
						amountMobileLayout.setVisibility(View.GONE);
					}
				}
			}

			super.onPostExecute(result);

		}

		@Override
		public void onPreExecute() {
			Utils.dismissProgressDialog();
			Globals.lastErrMsg = "";

			Utils.getProgressDialog(CmsSamastaBranchScreen.this.context);
		}
	}

	/**
	 * Asks the amount URL for the amount of the scanned QR. On success the data is kept in
	 * responseModel, and the confirmation popup shows that amount with the scanned content.
	 */
	public class AmountTask extends AsyncTask<QrRequestModel, Object, String> {

		String error = null;

		@Override
		public String doInBackground(QrRequestModel... params) {
			try {

				String serverUrl = FingPayUtils.getAmountUrl();

				QrRequestModel mRequest = params[0];

				String request = "";

				if (Utils.isValidString(serverUrl) && mRequest != null) {

					request = gson.toJson(mRequest);
				}

				if (Utils.isValidString(request)) {

					Utils.logD(request);

					InputStream is = HttpRequest.postData(serverUrl, request, context);

					if (is != null) {

						CollectCashResponse response = (CollectCashResponse) Utils.parseResponse(is, CollectCashResponse.class);

						if(response != null) {
							Utils.logD(response.toString());

							long statusCode = response.getStatusCode();
							if(statusCode == 10006 || statusCode == 10018){
								isLogout = true;
								error = response.getMessage();
							} else {
								if(response.isStatus()) {
									CollectCashResponseModel data = response.getData();
									if(data != null) {
										responseModel = data;
										return null;
									} else {
										error = "No data";
									}

								} else {
									error = response.getMessage();
								}
							}
						} else {
							error = getString(R.string.response_null);
						}

						Globals.lastErrMsg = error;

					}
				}
			} catch (Exception ex) {
				if (!Utils.isValidString(Globals.lastErrMsg))
					Globals.lastErrMsg = ex.toString();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {

			if(showErrorDialog()) {

				Utils.dismissProgressDialog();
				double amount = responseModel.getAmount();
				showPopup(amount,scanContent);
			}

			super.onPostExecute(result);

		}

		@Override
		public void onPreExecute() {
			Utils.dismissProgressDialog();
			Globals.lastErrMsg = "";

			Utils.getProgressDialog(CmsSamastaBranchScreen.this.context);
		}
	}

	/**
	 * Confirmation dialog for a scanned QR: it shows the amount and, on yes, sends the same
	 * content with the current coordinates and login id through SubmitTask; no only closes it.
	 */
	public class CustomPopUp extends Dialog {


		private TextView messageTv;
		private Button yesBtn;
		private Button noBtn;

		private String cont;
		private double amt;

		public CustomPopUp(double amount, String content) {

			super(CmsSamastaBranchScreen.this, R.style.CustomAlertDialog);
			amt = amount;
			cont = content;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_popup);

			messageTv = (TextView) findViewById(R.id.tv_message);
			// The message is the cash drop amount text, the formatted amount and then the
			// confirmation question.
			messageTv.setText(getString(R.string.cash_drop_amt) + " " + Utils.getFormattedPrice(amt) + ". " + getString(R.string.cash_drop_conf));

			yesBtn = (Button) findViewById(R.id.btn_yes);
			yesBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The popup is closed before SubmitTask shows its own progress dialog.
					dismiss();

					QrRequestModel qrRequestModel = new QrRequestModel();

					qrRequestModel.setBcLatitude(latitude);
					qrRequestModel.setBcLongitude(longitude);

					String username = dataSource.shardPreferences.getValue("USERNAME_PREF");
					if(Utils.isValidString(username))
						qrRequestModel.setBcLoginId(username);
					qrRequestModel.setScannedQr(cont);

					new SubmitTask().execute(qrRequestModel);

				}
			});

			noBtn = (Button) findViewById(R.id.btn_no);
			noBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			});

		}

	}

	/**
	 * Shows the confirmation popup as non-cancelable, so the back key cannot close it and the user
	 * must choose yes or no.
	 */
	private void showPopup(double amount, String content) {

		Dialog alert = new CustomPopUp(amount, content);
		alert.show();
		alert.setCancelable(false);
	}
}
