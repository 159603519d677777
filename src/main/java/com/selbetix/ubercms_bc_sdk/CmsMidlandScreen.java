/*
 * Runs a two-step collection screen: an operator looks up a customer or an employee by id, then
 * submits a payment for that record. The go icon starts AgencyTask, which stores the fetched
 * customer demand data or employee record in fields. The radio listener, setCustomerData and
 * setAgentData then reveal the amount and mobile inputs. The next button checks the inputs against
 * the fetched record and starts one of two payment tasks, which publish the request and response
 * through Globals and open the OTP screen on success. Errors pass from background work to the UI
 * through Globals.lastErrMsg and showErrorDialog.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.MahindraReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandAgentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandAgentResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.Date;

public class CmsMidlandScreen extends Activity {
		
		private TextView versionTv;
		private TextView screenTv;
		private TextView centerTv;
		private TextView memberTv;
		private TextView employeeNameTv;
		private TextView agentCustTv;
		private EditText memberIdEt;
		private EditText amountEt;
		private EditText mobileEt;
		private Button nextBtn;
		private TextView termsTv;
		private CheckBox checkBox;
		private Context context;
		private ImageView goIv;
		private Gson gson = new Gson();
		private DataSource dataSource;
		private CustomDialogRnfi errDlg;
		/**
		 * Last parsed payment response. Either payment task writes it in doInBackground and reads
		 * it in onPostExecute, and it keeps its value between requests.
		 */
		private PaymentResponse trResponse;
		/**
		 * Set on the background thread when a response has status code 10006. showErrorDialog
		 * reads it once, resets it, and passes true as the dialog's last argument.
		 */
		private boolean isLogout = false;
		private double tradeBalance = 0.0;
		/**
		 * True while the customer option is chosen. It picks the lookup flag, the response type
		 * AgencyTask parses, the record the next button compares against, and the payment task
		 * that runs.
		 */
		private boolean isCustomer = true;
		/**
		 * Copied into each payment request together with longitude.
		 */
		private Double latitude;
		private Double longitude;
		/**
		 * Set by the center/individual radio group and sent as 1 or 0 in the customer payment
		 * request.
		 */
		private boolean isCenter = true;
		/**
		 * Preset amount from the AMOUNT extra; when present, onCreate fills and locks the amount
		 * field.
		 */
		private String amount;

		private TextView tradeBalTv;
		private RadioGroup customerRg;
		private RadioGroup agentCustRg;
		private RadioGroup agentRg;
		private RelativeLayout layoutMemberId;
		private LinearLayout amountMobileLayout;
		private LinearLayout customerML;
		private LinearLayout agentMlLayout;
		
		/**
		 * Filled by AgencyTask only on a successful customer lookup that returned data. The
		 * customer views, the id check and the customer payment request read it.
		 */
		private SamastaDemandData samastaDemandData = null;
		/**
		 * Filled by AgencyTask only on a successful employee lookup that returned data. The
		 * employee name view, the id check and the employee flow read it.
		 */
		private MidlandAgentResponseModel midlandAgentResponseModel = null;
		
		/**
		 * One listener serves three radio groups, told apart by group id. clearCheck on a group
		 * calls this with checkedId -1, which matches no branch. The early returns and the absent
		 * else therefore keep a cleared group from changing the layout.
		 */
		private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
 
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int id = group.getId();
				// A center or individual choice for a fetched customer reveals the amount, mobile
				// and next controls, and setCustomerData fills in the names.
				if (id == R.id.rg_customer_ml) {
					if (checkedId == R.id.rb_center) {
						isCenter = true;
					} else if (checkedId == R.id.rb_individual) {
						isCenter = false;
					} else {
						return;
					}
					amountMobileLayout.setVisibility(View.VISIBLE);
					samastaDemandData.getTotalDemandAmount();
					nextBtn.setVisibility(View.VISIBLE);
					setCustomerData();

				} else if (id == R.id.rg_type) {
					layoutMemberId.setVisibility(View.VISIBLE);
					agentCustTv.setVisibility(View.VISIBLE);

					if (checkedId == R.id.rb_agent) {
						isCustomer = false;
						agentCustTv.setVisibility(View.VISIBLE);
						agentCustTv.setText(getString(R.string.employee_id));

					} else if (checkedId == R.id.rb_customer) {
						isCustomer = true;
						agentCustTv.setVisibility(View.VISIBLE);
						agentCustTv.setText(getString(R.string.member_id));
					} else {
						return;
					}

					memberIdEt.setText("");
					agentRg.clearCheck();
					customerRg.clearCheck();
					agentCustRg.setVisibility(View.VISIBLE);
					layoutMemberId.setVisibility(View.VISIBLE);
					agentMlLayout.setVisibility(View.GONE);
					amountMobileLayout.setVisibility(View.GONE);
					nextBtn.setVisibility(View.GONE);
					customerML.setVisibility(View.GONE);

				} else if (id == R.id.rg_agent) {
					// Employee confirmation: yes shows the payment inputs and the fetched name
					// through setAgentData. No clears the id and hides the later steps so another
					// id can be looked up.
					if (checkedId == R.id.rb_agent_yes) {
						amountMobileLayout.setVisibility(View.VISIBLE);
						setAgentData();

					} else if (checkedId == R.id.rb_agent_no) {

						Utils.showToast(context, getString(R.string.re_enter_employee_id));

						memberIdEt.setText("");
						agentRg.clearCheck();
						agentCustRg.setVisibility(View.VISIBLE);
						layoutMemberId.setVisibility(View.VISIBLE);
						agentMlLayout.setVisibility(View.GONE);
						amountMobileLayout.setVisibility(View.GONE);
						nextBtn.setVisibility(View.GONE);
					}
				}
			}
		};
		
		private View.OnClickListener listener = new View.OnClickListener() {
	 
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.iv_go) {

					String memberId = memberIdEt.getText().toString().trim();
					// An empty id shows an alert instead of sending a request. Before a lookup,
					// the previous record's section, the amount inputs and the next button are
					// hidden while the new request runs.
					if (Utils.isValidString(memberId)) {
						LinearLayout layout = isCustomer ? customerML : agentMlLayout;
						layout.setVisibility(View.GONE);
						amountMobileLayout.setVisibility(View.GONE);
						nextBtn.setVisibility(View.GONE);

						// Both branches send the id as the sap code with the same merchant id.
						// Only the customer flag differs, 1 for a customer and 0 for an employee.
						if (isCustomer) {
							MahindraReqModel reqModel = new MahindraReqModel();
							reqModel.setSapCode(memberId);
							reqModel.setCorporateSuperMerchantId(771);
							reqModel.setCustomerFlag(1);
							Utils.logD("reqmodel"+reqModel);
						new AgencyTask().execute(reqModel);
						} else {
							MahindraReqModel reqModel = new MahindraReqModel();
							reqModel.setSapCode(memberId);
							reqModel.setCorporateSuperMerchantId(771);
							reqModel.setCustomerFlag(0);
							new AgencyTask().execute(reqModel);
						}

						Utils.dismissKeyboard(memberIdEt);
					} else {
						Utils.showSimpleAlert(CmsMidlandScreen.this, isCustomer ? getString(R.string.valid_member_id) : getString(R.string.valid_employee_id));
					}

				} else if (id == R.id.btn_next) {

					// Amount, mobile and id are read from the fields at tap time, so edits made
					// after the lookup are what gets checked and sent. This local amount hides the
					// class field of the same name; with a preset, the locked field still holds
					// it.
					String amount = amountEt.getText().toString().trim();
					String mobile = mobileEt.getText().toString().trim();
					String Agency =memberIdEt.getText().toString().trim();
						Utils.logD("Agency : " + Agency);


						if(samastaDemandData!=null){
						Utils.logD("LAN:"+samastaDemandData.getLoanAccountNo());
						}
						if(midlandAgentResponseModel!=null){
							Utils.logD("Sapcode:"+midlandAgentResponseModel.getSapCode());
						}
					// The entered id must match the one the details were fetched for
					if ((isCustomer && Agency.equalsIgnoreCase(samastaDemandData.getLoanAccountNo()))||(!isCustomer && Agency.equalsIgnoreCase(midlandAgentResponseModel.getSapCode()))) {

						// The comparison ignores case, so an id typed as abc123 passes against a
						// fetched value ABC123. A customer id is matched to the loan account
						// number, an employee id to the sap code. Example for the amount test
						// below: 0, 00.0 and . are rejected, 0.5 and 10 pass.
						Utils.logD("cust 1");
						// An empty amount or a zero amount, with or without decimals, is rejected here.
						if (Utils.isValidString(amount) && !amount.matches("0*\\.?0*")) {
							Utils.logD("cust 2");
							// Only the length is tested: 9 or 11 characters are rejected, and any
							// ten characters pass.
							if (Utils.isValidString(mobile) && mobile.length() == 10) {
								// A non-numeric amount makes Double.valueOf throw. The catch below
								// logs it and shows an alert, and no request is sent.
								try {
								// The customer request carries the fetched demand data and the
								// center flag. The employee branch below sends null loan data and
								// no center flag.
								if (isCustomer) {
									SamastaPaymentReqModel reqModel = new SamastaPaymentReqModel();
									if (isCenter) {
										reqModel.setIsCenter(1);
									} else {
										reqModel.setIsCenter(0);
									}
									reqModel.setAgencyCode(memberIdEt.getText().toString().trim());
									reqModel.setAmount(Double.valueOf(amount));
									reqModel.setMobileNumber(mobile);
									reqModel.setCustomerLoanData(samastaDemandData);
									reqModel.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
									reqModel.setCorporateSuperMerchantId(771);
									// The login id comes from stored preferences and is left unset
									// when empty.
									String username = dataSource.shardPreferences.getValue("USERNAME_PREF");
									if (Utils.isValidString(username)) {
										reqModel.setBcLoginId(username);
									}else {
										Utils.logD("gjhbj");
									}
									reqModel.setBcLatitude(latitude);
									reqModel.setBcLongitude(longitude);
									// The request is published in Globals before the task starts.
									Globals.samastaPaymentReqModel = reqModel;
										Utils.logD("mid :bkbk");
										// Customer payments go through PaymentCustInitiateTask.
										// Employee payments use PaymentInitiateTask, which posts
										// to a different url.
										new PaymentCustInitiateTask().execute(reqModel);
								} else {
									SamastaPaymentReqModel reqModel = new SamastaPaymentReqModel();
									reqModel.setAmount(Double.valueOf(amount));
									reqModel.setMobileNumber(mobile);
									reqModel.setCustomerLoanData((SamastaDemandData) null);
									reqModel.setCorporateSuperMerchantId(771);
									
									 reqModel.setAgencyCode(memberIdEt.getText().toString().trim());

									reqModel.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
									String username = dataSource.shardPreferences.getValue("USERNAME_PREF");
									if (Utils.isValidString(username)) {
										reqModel.setBcLoginId(username);
									}
									reqModel.setBcLatitude(latitude);
									reqModel.setBcLongitude(longitude);
									Globals.samastaPaymentReqModel = reqModel;
									
										Utils.logD("bbj");

										new PaymentInitiateTask().execute(reqModel);


								}
								} catch (Throwable e) {
									e.printStackTrace();
									Utils.logD("exception cust :" + e.toString());
									Utils.showSimpleAlert(CmsMidlandScreen.this, getString(R.string.valid_amount));
								}
							} else {
								Utils.showSimpleAlert(CmsMidlandScreen.this, getString(R.string.valid_mobile));
							}
						} else {
							Utils.showSimpleAlert(CmsMidlandScreen.this, getString(R.string.valid_amount));
						}

						} else {
							Utils.showSimpleAlert(CmsMidlandScreen.this, isCustomer ? getString(R.string.valid_member_id) : getString(R.string.valid_employee_id));
						}

				}
			}
		};

	/**
	 * Method showErrorDialog.
	 * 
	 * @return boolean true when there was no error to show
	 */
	private boolean showErrorDialog() {
		// Serves as the error check after every task. With no pending message it returns true and
		// changes nothing. Otherwise it builds a non-cancelable dialog, clears the message so the
		// same error is not shown twice, closes the progress dialog and returns false, which makes
		// callers skip their success handling.
		boolean status = true;

		// If any error occurred, then do the following action
		if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
			// isLogout is consumed here, so only the dialog for the response that set it gets true
			// as its last argument.
			if (isLogout) {
				isLogout = false;
				errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg, false, true);
			} else {
				errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg, false, false);

			}
			errDlg.setTitle(getString(R.string.alert_dialog_title));
			errDlg.setCancelable(false);
			// clearing last error message
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			errDlg.show();
			status = false;
		}
		return status;
	}

	/**
	 * Method onCreate.
	 * 
	 * @param savedInstanceState
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cms_midland_screen);

		context = this;
		dataSource = new DataSource(CmsMidlandScreen.this);
		Intent intent = getIntent();
		if (intent != null) {
			amount = intent.getStringExtra("AMOUNT");
			Utils.logD("Amount : " + amount);
			// Missing location extras become 0.0 rather than null whenever the intent exists.
			latitude = intent.getDoubleExtra("LATITUDE", 0);
			longitude = intent.getDoubleExtra("LONGITUDE", 0);
		}

		// Every radio group is wired to the same changeListener, which tells them apart by id.
		agentCustRg = (RadioGroup) findViewById(R.id.rg_type);
		agentCustRg.setOnCheckedChangeListener(changeListener);
		screenTv = ((TextView) findViewById(R.id.tv_screen_name));
		screenTv.setText(getString(R.string.midLand));
		
		versionTv = ((TextView) findViewById(R.id.tv_version));
		final String version = Utils.getVersion(context);
		if (Utils.isValidString(version)) {
			versionTv.setText("Version : " + version);
		}
		tradeBalTv = ((TextView) findViewById(R.id.tv_trade_bal));
		amountMobileLayout = (LinearLayout) findViewById(R.id.layout_amount_mobile);

		layoutMemberId = (RelativeLayout) findViewById(R.id.layout_member_ids);
		memberIdEt = (EditText) findViewById(R.id.et_member_id);

		customerRg = (RadioGroup) findViewById(R.id.rg_customer_ml);
		customerRg.setOnCheckedChangeListener(changeListener);

		agentCustRg = (RadioGroup) findViewById(R.id.rg_type);
		agentCustRg.setOnCheckedChangeListener(changeListener);

		agentRg = (RadioGroup) findViewById(R.id.rg_agent);
		agentRg.setOnCheckedChangeListener(changeListener);

		agentCustTv = (TextView) findViewById(R.id.tv_member_employee_text);

		nextBtn = ((Button) findViewById(R.id.btn_next));
		nextBtn.setOnClickListener(listener);
		checkBox = (CheckBox) findViewById(R.id.cb_terms);
		termsTv = (TextView) findViewById(R.id.tv_terms);
		// One span from 0 to the string length underlines the whole terms label.
		SpannableString content = new SpannableString(getString(R.string.terms_conditions));
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		termsTv.setText(content);
		termsTv.setOnClickListener(listener);

		goIv = (ImageView) findViewById(R.id.iv_go);
		goIv.setOnClickListener(listener);

		customerML = (LinearLayout) findViewById(R.id.layout_customer_ml);
		agentMlLayout = (LinearLayout) findViewById(R.id.layout_agent_ml);
		memberTv = (TextView) findViewById(R.id.tv_member_name);
		centerTv = (TextView) findViewById(R.id.tv_centre_name);
		employeeNameTv = (TextView) findViewById(R.id.tv_employee_name);

		amountEt = (EditText) findViewById(R.id.et_amount);
		mobileEt = (EditText) findViewById(R.id.et_mobile);

		// Alpha is 1.0 for an editable amount and 0.5 for a locked one. For example, an AMOUNT
		// extra of 500 fills the field, disables it and dims it to half.
		float alp = (float) 1.0;

		// A preset amount is shown read-only
		if(Utils.isValidString(amount)) {
			Utils.logD("Valid Amount : " + amount);
			amountEt.setText(amount);
			amountEt.setEnabled(false);
			alp = (float) 0.5;
		}else {
			amountEt.setEnabled(true);
		}

		amountEt.setAlpha(alp);

		// The type choice and the id row are made visible here; the listeners reveal the later
		// sections.
		agentCustRg.setVisibility(View.VISIBLE);

		layoutMemberId.setVisibility(View.VISIBLE);
		agentCustTv.setVisibility(View.VISIBLE);

	}
	 
	/**
	 * Fills the member and center names from the fetched demand data, using an empty string when a
	 * name is missing. It then clears the mobile field and reveals the amount inputs, the next
	 * button and the customer section. The listener calls it after a center or individual choice.
	 */
	private void setCustomerData() {
		if (samastaDemandData != null) {

			final String memberName = samastaDemandData.getCustomerName();

			if (Utils.isValidString(memberName)) {
				memberTv.setText(memberName);
			} else {
				memberTv.setText("");
			}

		}

		final String centerName = samastaDemandData.getGroupName();

		if (Utils.isValidString(centerName)) {
			centerTv.setText(centerName);
		} else {
			centerTv.setText("");
		}

		mobileEt.setText("");
		amountMobileLayout.setVisibility(View.VISIBLE);
		nextBtn.setVisibility(View.VISIBLE);

		customerML.setVisibility(View.VISIBLE);

	}

	/**
	 * Shows the fetched employee name and the payment inputs. When no employee record has been
	 * fetched, it changes nothing.
	 */
	private void setAgentData() {
		if (midlandAgentResponseModel != null) {

			final String agentName = midlandAgentResponseModel.getEmployeeName();

            if (Utils.isValidString(agentName)) {
                employeeNameTv.setText(agentName);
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
	 * Method goNext. Opens the OTP screen.
	 */
	private void goNext() {
		Utils.logD("gonext");
		// FLAG_ACTIVITY_FORWARD_RESULT hands any result request from this screen's caller to the
		// OTP screen. finish removes this screen, so back does not return to it.
		Intent intent = new Intent(context, CmsOtpScreen.class);
		intent.putExtra("IS_CUSTOMER", isCustomer);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}

	/**
	 * Submits an employee payment. doInBackground posts the request as JSON and either sets
	 * Globals.paymentResponse or puts a message in Globals.lastErrMsg. onPostExecute treats a true
	 * status with a non-empty message as success and stores that message as the transaction id in
	 * Globals before opening the OTP screen.
	 */
	public class PaymentInitiateTask extends
			AsyncTask<SamastaPaymentReqModel, Object, String> {

		/**
		 * Clears any old progress dialog and error, so the check in onPostExecute sees only this
		 * request's outcome.
		 */
		@Override
		public void onPreExecute() {
			// Closing previous added progress dialog
			Utils.dismissProgressDialog();
			// Initializing last error to empty message
			Globals.lastErrMsg = "";
			// Showing the progress dialog
			Utils.getProgressDialog(context);
		}

		@Override
		public String doInBackground(SamastaPaymentReqModel... reqModel) {

			try {
				// Retrieving the payment url
				final String otpUrl = FingPayUtils.getAmulPaymentUrl();
				// The body stays empty, and nothing is posted, when the url or the request is
				// missing. A null stream also sets no message, so onPostExecute finds no error and
				// goes to its success test with whatever trResponse holds.
				String otpReqBody = "";
				SamastaPaymentReqModel reqModelR = reqModel[0];
				if (Utils.isValidString(otpUrl) && reqModelR != null) {
					otpReqBody = gson.toJson(reqModelR);
				}
				if (Utils.isValidString(otpReqBody)) {
					Utils.logD(otpReqBody);
					// Posting the payment request
					final InputStream inputStream = HttpRequest.postData(
							otpUrl, otpReqBody, context);
					// Checking whether input stream is not null

					if (inputStream != null) {
						// Parsing the input stream data to paymentResponse
						// object

						trResponse = Utils.parseResponse(inputStream,
								PaymentResponse.class);
						String errorMsg = "";
						if (trResponse != null) {
							Utils.logD(trResponse.toString());
							// Status code 10006 sets isLogout and reports the server message.
							// Every other parsed response, successful or not, is published and
							// judged in onPostExecute.
							if (trResponse.getStatusCode() == 10006) {
								isLogout = true;
								errorMsg = trResponse.getMessage();
							} else {
								Globals.paymentResponse = trResponse;
								return null;
							}

						} else {
							errorMsg = getString(R.string.response_null);
						}
						Globals.lastErrMsg = errorMsg;
					}
				}

			} catch (final Exception e) {
				// An exception fills the message only when none is set yet, so an earlier specific
				// message wins over the exception text.
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}

			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {
			// Checking for any error message
			if (showErrorDialog()) {
				// Closing the progress dialog
				Utils.dismissProgressDialog();
				boolean isSucces = false;
				// Example: status true with message TX1 stores TX1 and moves on. Status false with
				// message Declined shows Declined in a dialog. Status false with an empty message
				// shows nothing.
				if (trResponse != null && trResponse.isStatus()) {
					final String data = trResponse.getMessage();
					if (Utils.isValidString(data)) {
						Globals.fingpayTransactionId = data;
						isSucces = true;
					}
				}

				if (isSucces) {
					goNext();
				} else {
					// The message is cleared first, so showErrorDialog fires only when the
					// response itself has text.
					Globals.lastErrMsg = "";
					if (trResponse != null && Utils.isValidString(trResponse.getMessage())) {
						Globals.lastErrMsg = trResponse.getMessage();
						showErrorDialog();
					}

				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Looks up the typed id. On success it stores the customer demand data or the employee record
	 * and returns before any error is set. onPostExecute then shows the fetched names and waits
	 * for the confirming radio choice.
	 */
	public class AgencyTask extends
			AsyncTask<MahindraReqModel, Object, String> {


		@Override
		public void onPreExecute() {
			// Closing previous added progress dialog
			Utils.dismissProgressDialog();
			// Initializing last error to empty message
			Globals.lastErrMsg = "";
			// Showing the progress dialog
			Utils.getProgressDialog(context);
		}

		@Override
		public String doInBackground(MahindraReqModel... reqModel) {

			try {
				// Retrieving the details request url
				final String transUrl = FingPayUtils.getMidlandReqUrl();
				String reqBody = "";
				MahindraReqModel reqModelR = reqModel[0];
				if (Utils.isValidString(transUrl) && reqModelR != null) {

					reqBody = gson.toJson(reqModelR);
				}
				if (Utils.isValidString(reqBody)) {
					Utils.logD(reqBody);
					// Posting the details request
					final InputStream inputStream = HttpRequest.postData(
							transUrl, reqBody, context);
					// Checking whether input stream is not null

					if (inputStream != null) {
						// Parsing the input stream data to the customer or
						// agent response object

						String errorMsg = "";

						// isCustomer decides which response type the stream is parsed into, so it
						// has to agree with the customer flag sent in the request.
						if (isCustomer) {

							final MidlandResponse tradeResponse = Utils
                                    .parseResponse(inputStream,
                                            MidlandResponse.class);

							if (tradeResponse != null) {
								Utils.logD(tradeResponse.toString());
								if (tradeResponse.getStatusCode() == 10006) {
									isLogout = true;
									errorMsg = tradeResponse.getMessage();

								} else {
									// Three failure paths share errorMsg: status false uses the
									// server message, success without data uses No data, and an
									// unparsable response uses response_null.
									if (tradeResponse.isStatus()) {

										final SamastaDemandData nacNacDatas = tradeResponse
												.getData();

										if (nacNacDatas != null) {

											samastaDemandData = nacNacDatas;
											return null;
										} else {
											errorMsg = "No data";
										}
									} else {
										errorMsg = tradeResponse.getMessage();
									}
								}
							} else {

								errorMsg = getString(R.string.response_null);
							}

						} else {

							final MidlandAgentResponse tradeResponse = Utils
									.parseResponse(inputStream,
											MidlandAgentResponse.class);

							if (tradeResponse != null) {
								Utils.logD(tradeResponse.toString());
								if (tradeResponse.getStatusCode() == 10006) {
									isLogout = true;
									errorMsg = tradeResponse.getMessage();

								} else {
									if (tradeResponse.isStatus()) {

										final MidlandAgentResponseModel nacNacDatas = tradeResponse
												.getData();

										if (nacNacDatas != null) {

											midlandAgentResponseModel = nacNacDatas;
											return null;
										} else {
											errorMsg = "No data";
										}
									} else {
										errorMsg = tradeResponse.getMessage();
									}
								}
							} else {

								errorMsg = getString(R.string.response_null);
							}
						}

						// An empty server message falls back to response_null, so a failed lookup
						// that reaches here leaves a non-empty error for showErrorDialog.
						Globals.lastErrMsg = Utils.isValidString(errorMsg) ? errorMsg : getString(R.string.response_null);
					} else {
						// Unlike in the payment tasks, a null stream here is reported as an error.
						Globals.lastErrMsg = getString(R.string.response_null);
					}
				}

			} catch (final Exception e) {
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}

			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {
			// Checking for any error message

			if (showErrorDialog()) {
				// Closing the progress dialog
				Utils.dismissProgressDialog();
				if (isCustomer) {

					if (samastaDemandData != null) {
						// Clearing the center/individual choice makes the user pick again. That
						// pick, through the listener, calls setCustomerData and shows the amount
						// inputs, which stay hidden until then.
						customerRg.clearCheck();
						final String memberName = samastaDemandData.getCustomerName();
						final String centerName = samastaDemandData.getGroupName();
						Utils.logD("amount"+samastaDemandData.getTotalDemandAmount());

						customerML.setVisibility(View.GONE);

						// Customer details are shown only when both names are present; otherwise
						// the section stays hidden.
						if (Utils.isValidString(memberName) && Utils.isValidString(centerName)) {
							Utils.logD("test1");
							memberTv.setText(memberName);
							centerTv.setText(centerName);
							customerML.setVisibility(View.VISIBLE);

						} else {
							Utils.logD("test2");
							customerML.setVisibility(View.GONE);
						}
						amountMobileLayout.setVisibility(View.GONE);

					}

				} else {
					if (midlandAgentResponseModel != null) {
						// Clearing the yes/no choice means the employee has to confirm again
						// before setAgentData reveals the payment inputs.
						agentRg.clearCheck();
						final String memberName = midlandAgentResponseModel.getEmployeeName();

						if (Utils.isValidString(memberName)) {
							employeeNameTv.setText(memberName);
							agentMlLayout.setVisibility(View.VISIBLE);
						} else {
							agentMlLayout.setVisibility(View.GONE);
						}
						amountMobileLayout.setVisibility(View.GONE);

					}
				}

			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Submits a customer payment with the same flow as PaymentInitiateTask, but to the customer
	 * payment url. Both tasks write the shared trResponse field.
	 */
	public class PaymentCustInitiateTask extends
			AsyncTask<SamastaPaymentReqModel, Object, String> {

		@Override
		public void onPreExecute() {
			// Closing previous added progress dialog
			Utils.dismissProgressDialog();
			// Initializing last error to empty message
			Globals.lastErrMsg = "";
			// Showing the progress dialog
			Utils.getProgressDialog(context);
		}

		@Override
		public String doInBackground(SamastaPaymentReqModel... reqModel) {

			try {
				// Retrieving the customer payment url
				final String otpUrl = FingPayUtils.getSamastaPaymentUrl();
				String otpReqBody = "";
				SamastaPaymentReqModel reqModelR = reqModel[0];
				if (Utils.isValidString(otpUrl) && reqModelR != null) {
					otpReqBody = gson.toJson(reqModelR);
				}
				if (Utils.isValidString(otpReqBody)) {
					Utils.logD(otpReqBody);
					// Posting the payment request
					final InputStream inputStream = HttpRequest.postData(
							otpUrl, otpReqBody, context);
					// Checking whether input stream is not null

					if (inputStream != null) {
						// Parsing the input stream data to paymentResponse
						// object

						trResponse = Utils.parseResponse(inputStream,
								PaymentResponse.class);
						String errorMsg = "";
						if (trResponse != null) {
							Utils.logD(trResponse.toString());
							// Same status handling as the employee task: 10006 sets isLogout and
							// reports the message, and any other parsed response goes on to
							// onPostExecute.
							if (trResponse.getStatusCode() == 10006) {
								isLogout = true;
								errorMsg = trResponse.getMessage();
							} else {
								Globals.paymentResponse = trResponse;
								return null;
							}

						} else {
							errorMsg = getString(R.string.response_null);
						}
						Globals.lastErrMsg = errorMsg;
					}
				}

			} catch (final Exception e) {
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}

			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {
			// Checking for any error message
			if (showErrorDialog()) {
				// Closing the progress dialog
				Utils.dismissProgressDialog();
				boolean isSucces = false;
				// Success again needs status true and a non-empty message, which becomes the
				// transaction id in Globals.
				if (trResponse != null && trResponse.isStatus()) {
					final String data = trResponse.getMessage();
					if (Utils.isValidString(data)) {
						Globals.fingpayTransactionId = data;
						isSucces = true;
					}
				}

				if (isSucces) {
					goNext();
				} else {
					Globals.lastErrMsg = "";
					if (trResponse != null && Utils.isValidString(trResponse.getMessage())) {
						Globals.lastErrMsg = trResponse.getMessage();
						showErrorDialog();
					}

				}
			}
			super.onPostExecute(result);
		}

	}

}
