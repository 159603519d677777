/*
 * Binds a list of CommonListModel bank records to RecyclerView rows, inflating one row layout per
 * record. Each bind splits the bank type and the remarks on "/". Every part becomes a small
 * centred label in a container, and the same parts are also written one per line into plain text
 * views. The list is held by reference and swapped wholesale through setItems or replaceItems, and
 * both trigger a full rebind.
 */
package com.fenverix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.CommonListModel;
import com.selbetix.ubercms_bc_sdk.R;

import java.util.ArrayList;

public class BankListAdapter2 extends RecyclerView.Adapter<BankListAdapter2.BankViewHolder> {
    public Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list reach the screen
     * only after a notify call such as the one in setItems.
     */
    public ArrayList<CommonListModel> items;

    public BankListAdapter2(Context context, ArrayList<CommonListModel> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for a row at the same position, and onCreateViewHolder runs for each new position.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Ids equal positions, so they follow the row index rather than the record and shift when the
     * list changes.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BankViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false inflates the row with the parent's layout params but without attaching it,
        // since RecyclerView attaches rows itself.
        return new BankViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558492, viewGroup, false));
    }

    /**
     * Looks up the row's views once per holder. The two LinearLayouts receive the generated
     * labels, and the other views receive text.
     */
    public class BankViewHolder extends RecyclerView.ViewHolder {
        public TextView accountNumber;
        public TextView bankName;
        public TextView bankType;
        public TextView branch;
        public LinearLayout bankTypeContainer;
        public TextView charges;
        public TextView ifscCode;
        public TextView remarks;
        public LinearLayout remarksContainer;

        public BankViewHolder(View view) {
            super(view);
            this.bankName = (TextView) view.findViewById(R.id.bank_name);
            this.branch = (TextView) view.findViewById(R.id.branch);
            this.ifscCode = (TextView) view.findViewById(R.id.ifsc_code);
            this.accountNumber = (TextView) view.findViewById(R.id.account_number);
            this.bankType = (TextView) view.findViewById(R.id.type);
            this.charges = (TextView) view.findViewById(R.id.charges);
            this.remarks = (TextView) view.findViewById(R.id.remarks);
            this.remarksContainer = (LinearLayout) view.findViewById(R.id.remarks_container);
            this.bankTypeContainer = (LinearLayout) view.findViewById(R.id.banktype_container);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @SuppressLint("")
    public void onBindViewHolder(BankViewHolder bankViewHolder, int i) {
        // getBankType must not return null, because split is called on it directly. For "A/B" the
        // loop builds labels "A" and "B" and the text "A\nB\n". An empty string yields one empty
        // label, and split drops trailing empty parts such as the one after "A/".
        String bankType = this.items.get(i).getBankType();
        StringBuilder sb = new StringBuilder();
        // Clearing first is needed because holders are rebound; without it, labels from an earlier
        // bind would stay and pile up.
        bankViewHolder.bankTypeContainer.removeAllViews();
        for (String str : bankType.split("/")) {
            sb.append(str);
            sb.append("\n");
            TextView textView = new TextView(this.context);
            // -2 is WRAP_CONTENT for both width and height, so each label sizes to its own text.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            textView.setText(str);
            layoutParams.setMargins(0, 1, 0, 1);
            textView.setLayoutParams(layoutParams);
            textView.setTypeface(ResourcesCompat.getFont(this.context, 2131296257));
            // Padding and margins are in pixels, while setTextSize(10f) is in scaled pixels.
            textView.setPadding(10, 4, 10, 4);
            // 17 is Gravity.CENTER, which centres the text inside the label.
            textView.setGravity(17);
            textView.setTextSize(10.0f);
            textView.setTextColor(this.context.getResources().getColor(R.color.white));
            textView.setBackground(this.context.getResources().getDrawable(2131230972));
            bankViewHolder.bankTypeContainer.addView(textView);
        }
        // Remarks follow the same rule as the bank type: the value must be non-null, and each "/"
        // part becomes its own label and line.
        String remarks = this.items.get(i).getRemarks();
        StringBuilder sb2 = new StringBuilder();
        bankViewHolder.remarksContainer.removeAllViews();
        for (String str2 : remarks.split("/")) {
            sb2.append(str2);
            sb2.append("\n");
            TextView textView2 = new TextView(this.context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            textView2.setText(str2);
            layoutParams2.setMargins(0, 1, 0, 1);
            textView2.setLayoutParams(layoutParams2);
            textView2.setTypeface(ResourcesCompat.getFont(this.context, 2131296257));
            textView2.setPadding(10, 4, 10, 4);
            textView2.setGravity(17);
            textView2.setTextSize(10.0f);
            textView2.setTextColor(this.context.getResources().getColor(R.color.white));
            textView2.setBackground(this.context.getResources().getDrawable(2131230972));
            bankViewHolder.remarksContainer.addView(textView2);
        }
        bankViewHolder.bankName.setText(this.items.get(i).getBankName());
        bankViewHolder.branch.setText(this.items.get(i).getBranch());
        bankViewHolder.ifscCode.setText(this.items.get(i).getIfsccode());
        bankViewHolder.accountNumber.setText(this.items.get(i).getAccountNumber());
        bankViewHolder.bankType.setText(sb.toString());
        // Concatenating with "" shows whatever getCharges returns through its string form.
        bankViewHolder.charges.setText("" + this.items.get(i).getCharges());
        bankViewHolder.remarks.setText(sb2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Replaces the list reference and rebinds every row; replaceItems below does exactly the same.
     */
    public void setItems(ArrayList<CommonListModel> arrayList) {
        this.items = arrayList;
        notifyDataSetChanged();
    }

    public void replaceItems(ArrayList<CommonListModel> arrayList) {
        this.items = arrayList;
        notifyDataSetChanged();
    }
}
