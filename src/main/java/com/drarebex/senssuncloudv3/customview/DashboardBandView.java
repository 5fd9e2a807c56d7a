/*
 * Shows step, distance, calorie and target figures as text. setScaleRecord reads three values from
 * a record by code, takes the step target from the user's settings, and caches all four as
 * strings. The setters only replace cached strings. The text views change only when updateUI runs,
 * which happens at the end of setScaleRecord or when it is called directly.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.shealth.R;

public class DashboardBandView extends LinearLayout {
  ImageView ivBg;

  TextView tvStep;

  WeightTextView tvFar;

  WeightTextView tvCal;

  WeightTextView tvTarget;

  LinearLayout linearLayout11;

  private View view;

  private String far = "";
  private String cal = "";
  private String target = "";
  private String step = "";
  ScaleRecord scaleRecord;

  public DashboardBandView(Context context) {
    super(context);
    init();
  }

  public DashboardBandView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * Inflating with this as root attaches the layout to this view and returns this.
   * ButterKnife.bind then fills the view fields, which stay null until init has run.
   */
  void init() {
    view = LayoutInflater.from(getContext()).inflate(R.layout.custom_dashboard_band, this);
    ButterKnife.bind(this, view);
  }

  public void setFar(String far) {
    this.far = far;

  }

  public void setCal(String cal) {
    this.cal = cal;

  }

  public void setTarget(String target) {
    this.target = target;

  }

  /**
   * Writes all four cached strings at once. Step has no setter, so it stays empty until a non-null
   * record has been applied.
   */
  public void updateUI(){
    tvCal.setText(cal);
    tvFar.setText(far);
    tvTarget.setText(target);
    tvStep.setText(step);
  }

  public void setScaleRecord(ScaleRecord scaleRecord) {
    this.scaleRecord = scaleRecord;
    // A null record is stored but returns here, so the cached strings and the text already shown
    // stay unchanged.
    if (scaleRecord == null) {
      return;
    }
    step = getValue("07");

    far = getValue("09");

    cal = getValue("22");

    // The target comes from the user's settings, not from the record.
    target= GlobalV3.getUserTarget(getContext()).getTargetSteps();
    updateUI();
  }

  private String getValue(String id) {
    return RecordControl.getValue(scaleRecord, id);
  }
}
