/*
 * Binds LandingActivity's views and click handling. The constructors look up each id in a view
 * tree, cast it, store it in the activity's fields, and route clicks on close, the three offer
 * cards and start to onViewClicked. The listeners are debouncing ones, so rapid repeat taps are
 * dropped. The binding keeps its own reference to every clicked view so that unbind can detach the
 * listeners. unbind may run once; after it, the activity's view fields are null.
 */
package com.calvivan.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvivan.R;

public class LandingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind is detected.
   */
  private LandingActivity target;

  /**
   * These fields hold the views that got click listeners, only so that unbind can clear them. The
   * start view has no field on the activity, so startView is its only reference here.
   */
  private View closeView;

  private View startView;

  private View offer1View;

  private View offer2View;

  private View offerPopularView;

  /**
   * Default form for an activity: it searches the window's decor view, which contains the whole
   * content tree.
   */
  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails at bind time if the id is missing or has another type. The quoted
   * description names the field or method in the error message.
   */
  @UiThread
  public LandingActivity_ViewBinding(final LandingActivity target, View source) {
    this.target = target;

    View view;
    target.ivLandingTopBg = Utils.findRequiredViewAsType(source, R.id.iv_landing_top_bg, "field 'ivLandingTopBg'", ImageView.class);
    target.ivLandingTopLogo = Utils.findRequiredViewAsType(source, R.id.iv_landing_top_logo, "field 'ivLandingTopLogo'", ImageView.class);
    // Close is first looked up untyped, so the same object can be cast to the field's type and
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_landing_close, "field 'ivLandingClose' and method 'onViewClicked'");
    target.ivLandingClose = Utils.castView(view, R.id.iv_landing_close, "field 'ivLandingClose'", RelativeLayout.class);
    closeView = view;
    // Every listener forwards the clicked view, so onViewClicked tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvP1PeriodInfo = Utils.findRequiredViewAsType(source, R.id.tv_p1_period_info, "field 'tvP1PeriodInfo'", TextView.class);
    target.tvP1PeriodInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_p1_period_info_time, "field 'tvP1PeriodInfoTime'", TextView.class);
    target.tvP3PeriodInfo = Utils.findRequiredViewAsType(source, R.id.tv_p3_period_info, "field 'tvP3PeriodInfo'", TextView.class);
    target.tvP3PeriodInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_p3_period_info_time, "field 'tvP3PeriodInfoTime'", TextView.class);
    target.tvP2Trial = Utils.findRequiredViewAsType(source, R.id.tv_p2_trial, "field 'tvP2Trial'", TextView.class);
    target.tvP2PeriodInfo = Utils.findRequiredViewAsType(source, R.id.tv_p2_period_info, "field 'tvP2PeriodInfo'", TextView.class);
    target.tvP2PeriodInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_p2_period_info_time, "field 'tvP2PeriodInfoTime'", TextView.class);
    target.viewP2PeriodInfosParent = Utils.findRequiredViewAsType(source, R.id.view_p2_period_infos_parent, "field 'viewP2PeriodInfosParent'", LinearLayout.class);
    target.tvP1PriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_p1_price_info, "field 'tvP1PriceInfo'", TextView.class);
    target.tvP2PriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_p2_price_info, "field 'tvP2PriceInfo'", TextView.class);
    target.tvP3PriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_p3_price_info, "field 'tvP3PriceInfo'", TextView.class);
    // Offer cards are declared as plain View on the activity, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.view_offer_1, "field 'viewOffer1' and method 'onViewClicked'");
    target.viewOffer1 = view;
    offer1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_offer_2, "field 'viewOffer2' and method 'onViewClicked'");
    target.viewOffer2 = view;
    offer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_offer_popular, "field 'viewOfferPopular' and method 'onViewClicked'");
    target.viewOfferPopular = view;
    offerPopularView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Start has only a click binding and no activity field.
    view = Utils.findRequiredView(source, R.id.view_start, "method 'onViewClicked'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the target reference first, so a repeated call throws. It then nulls the activity's
   * fields, and finally detaches the listeners and drops the kept views.
   */
  @Override
  @CallSuper
  public void unbind() {
    LandingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLandingTopBg = null;
    target.ivLandingTopLogo = null;
    target.ivLandingClose = null;
    target.tvP1PeriodInfo = null;
    target.tvP1PeriodInfoTime = null;
    target.tvP3PeriodInfo = null;
    target.tvP3PeriodInfoTime = null;
    target.tvP2Trial = null;
    target.tvP2PeriodInfo = null;
    target.tvP2PeriodInfoTime = null;
    target.viewP2PeriodInfosParent = null;
    target.tvP1PriceInfo = null;
    target.tvP2PriceInfo = null;
    target.tvP3PriceInfo = null;
    target.viewOffer1 = null;
    target.viewOffer2 = null;
    target.viewOfferPopular = null;

    // Removing the listeners keeps the detached views from calling onViewClicked on an activity
    // whose view fields are now null.
    closeView.setOnClickListener(null);
    closeView = null;
    offer1View.setOnClickListener(null);
    offer1View = null;
    offer2View.setOnClickListener(null);
    offer2View = null;
    offerPopularView.setOnClickListener(null);
    offerPopularView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
