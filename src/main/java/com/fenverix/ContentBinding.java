/*
 * Holds direct references to the views of one inflated layout so callers can reach them without
 * repeated lookups. inflate builds the view tree and hands its root to bind, which looks up each
 * required child by resource ID and either passes them all to the constructor or throws if any one
 * is absent. The root must be a FrameLayout and is stored both as root and as overlayFrame. Every
 * field is final, so a binding stays tied to the tree it was built from.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class ContentBinding {
    /**
     * Fields are public and final; each refers to a view inside the tree that root heads, and each
     * is set once by the constructor.
     */
    public final LinearLayout actionBar;

    public final LinearLayout bodyPanel;

    public final LinearLayout bottomBar;

    public final LinearLayout contentPanel;

    public final LinearLayout detailPanel;

    public final LinearLayout errorPanel;

    public final LinearLayout filterPanel;

    public final LinearLayout footerLayout;

    public final LinearLayout footerPanel;

    public final LinearLayout headerLayout;

    public final FrameLayout overlayFrame;

    public final LinearLayout progressPanel;

    public final RecyclerView recyclerView;

    public final FrameLayout root;

    public final LinearLayout searchBar;

    public final LinearLayout sideMenu;

    public final LinearLayout sortPanel;

    public final LinearLayout statusBar;

    public final LinearLayout topPanel;

    /**
     * Parameters are not in field order: recyclerView comes fourth and overlayFrame eighteenth, so
     * callers must follow this signature, not the field list. bind passes the same root object as
     * both rootView and overlayFrame.
     */
    public ContentBinding(FrameLayout rootView, LinearLayout actionBar,
            LinearLayout bodyPanel, RecyclerView recyclerView,
            LinearLayout bottomBar, LinearLayout contentPanel,
            LinearLayout detailPanel, LinearLayout errorPanel,
            LinearLayout filterPanel, LinearLayout footerLayout,
            LinearLayout footerPanel, LinearLayout headerLayout,
            LinearLayout progressPanel, LinearLayout searchBar,
            LinearLayout sideMenu, LinearLayout sortPanel,
            LinearLayout statusBar, FrameLayout overlayFrame,
            LinearLayout topPanel) {
        this.root = rootView;
        this.actionBar = actionBar;
        this.bodyPanel = bodyPanel;
        this.bottomBar = bottomBar;
        this.contentPanel = contentPanel;
        this.detailPanel = detailPanel;
        this.errorPanel = errorPanel;
        this.filterPanel = filterPanel;
        this.footerLayout = footerLayout;
        this.footerPanel = footerPanel;
        this.headerLayout = headerLayout;
        this.overlayFrame = overlayFrame;
        this.progressPanel = progressPanel;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
        this.sideMenu = sideMenu;
        this.sortPanel = sortPanel;
        this.statusBar = statusBar;
        this.topPanel = topPanel;
    }

    /**
     * Returns the top view of the bound layout, the same object bind also stores in overlayFrame.
     */
    public FrameLayout getRoot() {
        return root;
    }

    public static ContentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the inflated layout's own root rather than
        // parent, which is the view bind needs; attaching is then done by hand below.
        View root = inflater.inflate(2131558689, parent, false);
        // parent must be non-null on this branch, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first view not found, so when several are
     * absent only the earliest is named in the thrown NullPointerException.
     */
    public static ContentBinding bind(View rootView) {
        // Holds the ID being looked up, so after a break it still names the view that was not
        // found.
        int id;
        // Any failed lookup breaks out of this labelled block and falls through to the throw
        // below; only a complete set of views reaches the return.
        missingId: {
            id = 2131362153;
            // The cast assumes the view with this ID is a LinearLayout; a view of another type
            // throws ClassCastException instead of the missing-view error.
            LinearLayout actionBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = 2131362250;
            LinearLayout bodyPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bodyPanel == null) {
                break missingId;
            }

            id = 2131362276;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131362409;
            LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = 2131362410;
            LinearLayout contentPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = 2131362498;
            LinearLayout detailPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailPanel == null) {
                break missingId;
            }

            id = 2131362512;
            LinearLayout errorPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorPanel == null) {
                break missingId;
            }

            id = 2131362524;
            LinearLayout filterPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (filterPanel == null) {
                break missingId;
            }

            id = 2131362661;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131362710;
            LinearLayout footerPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }

            id = 2131362831;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131362867;
            LinearLayout progressPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressPanel == null) {
                break missingId;
            }

            id = 2131362968;
            LinearLayout searchBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = 2131363003;
            LinearLayout sideMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sideMenu == null) {
                break missingId;
            }

            id = 2131363149;
            LinearLayout sortPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sortPanel == null) {
                break missingId;
            }

            id = 2131363343;
            LinearLayout statusBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            // The root view itself serves as the overlay frame.
            FrameLayout overlayFrame = (FrameLayout) rootView;

            // The cast of rootView above runs before this lookup, so a root that is not a
            // FrameLayout fails with ClassCastException even when every child is present.
            id = 2131364314;
            LinearLayout topPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            // rootView, already cast, is passed twice: once as the root and once as overlayFrame.
            return new ContentBinding(overlayFrame, actionBar, bodyPanel, recyclerView,
                    bottomBar, contentPanel, detailPanel, errorPanel, filterPanel, footerLayout,
                    footerPanel, headerLayout, progressPanel, searchBar, sideMenu, sortPanel,
                    statusBar, overlayFrame, topPanel);
        }
        // id still holds the value from the failed step, so getResourceName turns it into the
        // readable resource name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
