/*
 * Feeds a RecyclerView with mini statement rows. The type given at construction decides which list
 * supplies every row: for "1" each string of lines fills only the date column, and for any other
 * type each MiniStateModel fills all four columns. Views are looked up again through
 * ItemStatementBinding on every bind rather than kept in the holder.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.MiniStateModel;

import java.util.ArrayList;

/**
 * The rows of an AEPS mini statement. Statement type "1" comes as finished text lines, any other
 * type as MiniStateModel rows shown in date, amount, type and narration columns.
 */
public class StatementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<MiniStateModel> statements;
    public final ArrayList<String> lines;
    public final String statementType;

    public StatementAdapter(ArrayList<MiniStateModel> statements, ArrayList<String> lines, String statementType) {
        this.statements = statements;
        this.lines = lines;
        this.statementType = statementType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = ItemStatementBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemStatementBinding row = ItemStatementBinding.bind(holder.itemView);
        // statementType is final, so every row of one adapter takes the same branch and the list
        // of the other branch is never read.
        if (statementType.equalsIgnoreCase("1")) {
            row.dateText.setText(lines.get(position));
            return;
        }
        MiniStateModel statement = statements.get(position);
        row.dateText.setText(statement.getDate());
        row.amountText.setText(statement.getAmount());
        row.txnTypeText.setText(statement.getTxnType());
        row.narrationText.setText(statement.getNarration());
    }

    @Override
    public int getItemCount() {
        // The count must come from the list that onBindViewHolder reads: type "1" with 3 lines and
        // 10 statements shows 3 rows, and indexes 0 to 2 are all valid in lines.
        return statementType.equalsIgnoreCase("1") ? lines.size() : statements.size();
    }
}
