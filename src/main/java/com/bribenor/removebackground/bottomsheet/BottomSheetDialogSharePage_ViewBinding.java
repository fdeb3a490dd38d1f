/*
 * Connects BottomSheetDialogSharePage to its inflated layout. The constructor looks up five views
 * by id and assigns them to the fragment's fields. It also routes clicks on the three text views
 * to onViewClicked. unbind reverses this, so it must run at most once after construction.
 */
package com.bribenor.removebackground.bottomsheet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribenor.removebackground.R;

/**
 * Held only until unbind, which clears it.
 */
public class BottomSheetDialogSharePage_ViewBinding implements Unbinder {
  private BottomSheetDialogSharePage target;

  private View rateNowView;
  private View feedbackView;
  private View remindLaterView;

  public BottomSheetDialogSharePage_ViewBinding(final BottomSheetDialogSharePage target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks this id. The message names the field and the
    // method so a missing view can be traced.
    rateNowView =
            Utils.findRequiredView(source, R.id.tvRateNow, "field 'tvRateNow' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.tvRateNow = Utils.castView(rateNowView, R.id.tvRateNow, "field 'tvRateNow'", TextView.class);

    // The debouncing listener filters rapid repeat taps, so one quick double tap does not report
    // two selections.
    rateNowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    feedbackView =
            Utils.findRequiredView(source, R.id.tvFeedback, "field 'tvFeedback' and method 'onViewClicked'");
    target.tvFeedback = Utils.castView(feedbackView, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);

    feedbackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    remindLaterView =
            Utils.findRequiredView(source, R.id.tvRemindLater, "field 'tvRemindLater' and method 'onViewClicked'");
    target.tvRemindLater = Utils.castView(remindLaterView, R.id.tvRemindLater, "field 'tvRemindLater'", TextView.class);

    remindLaterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two layouts are bound for access only; they get no click handling.
    target.llayoutMain = Utils.findRequiredViewAsType(source, R.id.llayoutMain, "field 'llayoutMain'", LinearLayout.class);
    target.llayoutButtons = Utils.findRequiredViewAsType(source, R.id.llayoutButtons, "field 'llayoutButtons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BottomSheetDialogSharePage target = this.target;
    // A second call to unbind fails here, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object lives on.
    target.tvRateNow = null;
    target.tvFeedback = null;
    target.tvRemindLater = null;
    target.llayoutMain = null;
    target.llayoutButtons = null;

    // Detaching the listeners drops their reference to the fragment.
    rateNowView.setOnClickListener(null);
    rateNowView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    remindLaterView.setOnClickListener(null);
    remindLaterView = null;
  }
}
