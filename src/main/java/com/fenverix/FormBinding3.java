/*
 * Holds direct references to the views of one inflated form layout, so screen code can reach them
 * without repeated lookups. A binding is built either by inflate, which inflates the layout and
 * hands its root to bind, or by bind called on a view that is already inflated. bind looks up
 * every required descendant in a fixed order and stops at the first one that is absent, throwing
 * an exception that carries that view's resource name. Only when all required views are present
 * does it build the binding, and then it fills a few optional fields that may stay null. Required
 * references are final and set once by the constructor, while the optional ones are public and can
 * be reassigned.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class FormBinding3 {
    /**
     * Root of the layout. bind casts the view it is given to this type after every required lookup
     * has passed, so a layout whose root is another view class fails with a ClassCastException at
     * that point rather than with the missing-view message.
     */
    public final ConstraintLayout root;
    public final LinearLayout topBar;
    public final LinearLayout panelA;
    public final LinearLayout panelB;
    public final LinearLayout panelC;
    public final LinearLayout panelD;
    public final LinearLayout panelE;
    public final LinearLayout panelF;
    public final LinearLayout panelG;
    public final LinearLayout panelH;
    public final AppCompatButton actionButtonA;
    public final AppCompatButton actionButtonB;
    public final AppCompatButton actionButtonC;
    public final ImageView iconA;
    public final LinearLayout rowA;
    public final LinearLayout rowB;
    public final LinearLayout rowC;
    public final LinearLayout rowD;
    public final LinearLayout rowE;
    public final EditText inputA;
    public final EditText inputB;
    public final EditText inputC;
    public final LinearLayout rowF;
    public final LinearLayout rowG;
    public final LinearLayout rowH;
    public final ImageView iconB;
    public final ImageView iconC;
    public final ImageView iconD;
    public final ImageView iconE;
    public final ImageView iconF;
    public final ImageView iconG;
    public final LinearLayout rowI;
    public final LinearLayout sectionB;
    public final LinearLayout sectionC;
    public final RecyclerView list;
    public final LinearLayout sectionD;
    public final LinearLayout sectionE;
    public final LinearLayout sectionF;
    public final LinearLayout sectionG;
    public final AppCompatButton actionButtonD;
    public final Spinner spinner;
    public final TextView titleLabel;
    public final CheckBox checkBox;
    public final LinearLayout sectionH;
    public final TextView labelA;
    public final TextView labelB;
    public final TextView labelC;
    public final TextView labelD;
    public final TextView labelE;
    public final TextView labelF;
    public final TextView labelG;
    public final TextView labelH;
    public final TextView labelI;
    public final TextView labelJ;
    public final TextView labelK;
    public final TextView labelL;
    public final TextView labelM;
    public final TextView labelN;
    public final TextView labelO;
    public final TextView labelP;
    public final TextView labelQ;
    public final TextView labelR;
    public final TextView labelS;
    public final TextView labelT;
    public final TextView labelU;
    public final TextView labelV;
    public final TextView labelW;
    public final TextView labelX;
    public final TextView labelY;
    public final TextView labelZ;
    public final TextView labelAa;
    public final TextView labelAb;
    /** Views the AEPS screen uses beyond the ones bound by the constructor. */
    public LinearLayout rowKotak, sectionI, dateSection;
    /**
     * Unlike the final fields, these are filled only after construction and without null checks.
     * Each stays null when its id is absent from the inflated layout, and stays null on any
     * binding built directly through the constructor, so callers must test them before use.
     */
    public TextView rowPnb, dateLabel, labelAmount5000;
    /**
     * Stores each argument in the field of the same name without checking it. bind passes only
     * non-null views here, but a direct caller gets no such guarantee, and the assignable fields
     * declared just above are left null.
     */
    public FormBinding3(ConstraintLayout root, LinearLayout topBar, LinearLayout panelA,
    LinearLayout panelB, LinearLayout panelC, LinearLayout panelD, LinearLayout panelE,
    LinearLayout panelF, LinearLayout panelG, LinearLayout panelH, AppCompatButton actionButtonA,
    AppCompatButton actionButtonB, AppCompatButton actionButtonC, ImageView iconA,
    LinearLayout rowA, LinearLayout rowB, LinearLayout rowC, LinearLayout rowD, LinearLayout rowE,
    EditText inputA, EditText inputB, EditText inputC, LinearLayout rowF, LinearLayout rowG,
    LinearLayout rowH, ImageView iconB, ImageView iconC, ImageView iconD, ImageView iconE,
    ImageView iconF, ImageView iconG, LinearLayout rowI, LinearLayout sectionB,
    LinearLayout sectionC, RecyclerView list, LinearLayout sectionD, LinearLayout sectionE,
    LinearLayout sectionF, LinearLayout sectionG, AppCompatButton actionButtonD, Spinner spinner,
    TextView titleLabel, CheckBox checkBox, LinearLayout sectionH, TextView labelA, TextView labelB,
    TextView labelC, TextView labelD, TextView labelE, TextView labelF, TextView labelG,
    TextView labelH, TextView labelI, TextView labelJ, TextView labelK, TextView labelL,
    TextView labelM, TextView labelN, TextView labelO, TextView labelP, TextView labelQ,
    TextView labelR, TextView labelS, TextView labelT, TextView labelU, TextView labelV,
    TextView labelW, TextView labelX, TextView labelY, TextView labelZ, TextView labelAa,
    TextView labelAb) {
      // Each final field is written exactly once here and never again, so the binding keeps
      // pointing at the views that existed when it was built, even if the hierarchy is later
      // changed.
      this.root = root;
      this.topBar = topBar;
      this.panelA = panelA;
      this.panelB = panelB;
      this.panelC = panelC;
      this.panelD = panelD;
      this.panelE = panelE;
      this.panelF = panelF;
      this.panelG = panelG;
      this.panelH = panelH;
      this.actionButtonA = actionButtonA;
      this.actionButtonB = actionButtonB;
      this.actionButtonC = actionButtonC;
      this.iconA = iconA;
      this.rowA = rowA;
      this.rowB = rowB;
      this.rowC = rowC;
      this.rowD = rowD;
      this.rowE = rowE;
      this.inputA = inputA;
      this.inputB = inputB;
      this.inputC = inputC;
      this.rowF = rowF;
      this.rowG = rowG;
      this.rowH = rowH;
      this.iconB = iconB;
      this.iconC = iconC;
      this.iconD = iconD;
      this.iconE = iconE;
      this.iconF = iconF;
      this.iconG = iconG;
      this.rowI = rowI;
      this.sectionB = sectionB;
      this.sectionC = sectionC;
      this.list = list;
      this.sectionD = sectionD;
      this.sectionE = sectionE;
      this.sectionF = sectionF;
      this.sectionG = sectionG;
      this.actionButtonD = actionButtonD;
      this.spinner = spinner;
      this.titleLabel = titleLabel;
      this.checkBox = checkBox;
      this.sectionH = sectionH;
      this.labelA = labelA;
      this.labelB = labelB;
      this.labelC = labelC;
      this.labelD = labelD;
      this.labelE = labelE;
      this.labelF = labelF;
      this.labelG = labelG;
      this.labelH = labelH;
      this.labelI = labelI;
      this.labelJ = labelJ;
      this.labelK = labelK;
      this.labelL = labelL;
      this.labelM = labelM;
      this.labelN = labelN;
      this.labelO = labelO;
      this.labelP = labelP;
      this.labelQ = labelQ;
      this.labelR = labelR;
      this.labelS = labelS;
      this.labelT = labelT;
      this.labelU = labelU;
      this.labelV = labelV;
      this.labelW = labelW;
      this.labelX = labelX;
      this.labelY = labelY;
      this.labelZ = labelZ;
      this.labelAa = labelAa;
      this.labelAb = labelAb;
    }

    /**
     * Returns the exact view given to the constructor, which is the same view bind was called on.
     * That makes it the view to attach or display for this layout.
     */
    public ConstraintLayout getRoot() {
      return root;
    }

    /**
     * Inflates the form layout and binds it. When attachToParent is true, parent must be non-null
     * because the view is added with parent.addView. When it is false, parent may be null and only
     * supplies layout parameters if present.
     */
    public static FormBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
      // Inflating with attachToRoot set to false returns the layout's own root rather than parent.
      // bind needs that, because it casts the view it receives to ConstraintLayout, so the
      // attaching is done by hand below instead.
      View root = inflater.inflate(2131558609, parent, false);
      // Adding after inflation keeps the layout parameters the inflater derived from parent. The
      // view therefore ends up in parent sized as an attached inflate would have placed it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Binds an already inflated view, and rootView must be the root ConstraintLayout of the form
     * layout. Either every required view is found and a binding is returned, or a
     * NullPointerException is thrown and no binding exists.
     */
    public static FormBinding3 bind(View rootView) {
      // Each lookup records its id first so a missing view can be reported by name.
      int id;
      // Leaving this labeled block through break skips construction and falls through to the error
      // path, with id still holding the id that failed. The block itself ends with a return, so
      // the code after it runs only on failure.
      missingId: {
        // Lookups run in this fixed order and stop at the first miss. For example, if panelA and
        // labelC were both absent, id would hold R.id.panelA when the block exits, so only panelA
        // is named in the message and labelC is never checked.
        id = R.id.topBar;
        LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);;
        if (topBar == null) {
          break missingId;
        }

        id = R.id.panelA;
        LinearLayout panelA = ViewBindings.findChildViewById(rootView, id);;
        if (panelA == null) {
          break missingId;
        }

        id = R.id.panelB;
        LinearLayout panelB = ViewBindings.findChildViewById(rootView, id);;
        if (panelB == null) {
          break missingId;
        }

        id = R.id.panelC;
        LinearLayout panelC = ViewBindings.findChildViewById(rootView, id);;
        if (panelC == null) {
          break missingId;
        }

        id = R.id.panelD;
        LinearLayout panelD = ViewBindings.findChildViewById(rootView, id);;
        if (panelD == null) {
          break missingId;
        }

        id = R.id.panelE;
        LinearLayout panelE = ViewBindings.findChildViewById(rootView, id);;
        if (panelE == null) {
          break missingId;
        }

        id = R.id.panelF;
        LinearLayout panelF = ViewBindings.findChildViewById(rootView, id);;
        if (panelF == null) {
          break missingId;
        }

        id = R.id.panelG;
        LinearLayout panelG = ViewBindings.findChildViewById(rootView, id);;
        if (panelG == null) {
          break missingId;
        }

        id = R.id.panelH;
        LinearLayout panelH = ViewBindings.findChildViewById(rootView, id);;
        if (panelH == null) {
          break missingId;
        }

        id = R.id.actionButtonA;
        AppCompatButton actionButtonA = ViewBindings.findChildViewById(rootView, id);;
        if (actionButtonA == null) {
          break missingId;
        }

        id = R.id.actionButtonB;
        AppCompatButton actionButtonB = ViewBindings.findChildViewById(rootView, id);;
        if (actionButtonB == null) {
          break missingId;
        }

        id = R.id.actionButtonC;
        AppCompatButton actionButtonC = ViewBindings.findChildViewById(rootView, id);;
        if (actionButtonC == null) {
          break missingId;
        }

        id = R.id.iconA;
        ImageView iconA = ViewBindings.findChildViewById(rootView, id);;
        if (iconA == null) {
          break missingId;
        }

        id = R.id.rowA;
        LinearLayout rowA = ViewBindings.findChildViewById(rootView, id);;
        if (rowA == null) {
          break missingId;
        }

        id = R.id.rowB;
        LinearLayout rowB = ViewBindings.findChildViewById(rootView, id);;
        if (rowB == null) {
          break missingId;
        }

        id = R.id.rowC;
        LinearLayout rowC = ViewBindings.findChildViewById(rootView, id);;
        if (rowC == null) {
          break missingId;
        }

        id = R.id.rowD;
        LinearLayout rowD = ViewBindings.findChildViewById(rootView, id);;
        if (rowD == null) {
          break missingId;
        }

        id = R.id.rowE;
        LinearLayout rowE = ViewBindings.findChildViewById(rootView, id);;
        if (rowE == null) {
          break missingId;
        }

        id = R.id.inputA;
        // findChildViewById is generic, so the result is cast to the declared local type at this
        // assignment. An id that resolves to a view of another class fails here with a
        // ClassCastException, not through the missing-id path.
        EditText inputA = ViewBindings.findChildViewById(rootView, id);;
        if (inputA == null) {
          break missingId;
        }

        id = R.id.inputB;
        EditText inputB = ViewBindings.findChildViewById(rootView, id);;
        if (inputB == null) {
          break missingId;
        }

        id = R.id.inputC;
        EditText inputC = ViewBindings.findChildViewById(rootView, id);;
        if (inputC == null) {
          break missingId;
        }

        id = R.id.rowF;
        LinearLayout rowF = ViewBindings.findChildViewById(rootView, id);;
        if (rowF == null) {
          break missingId;
        }

        id = R.id.rowG;
        LinearLayout rowG = ViewBindings.findChildViewById(rootView, id);;
        if (rowG == null) {
          break missingId;
        }

        id = R.id.rowH;
        LinearLayout rowH = ViewBindings.findChildViewById(rootView, id);;
        if (rowH == null) {
          break missingId;
        }

        id = R.id.iconB;
        ImageView iconB = ViewBindings.findChildViewById(rootView, id);;
        if (iconB == null) {
          break missingId;
        }

        id = R.id.iconC;
        ImageView iconC = ViewBindings.findChildViewById(rootView, id);;
        if (iconC == null) {
          break missingId;
        }

        id = R.id.iconD;
        ImageView iconD = ViewBindings.findChildViewById(rootView, id);;
        if (iconD == null) {
          break missingId;
        }

        id = R.id.iconE;
        ImageView iconE = ViewBindings.findChildViewById(rootView, id);;
        if (iconE == null) {
          break missingId;
        }

        id = R.id.iconF;
        ImageView iconF = ViewBindings.findChildViewById(rootView, id);;
        if (iconF == null) {
          break missingId;
        }

        id = R.id.iconG;
        ImageView iconG = ViewBindings.findChildViewById(rootView, id);;
        if (iconG == null) {
          break missingId;
        }

        id = R.id.rowI;
        LinearLayout rowI = ViewBindings.findChildViewById(rootView, id);;
        if (rowI == null) {
          break missingId;
        }

        id = R.id.sectionB;
        LinearLayout sectionB = ViewBindings.findChildViewById(rootView, id);;
        if (sectionB == null) {
          break missingId;
        }

        id = R.id.sectionC;
        LinearLayout sectionC = ViewBindings.findChildViewById(rootView, id);;
        if (sectionC == null) {
          break missingId;
        }

        // The list is checked like every other required view, so a layout without it aborts
        // binding, and none of the views after it in this sequence are looked up.
        id = R.id.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);;
        if (list == null) {
          break missingId;
        }

        id = R.id.sectionD;
        LinearLayout sectionD = ViewBindings.findChildViewById(rootView, id);;
        if (sectionD == null) {
          break missingId;
        }

        id = R.id.sectionE;
        LinearLayout sectionE = ViewBindings.findChildViewById(rootView, id);;
        if (sectionE == null) {
          break missingId;
        }

        id = R.id.sectionF;
        LinearLayout sectionF = ViewBindings.findChildViewById(rootView, id);;
        if (sectionF == null) {
          break missingId;
        }

        id = R.id.sectionG;
        LinearLayout sectionG = ViewBindings.findChildViewById(rootView, id);;
        if (sectionG == null) {
          break missingId;
        }

        id = R.id.actionButtonD;
        AppCompatButton actionButtonD = ViewBindings.findChildViewById(rootView, id);;
        if (actionButtonD == null) {
          break missingId;
        }

        id = R.id.spinner;
        Spinner spinner = ViewBindings.findChildViewById(rootView, id);;
        if (spinner == null) {
          break missingId;
        }

        id = R.id.titleLabel;
        TextView titleLabel = ViewBindings.findChildViewById(rootView, id);;
        if (titleLabel == null) {
          break missingId;
        }

        id = R.id.checkBox;
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);;
        if (checkBox == null) {
          break missingId;
        }

        id = R.id.sectionH;
        LinearLayout sectionH = ViewBindings.findChildViewById(rootView, id);;
        if (sectionH == null) {
          break missingId;
        }

        id = R.id.labelA;
        TextView labelA = ViewBindings.findChildViewById(rootView, id);;
        if (labelA == null) {
          break missingId;
        }

        id = R.id.labelB;
        TextView labelB = ViewBindings.findChildViewById(rootView, id);;
        if (labelB == null) {
          break missingId;
        }

        id = R.id.labelC;
        TextView labelC = ViewBindings.findChildViewById(rootView, id);;
        if (labelC == null) {
          break missingId;
        }

        id = R.id.labelD;
        TextView labelD = ViewBindings.findChildViewById(rootView, id);;
        if (labelD == null) {
          break missingId;
        }

        id = R.id.labelE;
        TextView labelE = ViewBindings.findChildViewById(rootView, id);;
        if (labelE == null) {
          break missingId;
        }

        id = R.id.labelF;
        TextView labelF = ViewBindings.findChildViewById(rootView, id);;
        if (labelF == null) {
          break missingId;
        }

        id = R.id.labelG;
        TextView labelG = ViewBindings.findChildViewById(rootView, id);;
        if (labelG == null) {
          break missingId;
        }

        id = R.id.labelH;
        TextView labelH = ViewBindings.findChildViewById(rootView, id);;
        if (labelH == null) {
          break missingId;
        }

        id = R.id.labelI;
        TextView labelI = ViewBindings.findChildViewById(rootView, id);;
        if (labelI == null) {
          break missingId;
        }

        id = R.id.labelJ;
        TextView labelJ = ViewBindings.findChildViewById(rootView, id);;
        if (labelJ == null) {
          break missingId;
        }

        id = R.id.labelK;
        TextView labelK = ViewBindings.findChildViewById(rootView, id);;
        if (labelK == null) {
          break missingId;
        }

        id = R.id.labelL;
        TextView labelL = ViewBindings.findChildViewById(rootView, id);;
        if (labelL == null) {
          break missingId;
        }

        id = R.id.labelM;
        TextView labelM = ViewBindings.findChildViewById(rootView, id);;
        if (labelM == null) {
          break missingId;
        }

        id = R.id.labelN;
        TextView labelN = ViewBindings.findChildViewById(rootView, id);;
        if (labelN == null) {
          break missingId;
        }

        id = R.id.labelO;
        TextView labelO = ViewBindings.findChildViewById(rootView, id);;
        if (labelO == null) {
          break missingId;
        }

        id = R.id.labelP;
        TextView labelP = ViewBindings.findChildViewById(rootView, id);;
        if (labelP == null) {
          break missingId;
        }

        id = R.id.labelQ;
        TextView labelQ = ViewBindings.findChildViewById(rootView, id);;
        if (labelQ == null) {
          break missingId;
        }

        id = R.id.labelR;
        TextView labelR = ViewBindings.findChildViewById(rootView, id);;
        if (labelR == null) {
          break missingId;
        }

        id = R.id.labelS;
        TextView labelS = ViewBindings.findChildViewById(rootView, id);;
        if (labelS == null) {
          break missingId;
        }

        id = R.id.labelT;
        TextView labelT = ViewBindings.findChildViewById(rootView, id);;
        if (labelT == null) {
          break missingId;
        }

        id = R.id.labelU;
        TextView labelU = ViewBindings.findChildViewById(rootView, id);;
        if (labelU == null) {
          break missingId;
        }

        id = R.id.labelV;
        TextView labelV = ViewBindings.findChildViewById(rootView, id);;
        if (labelV == null) {
          break missingId;
        }

        id = R.id.labelW;
        TextView labelW = ViewBindings.findChildViewById(rootView, id);;
        if (labelW == null) {
          break missingId;
        }

        id = R.id.labelX;
        TextView labelX = ViewBindings.findChildViewById(rootView, id);;
        if (labelX == null) {
          break missingId;
        }

        id = R.id.labelY;
        TextView labelY = ViewBindings.findChildViewById(rootView, id);;
        if (labelY == null) {
          break missingId;
        }

        id = R.id.labelZ;
        TextView labelZ = ViewBindings.findChildViewById(rootView, id);;
        if (labelZ == null) {
          break missingId;
        }

        id = R.id.labelAa;
        TextView labelAa = ViewBindings.findChildViewById(rootView, id);;
        if (labelAa == null) {
          break missingId;
        }

        // This is the last required lookup. Getting past this check means every required local is
        // non-null, so the constructor call below never receives a null view.
        id = R.id.labelAb;
        TextView labelAb = ViewBindings.findChildViewById(rootView, id);;
        if (labelAb == null) {
          break missingId;
        }

        // Construction happens only after all required lookups pass. The cast relies on the root
        // itself being a ConstraintLayout, since none of the lookups above check the root's own
        // class.
        FormBinding3 binding = new FormBinding3((ConstraintLayout) rootView, topBar, panelA, panelB, panelC, panelD,
            panelE, panelF, panelG, panelH, actionButtonA, actionButtonB, actionButtonC, iconA,
            rowA, rowB, rowC, rowD, rowE, inputA, inputB, inputC, rowF, rowG, rowH, iconB, iconC,
            iconD, iconE, iconF, iconG, rowI, sectionB, sectionC, list, sectionD, sectionE,
            sectionF, sectionG, actionButtonD, spinner, titleLabel, checkBox, sectionH, labelA,
            labelB, labelC, labelD, labelE, labelF, labelG, labelH, labelI, labelJ, labelK, labelL,
            labelM, labelN, labelO, labelP, labelQ, labelR, labelS, labelT, labelU, labelV, labelW,
            labelX, labelY, labelZ, labelAa, labelAb);
        // Optional views are looked up only once all required ones have succeeded, and they are
        // assigned without checks. Each one whose id is not present in this layout is simply left
        // null, and binding still succeeds.
        binding.rowKotak = ViewBindings.findChildViewById(rootView, R.id.rowKotak);
        binding.sectionI = ViewBindings.findChildViewById(rootView, R.id.sectionI);
        binding.dateSection = ViewBindings.findChildViewById(rootView, R.id.dateSection);
        binding.rowPnb = ViewBindings.findChildViewById(rootView, R.id.rowPnb);
        binding.dateLabel = ViewBindings.findChildViewById(rootView, R.id.dateLabel);
        binding.labelAmount5000 = ViewBindings.findChildViewById(rootView, R.id.labelAmount5000);
        // The returned binding holds the required views as final references. The optional fields
        // remain writable by any caller holding the binding.
        return binding;
      }
      // Reached only through a break above. getResourceName turns the numeric id into its full
      // resource name in the form package:type/entry, so the message names the view rather than a
      // bare number.
      String missingId = rootView.getResources().getResourceName(id);
      // The failure surfaces at bind time instead of as a later null dereference in screen code.
      // When inflate was called with attachToParent set to true, the view has already been added
      // to parent by the time this is thrown.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
