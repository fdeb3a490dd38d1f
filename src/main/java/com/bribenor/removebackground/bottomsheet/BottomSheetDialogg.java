/*
 * Bottom sheet that asks whether an image should come from the camera or the gallery. onAttach
 * requires the host activity to implement ImageSourceListener. A tap on either container layout
 * reaches onViewClicked through ButterKnife. It then reports "camera" or "gallery" and dismisses
 * the sheet.
 */
package com.bribenor.removebackground.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bribenor.removebackground.R;

public class BottomSheetDialogg extends BottomSheetDialogFragment {

    /*
     * Host set in onAttach; it is told whether Camera or Gallery was picked.
     * */
    private ImageSourceListener listener;

    /**
     * A public no-argument constructor is required for the framework to recreate the fragment.
     */
    public BottomSheetDialogg() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_dialog, container, false);
        // Binds the view fields and the click handler; they stay null before this.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the listener fails here with a descriptive
            // ClassCastException.
            listener = (ImageSourceListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ImageSourceListener");
        }
    }

    /**
     * Clicks arrive from the two container layouts, not from the icon views.
     */
    @OnClick({R.id.llayoutCamera, R.id.llayoutGallery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llayoutCamera:
                listener.onSourceSelected("camera");
                break;
            case R.id.llayoutGallery:
                listener.onSourceSelected("gallery");
                break;
            default:
                // Any other id leaves the sheet open and reports nothing.
                return;
        }
        // Dismisses only after a choice has been passed on.
        this.dismiss();
    }


    public interface ImageSourceListener {
        void onSourceSelected(String source);
    }



    /********************************* Views ********************************************/
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.llayoutCamera)
    LinearLayout llayoutCamera;
    @BindView(R.id.ivGallery)
    ImageView ivGallery;
    @BindView(R.id.llayoutGallery)
    LinearLayout llayoutGallery;
    @BindView(R.id.llayoutButtons)
    LinearLayout llayoutButtons;
}
