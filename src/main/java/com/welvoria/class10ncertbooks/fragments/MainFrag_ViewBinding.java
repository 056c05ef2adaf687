/*
 * Connects a MainFrag's view fields to the views of an inflated layout and later lets them go. The
 * constructor finds each id under the given root, checks its type and stores it in the matching
 * fragment field. unbind reverses this by nulling the same fields. The binding keeps the fragment
 * between the two calls, and unbind can succeed only once.
 */
package com.welvoria.class10ncertbooks.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvoria.class10ncertbooks.R;

public class MainFrag_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding has already been
     * released.
     */
    private MainFrag target;

    /**
     * source must contain every listed id, because each lookup here is required.
     */
    public MainFrag_ViewBinding(MainFrag target, View source) {
            this.target = target;

            // findRequiredViewAsType looks up the id under source and casts the view to
            // LinearLayout. If the view is missing or of another type, it fails with an error that
            // quotes the description string. Thirteen LinearLayout rows are bound this way.
            target.llNCERTEnglish = Utils.findRequiredViewAsType(source, R.id.llNCERTEnglish, "field 'llNCERTEnglish'", LinearLayout.class);
        target.llNCERTHindi = Utils.findRequiredViewAsType(source, R.id.llNCERTHindi, "field 'llNCERTHindi'", LinearLayout.class);
        target.llNCERTSolution = Utils.findRequiredViewAsType(source, R.id.llNCERTSolution, "field 'llNCERTSolution'", LinearLayout.class);
        target.llNCERTNotes = Utils.findRequiredViewAsType(source, R.id.llNCERTNotes, "field 'llNCERTNotes'", LinearLayout.class);
        target.llNCERTVideos = Utils.findRequiredViewAsType(source, R.id.llNCERTVideos, "field 'llNCERTVideos'", LinearLayout.class);
        target.llNCERTPaper = Utils.findRequiredViewAsType(source, R.id.llNCERTPaper, "field 'llNCERTPaper'", LinearLayout.class);
        target.llNCERTNew = Utils.findRequiredViewAsType(source, R.id.llNCERTNew, "field 'llNCERTNew'", LinearLayout.class);
        target.llSolutionSer2 = Utils.findRequiredViewAsType(source, R.id.llSolutionSer2, "field 'llSolutionSer2'", LinearLayout.class);
        target.llRevision = Utils.findRequiredViewAsType(source, R.id.llRevision, "field 'llRevision'", LinearLayout.class);
        target.llNCERTNotes2 = Utils.findRequiredViewAsType(source, R.id.llNCERTNotes2, "field 'llNCERTNotes2'", LinearLayout.class);
        target.llNCERTExemplar = Utils.findRequiredViewAsType(source, R.id.llNCERTExemplar, "field 'llNCERTExemplar'", LinearLayout.class);
        target.llValueQue = Utils.findRequiredViewAsType(source, R.id.llValueQue, "field 'llValueQue'", LinearLayout.class);
        target.llNCERTBooksSol = Utils.findRequiredViewAsType(source, R.id.llNCERTBooksSol, "field 'llNCERTBooksSol'", LinearLayout.class);

        // The six numbered text views are cast to AppCompatTextView, so the layout must use that
        // class or a subclass of it.
        target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", AppCompatTextView.class);
        target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", AppCompatTextView.class);
        target.txt3 = Utils.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", AppCompatTextView.class);
        target.txt4 = Utils.findRequiredViewAsType(source, R.id.txt4, "field 'txt4'", AppCompatTextView.class);
        target.txt5 = Utils.findRequiredViewAsType(source, R.id.txt5, "field 'txt5'", AppCompatTextView.class);
        target.txt6 = Utils.findRequiredViewAsType(source, R.id.txt6, "field 'txt6'", AppCompatTextView.class);

        // Six more text views with the Ser2 suffix are bound the same way.
        target.txtBookSer2 = Utils.findRequiredViewAsType(source, R.id.txtBookSer2, "field 'txtBookSer2'", AppCompatTextView.class);
        target.txtSolSer2 = Utils.findRequiredViewAsType(source, R.id.txtSolSer2, "field 'txtSolSer2'", AppCompatTextView.class);
        target.txtRevisionSer2 = Utils.findRequiredViewAsType(source, R.id.txtRevisionSer2, "field 'txtRevisionSer2'", AppCompatTextView.class);
        target.txtNotesSer2 = Utils.findRequiredViewAsType(source, R.id.txtNotesSer2, "field 'txtNotesSer2'", AppCompatTextView.class);
        target.txtExempSer2 = Utils.findRequiredViewAsType(source, R.id.txtExempSer2, "field 'txtExempSer2'", AppCompatTextView.class);
        target.txtValueSer2 = Utils.findRequiredViewAsType(source, R.id.txtValueSer2, "field 'txtValueSer2'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
            MainFrag target = this.target;
            // A second call finds target already null and throws, so each binding must be unbound
            // exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Dropping the reference first marks the binding as released. The local copy still
            // reaches the fields below.
            this.target = null;

            // Nulling each field stops the fragment from holding views after its layout is gone;
            // later access to them gives a NullPointerException. Any field bound in the
            // constructor needs a matching line here.
            target.llNCERTEnglish = null;
        target.llNCERTHindi = null;
        target.llNCERTSolution = null;
        target.llNCERTNotes = null;
        target.llNCERTVideos = null;
        target.llNCERTPaper = null;
        target.llNCERTNew = null;
        target.llSolutionSer2 = null;
        target.llRevision = null;
        target.llNCERTNotes2 = null;
        target.llNCERTExemplar = null;
        target.llValueQue = null;
        target.llNCERTBooksSol = null;

        target.txt1 = null;
        target.txt2 = null;
        target.txt3 = null;
        target.txt4 = null;
        target.txt5 = null;
        target.txt6 = null;

        target.txtBookSer2 = null;
        target.txtSolSer2 = null;
        target.txtRevisionSer2 = null;
        target.txtNotesSer2 = null;
        target.txtExempSer2 = null;
        target.txtValueSer2 = null;
    }
}
