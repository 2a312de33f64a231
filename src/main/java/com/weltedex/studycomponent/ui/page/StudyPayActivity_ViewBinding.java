/*
 * Wires StudyPayActivity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id, assigns it into the activity, and attaches listeners that forward clicks on
 * the pay button and the two payment rows to onViewClicked. unbind reverses this by clearing the
 * activity's view fields and the listeners, so the views no longer reference it. It can be unbound
 * only once.
 */
package com.weltedex.studycomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedex.studycomponent.R;
import com.ui.widget.UINavigationView;

public class StudyPayActivity_ViewBinding implements Unbinder {
  private StudyPayActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners; the other bound views need no
   * listener cleanup.
   */
  private View btnStudyPayView;

  private View llAliView;

  private View llWeiView;

  @UiThread
  public StudyPayActivity_ViewBinding(StudyPayActivity target) {
    // Without an explicit root, it searches the activity's whole window decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyPayActivity_ViewBinding(final StudyPayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or has the wrong type,
    // rather than leaving the field null.
    target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.imgStudyPayHead = Utils.findRequiredViewAsType(source, R.id.img_study_pay_head, "field 'imgStudyPayHead'", ImageView.class);
    target.tvStudyPayName = Utils.findRequiredViewAsType(source, R.id.tv_study_pay_name, "field 'tvStudyPayName'", TextView.class);
    target.tvStudyPayPhone = Utils.findRequiredViewAsType(source, R.id.tv_study_pay_phone, "field 'tvStudyPayPhone'", TextView.class);
    target.cbStudyPayAlipay = Utils.findRequiredViewAsType(source, R.id.cb_study_pay_alipay, "field 'cbStudyPayAlipay'", CheckBox.class);
    target.cbStudyPayWei = Utils.findRequiredViewAsType(source, R.id.cb_study_pay_wei, "field 'cbStudyPayWei'", CheckBox.class);
    // The pay button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_study_pay, "field 'btnStudyPay' and method 'onViewClicked'");
    target.btnStudyPay = Utils.castView(view, R.id.btn_study_pay, "field 'btnStudyPay'", Button.class);
    btnStudyPayView = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // handled, then forwards the view to onViewClicked, which tells the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali, "method 'onViewClicked'");
    llAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wei, "method 'onViewClicked'");
    llWeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPayActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uinv = null;
    target.tvOrderNo = null;
    target.imgStudyPayHead = null;
    target.tvStudyPayName = null;
    target.tvStudyPayPhone = null;
    target.cbStudyPayAlipay = null;
    target.cbStudyPayWei = null;
    target.btnStudyPay = null;

    // Listeners are removed so the views stop referencing the activity through these anonymous
    // classes.
    btnStudyPayView.setOnClickListener(null);
    btnStudyPayView = null;
    llAliView.setOnClickListener(null);
    llAliView = null;
    llWeiView.setOnClickListener(null);
    llWeiView = null;
  }
}
