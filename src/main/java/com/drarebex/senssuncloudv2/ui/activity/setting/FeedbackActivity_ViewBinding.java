/*
 * Connects a FeedbackActivity to its inflated layout. The constructor looks up each required view
 * by id and stores it into the activity's fields. It then wires two clickable views to the
 * activity's single onViewClicked handler through debounced listeners. unbind reverses this by
 * clearing the fields and detaching both listeners, and it may run only once per binding.
 */
package com.drarebex.senssuncloudv2.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.ui.customview.FeedbackImage;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private FeedbackActivity target;

  /**
   * These views are kept only here, not in the activity, so that unbind can later remove the
   * listeners attached to them.
   */
  private View feedbackSubmitView;
  private View feedbackErrorLayoutView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field or method in that error message.
    target.feedbackImage1 = Utils.findRequiredViewAsType(source, R.id.feedbackImage1, "field 'feedbackImage1'", FeedbackImage.class);
    target.feedbackImage2 = Utils.findRequiredViewAsType(source, R.id.feedbackImage2, "field 'feedbackImage2'", FeedbackImage.class);
    target.feedbackImage3 = Utils.findRequiredViewAsType(source, R.id.feedbackImage3, "field 'feedbackImage3'", FeedbackImage.class);
    target.feedbackImage4 = Utils.findRequiredViewAsType(source, R.id.feedbackImage4, "field 'feedbackImage4'", FeedbackImage.class);
    target.contentTipsLayout = Utils.findRequiredView(source, R.id.contentTipsLayout, "field 'contentTipsLayout'");
    target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedbackContent, "field 'feedbackContent'", EditText.class);
    target.feedbackErrorType = Utils.findRequiredViewAsType(source, R.id.feedbackErrorType, "field 'feedbackErrorType'", TextView.class);
    target.contentTips = Utils.findRequiredViewAsType(source, R.id.contentTips, "field 'contentTips'", TextView.class);
    target.feedbackEmail = Utils.findRequiredViewAsType(source, R.id.feedbackEmail, "field 'feedbackEmail'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.feedback_submit, "method 'onViewClicked'");
    feedbackSubmitView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been delivered,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so one handler serves both the submit and the
        // error-type views.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_error_layout, "method 'onViewClicked'");
    feedbackErrorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackImage1 = null;
    target.feedbackImage2 = null;
    target.feedbackImage3 = null;
    target.feedbackImage4 = null;
    target.contentTipsLayout = null;
    target.feedbackContent = null;
    target.feedbackErrorType = null;
    target.contentTips = null;
    target.feedbackEmail = null;

    // Listeners are removed so the anonymous classes, which capture the activity, are no longer
    // reachable from the views.
    feedbackSubmitView.setOnClickListener(null);
    feedbackSubmitView = null;
    feedbackErrorLayoutView.setOnClickListener(null);
    feedbackErrorLayoutView = null;
  }
}
