/*
 * Renders a mixed list of transaction report rows in a RecyclerView, choosing one of fifteen row
 * layouts from each record's transaction-type string. getItemViewType maps that string to an
 * integer, onCreateViewHolder inflates the layout and holder paired with that integer, and
 * onBindViewHolder casts the holder back by the same integer and fills it from the ReportModel at
 * that position, reading a WhatsApp link from whatsappModels at the same index. Row buttons
 * forward to listener objects supplied through the constructor or the setters, so a listener has
 * to be set before its button is tapped. Receipt printing wraps row data in a JSON envelope and
 * swaps in ReceiptPrintFragment through navigateToFragment, which needs the adapter's context to
 * be a MainActivity; the DMT print path first fetches receipt data over the network.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.ReportModel;
import com.business.fenverix.model.WhatsappModel;
import com.selbetix.ubercms_bc_sdk.R;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only mutable per-adapter state that rows share is walletType, which the QR rows write and
 * read; every other value a row shows comes from the model at its own position.
 */
public class ReportRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to look up colours, start the WhatsApp intent, build the progress dialog and, through a
     * cast in navigateToFragment, to reach the fragment manager, so it has to be a MainActivity
     * for print and receipt actions to work.
     */
    public final Context context;
    /**
     * Stored as passed, not copied, and read by position in getItemViewType, onBindViewHolder and
     * getItemCount, so a caller that changes this list has to notify the adapter before the next
     * layout pass.
     */
    public final List<ReportModel> reports;
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Receives the refund/raise-query tap from AEPS rows; it stays null until setReportListener is
     * called, and onRefundClick calls it without a null check.
     */
    public RaiseQueryListener reportListener;
    /**
     * Receives the claim tap from wallet rows whose tstatus is "5", with that row's sno; set
     * through setLedgerListener before such rows are shown.
     */
    public WalletClaimListener ledgerListener;
    /**
     * Set in the constructor and shared by two paths: the DMT Claim button passes id, userId and
     * an empty third argument, while the QR send button passes sno, 15 and the chosen walletType.
     */
    public TransactionCallback claimListener;
    /**
     * Called from the card-report button shown when tstatus is "5", with sno, name, card number
     * and amount; null until setTransferListener runs.
     */
    public CardTransferListener transferListener;
    /**
     * Sent as the second argument of the DMT claim call; the constructor takes an Integer and
     * unboxes it here, so passing null throws NullPointerException at construction.
     */
    public final int userId;
    /**
     * Held on the adapter rather than on a row, so the value sent by any QR send button is
     * whichever wallet radio was last tapped in any QR row, starting as "main" before any tap.
     */
    public String walletType = "main";

    /**
     * Read in parallel with reports using the same position; when it is shorter than reports, the
     * lookup throws inside each bind's try block and that row gets no WhatsApp click handler.
     */
    public final List<WhatsappModel> whatsappModels;

    /**
     * Keeps references to both lists and the claim listener; the other listeners start null and
     * are supplied later through their setters.
     */
    public ReportRecyclerAdapter(Context context, List<ReportModel> reports, TransactionCallback transactionCallback, Integer userId, List<WhatsappModel> whatsappModels) {
        this.context = context;
        this.reports = reports;
        this.claimListener = transactionCallback;
        this.userId = userId;
        this.whatsappModels = whatsappModels;
    }

    /**
     * Needed before a card row with tstatus "5" is tapped, since that click calls transferListener
     * directly.
     */
    public void setTransferListener(CardTransferListener transferListener) {
        this.transferListener = transferListener;
    }

    /**
     * Needed before a wallet row with tstatus "5" is tapped, since that click calls ledgerListener
     * directly.
     */
    public void setLedgerListener(WalletClaimListener ledgerListener) {
        this.ledgerListener = ledgerListener;
    }

    /**
     * Each integer here pairs with a value returned by getItemViewType; every value that method
     * can return has a branch, so the trailing null is not reached for item types produced by this
     * adapter, and a new type needs a branch in both places.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Inflates against the parent with attachToRoot false, so the parent's layout
            // parameters apply while RecyclerView itself attaches the row.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558717, parent, false);
            return new DmtReportHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558714, parent, false);
            return new AepsReportHolder(view);
        } else if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558784, parent, false);
            return new AepsLedgerHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558715, parent, false);
            return new BbpsReportHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558718, parent, false);
            return new FundRequestHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558713, parent, false);
            return new SettlementReportHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558721, parent, false);
            return new QrReportHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558719, parent, false);
            return new MatmReportHolder(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558720, parent, false);
            return new WalletReportHolder(view);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558484, parent, false);
            return new RechargeReportHolder(view);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558785, parent, false);
            return new LedgerHolder(view);
        } else if (viewType == 12) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558716, parent, false);
            return new CardReportHolder(view);
        } else if (viewType == 13) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558806, parent, false);
            return new TransferReportHolder(view);
        } else if (viewType == 14) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558515, parent, false);
            return new CmsReportHolder(view);
        } else if (viewType == 15) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558829, parent, false);
            return new ShopReportHolder(view);
        }

        return null;
    }

    /**
     * Dispatches on holder.getItemViewType(), which is the same integer onCreateViewHolder
     * received, so each cast below matches the holder that was built for it; because holders are
     * recycled, every branch must set any visibility or text it depends on rather than rely on
     * layout defaults.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // DMT transfer rows: fills the text fields, hides any detail row whose value is missing,
        // then picks a status label or action buttons from tstatus.
        if (holder.getItemViewType() == 1) {
            DmtReportHolder dmtReportHolder = (DmtReportHolder) holder;
            // Every getter read below is expected to return a non-null String, since each is
            // compared with equalsIgnoreCase without a null check.
            ReportModel model = reports.get(position);

            String txnId = model.getTxnid();
            String dateAdded = model.getDateadded();
            String beneName = model.getBenename();
            String accountNumber = model.getAccountnumber();
            String bankName = model.getBankname();
            String amount = model.getAmount();
            String charges = model.getCharges();
            String mobile = model.getMobile();
            String utr = model.getUtr();
            String remarks = model.getRemarkes();
            String transferType = model.getTransfertypr();

            dmtReportHolder.txnId.setText(txnId);
            dmtReportHolder.dateAdded.setText(dateAdded);
            dmtReportHolder.beneName.setText(beneName);
            dmtReportHolder.accountNumber.setText(accountNumber);
            dmtReportHolder.bankName.setText(bankName);
            // The rupee prefix is prepended to the raw text, so an amount of "250" shows as " ₹
            // 250" with no reformatting of decimals.
            dmtReportHolder.amount.setText(" ₹ " + amount);
            dmtReportHolder.charges.setText(" ₹ " + charges);
            dmtReportHolder.printLayout.setVisibility(View.VISIBLE);
            dmtReportHolder.mobile.setText(mobile);
            dmtReportHolder.utr.setText(utr);
            dmtReportHolder.remarks.setText(remarks);

            int show = View.VISIBLE;
            int hide = View.GONE;

            // A row is hidden when its value is empty or the text null in any case; for example a
            // bene name of "NULL" hides the whole beneficiary row, while "Ravi" shows it.
            dmtReportHolder.beneLayout.setVisibility((beneName.equalsIgnoreCase("null") || beneName.equalsIgnoreCase("")) ? hide : show);
            dmtReportHolder.accountLayout.setVisibility((accountNumber.equalsIgnoreCase("null") || accountNumber.equalsIgnoreCase("")) ? hide : show);
            dmtReportHolder.bankLayout.setVisibility((bankName.equalsIgnoreCase("null") || bankName.equalsIgnoreCase("")) ? hide : show);
            dmtReportHolder.amountLayout.setVisibility((amount.equalsIgnoreCase("null") || amount.equalsIgnoreCase("")) ? hide : show);
            dmtReportHolder.chargesLayout.setVisibility((charges.equalsIgnoreCase("null") || charges.equalsIgnoreCase("")) ? hide : show);
            dmtReportHolder.mobileLayout.setVisibility((mobile.equalsIgnoreCase("null") || mobile.equalsIgnoreCase("")) ? hide : show);
            dmtReportHolder.remarksLayout.setVisibility((remarks.equalsIgnoreCase("null") || remarks.equalsIgnoreCase("")) ? hide : show);
            dmtReportHolder.utrLayout.setVisibility((utr.equalsIgnoreCase("null") || utr.equalsIgnoreCase("")) ? hide : show);

            // DMT printing does not build the receipt from the row; it fetches it by the record's
            // unicode and mobile through fetchAndPrintReceipt.
            dmtReportHolder.printLayout.setOnClickListener(v -> onPrintClick(model, v));

            // Status codes map as: "1" Success, "3" and "4" Pending, "0" Refunded, "5" Claim plus
            // Re-Initiate buttons, "2" a single Cancel Transaction button, and anything else shows
            // the server's status text; the status row and the action row are toggled opposite
            // each other in each case.
            switch (model.getTstatus()) {
                case "1":
                    dmtReportHolder.actionLayout.setVisibility(View.GONE);
                    dmtReportHolder.statusLayout.setVisibility(View.VISIBLE);
                    dmtReportHolder.status.setText("Success");
                    break;

                case "3":
                    dmtReportHolder.actionLayout.setVisibility(View.GONE);
                    dmtReportHolder.statusLayout.setVisibility(View.VISIBLE);
                    // Both branches set the same label, so NEFT and other transfer types read
                    // Pending alike for code "3".
                    if (transferType.equalsIgnoreCase("NEFT")) {
                        dmtReportHolder.status.setText("Pending");
                    } else {
                        dmtReportHolder.status.setText("Pending");
                    }
                    break;

                case "4":

                    // As with code "3", the NEFT test yields Pending either way; this case only
                    // differs in setting the label before toggling the layouts.
                    if (transferType.equalsIgnoreCase("NEFT")) {
                        dmtReportHolder.status.setText("Pending");
                    } else {
                        dmtReportHolder.status.setText("Pending");
                    }
                    dmtReportHolder.actionLayout.setVisibility(View.GONE);
                    dmtReportHolder.statusLayout.setVisibility(View.VISIBLE);
                    break;

                case "0":
                    dmtReportHolder.actionLayout.setVisibility(View.GONE);
                    dmtReportHolder.statusLayout.setVisibility(View.VISIBLE);
                    dmtReportHolder.status.setText("Refunded");
                    break;

                // Code "5" shows both buttons, so a recycled holder that had the secondary button
                // hidden by code "2" gets it back here.
                case "5":
                    dmtReportHolder.statusLayout.setVisibility(View.GONE);
                    dmtReportHolder.actionLayout.setVisibility(View.VISIBLE);
                    dmtReportHolder.primaryButton.setVisibility(View.VISIBLE);
                    dmtReportHolder.secondaryButton.setVisibility(View.VISIBLE);
                    dmtReportHolder.primaryButton.setText("Claim");
                    dmtReportHolder.secondaryButton.setText("Re-Initiate");

                    dmtReportHolder.primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes an empty third argument; the same listener method receives a
                            // wallet name when called from QR rows.
                            claimListener.onClaim(model.getId(), userId, "");
                        }
                    });

                    // Re-initiate goes to actionListener.onPayoutClick with txnid, id and transfer
                    // type.
                    dmtReportHolder.secondaryButton.setOnClickListener(v -> onReinitiateClick(model, v));

                    break;

                // Code "2" hides the secondary button so only Cancel Transaction remains, which
                // routes the record id to actionListener.onCancelClick.
                case "2":
                    dmtReportHolder.statusLayout.setVisibility(View.GONE);
                    dmtReportHolder.actionLayout.setVisibility(View.VISIBLE);
                    dmtReportHolder.secondaryButton.setVisibility(View.GONE);
                    dmtReportHolder.primaryButton.setVisibility(View.VISIBLE);
                    dmtReportHolder.primaryButton.setText("Cancel Transaction");
                    dmtReportHolder.primaryButton.setOnClickListener(v -> onCancelClick(model, v));
                    break;

                // Unknown codes show the model's status text verbatim instead of a mapped label.
                default:
                    dmtReportHolder.actionLayout.setVisibility(View.GONE);
                    dmtReportHolder.statusLayout.setVisibility(View.VISIBLE);
                    dmtReportHolder.status.setText(model.getStatus());
            }

            // Catches an index past the end of whatsappModels or a null link; in either case no
            // click handler is set and the WhatsApp row keeps whatever visibility it already had.
            try {
                String walink = whatsappModels.get(position).getWalink();
                String transactionId = model.getTxnid();

                // This only turns the row on; an empty link leaves the visibility untouched rather
                // than hiding it.
                if (!walink.equalsIgnoreCase("")) {
                    dmtReportHolder.whatsappLayout.setVisibility(View.VISIBLE);
                }
                dmtReportHolder.whatsappLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // walink and transactionId are captured at bind time, so the chat message
                        // names the transaction this holder showed when it was last bound.
                        openWhatsappFor(walink, "DMT", transactionId);
                    }
                });
            } catch (Exception ignored) {
            }

        } else if (holder.getItemViewType() == 0) {
            // AEPS rows: hides missing detail rows, shows the refund button when the record allows
            // a query, and offers a locally built receipt and a WhatsApp link.
            AepsReportHolder aepsReportHolder = (AepsReportHolder) holder;
            ReportModel model = reports.get(position);
            String txnId = model.getTxnid();
            String isQueryAllowed = model.getQueryAllowed();
            String dateAdded = model.getDateadded();
            String sno = model.getSno();
            String amount = model.getAmount();
            String commission = model.getCommission();
            String utr = model.getUtr();
            String remarks = model.getRemarkes();
            String type = model.getTxntype();
            String aadhaar = model.getLastAadhaar();

            int show = View.VISIBLE;
            int hide = View.GONE;

            // Same rule as the DMT rows: empty or the text null in any case hides the row.
            aepsReportHolder.snoLayout.setVisibility((sno.equalsIgnoreCase("null") || sno.equalsIgnoreCase("")) ? hide : show);
            aepsReportHolder.amountLayout.setVisibility((amount.equalsIgnoreCase("null") || amount.equalsIgnoreCase("")) ? hide : show);
            aepsReportHolder.commissionLayout.setVisibility((commission.equalsIgnoreCase("null") || commission.equalsIgnoreCase("")) ? hide : show);
            aepsReportHolder.utrLayout.setVisibility((utr.equalsIgnoreCase("null") || utr.equalsIgnoreCase("")) ? hide : show);
            aepsReportHolder.remarksLayout.setVisibility((remarks.equalsIgnoreCase("null") || remarks.equalsIgnoreCase("")) ? hide : show);

            aepsReportHolder.dateAdded.setText(model.getDateadded());
            aepsReportHolder.sno.setText(model.getSno());
            aepsReportHolder.amount.setText(" ₹ " + model.getAmount());
            aepsReportHolder.commission.setText(" ₹ " + model.getCommission());
            aepsReportHolder.utr.setText(model.getUtr());
            aepsReportHolder.status.setText(model.getStatus());
            aepsReportHolder.remarks.setText(model.getRemarkes());
            aepsReportHolder.txnType.setText(model.getTxntype());
            // Prefixes two masked groups to whatever the record holds as the last Aadhaar digits;
            // the value itself is not checked here.
            aepsReportHolder.lastAadhaar.setText("**** **** " + aadhaar);

            // A transaction id of null text, any case, is shown as blank instead of the word.
            if (txnId.equalsIgnoreCase("null")) {
                aepsReportHolder.txnId.setText("");
            } else {
                aepsReportHolder.txnId.setText(txnId);
            }
            // Only the exact value "1", ignoring case, shows the refund button; anything else,
            // including null text, hides it.
            if (isQueryAllowed.equalsIgnoreCase("1")) {
                aepsReportHolder.refundButton.setVisibility(View.VISIBLE);
            } else {
                aepsReportHolder.refundButton.setVisibility(View.GONE);
            }

            aepsReportHolder.printLayout.setVisibility(View.VISIBLE);

            // Transfer type "M" relabels the commission field as Charges; every other value uses
            // the combined Commission/Charge label.
            if (model.getTransfertypr().equalsIgnoreCase("M")) {
                aepsReportHolder.chargesLabel.setText("Charges");
            } else {
                aepsReportHolder.chargesLabel.setText("Commission/Charge");
            }

            // Builds the receipt locally: an inner object with human-readable keys is serialised
            // to a string and stored under jsonData in an outer envelope, and that envelope string
            // is passed as the Data argument of ReceiptPrintFragment.
            aepsReportHolder.printLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // With org.json, putting a null value removes the key, so a getter that
                        // returns Java null simply drops that line from the receipt.
                        jsonObject.put("Amount", model.getAmount());
                        jsonObject.put("UTR", model.getUtr());
                        jsonObject.put("Status", model.getStatus());
                        jsonObject.put("Last Aadhaar", model.getLastAadhaar());
                        jsonObject.put("Remarks", model.getRemarkes());
                        jsonObject.put("Date Time", model.getDateadded());


                        // The envelope carries the inner object as a string, not a nested object,
                        // so the print screen has to parse jsonData a second time.
                        JSONObject object = new JSONObject();
                        object.put("Module", "PRINTER");
                        object.put("jsonData", jsonObject.toString());
                        object.put("appType", "relipay");

                        Bundle bundle = new Bundle();
                        bundle.putString("Data", object.toString());
                        navigateToFragment(new ReceiptPrintFragment(), bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Forwards the record's sno to reportListener.onRaiseQuery.
            aepsReportHolder.refundButton.setOnClickListener(v -> onRefundClick(model, v));

            // This check is case-sensitive, unlike the visibility checks above, so only lowercase
            // null is replaced by an underscore; it also overwrites the text set earlier in this
            // branch.
            if (model.getUtr().equals("null")) {
                aepsReportHolder.utr.setText("_");
            } else {
                aepsReportHolder.utr.setText(model.getUtr());
            }

            if (model.getRemarkes().equals("null")) {
                aepsReportHolder.remarks.setText("_");
            } else {
                aepsReportHolder.remarks.setText(model.getRemarkes());
            }

            // Same WhatsApp wiring as the DMT rows, labelled AEPS and using the txnId read at the
            // top of this branch.
            try {
                String walink = whatsappModels.get(position).getWalink();

                if (!walink.equalsIgnoreCase("")) {
                    aepsReportHolder.whatsappLayout.setVisibility(View.VISIBLE);
                }
                aepsReportHolder.whatsappLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsappFor(walink, "AEPS", txnId);
                    }
                });
            } catch (Exception ignored) {
            }

        } else if (holder.getItemViewType() == 3) {
            // BBPS rows, which is also where any unrecognised transaction type lands because
            // getItemViewType falls back to 3.
            BbpsReportHolder bbpsReportHolder = (BbpsReportHolder) holder;
            ReportModel model = reports.get(position);

            bbpsReportHolder.txnId.setText(model.getTxnid());
            bbpsReportHolder.dateAdded.setText(model.getDateadded());
            bbpsReportHolder.amount.setText(" ₹ " + model.getAmount());
            bbpsReportHolder.caNumber.setText(model.getCanumber());
            bbpsReportHolder.operator.setText(model.getOperatorname());
            bbpsReportHolder.status.setText(model.getStatus());
            // The print row is shown only for a status of Success, ignoring case; the click
            // listener below is attached either way but cannot be reached while the row is gone.
            if (model.getStatus().equalsIgnoreCase("Success")) {
                bbpsReportHolder.printLayout.setVisibility(View.VISIBLE);
            } else {
                bbpsReportHolder.printLayout.setVisibility(View.GONE);
            }

            bbpsReportHolder.printLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Transaction Id", model.getTxnid());
                        jsonObject.put("Date", model.getDateadded());
                        jsonObject.put("CA Number", model.getCanumber());
                        jsonObject.put("Operator", model.getOperatorname());
                        // The receipt amount carries the rupee prefix inside the value, for
                        // example " ₹ 120" for an amount of "120".
                        jsonObject.put("Amount", " ₹ " + model.getAmount());
                        jsonObject.put("Status", model.getStatus());

                        JSONObject object = new JSONObject();
                        object.put("Module", "PRINTER");
                        object.put("jsonData", jsonObject.toString());
                        object.put("appType", "relipay");

                        Bundle bundle = new Bundle();
                        bundle.putString("Data", object.toString());
                        navigateToFragment(new ReceiptPrintFragment(), bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // WhatsApp wiring as elsewhere, labelled BBPS.
            try {
                String walink = whatsappModels.get(position).getWalink();
                String txnId = model.getTxnid();

                if (!walink.equalsIgnoreCase("")) {
                    bbpsReportHolder.whatsappLayout.setVisibility(View.VISIBLE);
                }
                bbpsReportHolder.whatsappLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsappFor(walink, "BBPS", txnId);
                    }
                });
            } catch (Exception ignored) {
            }

        } else if (holder.getItemViewType() == 4) {
            // Fund request rows: maps the numeric status and request type codes to labels and
            // shows the comment only for rejected requests that carry one.
            FundRequestHolder fundRequestHolder = (FundRequestHolder) holder;
            ReportModel model = reports.get(position);

            // The request id field shows the record's id rather than its txnid.
            fundRequestHolder.requestId.setText(model.getId());
            fundRequestHolder.amount.setText(" ₹ " + model.getAmount());
            fundRequestHolder.name.setText(model.getName());
            fundRequestHolder.date.setText(model.getDepositeddate());
            fundRequestHolder.comment.setText(model.getComment());

            if (model.getName().equalsIgnoreCase("null")) {
                fundRequestHolder.nameLayout.setVisibility(View.GONE);
            } else {
                fundRequestHolder.nameLayout.setVisibility(View.VISIBLE);
            }

            // Status codes: "0" Rejected, "1" Approved, "2" Pending; any other value is shown raw
            // and leaves the comment row's visibility as it was.
            if (model.getStatus().equalsIgnoreCase("0")) {
                fundRequestHolder.status.setText("Rejected");
                // A rejected request with comment text null, any case, hides the comment row; any
                // other text, including empty, shows it.
                if (!model.getComment().equalsIgnoreCase("null")) {
                    fundRequestHolder.commentLayout.setVisibility(View.VISIBLE);
                } else {
                    fundRequestHolder.commentLayout.setVisibility(View.GONE);
                }
            } else if (model.getStatus().equalsIgnoreCase("1")) {
                fundRequestHolder.status.setText("Approved");
                fundRequestHolder.commentLayout.setVisibility(View.GONE);
            } else if (model.getStatus().equalsIgnoreCase("2")) {
                fundRequestHolder.status.setText("Pending");
                fundRequestHolder.commentLayout.setVisibility(View.GONE);
            } else {
                fundRequestHolder.status.setText(model.getStatus());
            }

            // Starts visible; only request type "5" switches it to GONE, which then hides both the
            // type row and, unless already hidden, the name row.
            int typeVisibility = View.VISIBLE;
            // Codes "0" to "7" map to deposit channels; for example "4" shows IMPS and "7" shows
            // UPI.
            if (model.getRequesttype().equalsIgnoreCase("0")) {
                fundRequestHolder.requestType.setText("Counter Deposit");
            } else if (model.getRequesttype().equalsIgnoreCase("1")) {
                fundRequestHolder.requestType.setText("NEFT");
            } else if (model.getRequesttype().equalsIgnoreCase("2")) {
                fundRequestHolder.requestType.setText("RTGS");
            } else if (model.getRequesttype().equalsIgnoreCase("3")) {
                fundRequestHolder.requestType.setText("Bank Transfer");
            } else if (model.getRequesttype().equalsIgnoreCase("4")) {
                fundRequestHolder.requestType.setText("IMPS");
            } else if (model.getRequesttype().equalsIgnoreCase("5")) {
                fundRequestHolder.requestType.setText("Exceptional");
                typeVisibility = View.GONE;
            } else if (model.getRequesttype().equalsIgnoreCase("6")) {
                fundRequestHolder.requestType.setText("CDM");
            } else if (model.getRequesttype().equalsIgnoreCase("7")) {
                fundRequestHolder.requestType.setText("UPI");
            } else {

                // An unrecognised code is displayed as the raw code text.
                fundRequestHolder.requestType.setText(model.getRequesttype());
            }

            // The request type decides the visibility of the type row and can also hide the name row
            fundRequestHolder.nameLayout.setVisibility(model.getName().equalsIgnoreCase("null") ? View.GONE : typeVisibility);
            fundRequestHolder.typeLayout.setVisibility(typeVisibility);
            // WhatsApp wiring as elsewhere; the message uses the record's txnid even though the
            // row displays its id.
            try {
                String walink = whatsappModels.get(position).getWalink();

                if (!walink.equalsIgnoreCase("")) {
                    fundRequestHolder.whatsappLayout.setVisibility(View.VISIBLE);
                }
                fundRequestHolder.whatsappLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsappFor(walink, "Fund Request", model.getTxnid());
                    }
                });
            } catch (Exception ignored) {
            }

        } else if (holder.getItemViewType() == 5) {
            // Settlement rows show server values as-is with no status mapping and no print action.
            SettlementReportHolder settlementReportHolder = (SettlementReportHolder) holder;
            ReportModel model = reports.get(position);
            settlementReportHolder.txnId.setText(model.getTxnid());
            settlementReportHolder.dateAdded.setText(model.getDateadded());
            settlementReportHolder.amount.setText(" ₹ " + model.getAmount());
            settlementReportHolder.charges.setText(" ₹ " + model.getCharges());
            settlementReportHolder.utr.setText(model.getUtr());
            settlementReportHolder.status.setText(model.getStatus());
            settlementReportHolder.remarks.setText(model.getRemarkes());
            settlementReportHolder.status.setText(model.getStatus());
            // WhatsApp wiring as elsewhere, labelled Settlement.
            try {
                String walink = whatsappModels.get(position).getWalink();

                if (!walink.equalsIgnoreCase("")) {
                    settlementReportHolder.whatsappLayout.setVisibility(View.VISIBLE);
                }
                settlementReportHolder.whatsappLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsappFor(walink, "Settlement", model.getTxnid());
                    }
                });
            } catch (Exception ignored) {
            }

        } else if (holder.getItemViewType() == 6) {
            // QR payment rows: a pending record (tstatus "2") swaps the status row for a wallet
            // chooser and a send button.
            QrReportHolder qrReportHolder = (QrReportHolder) holder;
            ReportModel model = reports.get(position);

            qrReportHolder.txnId.setText(model.getTxnid());
            qrReportHolder.addedDate.setText(model.getAddeddate());
            qrReportHolder.name.setText(model.getName());
            qrReportHolder.accountNumber.setText(model.getAccount_number());
            qrReportHolder.ifsc.setText(model.getIfsccode());
            qrReportHolder.phone.setText(model.getPhone());
            qrReportHolder.utr.setText(model.getUtr());
            qrReportHolder.mode.setText(model.getMode());
            // Unlike most rows, the amount here has no rupee prefix.
            qrReportHolder.amount.setText(model.getAmount());
            // The transaction row is hidden when txnid is the text null in any case.
            if (model.getTxnid().equalsIgnoreCase("null")) {
                qrReportHolder.txnLayout.setVisibility(View.GONE);
            } else {
                qrReportHolder.txnLayout.setVisibility(View.VISIBLE);
            }
            qrReportHolder.paymentId.setText(model.getPayment_id());

            // Only code "2" shows the chooser; every other code shows the status row with the
            // server's status text.
            if (model.getTstatus().equalsIgnoreCase("2")) {
                qrReportHolder.statusLayout.setVisibility(View.GONE);
                qrReportHolder.selectLayout.setVisibility(View.VISIBLE);
                qrReportHolder.sendButton.setVisibility(View.VISIBLE);

            } else {
                qrReportHolder.statusLayout.setVisibility(View.VISIBLE);
                qrReportHolder.selectLayout.setVisibility(View.GONE);
                qrReportHolder.status.setText(model.getStatus());
            }

            // Each radio writes the shared adapter field, so choosing a wallet in one row also
            // changes what a send tap in another row sends.
            qrReportHolder.aepsRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    walletType = "aeps";
                }
            });

            qrReportHolder.mainRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    walletType = "main";
                }
            });

            qrReportHolder.pgRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    walletType = "pg";
                }
            });

            // Sends the record's sno, a fixed 15 and the selected wallet through
            // claimListener.onClaim.
            qrReportHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The radios here only assign non-empty values, so this toast appears only if
                    // walletType has been set to empty from outside, since the field is public.
                    if (walletType.equalsIgnoreCase("")) {
                        Toast.makeText(view.getContext(), "Select Wallet", Toast.LENGTH_SHORT).show();
                    } else {
                        claimListener.onClaim(model.getSno(), 15, walletType);
                    }
                }
            });
            // WhatsApp wiring as elsewhere, labelled QR Transaction.
            try {
                String walink = whatsappModels.get(position).getWalink();

                if (!walink.equalsIgnoreCase("")) {
                    qrReportHolder.whatsappLayout.setVisibility(View.VISIBLE);
                }
                qrReportHolder.whatsappLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsappFor(walink, "QR Transaction", model.getTxnid());
                    }
                });
            } catch (Exception ignored) {
            }

        } else if (holder.getItemViewType() == 7) {
            // Micro-ATM rows read a separate set of getters with the matm suffix, not the shared
            // txnid, amount and status getters used by other rows.
            MatmReportHolder matmReportHolder = (MatmReportHolder) holder;
            ReportModel model = reports.get(position);

            matmReportHolder.txnId.setText(model.getTxnidmatm());
            matmReportHolder.date.setText(model.getDatematm());
            matmReportHolder.sno.setText(model.getSnomatm());
            matmReportHolder.amount.setText(model.getAmountmatm());
            matmReportHolder.commission.setText(model.getCommisionmatm());
            matmReportHolder.charges.setText(model.getChargematm());
            matmReportHolder.utr.setText(model.getUtrmatm());
            matmReportHolder.status.setText(model.getStatusmatm());
            matmReportHolder.remarks.setText(model.getRemarkmatm());
            matmReportHolder.mobile.setText(model.getMobile());

            // The Aadhaar row is shown unless the value is the text null in any case.
            if (!model.getLast_aadhar().equalsIgnoreCase("null")) {
                matmReportHolder.aadharLayout.setVisibility(View.VISIBLE);
                matmReportHolder.lastAadhaar.setText(model.getLast_aadhar());
            } else {
                matmReportHolder.aadharLayout.setVisibility(View.GONE);
            }

            // Type codes ATMBE and BE both mean balance enquiry and ATMCW and CW both mean cash
            // withdrawal; any other code leaves the label text as it was.
            if (model.getTypematm().equalsIgnoreCase("ATMBE") || model.getTypematm().equalsIgnoreCase("BE")) {
                matmReportHolder.typeLabel.setText("Balance Enquiry");
            } else if (model.getTypematm().equalsIgnoreCase("ATMCW") || model.getTypematm().equalsIgnoreCase("CW")) {
                matmReportHolder.typeLabel.setText("Cash Withdraw");
            }

            // The receipt mirrors the row fields and repeats the same type mapping, omitting the
            // Type line for unrecognised codes.
            matmReportHolder.printLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Transaction Id", model.getTxnidmatm());
                        jsonObject.put("Date", model.getDatematm());
                        jsonObject.put("S No.", model.getSnomatm());
                        // The literal is on the left, so a Java null value does not throw here and
                        // the card number line is written.
                        if (!"null".equalsIgnoreCase(model.getLast_aadhar())) {
                            jsonObject.put("Card Number", model.getLast_aadhar());
                        }
                        // Only this receipt amount gets the rupee prefix; the on-screen amount is
                        // shown raw.
                        jsonObject.put("Amount", "₹ " + model.getAmountmatm());
                        jsonObject.put("Comm.", model.getCommisionmatm());
                        jsonObject.put("Charge", model.getChargematm());
                        jsonObject.put("UTR", model.getUtrmatm());
                        jsonObject.put("Status", model.getStatusmatm());
                        jsonObject.put("Remarks", model.getRemarkmatm());

                        if (model.getTypematm().equalsIgnoreCase("ATMBE") || model.getTypematm().equalsIgnoreCase("BE")) {
                            jsonObject.put("Type", "Balance Enquiry");
                        } else if (model.getTypematm().equalsIgnoreCase("ATMCW") || model.getTypematm().equalsIgnoreCase("CW")) {
                            jsonObject.put("Type", "Cash Withdraw");
                        }

                        JSONObject object = new JSONObject();
                        object.put("Module", "PRINTER");
                        object.put("jsonData", jsonObject.toString());
                        object.put("appType", "relipay");

                        Bundle bundle = new Bundle();
                        bundle.putString("Data", object.toString());
                        navigateToFragment(new ReceiptPrintFragment(), bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // WhatsApp wiring as elsewhere, using the matm transaction id.
            try {
                String walink = whatsappModels.get(position).getWalink();

                if (!walink.equalsIgnoreCase("")) {
                    matmReportHolder.whatsappLayout.setVisibility(View.VISIBLE);
                }
                matmReportHolder.whatsappLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsappFor(walink, "MATM Transaction", model.getTxnidmatm());
                    }
                });
            } catch (Exception ignored) {
            }

        } else if (holder.getItemViewType() == 8) {
            // Wallet rows: the status code decides the status text, whether printing is offered,
            // and whether a claim button replaces the status area.
            WalletReportHolder walletReportHolder = (WalletReportHolder) holder;
            ReportModel model = reports.get(position);
            walletReportHolder.txnId.setText(model.getTxnid());
            walletReportHolder.dateAdded.setText(model.getAddeddate());
            walletReportHolder.beneName.setText(model.getBenename());
            walletReportHolder.amount.setText(model.getAmount());
            walletReportHolder.mobile.setText(model.getMobile());
            walletReportHolder.commission.setText(model.getUcomm());
            walletReportHolder.api.setText(model.getApi());
            // The raw code is written first and only replaced for the known codes below, so an
            // unknown code such as "7" stays on screen as "7".
            walletReportHolder.statusText.setText(model.getTstatus());

            // Only a successful record offers printing, which builds its receipt through
            // printPaymentReceipt.
            if (model.getTstatus().equals("1")) {
                walletReportHolder.statusText.setText("Success");
                walletReportHolder.printLayout.setVisibility(View.VISIBLE);

                walletReportHolder.actionLayout.setVisibility(View.VISIBLE);
                walletReportHolder.claimButton.setVisibility(View.GONE);
                walletReportHolder.printLayout.setOnClickListener(v -> printPaymentReceipt(model, v));

            } else if (model.getTstatus().equals("2") || model.getTstatus().equals("3") || model.getTstatus().equals("4")) {
                walletReportHolder.statusText.setText("Pending");
                walletReportHolder.printLayout.setVisibility(View.GONE);
                walletReportHolder.actionLayout.setVisibility(View.VISIBLE);
                walletReportHolder.claimButton.setVisibility(View.GONE);

            } else if (model.getTstatus().equals("0")) {
                walletReportHolder.statusText.setText("Refunded");
                walletReportHolder.printLayout.setVisibility(View.GONE);
                walletReportHolder.actionLayout.setVisibility(View.VISIBLE);
                walletReportHolder.claimButton.setVisibility(View.GONE);

            } else if (model.getTstatus().equals("5")) {
                walletReportHolder.actionLayout.setVisibility(View.GONE);
                walletReportHolder.claimButton.setVisibility(View.VISIBLE);
                walletReportHolder.printLayout.setVisibility(View.GONE);

                walletReportHolder.claimButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ledgerListener.onClaim(model.getSno());
                    }
                });
            }
            // WhatsApp wiring as elsewhere; the message labels these rows Settlement.
            try {
                String walink = whatsappModels.get(position).getWalink();

                if (!walink.equalsIgnoreCase("")) {
                    walletReportHolder.whatsappLayout.setVisibility(View.VISIBLE);
                }
                walletReportHolder.whatsappLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsappFor(walink, "Settlement", model.getTxnid());
                    }
                });
            } catch (Exception ignored) {
            }

        } else if (holder.getItemViewType() == 9) {
            // Recharge rows show server values as-is, including the raw tstatus code, and write
            // the added date into two fields.
            RechargeReportHolder rechargeReportHolder = (RechargeReportHolder) holder;
            ReportModel model = reports.get(position);
            rechargeReportHolder.txnId.setText(model.getTxnid());
            rechargeReportHolder.dateAdded.setText(model.getDateadded());
            rechargeReportHolder.amount.setText(" ₹ " + model.getAmount());
            rechargeReportHolder.canumber.setText(model.getCanumber());
            rechargeReportHolder.operator.setText(model.getOperatorname());
            rechargeReportHolder.tstatus.setText(model.getTstatus());
            rechargeReportHolder.secondaryDate.setText(model.getDateadded());
            // WhatsApp wiring as elsewhere, labelled Recharge.
            try {
                String walink = whatsappModels.get(position).getWalink();

                if (!walink.equalsIgnoreCase("")) {
                    rechargeReportHolder.whatsappLayout.setVisibility(View.VISIBLE);
                }
                rechargeReportHolder.whatsappLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsappFor(walink, "Recharge", model.getTxnid());
                    }
                });
            } catch (Exception ignored) {
            }


        } else if (holder.getItemViewType() == 11) {
            // Ledger rows for the VIEWLEDGER and PGLEDGER types: shows the balance change as a
            // signed, coloured amount and the closing balance.
            LedgerHolder ledgerHolder = (LedgerHolder) holder;
            ReportModel model = reports.get(position);

            String opening = model.getOpening();
            String closing = model.getClosing();

            // Opening and closing must parse as numbers or parseFloat throws
            // NumberFormatException. Example: opening "100.50", closing "80.25" gives 20.25, shown
            // as "- ₹ 20.25" in red; opening "50", closing "75" gives -25, flipped below to "+ ₹
            // 25.00".
            float i = Float.parseFloat(opening) - Float.parseFloat(closing);
            // Equal balances give 0, which falls to the else branch and shows "+ ₹ 0.00".
            if (i > 0) {
                // String.format here uses the default locale, so the decimal separator follows the
                // device locale.
                ledgerHolder.difference.setText("- ₹ " + String.format("%.2f", i));
                ledgerHolder.difference.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                i = i * -1;
                ledgerHolder.difference.setText("+ ₹ " + String.format("%.2f", i));
                ledgerHolder.difference.setTextColor(ContextCompat.getColor(context, 2131099839));
            }

            // The id comes from txnidnew for these ledger types.
            ledgerHolder.paymentId.setText("Payment Id\n" + model.getTxnidnew());
            ledgerHolder.date.setText("Date" + "\n" + model.getDate());
            ledgerHolder.narration.setText(model.getNarration());
            ledgerHolder.type.setText(model.getTtypes());
            ledgerHolder.balance.setText("₹ " + model.getClosing());

            // In this holder printLayout is found with the same view id other holders use for
            // whatsappLayout, and here it opens the WhatsApp chat rather than a receipt.
            try {
                String walink = whatsappModels.get(position).getWalink();

                if (!walink.equalsIgnoreCase("")) {
                    ledgerHolder.printLayout.setVisibility(View.VISIBLE);
                }
                ledgerHolder.printLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsappFor(walink, "Ledger", model.getTxnidnew());
                    }
                });
            } catch (Exception ignored) {
            }

        } else if (holder.getItemViewType() == 10) {
            // AEPS ledger rows use the same signed-difference logic and colours as the ledger
            // branch above.
            AepsLedgerHolder ledgerHolder = (AepsLedgerHolder) holder;
            ReportModel model = reports.get(position);

            String opening = model.getOpening();
            String closing = model.getClosing();

            // Same arithmetic as above: the sign is minus when opening exceeds closing, plus
            // otherwise, with the magnitude formatted to two decimals.
            float i = Float.parseFloat(opening) - Float.parseFloat(closing);
            if (i > 0) {
                ledgerHolder.difference.setText("- ₹ " + String.format("%.2f", i));
                ledgerHolder.difference.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                i = i * -1;
                ledgerHolder.difference.setText("+ ₹ " + String.format("%.2f", i));
                ledgerHolder.difference.setTextColor(ContextCompat.getColor(context, 2131099839));
            }

            // The displayed id comes from txnid, while the chat message below uses txnidnew.
            ledgerHolder.paymentId.setText("Payment Id\n" + model.getTxnid());
            ledgerHolder.date.setText("Date" + "\n" + model.getDate());
            ledgerHolder.narration.setText(model.getNarration());
            ledgerHolder.txnType.setText(model.getTxntype());
            ledgerHolder.balance.setText("₹ " + model.getClosing());
            // WhatsApp wiring through printLayout, as in the ledger branch, labelled AEPS LEDGER.
            try {
                String walink = whatsappModels.get(position).getWalink();

                if (!walink.equalsIgnoreCase("")) {
                    ledgerHolder.printLayout.setVisibility(View.VISIBLE);
                }
                ledgerHolder.printLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsappFor(walink, "AEPS LEDGER", model.getTxnidnew());
                    }
                });
            } catch (Exception ignored) {
            }

        } else if (holder.getItemViewType() == 12) {
            // Card payment rows: tstatus picks a label or, for code "5", a transfer button;
            // printing is offered only on success.
            CardReportHolder creditCardHolder = (CardReportHolder) holder;
            ReportModel model = reports.get(position);

            creditCardHolder.txnId.setText(model.getTxnid());
            creditCardHolder.dateAdded.setText(model.getDateadded());
            creditCardHolder.name.setText(model.getName());
            creditCardHolder.mobile.setText(model.getMobile());
            creditCardHolder.cardNumber.setText(model.getCard_number());
            creditCardHolder.network.setText(model.getNetwork());
            creditCardHolder.amount.setText(model.getAmount());

            // Codes: "1" Success with print, "3" Initiated, "4" Processed, "0" Refunded, "5"
            // transfer button with no status area, and anything else shows the server status text.
            switch (model.getTstatus()) {
                case "1":
                    creditCardHolder.statusText.setText("Success");
                    creditCardHolder.actionLayout.setVisibility(View.VISIBLE);
                    creditCardHolder.printButton.setVisibility(View.GONE);
                    creditCardHolder.printLayout.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    creditCardHolder.printLayout.setVisibility(View.GONE);
                    creditCardHolder.actionLayout.setVisibility(View.VISIBLE);
                    creditCardHolder.printButton.setVisibility(View.GONE);
                    creditCardHolder.statusText.setText("Initiated");
                    break;
                case "4":
                    creditCardHolder.printLayout.setVisibility(View.GONE);
                    creditCardHolder.actionLayout.setVisibility(View.VISIBLE);
                    creditCardHolder.printButton.setVisibility(View.GONE);
                    creditCardHolder.statusText.setText("Processed");
                    break;
                // Code "5" hides the status area and leaves statusText untouched, showing only the
                // button.
                case "5":
                    creditCardHolder.printLayout.setVisibility(View.GONE);
                    creditCardHolder.actionLayout.setVisibility(View.GONE);
                    creditCardHolder.printButton.setVisibility(View.VISIBLE);

                    creditCardHolder.printButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hands sno, name, card number and amount to
                            // transferListener.onTransfer.
                            transferListener.onTransfer(model.getSno(), model.getName(), model.getCard_number(), model.getAmount());
                        }
                    });
                    break;
                case "0":
                    creditCardHolder.printLayout.setVisibility(View.GONE);
                    creditCardHolder.actionLayout.setVisibility(View.VISIBLE);
                    creditCardHolder.printButton.setVisibility(View.GONE);
                    creditCardHolder.statusText.setText("Refunded");
                    break;
                default:
                    creditCardHolder.printLayout.setVisibility(View.GONE);
                    creditCardHolder.actionLayout.setVisibility(View.VISIBLE);
                    creditCardHolder.printButton.setVisibility(View.GONE);
                    creditCardHolder.statusText.setText(model.getStatus());
            }
            // Attached for every status but only reachable when code "1" made the print row
            // visible.
            creditCardHolder.printLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Transaction Id", model.getTxnid());
                        jsonObject.put("Date", model.getDateadded());
                        jsonObject.put("Card No.", model.getCard_number());
                        jsonObject.put("Network", model.getNetwork());
                        jsonObject.put("Mobile", model.getMobile());
                        jsonObject.put("Name", model.getName());
                        jsonObject.put("Amount", model.getAmount());
                        jsonObject.put("Status", model.getStatus());

                        JSONObject object = new JSONObject();
                        object.put("Module", "PRINTER");
                        object.put("jsonData", jsonObject.toString());
                        object.put("appType", "relipay");

                        Bundle bundle = new Bundle();
                        bundle.putString("Data", object.toString());
                        navigateToFragment(new ReceiptPrintFragment(), bundle);

                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
            });

        } else if (holder.getItemViewType() == 13) {
            // Transfer rows show server values as-is, hide remarks when they are the text null,
            // and always offer a receipt.
            TransferReportHolder transferReportHolder = (TransferReportHolder) holder;
            ReportModel model = reports.get(position);

            transferReportHolder.txnId.setText(model.getTxnid());
            transferReportHolder.name.setText(model.getName());
            transferReportHolder.accounts.setText(model.getAccounts());
            transferReportHolder.mode.setText(model.getMode());
            transferReportHolder.remarks.setText(model.getRemarks());
            transferReportHolder.amount.setText(model.getAmount());
            transferReportHolder.status.setText(model.getStatus());
            transferReportHolder.date.setText(model.getDate());

            // Remarks of null text, any case, hide the remarks row; the receipt still includes the
            // raw value.
            if (model.getRemarks().equalsIgnoreCase("null")) {
                transferReportHolder.remarksLayout.setVisibility(View.GONE);
            } else {
                transferReportHolder.remarksLayout.setVisibility(View.VISIBLE);
            }

            transferReportHolder.printLayout.setVisibility(View.VISIBLE);
            transferReportHolder.printLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Transaction Id", model.getTxnid());
                        jsonObject.put("Date", model.getDate());
                        jsonObject.put("Name", model.getName());
                        jsonObject.put("Account", model.getAccounts());
                        jsonObject.put("Mode", model.getMode());
                        jsonObject.put("Remarks", model.getRemarks());
                        jsonObject.put("Amount", model.getAmount());
                        jsonObject.put("Status", model.getStatus());

                        JSONObject object = new JSONObject();
                        object.put("Module", "PRINTER");
                        object.put("jsonData", jsonObject.toString());
                        object.put("appType", "relipay");

                        Bundle bundle = new Bundle();
                        bundle.putString("Data", object.toString());
                        navigateToFragment(new ReceiptPrintFragment(), bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (holder.getItemViewType() == 14) {
            // CMS rows fill text fields and print through printCmsReceipt; they have no WhatsApp
            // link.
            CmsReportHolder cmsReportHolder = (CmsReportHolder) holder;

            // Each getter reaches into reports by position again; the values are the same as
            // reading the model once.
            String txnId = reports.get(position).getTxnid();
            String dateAdded = reports.get(position).getDate();
            String sno = reports.get(position).getSno();
            String amount = reports.get(position).getAmount();
            String commission = reports.get(position).getCommission();
            String status = reports.get(position).getStatus();
            String type = reports.get(position).getType();
            String network = reports.get(position).getNetwork();
            String remarks = reports.get(position).getRemarks();

            cmsReportHolder.txnId.setText(txnId);
            cmsReportHolder.dateAdded.setText(dateAdded);
            cmsReportHolder.sno.setText(sno);
            // Amount and commission get a rupee prefix with no space before the value.
            cmsReportHolder.amount.setText("₹ " + amount);
            cmsReportHolder.commission.setText("₹ " + commission);
            cmsReportHolder.status.setText(status);
            cmsReportHolder.type.setText(type);
            cmsReportHolder.network.setText(network);
            cmsReportHolder.remarks.setText(remarks);
            // The lambda captures the bind-time position, and printCmsReceipt reads the list at
            // that index when tapped.
            cmsReportHolder.printLayout.setOnClickListener(v -> printCmsReceipt(position, v));

        } else if (holder.getItemViewType() == 15) {
            // Shop order rows blank out four optional fields whose value is the text null.
            ShopReportHolder shopReportHolder = (ShopReportHolder) holder;

            String transactionId = reports.get(position).getTransactionIdShop();
            String dateAdded = reports.get(position).getDateAddedShop();
            String product = reports.get(position).getProductShop();
            String amount = reports.get(position).getAmountShop();
            String status = reports.get(position).getStatusShop();
            String noOfOrder = reports.get(position).getNoOfOrderShop();
            String address = reports.get(position).getAddressShop();
            String docketNo = reports.get(position).getDocketNoShop();
            String ttypes = reports.get(position).getTtypes();


            shopReportHolder.dateAdded.setText(dateAdded);
            shopReportHolder.product.setText(product);
            shopReportHolder.amount.setText("₹ " + amount);
            shopReportHolder.status.setText(status);
            shopReportHolder.address.setText(address);
            // Transaction id, order count, docket number and type each show blank instead of the
            // word null; the other fields are shown as received.
            if (transactionId.equalsIgnoreCase("null")) {
                shopReportHolder.transactionId.setText("");
            } else {
                shopReportHolder.transactionId.setText(transactionId);

            }
            if (noOfOrder.equalsIgnoreCase("null")) {
                shopReportHolder.noOfOrder.setText("");
            } else {
                shopReportHolder.noOfOrder.setText(noOfOrder);
            }

            if (docketNo.equalsIgnoreCase("null")) {
                shopReportHolder.docketNo.setText("");
            } else {
                shopReportHolder.docketNo.setText(docketNo);
            }

            if (ttypes.equalsIgnoreCase("null")) {
                shopReportHolder.ttypes.setText("");
            } else {
                shopReportHolder.ttypes.setText(ttypes);
            }
            // WhatsApp wiring as elsewhere, labelled PG Transaction and using the shop transaction
            // id.
            try {
                String walink = whatsappModels.get(position).getWalink();

                if (!walink.equalsIgnoreCase("")) {
                    shopReportHolder.whatsappLayout.setVisibility(View.VISIBLE);
                }
                shopReportHolder.whatsappLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsappFor(walink, "PG Transaction", transactionId);
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens a WhatsApp chat through an ACTION_VIEW intent on a send URL, with a prefilled message
     * naming the transaction type and id followed by the link.
     */
    public final void openWhatsappFor(String walink, String transactionType, String txnId) {
        String url = "https://api.whatsapp.com/send/?phone=";

        // The target number comes from the static HomeFragment.waNumber; an empty value switches
        // to a fixed fallback number.
        String phone36general = HomeFragment.waNumber;
        if (phone36general.equalsIgnoreCase("")) {
            phone36general = "910000000000";
        }
        // The fixed words are already percent-encoded with %20, but transactionType and txnId are
        // inserted as-is. Example: "DMT" and "TX1" give a text ending in
        // "...in%20DMT%20transaction...is%20:%20-%20TX1".
        String text = "HI,I%20have%20issue%20in%20" + transactionType + "%20transaction%20and%20my%20transaction%20id%20is%20:%20-%20" + txnId;
        // The link is appended after an encoded space without further encoding.
        String text2 = "%20" + walink;
        // Extra query parameters added after the message text.
        String encoded = "&type=phone_number&app_absent=0";
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Uri.parse keeps the string as given, so any characters in the inserted values that are
        // not URL-safe reach the browser or app unchanged.
        i.setData(Uri.parse(url + phone36general + "&text=" + text + text2 + encoded));
        // Starts the activity from the adapter's context; with no app able to handle the URL,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(i);
    }

    /**
     * Builds a CMS receipt from the record at the given position with the same envelope as the
     * other print paths; commission is not included in this receipt.
     */
    private void printCmsReceipt(int position, View view) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Txn Id", reports.get(position).getTxnid());
            jsonObject.put("Date", reports.get(position).getDate());
            jsonObject.put("S No.", reports.get(position).getSno());
            jsonObject.put("Amount", reports.get(position).getAmount());
            jsonObject.put("Status", reports.get(position).getStatus());
            jsonObject.put("Type", reports.get(position).getType());
            jsonObject.put("Network", reports.get(position).getNetwork());
            jsonObject.put("Remarks", reports.get(position).getRemarks());

            JSONObject object = new JSONObject();
            object.put("Module", "PRINTER");
            object.put("jsonData", jsonObject.toString());
            object.put("appType", "relipay");

            Bundle bundle = new Bundle();
            bundle.putString("Data", object.toString());
            navigateToFragment(new ReceiptPrintFragment(), bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One row per report; whatsappModels does not affect the count.
     */
    @Override
    public int getItemCount() {
        return reports.size();
    }

    /**
     * Checks are case-insensitive and run in order, so the first match wins; VIEWLEDGER and
     * PGLEDGER share type 11, and any other string, including an unknown one, falls back to 3, the
     * BBPS layout. A null transaction type throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        if (reports.get(position).getTransactionType().equalsIgnoreCase("AEPSTransactionType")) {
            return 0;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("DMTReportType")) {
            return 1;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("AEPSSettlementType")) {
            return 5;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("qRCodeReportType")) {
            return 6;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("fundReportType")) {
            return 4;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("MATMSettlementType")) {
            return 7;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("walletType")) {
            return 8;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("rechargeStatementType")) {
            return 9;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("VIEWLEDGER") || reports.get(position).getTransactionType().equalsIgnoreCase("PGLEDGER")) {
            return 11;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("aepsLedgerType")) {
            return 10;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("creditCardType")) {
            return 12;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("panCardTxn")) {
            return 13;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("cms")) {
            return 14;
        } else if (reports.get(position).getTransactionType().equalsIgnoreCase("SHOP_BUY")) {
            return 15;
        } else {
            return 3;
        }
    }

    /**
     * Holder for AEPS rows; as an inner class it can read the adapter's itemClickListener when a
     * row is tapped.
     */
    public class AepsReportHolder extends RecyclerView.ViewHolder {
        public final TextView txnId;
        public final TextView dateAdded;
        public final TextView sno;
        public final TextView amount;
        public final TextView commission;
        public final TextView utr;
        public final TextView status;
        public final TextView remarks;
        public final TextView txnType;
        public final Button refundButton;
        public final FrameLayout printLayout;
        public final TextView chargesLabel;

        public LinearLayout snoLayout;
        public LinearLayout amountLayout;
        public LinearLayout commissionLayout;
        public LinearLayout utrLayout;
        public LinearLayout statusLayout;
        public LinearLayout remarksLayout;
        public LinearLayout aadhaarLayout;

        public final TextView lastAadhaar;
        public final FrameLayout whatsappLayout;

        public AepsReportHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(2131364208);
            dateAdded = itemView.findViewById(2131362419);
            sno = itemView.findViewById(2131363864);
            amount = itemView.findViewById(2131363824);
            commission = itemView.findViewById(2131363834);
            utr = itemView.findViewById(2131363872);
            status = itemView.findViewById(2131363865);
            remarks = itemView.findViewById(2131363859);
            txnType = itemView.findViewById(2131363871);
            printLayout = itemView.findViewById(2131363355);
            refundButton = itemView.findViewById(2131362185);
            chargesLabel = itemView.findViewById(2131363748);

            snoLayout = itemView.findViewById(2131363540);
            amountLayout = itemView.findViewById(2131362044);
            commissionLayout = itemView.findViewById(2131362354);
            utrLayout = itemView.findViewById(2131364265);
            statusLayout = itemView.findViewById(2131363688);
            remarksLayout = itemView.findViewById(2131363457);
            aadhaarLayout = itemView.findViewById(2131364234);
            lastAadhaar = itemView.findViewById(2131364044);

            whatsappLayout = itemView.findViewById(2131362463);

            // The listener field is read at tap time, so setting itemClickListener after holders
            // exist still takes effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getAdapterPosition returns NO_POSITION while a row is being removed or
                        // its data is pending, so such taps are ignored instead of passing -1.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Static holder for ledger rows; being static, it cannot see itemClickListener and registers
     * no row click.
     */
    public static class LedgerHolder extends RecyclerView.ViewHolder {
        public TextView difference;
        public TextView paymentId;
        public TextView date;
        public TextView narration;
        public TextView type;
        public TextView balance;
        public FrameLayout printLayout;

        public LedgerHolder(View itemView) {
            super(itemView);
            difference = itemView.findViewById(2131363911);
            balance = itemView.findViewById(R.id.tv_balance);
            narration = itemView.findViewById(2131363995);
            date = itemView.findViewById(2131363989);
            paymentId = itemView.findViewById(2131364034);
            type = itemView.findViewById(2131364134);
            printLayout = itemView.findViewById(2131362463);
        }
    }

    /**
     * Holder for AEPS ledger rows, looking up the same view ids as LedgerHolder; it registers no
     * row click.
     */
    public class AepsLedgerHolder extends RecyclerView.ViewHolder {
        public TextView difference;
        public TextView paymentId;
        public TextView date;
        public TextView narration;
        public TextView txnType;
        public TextView balance;
        public FrameLayout printLayout;

        public AepsLedgerHolder(View itemView) {
            super(itemView);

            difference = itemView.findViewById(2131363911);
            balance = itemView.findViewById(R.id.tv_balance);
            narration = itemView.findViewById(2131363995);
            date = itemView.findViewById(2131363989);
            paymentId = itemView.findViewById(2131364034);
            txnType = itemView.findViewById(2131364134);
            printLayout = itemView.findViewById(2131362463);
        }
    }

    /**
     * Holder for DMT rows, including the action area with primary and secondary buttons and one
     * layout per optional detail row.
     */
    public class DmtReportHolder extends RecyclerView.ViewHolder {

        public final TextView txnId;
        public final TextView dateAdded;
        public final TextView beneName;
        public final TextView accountNumber;
        public final TextView bankName;
        public final TextView mobile;
        public final TextView utr;
        public final TextView amount;
        public final TextView charges;
        public final TextView status;
        public final TextView remarks;
        public final FrameLayout printLayout;
        public final Button primaryButton;
        public final Button secondaryButton;
        public LinearLayout actionLayout;
        public LinearLayout statusLayout;

        public LinearLayout beneLayout;
        public LinearLayout accountLayout;
        public LinearLayout bankLayout;
        public LinearLayout amountLayout;
        public LinearLayout chargesLayout;
        public LinearLayout mobileLayout;
        public LinearLayout utrLayout;
        public LinearLayout remarksLayout;
        public final FrameLayout whatsappLayout;

        public DmtReportHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(2131364208);
            dateAdded = itemView.findViewById(2131362419);
            beneName = itemView.findViewById(2131362120);
            accountNumber = itemView.findViewById(2131361940);
            bankName = itemView.findViewById(2131362102);
            mobile = itemView.findViewById(2131363461);
            utr = itemView.findViewById(2131364263);
            amount = itemView.findViewById(2131362029);
            charges = itemView.findViewById(2131362312);
            status = itemView.findViewById(2131363685);
            remarks = itemView.findViewById(2131363450);
            printLayout = itemView.findViewById(2131363355);
            primaryButton = itemView.findViewById(2131362203);
            secondaryButton = itemView.findViewById(2131362222);
            actionLayout = itemView.findViewById(2131362193);
            statusLayout = itemView.findViewById(2131363688);

            beneLayout = itemView.findViewById(2131362118);
            accountLayout = itemView.findViewById(2131361939);
            bankLayout = itemView.findViewById(2131362099);
            amountLayout = itemView.findViewById(2131362035);
            chargesLayout = itemView.findViewById(2131362313);
            mobileLayout = itemView.findViewById(2131363469);
            utrLayout = itemView.findViewById(2131364264);
            remarksLayout = itemView.findViewById(2131363455);

            whatsappLayout = itemView.findViewById(2131362463);
            // Row taps report the adapter position to itemClickListener, guarded as in
            // AepsReportHolder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for settlement rows; row taps go to itemClickListener.
     */
    public class SettlementReportHolder extends RecyclerView.ViewHolder {
        public final TextView txnId;
        public final TextView dateAdded;
        public final TextView amount;
        public final TextView charges;
        public final TextView utr;
        public final TextView status;
        public final TextView remarks;
        public FrameLayout whatsappLayout;

        public SettlementReportHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(2131364208);
            dateAdded = itemView.findViewById(2131362419);
            amount = itemView.findViewById(2131363824);
            charges = itemView.findViewById(2131363831);
            utr = itemView.findViewById(2131363872);
            status = itemView.findViewById(2131363865);
            remarks = itemView.findViewById(2131363859);
            whatsappLayout = itemView.findViewById(2131362463);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for QR rows, including the three wallet radios and the send control used when a
     * payment is pending.
     */
    public class QrReportHolder extends RecyclerView.ViewHolder {
        public final TextView txnId;
        public final TextView addedDate;
        public final TextView name;
        public final TextView accountNumber;
        public final TextView ifsc;
        public final TextView phone;
        public final TextView utr;
        public final TextView mode;
        public final TextView amount;
        public final TextView paymentId;
        public final TextView status;
        public TextView sendButton;
        public LinearLayout selectLayout;
        public RadioButton aepsRadio;
        public RadioButton mainRadio;
        public LinearLayout statusLayout;
        public RadioButton pgRadio;
        public LinearLayout txnLayout;
        public FrameLayout whatsappLayout;

        public QrReportHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(2131364212);
            addedDate = itemView.findViewById(2131362418);
            name = itemView.findViewById(2131363158);
            accountNumber = itemView.findViewById(2131361941);
            ifsc = itemView.findViewById(2131362765);
            phone = itemView.findViewById(2131363326);
            utr = itemView.findViewById(2131364266);
            mode = itemView.findViewById(2131363107);
            amount = itemView.findViewById(2131362047);
            status = itemView.findViewById(2131363689);
            sendButton = itemView.findViewById(2131362337);
            selectLayout = itemView.findViewById(2131362338);
            aepsRadio = itemView.findViewById(2131361794);
            mainRadio = itemView.findViewById(2131361854);
            pgRadio = itemView.findViewById(2131361863);
            statusLayout = itemView.findViewById(2131363688);
            whatsappLayout = itemView.findViewById(2131362463);
            txnLayout = itemView.findViewById(2131363610);
            paymentId = itemView.findViewById(2131363611);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for fund request rows, with separate layouts for the name, type and comment rows so
     * bind can hide each.
     */
    public class FundRequestHolder extends RecyclerView.ViewHolder {
        public final TextView requestId;
        public final TextView amount;
        public final TextView name;
        public final TextView comment;
        public final TextView status;
        public final TextView date;
        public LinearLayout commentLayout;
        public LinearLayout nameLayout;

        public final TextView requestType;
        public LinearLayout typeLayout;
        public FrameLayout whatsappLayout;

        public FundRequestHolder(View itemView) {
            super(itemView);
            requestId = itemView.findViewById(2131364208);
            amount = itemView.findViewById(2131363824);
            name = itemView.findViewById(2131363842);
            date = itemView.findViewById(2131363843);
            status = itemView.findViewById(2131363865);
            requestType = itemView.findViewById(2131363861);
            comment = itemView.findViewById(2131363833);
            commentLayout = itemView.findViewById(2131362352);
            nameLayout = itemView.findViewById(2131362098);
            typeLayout = itemView.findViewById(2131362433);
            whatsappLayout = itemView.findViewById(2131362463);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for BBPS rows, the fallback layout for unrecognised transaction types.
     */
    public class BbpsReportHolder extends RecyclerView.ViewHolder {
        public final TextView txnId;
        public final TextView dateAdded;
        public final TextView amount;
        public final TextView caNumber;
        public final TextView status;
        public final FrameLayout printLayout;
        public final TextView operator;
        public final TextView detailLabel;
        public final FrameLayout whatsappLayout;

        public BbpsReportHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(2131364208);
            dateAdded = itemView.findViewById(2131362419);
            caNumber = itemView.findViewById(2131363864);
            amount = itemView.findViewById(2131363824);
            status = itemView.findViewById(2131363865);
            operator = itemView.findViewById(2131363858);
            detailLabel = itemView.findViewById(2131363871);
            printLayout = itemView.findViewById(2131363355);
            whatsappLayout = itemView.findViewById(2131362463);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for wallet rows; actionLayout is found with the id other holders use for their status
     * layout, and it is the area bind hides when the claim button is shown.
     */
    public class WalletReportHolder extends RecyclerView.ViewHolder {
        public final TextView txnId;
        public final TextView dateAdded;
        public final TextView beneName;
        public final TextView amount;
        public final TextView mobile;
        public final TextView commission;
        public final TextView api;
        public final TextView statusText;
        public final FrameLayout printLayout;
        public Button claimButton;
        public LinearLayout actionLayout;
        public final FrameLayout whatsappLayout;

        public WalletReportHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(2131364209);
            dateAdded = itemView.findViewById(2131362420);
            beneName = itemView.findViewById(2131362121);
            amount = itemView.findViewById(2131361801);
            mobile = itemView.findViewById(2131363096);
            commission = itemView.findViewById(2131362353);
            api = itemView.findViewById(2131364308);
            statusText = itemView.findViewById(2131363806);
            printLayout = itemView.findViewById(2131363355);
            claimButton = itemView.findViewById(2131362335);
            actionLayout = itemView.findViewById(2131363688);
            whatsappLayout = itemView.findViewById(2131362463);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for recharge rows; secondaryDate is looked up with the id other holders use for
     * dateAdded.
     */
    public class RechargeReportHolder extends RecyclerView.ViewHolder {
        public final TextView txnId;
        public final TextView dateAdded;
        public final TextView amount;
        public final TextView operator;
        public final TextView canumber;
        public final TextView tstatus;
        public final TextView secondaryDate;
        public FrameLayout whatsappLayout;

        public RechargeReportHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(2131361869);
            dateAdded = itemView.findViewById(2131363839);
            amount = itemView.findViewById(2131363824);
            operator = itemView.findViewById(2131362091);
            canumber = itemView.findViewById(2131362264);
            tstatus = itemView.findViewById(2131363684);
            secondaryDate = itemView.findViewById(2131362419);
            whatsappLayout = itemView.findViewById(2131362463);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Static holder for card rows; it registers no row click.
     */
    public static class CardReportHolder extends RecyclerView.ViewHolder {
        public final TextView txnId;
        public final TextView dateAdded;
        public final TextView name;
        public final TextView mobile;
        public final TextView cardNumber;
        public final TextView network;
        public final TextView amount;
        public final TextView statusText;
        public final FrameLayout printLayout;
        public final Button printButton;
        public LinearLayout actionLayout;

        public CardReportHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(2131364208);
            dateAdded = itemView.findViewById(2131362419);
            name = itemView.findViewById(2131363852);
            mobile = itemView.findViewById(2131363850);
            cardNumber = itemView.findViewById(2131363829);
            network = itemView.findViewById(2131363856);
            amount = itemView.findViewById(2131363824);
            statusText = itemView.findViewById(2131363685);
            printLayout = itemView.findViewById(2131363355);
            printButton = itemView.findViewById(2131362334);
            actionLayout = itemView.findViewById(2131363688);

        }
    }

    /**
     * Static holder for transfer rows; it registers no row click.
     */
    public static class TransferReportHolder extends RecyclerView.ViewHolder {
        public final TextView txnId;
        public final TextView name;
        public final TextView accounts;
        public final TextView mode;
        public final TextView remarks;
        public final TextView amount;
        public final TextView status;
        public final FrameLayout printLayout;
        public final TextView date;
        public LinearLayout remarksLayout;

        public TransferReportHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(2131364207);
            date = itemView.findViewById(2131363840);
            name = itemView.findViewById(2131363853);
            accounts = itemView.findViewById(2131363819);
            mode = itemView.findViewById(2131363851);
            remarks = itemView.findViewById(2131363860);
            amount = itemView.findViewById(2131363825);
            status = itemView.findViewById(2131363866);
            printLayout = itemView.findViewById(2131363355);
            remarksLayout = itemView.findViewById(2131363456);

        }
    }

    /**
     * Holder for micro-ATM rows; row taps go to itemClickListener.
     */
    public class MatmReportHolder extends RecyclerView.ViewHolder {
        public final TextView txnId;
        public final TextView date;
        public final TextView sno;
        public final TextView amount;
        public final TextView commission;
        public final TextView charges;
        public final TextView utr;
        public final TextView status;
        public final TextView remarks;
        public final TextView mobile;
        public final TextView typeLabel;
        public final LinearLayout aadharLayout;
        public final TextView lastAadhaar;
        public final FrameLayout printLayout;
        public final FrameLayout whatsappLayout;

        public MatmReportHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(2131364182);
            date = itemView.findViewById(2131363988);
            sno = itemView.findViewById(2131364129);
            amount = itemView.findViewById(2131363911);
            commission = itemView.findViewById(2131363963);
            charges = itemView.findViewById(2131363952);
            utr = itemView.findViewById(2131364189);
            status = itemView.findViewById(2131364144);
            remarks = itemView.findViewById(R.id.tv_remarks);
            mobile = itemView.findViewById(R.id.tv_mobile);
            typeLabel = itemView.findViewById(2131364184);
            lastAadhaar = itemView.findViewById(2131364202);
            printLayout = itemView.findViewById(2131363355);
            aadharLayout = itemView.findViewById(2131364297);
            whatsappLayout = itemView.findViewById(2131362463);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Static holder for CMS rows; it registers no row click.
     */
    public static class CmsReportHolder extends RecyclerView.ViewHolder {
        public TextView txnId;
        public TextView dateAdded;
        public TextView sno;
        public TextView amount;
        public TextView commission;
        public TextView status;
        public TextView type;
        public TextView network;
        public TextView remarks;
        public FrameLayout printLayout;

        public CmsReportHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(2131364182);
            dateAdded = itemView.findViewById(2131363988);
            sno = itemView.findViewById(2131364129);
            amount = itemView.findViewById(2131363824);
            commission = itemView.findViewById(2131363963);
            status = itemView.findViewById(2131364144);
            type = itemView.findViewById(2131364184);
            network = itemView.findViewById(2131364084);
            remarks = itemView.findViewById(R.id.tv_remarks);
            printLayout = itemView.findViewById(2131363353);
        }
    }

    /**
     * Static holder for shop order rows; it registers no row click.
     */
    public static class ShopReportHolder extends RecyclerView.ViewHolder {
        public TextView transactionId;
        public TextView dateAdded;
        public TextView product;
        public TextView amount;
        public TextView status;
        public TextView noOfOrder;
        public TextView address;
        public TextView docketNo;
        public TextView ttypes;
        public LinearLayout detailLayout;
        public FrameLayout whatsappLayout;

        public ShopReportHolder(View itemView) {
            super(itemView);
            transactionId = itemView.findViewById(2131364182);
            dateAdded = itemView.findViewById(2131363988);
            product = itemView.findViewById(2131364109);
            amount = itemView.findViewById(2131363911);
            status = itemView.findViewById(2131364144);
            noOfOrder = itemView.findViewById(2131364088);
            address = itemView.findViewById(2131363898);
            docketNo = itemView.findViewById(2131364003);
            detailLayout = itemView.findViewById(2131362478);
            ttypes = itemView.findViewById(2131363871);
            whatsappLayout = itemView.findViewById(2131362463);
        }
    }

    /**
     * The clicked view is not used; the receipt is fetched by the record's unicode and mobile
     * number.
     */
    private void onPrintClick(ReportModel model, View v) {
        fetchAndPrintReceipt(model.getUnicode(), model.getMobile());
    }

    /**
     * reportListener must have been set through setReportListener before this runs.
     */
    private void onRefundClick(ReportModel model, View v) {
        reportListener.onRaiseQuery(model.getSno());
    }

    /**
     * actionListener must have been set through setActionListener before this runs.
     */
    private void onCancelClick(ReportModel model, View v) {
        actionListener.onCancelClick(model.getId());
    }

    /**
     * Passes txnid, id and transfer type, in that order, to onPayoutClick.
     */
    private void onReinitiateClick(ReportModel model, View v) {
        actionListener.onPayoutClick(model.getTxnid(), model.getId(), model.getTransfertypr());
    }

    /**
     * Fetches receipt data for one record and opens the print screen with it. Failures show a
     * dialog on ReportsFragment.activity.
     */
    public final void fetchAndPrintReceipt(String unicode, String mobileNumber) {
        // The dialog is dismissed on every outcome below: success, a non-1 response, a parse
        // error, an HTTP error and a network failure.
        AlertDialog dialog = DialogUtils.createProgressDialog(context);

        // enqueue runs the request asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, so the dialogs and the fragment swap run on the UI thread.
        ApiClient2.getInstance().getApi()
                .getDmtReceipt(ApiConstants.ENDPOINT, MainActivity.loginSession, mobileNumber, unicode)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                           Response<JsonObject> response) {
                        // Only a 2xx HTTP status reaches the JSON parsing; other codes show the
                        // HTTP status message.
                        if (response.isSuccessful()) {
                            try {
                                // A null body becomes the text null, which JSONObject rejects with
                                // JSONException, so an empty successful response ends in the error
                                // dialog.
                                JSONObject object = new JSONObject(String.valueOf(response.body()));
                                // A missing or non-numeric response field also throws
                                // JSONException and is handled by the catch below.
                                int status = object.getInt("response");

                                // A response of 1 means success; the data object from the server
                                // becomes the inner receipt content unchanged.
                                if (status == 1) {
                                    dialog.dismiss();
                                    JSONObject jsonData = object.getJSONObject("data");

                                    JSONObject payload = new JSONObject();
                                    payload.put("Module", "PRINTER");
                                    payload.put("jsonData", jsonData.toString());
                                    payload.put("appType", "relipay");

                                    Bundle bundle = new Bundle();
                                    bundle.putString("Data", payload.toString());

                                    dialog.dismiss();
                                    navigateToFragment(new ReceiptPrintFragment(), bundle);
                                } else {
                                    // Any other response value shows the server's message field;
                                    // if that field is missing, getString throws and the catch
                                    // shows the error dialog instead.
                                    String message = object.getString("message");
                                    DialogHelper2.showMessageDialog(ReportsFragment.activity, message);
                                    dialog.dismiss();
                                }
                            } catch (JSONException e) {
                                DialogHelper2.showErrorDialog(ReportsFragment.activity);
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                            DialogHelper2.showMessageDialog(ReportsFragment.activity, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable error) {
                        // Network and conversion failures end in the generic error dialog.
                        DialogHelper2.showErrorDialog(ReportsFragment.activity);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shared by every inner holder's row click; stays null unless assigned, in which case row taps
     * do nothing.
     */
    public OnItemClickListener itemClickListener;

    /**
     * Receives only the adapter position of the tapped row, not the model.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the DMT cancel and re-initiate actions.
     */
    public OnReportItemListener actionListener;

    public void setActionListener(OnReportItemListener listener) {
        this.actionListener = listener;
    }

    public void setReportListener(RaiseQueryListener reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * Attaches the bundle as the fragment's arguments, then replaces the container contents in one
     * transaction added to the back stack under "AePs", so Back returns to the report list; commit
     * is applied asynchronously, and the cast requires context to be a MainActivity.
     */
    public final void navigateToFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        MainActivity activity = (MainActivity) context;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack("AePs");
        transaction.commit();
    }

    /**
     * Receipt for successful wallet rows; the status text is stored under a Message key and the
     * amount carries a rupee prefix.
     */
    private void printPaymentReceipt(ReportModel model, View view) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Type", model.getApi());
            jsonObject.put("TXN Id", model.getTxnid());
            jsonObject.put("Mobile No.", model.getMobile());
            jsonObject.put("Amount", " ₹ " + model.getAmount());
            jsonObject.put("Message", model.getStatus());

            JSONObject object = new JSONObject();
            object.put("Module", "PRINTER");
            object.put("jsonData", jsonObject.toString());
            object.put("appType", "relipay");

            Bundle bundle = new Bundle();
            bundle.putString("Data", object.toString());
            navigateToFragment(new ReceiptPrintFragment(), bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
