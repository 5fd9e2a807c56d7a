/*
 * Fills SimpleCalendarView's five view fields by id from a source view and clears them again on
 * unbind. Each lookup fails with an error naming the field if the id is missing or holds a view of
 * another type. The one-argument constructor searches inside the target itself.
 */
package com.drarebex.senssuncloudv3.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.drarebex.shealth.R;

public class SimpleCalendarView_ViewBinding implements Unbinder {
  private SimpleCalendarView target;

  public SimpleCalendarView_ViewBinding(SimpleCalendarView target) {
    this(target, target);
  }

  public SimpleCalendarView_ViewBinding(SimpleCalendarView target, View source) {
    this.target = target;

    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
    target.ivChart = Utils.findRequiredViewAsType(source, R.id.iv_chart, "field 'ivChart'", ImageView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
  }

  @Override
  public void unbind() {
    SimpleCalendarView target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.tvMonth = null;
    target.tvYear = null;
    target.ivCalendar = null;
    target.ivChart = null;
    target.calendarView = null;
  }
}
