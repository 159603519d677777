/*
 * Collects up to five rows of Jos number, amount, BA code and customer code, and keeps a displayed
 * total of the amounts. Each amount field's watcher calls setTotal, which re-sums all five amount
 * fields into all_amount_tv. On Next, checks runs Allchecks on each row in order; Allchecks adds
 * valid rows to listOfDemands and sets errorMsg, and the click handler reads errorMsg to build its
 * alert. When every row passes, allArrayListCheck requires at least one stored row, puts the list
 * in Globals, and goNext opens EurekaForbesDenominationScreen and finishes this screen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.EurekaForbesAdapterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.EurekaForbesDemandReqModel;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class EurekaForbesMerchantDetailsScreen extends Activity {
    public TextView screenTv, versionTv, all_amount_tv;
    public Button btn_next;
    public RecyclerView recyclerView;
    public double total = 0;
    private String imei, superMerchId, employeeId, mobileNumber;
    /**
     * Five rows of four inputs each; row 1 uses the names without a digit, and rows 2 to 5 add the
     * digit 2 to 5.
     */
    private EditText jos_no_et_id, jos_no_et_id2, jos_no_et_id3, jos_no_et_id4, jos_no_et_id5, amount_et_id, amount_et_id2, amount_et_id3, amount_et_id4, amount_et_id5, BA_Code_et_id, BA_Code_et_id2, BA_Code_et_id3, BA_Code_et_id4, BA_Code_et_id5, Customer_Code_id, Customer_Code_id2, Customer_Code_id3, Customer_Code_id4, Customer_Code_id5;
    private Double latitude, longitude;
    private List<EurekaForbesAdapterModel> memberList;
    private Context context;
    private Gson gson = new Gson();
    /**
     * Prefix that the Jos number watchers keep at the start of every Jos field; the length limits
     * in Allchecks count it.
     */
    private String fixedLetter = "S";
    /**
     * Shared by Allchecks and the click handler: Allchecks clears it, may set it to a field name,
     * and the handler reads it only after checks returns.
     */
    private String errorMsg = "";
    /**
     * onTextChanged runs on every edit to amount field 1, including one that empties it; both
     * branches call setTotal, so the shown total matches the fields after each keystroke.
     */
    private TextWatcher amount1TextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s; by onTextChanged they hold the same text.
            String modelName = amount_et_id.getText().toString().trim();
            if (Utils.isValidString(modelName)) {
                // parseAmount counts text that is not a plain int, such as "12.5" or a value
                // beyond the int range, as 0. Amount fields must hold whole numbers.
                int num = parseAmount(modelName);
                total += num;
                setTotal();
            } else {
                setTotal();
            }
        }
    };
    /**
     * Same logic as the first watcher, but reads amount field 2; each field needs its own watcher
     * because each one reads a fixed field.
     */
    private TextWatcher amount2TextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String modelName = amount_et_id2.getText().toString().trim();
            if (Utils.isValidString(modelName)) {
                int num = parseAmount(modelName);
                total += num;
                setTotal();

            } else {
                setTotal();
            }
        }
    };
    private TextWatcher amount3TextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String modelName = amount_et_id3.getText().toString().trim();
            if (Utils.isValidString(modelName)) {
                int num = parseAmount(modelName);
                total += num;
                setTotal();
            } else {
                setTotal();
            }
        }
    };
    private TextWatcher amount4TextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String modelName = amount_et_id4.getText().toString().trim();
            if (Utils.isValidString(modelName)) {
                int num = parseAmount(modelName);
                total += num;
                setTotal();
            } else {
                setTotal();
            }
        }
    };
    private TextWatcher amount5TextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String modelName = amount_et_id5.getText().toString().trim();
            if (Utils.isValidString(modelName)) {

                int num = parseAmount(modelName);
                total += num;
                setTotal();

            } else {
                setTotal();
            }
        }
    };
    /**
     * Created fresh by each checks call and filled by Allchecks with one model per valid row, in
     * row order.
     */
    private List<EurekaForbesDemandReqModel> listOfDemands;

    /**
     * Must run only after checks has returned -1, because checks creates the list. If all five
     * rows are blank, every Allchecks call returns true without adding anything, so checks gives
     * -1 with an empty list and this shows the alert instead of moving on.
     */
    private void allArrayListCheck() {
        if (Utils.isValidArrayList((ArrayList<EurekaForbesDemandReqModel>) listOfDemands) && listOfDemands.size() > 0) {
            // The row models go to the next screen through this static field; the Intent built in
            // goNext carries only the total and identifiers.
            Globals.eurekaForbesDemandReqModelList = listOfDemands;
            goNext();
        } else {
            Utils.showSimpleAlert(EurekaForbesMerchantDetailsScreen.this, "Please enter atleast one sheet details ");
        }

    }

    /**
     * Integer.parseInt also accepts a sign, so "-5" gives -5 and lowers the displayed total, while
     * Allchecks rejects that amount because it is not all digits. "2147483648" is past the int
     * range and gives 0.
     */
    private int parseAmount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void check1() {

    }

    /**
     * Rebuilds the sum from all five fields, whichever field changed, so the result depends only
     * on what the fields hold now. Example: "100", "", "abc", "250", "" adds 100 + 0 + 250 = 350,
     * because the empty fields are skipped and "abc" parses to 0.
     */
    private void setTotal() {
        Utils.logD("set total");
        String amount1 = amount_et_id.getText().toString().trim();
        String amount2 = amount_et_id2.getText().toString().trim();
        String amount3 = amount_et_id3.getText().toString().trim();
        String amount4 = amount_et_id4.getText().toString().trim();
        String amount5 = amount_et_id5.getText().toString().trim();

        int totalAmount = 0;
        if (Utils.isValidString(amount1)) {
            int amt1 = parseAmount(amount1);
            totalAmount = totalAmount + amt1;
        }
        if (Utils.isValidString(amount2)) {
            int amt2 = parseAmount(amount2);
            totalAmount = totalAmount + amt2;
        }
        if (Utils.isValidString(amount3)) {
            int amt3 = parseAmount(amount3);
            totalAmount = totalAmount + amt3;
        }
        if (Utils.isValidString(amount4)) {
            int amt4 = parseAmount(amount4);
            totalAmount = totalAmount + amt4;
        }
        if (Utils.isValidString(amount5)) {
            int amt5 = parseAmount(amount5);
            totalAmount = totalAmount + amt5;
        }
        Utils.logD("total test :" + totalAmount);

        Utils.logD("total amount :" + totalAmount);
        // A zero total shows as plain "0" without Utils.getFormattedPrice2. Whatever text ends up
        // here is what goNext forwards as the amount.
        if (totalAmount != 0) {
            String testttt = Utils.getFormattedPrice2(totalAmount);
            all_amount_tv.setText(testttt);

        } else {
            all_amount_tv.setText("0");

        }
    }

    /**
     * Returns true for a row it treats as blank, which adds nothing, and for a fully valid row,
     * which adds one model to listOfDemands. It returns false otherwise, with errorMsg naming the
     * bad field or left "". A row counts as used if Utils.isJosValid accepts its Jos text or if
     * any of the other three fields has text. Rows 1 and 2 start with "S", so whether an untouched
     * row counts as used depends on isJosValid.
     */
    public boolean Allchecks(String josno, String amount, String bacode, String customcode) {
        errorMsg = "";
        boolean josValid = Utils.isJosValid(josno);
        if (josValid || Utils.isValidString(amount) || Utils.isValidString(bacode) || Utils.isValidString(customcode)) {
            // A partly filled row, or one whose amount is not a whole number, fails here with
            // errorMsg left "". The click handler then shows the generic "correct details" message.
            if (Utils.isValidString(josno) && amount.matches("\\d+") && Utils.isValidString(bacode) && Utils.isValidString(customcode)) {
                // The limits are tested in this order: Jos length 2 to 11, then a 4-character BA
                // code, then a 10-character customer code. Only the first failure is reported.
                // Example: Jos "S123", amount "500", BA "12", customer "1234567890" sets errorMsg
                // to "BA code".
                if (josno.length() >= 2 && josno.length() <= 11) {
                    if (bacode.length() == 4) {
                        if (customcode.length() == 10) {
                            EurekaForbesDemandReqModel model = new EurekaForbesDemandReqModel();
                            model.setJosNo(josno);
                            // The amount already matched \d+, so parseDouble gets only digits
                            // here; "0500" is stored as 500.0.
                            model.setAmount(Double.parseDouble(amount));
                            model.setBaCode(bacode);
                            model.setCustCode(customcode);
                            listOfDemands.add(model);
                            return true;
                        } else {
                            errorMsg = "customer code";
                            return false;
                        }
                    } else {
                        errorMsg = "BA code";
                        return false;
                    }
                } else {
                    errorMsg = "Jos number";
                    return false;
                }
            } else {

                return false;
            }
        } else {
            // A blank row passes without adding a model, so rows with gaps are accepted. For
            // example, rows 1 and 3 can be filled while row 2 stays empty.
            return true;
        }
    }

    /**
     * Returns the 1-based number of the first row that fails Allchecks, or -1 when all five pass.
     * Rows before the failing one are already in listOfDemands, but the list is rebuilt on the
     * next call.
     */
    public int checks() {
        // A new list on each call keeps repeated Next taps from adding the same rows twice.
        listOfDemands = new ArrayList<>();
        int a = 1;
        errorMsg = "";
        String josno = jos_no_et_id.getText().toString().trim();
        String amount = amount_et_id.getText().toString().trim();
        String bacode = BA_Code_et_id.getText().toString().trim();
        String customcode = Customer_Code_id.getText().toString().trim();

        String josno2 = jos_no_et_id2.getText().toString().trim();
        String amount2 = amount_et_id2.getText().toString().trim();
        String bacode2 = BA_Code_et_id2.getText().toString().trim();
        String customcode2 = Customer_Code_id2.getText().toString().trim();

        String josno3 = jos_no_et_id3.getText().toString().trim();
        String amount3 = amount_et_id3.getText().toString().trim();
        String bacode3 = BA_Code_et_id3.getText().toString().trim();
        String customcode3 = Customer_Code_id3.getText().toString().trim();

        String josno4 = jos_no_et_id4.getText().toString().trim();
        String amount4 = amount_et_id4.getText().toString().trim();
        String bacode4 = BA_Code_et_id4.getText().toString().trim();
        String customcode4 = Customer_Code_id4.getText().toString().trim();

        String josno5 = jos_no_et_id5.getText().toString().trim();
        String amount5 = amount_et_id5.getText().toString().trim();
        String bacode5 = BA_Code_et_id5.getText().toString().trim();
        String customcode5 = Customer_Code_id5.getText().toString().trim();


        // a is the number of the row being checked and goes up after each row that passes.
        // Example: rows 1 and 2 pass and row 3 fails, so 3 is returned.
        if (!Allchecks(josno, amount, bacode, customcode)) {
            return a;
        } else {
            a++;
        }
        if (!Allchecks(josno2, amount2, bacode2, customcode2)) {
            return a;
        } else {
            a++;
        }
        if (!Allchecks(josno3, amount3, bacode3, customcode3)) {
            return a;
        } else {
            a++;
        }
        if (!Allchecks(josno4, amount4, bacode4, customcode4)) {
            return a;
        } else {
            a++;
        }
        if (!Allchecks(josno5, amount5, bacode5, customcode5)) {
            return a;
        } else {
            a++;
        }


        // Reached only when all five rows passed; the list may still be empty if every row was
        // blank.
        return -1;
    }

    /**
     * Passes on identifiers and the displayed total, then finishes this screen so Back does not
     * come back to the form.
     */
    public void goNext() {
        Intent i = new Intent(EurekaForbesMerchantDetailsScreen.this,
                EurekaForbesDenominationScreen.class);

        // SUPER_MERCHANTID is sent as a fixed value, not the superMerchId read from the incoming
        // Intent.
        i.putExtra("SUPER_MERCHANTID", String.valueOf(1251));
        i.putExtra("LATITUDE", latitude);
        i.putExtra("EMPLOYEED_ID", employeeId);
        i.putExtra("MOBILE_NUMBER", mobileNumber);
        Utils.logD("employee id in E agent screen " + employeeId);
        i.putExtra("LONGITUDE", longitude);
        // FLAG_ACTIVITY_FORWARD_RESULT moves this activity's result target to the new one, so a
        // result set there goes to whoever started this screen; it goes with the finish() call
        // below.
        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // Sends the text shown in all_amount_tv, so the amount arrives as formatted by
        // Utils.getFormattedPrice2, or as "0".
        i.putExtra("AMOUNT_FROM_MERCHANT_DETAILS_SCREEN", all_amount_tv.getText().toString().trim());
        startActivity(i);
        finish();
    }

    /**
     * Binds the views and attaches the watchers row by row, then reads the extras and sets the
     * Next handler. Each amount field must be found before its watcher is added, since the
     * watchers and setTotal read all five amount fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.eureka_forbes_merchant_detailss_screen);
        memberList = new ArrayList<EurekaForbesAdapterModel>();
        btn_next = findViewById(R.id.btn_next);
        versionTv = findViewById(R.id.tv_version);
        all_amount_tv = findViewById(R.id.all_amount_tv);


        context = EurekaForbesMerchantDetailsScreen.this;
        jos_no_et_id = findViewById(R.id.jos_no_et);
        amount_et_id = findViewById(R.id.amount_et);
        amount_et_id.addTextChangedListener(amount1TextWatcher);
        BA_Code_et_id = findViewById(R.id.BA_Code_et);
        Customer_Code_id = findViewById(R.id.Customer_Code);

        // Rows 1 and 2 start as "S" with the caret after it. This text is set before the prefix
        // watcher is attached, so setting it does not run that watcher.
        jos_no_et_id.setText(fixedLetter);
        jos_no_et_id.setSelection(fixedLetter.length());

        // Add TextWatcher to the EditText
        jos_no_et_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No need to handle this
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Check if the text does not start with the fixed letter
                if (!s.toString().startsWith(fixedLetter)) {
                    // Set it back to the fixed letter
                    jos_no_et_id.setText(fixedLetter);
                    jos_no_et_id.setSelection(fixedLetter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No need to handle this
            }
        });


        jos_no_et_id2 = findViewById(R.id.jos_no_et2);
        amount_et_id2 = findViewById(R.id.amount_et2);
        amount_et_id2.addTextChangedListener(amount2TextWatcher);
        BA_Code_et_id2 = findViewById(R.id.BA_Code_et2);
        Customer_Code_id2 = findViewById(R.id.Customer_Code2);

        jos_no_et_id2.setText(fixedLetter);
        jos_no_et_id2.setSelection(fixedLetter.length());

        // Add TextWatcher to the EditText
        jos_no_et_id2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No need to handle this
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Check if the text does not start with the fixed letter
                if (!s.toString().startsWith(fixedLetter)) {
                    // Set it back to the fixed letter
                    jos_no_et_id2.setText(fixedLetter);
                    jos_no_et_id2.setSelection(fixedLetter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No need to handle this
            }
        });

        jos_no_et_id3 = findViewById(R.id.jos_no_et3);
        amount_et_id3 = findViewById(R.id.amount_et3);
        amount_et_id3.addTextChangedListener(amount3TextWatcher);
        BA_Code_et_id3 = findViewById(R.id.BA_Code_et3);
        Customer_Code_id3 = findViewById(R.id.Customer_Code3);

        // Row 3 gets no pre-filled "S", and neither do rows 4 and 5. Typing "7" into the empty
        // field turns it into "S", while typing "S" first keeps what was typed.
        jos_no_et_id3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No need to handle this
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Check if the text does not start with the fixed letter
                if (!s.toString().startsWith(fixedLetter)) {
                    // Set it back to the fixed letter
                    jos_no_et_id3.setText(fixedLetter);
                    jos_no_et_id3.setSelection(fixedLetter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No need to handle this
            }
        });

        jos_no_et_id4 = findViewById(R.id.jos_no_et4);
        amount_et_id4 = findViewById(R.id.amount_et4);
        amount_et_id4.addTextChangedListener(amount4TextWatcher);
        BA_Code_et_id4 = findViewById(R.id.BA_Code_et4);
        Customer_Code_id4 = findViewById(R.id.Customer_Code4);


        jos_no_et_id4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No need to handle this
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Check if the text does not start with the fixed letter
                if (!s.toString().startsWith(fixedLetter)) {
                    // Set it back to the fixed letter
                    jos_no_et_id4.setText(fixedLetter);
                    jos_no_et_id4.setSelection(fixedLetter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No need to handle this
            }
        });

        jos_no_et_id5 = findViewById(R.id.jos_no_et5);
        amount_et_id5 = findViewById(R.id.amount_et5);
        amount_et_id5.addTextChangedListener(amount5TextWatcher);
        BA_Code_et_id5 = findViewById(R.id.BA_Code_et5);
        Customer_Code_id5 = findViewById(R.id.Customer_Code5);


        jos_no_et_id5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No need to handle this
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Check if the text does not start with the fixed letter
                if (!s.toString().startsWith(fixedLetter)) {
                    // Set it back to the fixed letter
                    jos_no_et_id5.setText(fixedLetter);
                    jos_no_et_id5.setSelection(fixedLetter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No need to handle this
            }
        });


        // The version line is shown only when Utils.isValidString accepts the version text.
        String version = Utils.getVersion(context);
        if (Utils.isValidString(version))
            versionTv.setText("Version : " + version);
        screenTv = findViewById(R.id.tv_screen_name);
        screenTv.setText(R.string.Eureka_Forbes);


        // LATITUDE and LONGITUDE fall back to 0.0 when absent; these values and the employee id
        // and mobile number are forwarded by goNext.
        Intent intent = getIntent();
        if (intent != null) {
            imei = intent.getStringExtra("IMEI");
            superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
            Utils.logD("superMerchId id: in Eureka denomination " + superMerchId);

            latitude = intent.getDoubleExtra("LATITUDE", 0.0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.0);
            employeeId = intent.getStringExtra("EMPLOYEED_ID");
            Utils.logD("employeeId in denominations screen " + employeeId);
            mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
            Utils.logD("Constants.MOBILE_NUMBER MOBILE_NUMBER");

        }


        // Validation runs only on tap; while typing, only the total and the Jos prefix are
        // updated.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int a = checks();
                if (a == -1) {
                    allArrayListCheck();
                } else {
                    // errorMsg is compared ignoring case, so the lower-case names set by Allchecks
                    // match these labels. Example alert: "Please enter correct BA code at 2".
                    if (errorMsg.equalsIgnoreCase("customer Code")) {
                        Utils.showSimpleAlert(EurekaForbesMerchantDetailsScreen.this, "Please enter correct " + errorMsg + " at " + a);
                    } else if (errorMsg.equalsIgnoreCase("BA Code")) {
                        Utils.showSimpleAlert(EurekaForbesMerchantDetailsScreen.this, "Please enter correct " + errorMsg + " at " + a);
                    } else if (errorMsg.equalsIgnoreCase("Jos Number")) {
                        Utils.showSimpleAlert(EurekaForbesMerchantDetailsScreen.this, "Please enter correct " + errorMsg + " at " + a);
                    } else {
                        Utils.showSimpleAlert(EurekaForbesMerchantDetailsScreen.this, "Please enter correct details at " + a);
                    }
                }
            }
        });
    }
}
