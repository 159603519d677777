/*
 * Holds typed references to the views of one inflated dialog layout: a root LinearLayout with an
 * input field, a nested container and seven text views. inflate creates the layout and passes it
 * to bind, which looks up each child by resource id. bind either builds the binding or throws,
 * naming the first id it could not find. The fields are fixed at construction, so a binding always
 * reflects the view tree it was made from.
 */
package com.fenverix;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogViewBinding {

    public final LinearLayout rootView;

    public final EditText input;

    public final LinearLayout container;

    public final TextView title;

    public final TextView subtitle;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    /**
     * Stores the given views unchanged; bind passes them in the order its lookups succeed.
     */
    public DialogViewBinding(LinearLayout rootView, EditText input, LinearLayout container, TextView title, TextView subtitle, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText) {
        this.rootView = rootView;
        this.input = input;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout, attaches it to the parent only when asked, then binds it.
     */
    public static DialogViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which bind needs; attaching is done separately below.
        View view = layoutInflater.inflate(2131558825, viewGroup, false);
        // When z is true, viewGroup must not be null.
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * The view must be the layout root, because it is cast to LinearLayout once every child is
     * found.
     */
    public static DialogViewBinding bind(View view) {
        // Tracks the id of the view being looked up, for the error message
        int id = 2131362553;
        // Lookups run in a fixed order and stop at the first missing view, so when the chain falls
        // through, id holds the earliest absent child.
        EditText editText = (EditText) ViewBindings.findChildViewById(view, 2131362553);
        if (editText != null) {
            id = 2131363301;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363301);
            if (linearLayout != null) {
                id = 2131363890;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363890);
                if (textView != null) {
                    id = 2131363930;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363930);
                    if (textView2 != null) {
                        id = 2131363938;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131363938);
                        if (textView3 != null) {
                            id = 2131364035;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131364035);
                            if (textView4 != null) {
                                id = 2131364049;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131364049);
                                if (textView5 != null) {
                                    id = 2131364101;
                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, 2131364101);
                                    if (textView6 != null) {
                                        id = 2131364118;
                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, 2131364118);
                                        if (textView7 != null) {
                                            // Reached only when all nine lookups returned
                                            // non-null.
                                            return new DialogViewBinding((LinearLayout) view, editText, linearLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here, and getResourceName turns the remembered id into a
        // readable name for the message.
        String concat = "Missing required view with ID: ";
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(concat.concat(resourceName));
    }
}
