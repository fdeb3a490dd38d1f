/*
 * Bottom sheet offering three choices: rate now, feedback, or remind later. The host activity must
 * implement ShareOptionListener, which onAttach checks. A tap on one of the three text views
 * reaches onViewClicked through the ButterKnife binding, which reports a fixed keyword and then
 * closes the sheet.
 */
package com.bribenor.removebackground.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bribenor.removebackground.R;

public class BottomSheetDialogSharePage extends BottomSheetDialogFragment {

    /*
     * Host set in onAttach; it is told which option was picked.
     * */
    private ShareOptionListener listener;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public BottomSheetDialogSharePage() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_dialog_share, container, false);
        // Fills the @BindView fields and wires the @OnClick handler. Those fields are null until
        // this runs.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails fast with a clearer message when the host does not implement the listener,
            // instead of failing later on a click.
            listener = (ShareOptionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ShareOptionListener");
        }
    }

    /**
     * Maps each view id to the keyword "rate", "feedback" or "remind".
     */
    @OnClick({R.id.tvRateNow, R.id.tvFeedback, R.id.tvRemindLater})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRateNow:
                listener.onOptionSelected("rate");
                break;
            case R.id.tvFeedback:
                listener.onOptionSelected("feedback");
                break;
            case R.id.tvRemindLater:
                listener.onOptionSelected("remind");
                break;
            default:
                // An unknown id returns early, so the sheet stays open and nothing is reported.
                return;
        }
        // Reached only after the listener has been called.
        this.dismiss();
    }

    public interface ShareOptionListener {
        void onOptionSelected(String selected);
    }

    /********************************* Views ********************************************/
    @BindView(R.id.tvRateNow)
    TextView tvRateNow;
    @BindView(R.id.tvFeedback)
    TextView tvFeedback;
    @BindView(R.id.tvRemindLater)
    TextView tvRemindLater;
    @BindView(R.id.llayoutMain)
    LinearLayout llayoutMain;
    @BindView(R.id.llayoutButtons)
    LinearLayout llayoutButtons;
}
