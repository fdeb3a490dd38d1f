/*
 * Wires ShareActivity's annotated fields and click handler to its layout. The constructor looks up
 * each required view by id in the source tree, casts it and stores it in the activity's field. For
 * the six clickable views it also keeps a reference and sets a listener that forwards the tap to
 * onViewClicked. unbind reverses this by clearing the activity's fields and those listeners, and
 * it can run only once.
 */
package com.bribenor.removebackground.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribenor.removebackground.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * The six clickable views are kept so that unbind can remove their listeners.
   */
  private View goBackView;

  private View shareView;

  private View whatsappView;

  private View facebookView;

  private View instagramView;

  private View twitterView;

  /**
   * Each lookup throws IllegalStateException when the id is missing from source, and the
   * description string names the field and method in that message.
   */
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivGoBackSaved, "field 'ivGoBackSaved' and method 'onViewClicked'");
    // castView throws IllegalStateException if the found view is not of the requested class.
    target.ivGoBackSaved = Utils.castView(view, R.id.ivGoBackSaved, "field 'ivGoBackSaved'", ImageView.class);
    goBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not start two share intents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which finds and casts in one step.
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.adContainerView, "field 'adContainerView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tBar = Utils.findRequiredViewAsType(source, R.id.tBar, "field 'tBar'", CardView.class);
    target.ivSavedImage = Utils.findRequiredViewAsType(source, R.id.ivSavedImage, "field 'ivSavedImage'", ImageView.class);
    target.tvSavedLocation = Utils.findRequiredViewAsType(source, R.id.tvSavedLocation, "field 'tvSavedLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivWhatsapp, "field 'ivWhatsapp' and method 'onViewClicked'");
    target.ivWhatsapp = Utils.castView(view, R.id.ivWhatsapp, "field 'ivWhatsapp'", CircleImageView.class);
    whatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFacebook, "field 'ivFacebook' and method 'onViewClicked'");
    target.ivFacebook = Utils.castView(view, R.id.ivFacebook, "field 'ivFacebook'", CircleImageView.class);
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInstagram, "field 'ivInstagram' and method 'onViewClicked'");
    target.ivInstagram = Utils.castView(view, R.id.ivInstagram, "field 'ivInstagram'", CircleImageView.class);
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTwitter, "field 'ivTwitter' and method 'onViewClicked'");
    target.ivTwitter = Utils.castView(view, R.id.ivTwitter, "field 'ivTwitter'", CircleImageView.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llayoutSaveBottom = Utils.findRequiredViewAsType(source, R.id.llayoutSaveBottom, "field 'llayoutSaveBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second call finds target already null and throws, since it is cleared below before
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the views.
    target.ivGoBackSaved = null;
    target.adContainerView = null;
    target.ivShare = null;
    target.tBar = null;
    target.ivSavedImage = null;
    target.tvSavedLocation = null;
    target.ivWhatsapp = null;
    target.ivFacebook = null;
    target.ivInstagram = null;
    target.ivTwitter = null;
    target.llayoutSaveBottom = null;

    // Each removed listener is an anonymous class that holds the activity, so clearing it drops
    // that reference from the views.
    goBackView.setOnClickListener(null);
    goBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
  }
}
