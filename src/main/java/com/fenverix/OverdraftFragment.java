/*
 * Shows an advance-limit summary, a date-filtered list of overdraft requests and an amount form,
 * each backed by an asynchronous Retrofit call that opens its own progress dialog. onCreateView
 * inflates the binding, loads the limit, sets both date fields and fromDate/toDate to today, then
 * loads the list; search copies the field text into fromDate/toDate and reloads. A successful
 * amount submission reloads both the limit and the list. The adapter's callback turns a row string
 * into requestId and sends it for confirmation, which reloads the list on success. Each callback
 * only closes its dialog once the fragment is detached.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.OdTransactionModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverdraftFragment extends Fragment implements View.OnClickListener {
    /**
     * Trimmed text of the amount field, captured on each submit click and read later by
     * submitOdRequest when it builds the call.
     */
    public String amountText;


    /**
     * Uses yyyy-MM-dd with Locale.US so the digits stay ASCII whatever the device locale; the
     * pickers write the same shape, so either source can be sent as fromDate or toDate.
     */
    public SimpleDateFormat dateFormat;
    // current year, day and month.
    public int year, day, month;
    /**
     * Inflated in onCreateView; every network callback writes to it, and each does so only after
     * its isAdded check.
     */
    public FragmentBinding binding;
    public String totalLimitText = "";
    public String leftLimitText = "";
    /**
     * Field initialisers run at construction, so LoginActivity.latitude must already hold a
     * numeric string or Double.parseDouble throws and the fragment cannot be created.
     */
    public double totalAdvanceLimit = Double.parseDouble(LoginActivity.latitude);
    /**
     * Same precondition as above, applied to LoginActivity.longitude.
     */
    public double leftAdvanceLimit = Double.parseDouble(LoginActivity.longitude);
    /**
     * Replaced by a new adapter on every successful list load rather than updated in place.
     */
    public TransactionAdapter adapter;
    /**
     * A new ArrayList on each successful load, so rows from an earlier search never remain.
     */
    public ArrayList<OdTransactionModel> transactions;
    /**
     * Prefix plus random number built by generateRequestId; verifyRequestId sends whatever value
     * it holds at that moment.
     */
    public String requestId = "";
    /**
     * Handed to each new TransactionAdapter; the adapter calls it with a string that becomes the
     * prefix of requestId.
     */
    public TransactionListener idCallback;
    /**
     * Dates in yyyy-MM-dd sent to the list endpoint; set to today when the view is created and
     * overwritten from the fields only when search is pressed, so picking a date alone does not
     * change the query.
     */
    public String fromDate = "";
    public String toDate = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first, because every later step here and every network callback reads binding.
        binding = FragmentBinding.inflate(getLayoutInflater());

        totalLimitText = String.valueOf(totalAdvanceLimit);
        leftLimitText = String.valueOf(leftAdvanceLimit);

        // Starts a request alongside the list load below; its callback fills the two limit labels
        // from the server.
        loadAdvanceLimit();


            binding.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    amountText = binding.amountInput.getText().toString().trim();
                    // Only the exact text "0" is rejected; an empty field or a value such as "00"
                    // or "0.0" goes straight to submitOdRequest.
                    if (amountText.equals("0")){
                        binding.amountInput.requestFocus();
                        binding.amountInput.setError("Please enter valid amount");
                    } else {
                        submitOdRequest();
                    }
                }
            });


        // The string comes from the adapter; for example "AB" with a random draw of 4521 gives
        // requestId "AB4521".
        idCallback = s -> {
            generateRequestId(s);
        };
        //show date current
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Initialize calendar
        Calendar mCalendar = Calendar.getInstance();
        // Get date and time related fields from calendar
        int year = mCalendar.get(Calendar.YEAR);
        // These locals shadow the year, month and day fields, which this method leaves untouched.
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        // Show today's date in both date fields
        binding.fromDateText.setText(dateFormat.format(calendar.getTime()));
        binding.toDateText.setText(dateFormat.format(calendar.getTime()));

        // intial setting
        fromDate = dateFormat.format(calendar.getTime());
        toDate = dateFormat.format(calendar.getTime());

        // Must follow the assignments above, because loadTransactions reads fromDate and toDate
        // when it builds its call.
        loadTransactions();

        //set click listener
        binding.fromDateText.setOnClickListener(this);
        // Both date fields route to this fragment's onClick, which chooses the dialog by comparing
        // the clicked view with each field.
        binding.toDateText.setOnClickListener(this);
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text has the yyyy-MM-dd shape the pickers write, and only this click
                // copies it into the query fields.
                fromDate = binding.fromDateText.getText().toString().trim();
                toDate = binding.toDateText.getText().toString().trim();
                loadTransactions();
            }
        });

        return binding.getRoot();
    }

    /**
     * Builds requestId as the given prefix followed by Random.nextInt(100000), an unpadded number
     * from 0 to 99999, so the suffix length varies: prefix "X" with a draw of 7 gives "X7". Then
     * it sends the id at once.
     */
    private void generateRequestId(String service) {
        Random random = new Random();
        String prefix =  service;
        int randomNumber = random.nextInt(100000);
        requestId = prefix + randomNumber;
        verifyRequestId();
    }
    /**
     * Sends the current requestId for confirmation. The reply is read as JSON with an integer
     * response, a string message and a string status; status "true" with response 1 shows the
     * message and reloads the list, status "true" with any other code only closes the dialog, and
     * any other status shows the message.
     */
    public final void verifyRequestId() {
        AlertDialog dialog = DialogUtils.createProgressDialog(getActivity());
        Call<JsonObject> call = ApiClient2.getInstance().getApi().confirmOdSettlement("YOUR_API_KEY", MainActivity.loginSession, requestId);
        // enqueue returns at once; Retrofit on Android delivers the callback on the main thread,
        // so the callback can touch views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text and reparsed with org.json; a
                        // null body becomes the text null, which is not an object, so it lands in
                        // the JSONException branch.
                        JSONObject result = new JSONObject(String.valueOf(response.body()));
                        int responseCode = result.getInt("response");
                        String message = result.getString("message");
                        String statusValue = result.getString("status");
                        if (statusValue.equals("true")) {
                            if (responseCode == 1) {
                                DialogHelper2.showMessageDialog(requireActivity(), message);
                                loadTransactions();
                            }
                        } else {
                            DialogHelper2.showMessageDialog(requireActivity(), message);
                        }
                        // Dismiss the loading dialog
                        dialog.dismiss();
                    } catch (JSONException e) {
                        // A missing key or a non-numeric response also ends here, with a generic
                        // error dialog instead of the server message.
                        DialogHelper2.showErrorDialog(getActivity());
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    // response.message() is the HTTP reason phrase, not the message field of the
                    // body.
                    DialogHelper2.showMessageDialog(requireActivity(), response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure; the same detached check as in onResponse applies.
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. The from field opens showToDatePicker and the to field
        // opens showFromDatePicker, and each of those writes into the field that was clicked.
        if (v == binding.fromDateText){
            showToDatePicker();
        } else if (v == binding.toDateText) {
            showFromDatePicker();
        }
    }

    /**
     * Opens a picker that starts at today with future days disabled and writes the choice into
     * toDateText as yyyy-MM-dd; toDate itself changes only when search is pressed.
     */
    public final void showFromDatePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // Stored in the fragment fields as the picker's starting selection; month is zero-based,
        // as Calendar returns it.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Launch Date Picker Dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    // Listener-local fields that shadow the fragment's month; the fragment field
                    // keeps today's month.
                    public int month;
                    public String monthString;
                    public String dayString;
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        try {
                            // Set the selected date to the input field
                            if (monthOfYear < 10 && dayOfMonth < 10) {
                                monthString = "0" + monthOfYear;
                                month = Integer.parseInt(monthString) + 1;
                                dayString = "0" + dayOfMonth;
                                String monthIncrement = String.format("%02d", month);
                                binding.toDateText.setText(year + "-" + monthIncrement + "-" + dayString);

                            } else if (monthOfYear >= 10 && dayOfMonth < 10) {
                                monthString = "0" + monthOfYear;
                                month = Integer.parseInt(monthString) + 1;
                                dayString = "0" + dayOfMonth;
                                String monthIncrement = String.format("%02d", month);
                                binding.toDateText.setText(year + "-" + monthIncrement + "-" + dayString);

                            } else {
                                monthString = "0" + monthOfYear;
                                month = Integer.parseInt(monthString) + 1;
                                String monthIncrement = String.format("%02d", month);
                                binding.toDateText.setText(year + "-" + monthIncrement + "-" + dayOfMonth);

                            }
                        } catch (Exception e) {
                            // Any exception is only logged, leaving the field's previous text in
                            // place.
                            e.printStackTrace();
                        }
                    }
                }, year, month, day);
        //disable futures dates
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    /**
     * Posts amountText from the last submit click. On status "true" with response 1 it shows the
     * message, then reloads the limit labels and the list, since a transfer changes both; the
     * other outcomes follow the same pattern as verifyRequestId.
     */
    public final void submitOdRequest() {
        AlertDialog dialog = DialogUtils.createProgressDialog(getActivity());
        Call<JsonObject> call = ApiClient2.getInstance().getApi().transferOdAmountToMain("YOUR_API_KEY", MainActivity.loginSession, amountText);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject result = new JSONObject(String.valueOf(response.body()));
                        int responseCode = result.getInt("response");
                        String message = result.getString("message");
                        String statusValue = result.getString("status");
                        if (statusValue.equals("true")) {
                            if (responseCode == 1) {
                                DialogHelper2.showMessageDialog(requireActivity(), message);
                                loadAdvanceLimit();
                                loadTransactions();

                            }
                        } else {
                            DialogHelper2.showMessageDialog(requireActivity(), message);
                        }
                        // Dismiss the loading dialog
                        dialog.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    DialogHelper2.showMessageDialog(requireActivity(), response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the requests between fromDate and toDate. Response 1 with a non-empty "request"
     * array rebuilds the adapter and list, and an empty array hides the list and shows noDataView.
     * Every other code, 2001 included, shows the HTTP reason phrase from response.message(), not a
     * field of the body.
     */
    public final void loadTransactions() {
        AlertDialog dialog = DialogUtils.createProgressDialog(getActivity());
        Call<JsonObject> call = ApiClient2.getInstance().getApi().getAllOdRequestList(fromDate, toDate, "YOUR_API_KEY", MainActivity.loginSession);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        int responseCode = jsonObject.getInt("response");
                        if (responseCode == 1) {
                            JSONArray dataArray = jsonObject.getJSONArray("request");
                            transactions = new ArrayList<>();
                            if (dataArray.length() > 0) {
                                binding.transactionList.setVisibility(View.VISIBLE);
                                binding.noDataView.setVisibility(View.GONE);
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // Every key is read with getString, so one missing key in any
                                    // item throws and sends the whole load to the error dialog
                                    // before the new adapter is attached.
                                    JSONObject itemObj = dataArray.getJSONObject(i);
                                    String id = itemObj.getString("id");
                                    String userid = itemObj.getString("userid");
                                    String agentcode = itemObj.getString("agentcode");
                                    String txnid = itemObj.getString("txnid");
                                    String odamount = itemObj.getString("odamount");
                                    String status = itemObj.getString("status");
                                    String oddate = itemObj.getString("oddate");
                                    String oddatetime = itemObj.getString("oddatetime");
                                    String expirytime = itemObj.getString("expirytime");
                                    String aging = itemObj.getString("aging");
                                    String charge_status = itemObj.getString("charge_status");
                                    String charge_count = itemObj.getString("charge_count");
                                    String charge_deduct = itemObj.getString("charge_deduct");
                                    String od_clear_txnid = itemObj.getString("od_clear_txnid");
                                    String od_clear_datetime = itemObj.getString("od_clear_datetime");
                                    OdTransactionModel object = new OdTransactionModel(id, userid, agentcode, txnid, odamount, status
                                            , oddate, oddatetime, expirytime, aging, charge_status, charge_count, charge_deduct, od_clear_txnid, od_clear_datetime
                                    );
                                    transactions.add(object);
                                }
                                // The adapter and layout manager are replaced on every load; the
                                // adapter gets idCallback so a row can start generateRequestId.
                                adapter = new TransactionAdapter(requireContext(), transactions, idCallback);
                                binding.transactionList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
                                binding.transactionList.setAdapter(adapter);
                            } else {
                                //hide recycler and display mag
                                binding.transactionList.setVisibility(View.GONE);
                                binding.noDataView.setVisibility(View.VISIBLE);
                            }
                        } else if (responseCode == 2001) {
                            DialogHelper2.showMessageDialog(requireActivity(), response.message());
                        } else {
                            DialogHelper2.showMessageDialog(requireActivity(), response.message());
                        }

                        // Dismiss the loading dialog
                        dialog.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    DialogHelper2.showMessageDialog(requireActivity(), response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the overdraft limits. On response 1 it writes data.total_odlimit and
     * data.left_odlimit into the two labels exactly as the server sends them, with no number
     * formatting; 2001 and every other code show the body's message field, unlike
     * loadTransactions.
     */
    public final void loadAdvanceLimit() {
        AlertDialog dialog = DialogUtils.createProgressDialog(getActivity());
        Call<JsonObject> call = ApiClient2.getInstance().getApi().getAdvanceOdIndex("YOUR_API_KEY", MainActivity.loginSession);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject result = new JSONObject(String.valueOf(response.body()));
                        int responseCode = result.getInt("response");
                        // message is read before the code is checked, so a reply without it goes
                        // to the error dialog even when response is 1.
                        String message = result.getString("message");

                       if (responseCode == 1) {
                                JSONObject data = result.getJSONObject("data");
                                String total_odlimit = data.getString("total_odlimit");
                                String left_odlimit = data.getString("left_odlimit");
                               binding.totalLimitLabel.setText("Total Advance Limit \u20B9 : "+ total_odlimit);
                               binding.leftLimitLabel.setText("Left Advance Limit \u20B9 : "+ left_odlimit);
                        } else if (responseCode == 2001) {
                            DialogHelper2.showMessageDialog(requireActivity(), message);
                        } else {
                            DialogHelper2.showMessageDialog(requireActivity(), message);
                        }
                        // Dismiss the loading dialog
                        dialog.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    DialogHelper2.showMessageDialog(requireActivity(), response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }

    /**
     * Mirrors showFromDatePicker with the same month and day formatting, but writes the result
     * into fromDateText.
     */
    public final void showToDatePicker() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Launch Date Picker Dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    public int month;
                    public String monthString;
                    public String dayString;
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        try {
                            // Set the selected date to the input field
                            if (monthOfYear < 10 && dayOfMonth < 10) {
                                // The same arithmetic as in showFromDatePicker: a monthOfYear of 0
                                // becomes "01".
                                monthString = "0" + monthOfYear;
                                    month = Integer.parseInt(monthString) + 1;
                                    dayString = "0" + dayOfMonth;
                                    String monthIncrement = String.format("%02d", month);
                                    binding.fromDateText.setText(year + "-" + monthIncrement + "-" + dayString);

                            } else if (monthOfYear >= 10 && dayOfMonth < 10) {
                                monthString = "0" + monthOfYear;
                                    month = Integer.parseInt(monthString) + 1;
                                    dayString = "0" + dayOfMonth;
                                    String monthIncrement = String.format("%02d", month);
                                    binding.fromDateText.setText(year + "-" + monthIncrement + "-" + dayString);

                            } else {
                                monthString = "0" + monthOfYear;
                                    month = Integer.parseInt(monthString) + 1;
                                    String monthIncrement = String.format("%02d", month);
                                    binding.fromDateText.setText(year + "-" + monthIncrement + "-" + dayOfMonth);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, year, month, day);
        //disable futures dates
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
