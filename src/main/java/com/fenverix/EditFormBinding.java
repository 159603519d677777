/*
 * Holds typed references to the thirteen required child views of one form layout and to its
 * FrameLayout root. inflate() inflates the layout without attaching it, adds it to the parent on
 * request, and hands it to bind(). bind() looks each child up by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;

public final class EditFormBinding {
    public final FrameLayout root;

    public final EditText nameInput;

    public final AppCompatEditText emailInput;

    public final Button submitButton;

    public final LinearLayout headerContainer;

    public final LinearLayout listContainer;

    public final EditText phoneInput;

    public final EditText addressInput;

    public final EditText noteInput;

    public final LinearLayout footerContainer;

    public final ImageView avatarImage;

    public final LinearLayout progressContainer;

    public final TextView statusText;

    public final LinearLayout extraContainer;

    /**
     * Stores the views as given without null checks; bind() is what guarantees each one was found.
     */
    public EditFormBinding(FrameLayout root, EditText nameInput,
            AppCompatEditText emailInput, Button submitButton,
            LinearLayout headerContainer, LinearLayout listContainer,
            EditText phoneInput, EditText addressInput,
            EditText noteInput, LinearLayout footerContainer,
            ImageView avatarImage, LinearLayout progressContainer,
            TextView statusText, LinearLayout extraContainer) {
        this.root = root;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.submitButton = submitButton;
        this.headerContainer = headerContainer;
        this.listContainer = listContainer;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.noteInput = noteInput;
        this.footerContainer = footerContainer;
        this.avatarImage = avatarImage;
        this.progressContainer = progressContainer;
        this.statusText = statusText;
        this.extraContainer = extraContainer;
    }

    /**
     * Returns the root cast from the view given to bind(), which is the view inflate() created
     * when built that way.
     */
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Passing parent with attachToRoot false lets it supply layout params while the inflated
     * layout stays the returned view; parent must be non-null when attachToParent is true, since
     * addView is then called on it.
     */
    public static EditFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558627, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditFormBinding bind(View rootView) {
        // Declared before the labeled block so the ID set just before a failed lookup is still
        // readable after the break.
        int id;
        // Any null lookup breaks out of this block, skipping the return at its end and falling
        // through to the error path.
        missingId: {
            id = 2131361792;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // each result is cast to its field's type, so a view of another class at this ID
            // throws ClassCastException rather than reporting a missing view.
            EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = 2131361793;
            // This cast is to AppCompatEditText, so a plain EditText at this ID passes the null
            // check but throws ClassCastException here.
            AppCompatEditText emailInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = 2131362215;
            Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = 2131362376;
            LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = 2131362501;
            LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = 2131362553;
            EditText phoneInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = 2131362556;
            EditText addressInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = 2131362541;
            EditText noteInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = 2131362740;
            LinearLayout footerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = 2131362804;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131363601;
            LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = 2131364187;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = 2131364251;
            LinearLayout extraContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (extraContainer == null) {
                break missingId;
            }

            // rootView itself must be a FrameLayout; any other root throws ClassCastException here
            // even though all thirteen children were found.
            return new EditFormBinding((FrameLayout) rootView, nameInput, emailInput, submitButton,
                    headerContainer, listContainer, phoneInput, addressInput, noteInput,
                    footerContainer, avatarImage, progressContainer, statusText, extraContainer);
        }
        // getResourceName turns the failing numeric ID into its full package:type/entry name, and
        // throws Resources.NotFoundException if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
