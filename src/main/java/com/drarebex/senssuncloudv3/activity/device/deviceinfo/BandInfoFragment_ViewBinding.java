/*
 * Looks up every view of the band info fragment by id in the given root and stores it in the
 * matching fragment field, then clears those fields again on unbind. Each lookup is required: a
 * missing id or a view of the wrong type makes the constructor throw, naming the field in the
 * message. One instance serves one bind, and unbind may be called once.
 */
package com.drarebex.senssuncloudv3.activity.device.deviceinfo;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.drarebex.shealth.R;

public class BandInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding; null means the bindings are already cleared.
   */
  private BandInfoFragment target;

  /**
   * source is the inflated root view handed to ButterKnife.bind; all 27 fields are filled from it
   * before the constructor returns.
   */
  public BandInfoFragment_ViewBinding(BandInfoFragment target, View source) {
    this.target = target;

    // The string argument only names the field in the error thrown when the view is absent or of
    // another type.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.imageView24 = Utils.findRequiredViewAsType(source, R.id.imageView24, "field 'imageView24'", ImageView.class);
    // These four are bound as TextViews; this class stores the references and sets no text.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.deviceMac = Utils.findRequiredViewAsType(source, R.id.deviceMac, "field 'deviceMac'", TextView.class);
    target.deviceVersion = Utils.findRequiredViewAsType(source, R.id.deviceVersion, "field 'deviceVersion'", TextView.class);
    target.devicePower = Utils.findRequiredViewAsType(source, R.id.devicePower, "field 'devicePower'", TextView.class);
    target.constraintLayout6 = Utils.findRequiredViewAsType(source, R.id.constraintLayout6, "field 'constraintLayout6'", LinearLayout.class);
    target.CallPhoneLayout = Utils.findRequiredViewAsType(source, R.id.CallPhoneLayout, "field 'CallPhoneLayout'", LinearLayout.class);
    target.LongSitLayout = Utils.findRequiredViewAsType(source, R.id.LongSitLayout, "field 'LongSitLayout'", LinearLayout.class);
    target.AlarmLayout = Utils.findRequiredViewAsType(source, R.id.AlarmLayout, "field 'AlarmLayout'", LinearLayout.class);
    target.NoticeLayout = Utils.findRequiredViewAsType(source, R.id.NoticeLayout, "field 'NoticeLayout'", LinearLayout.class);
    target.TakephotoLayout = Utils.findRequiredViewAsType(source, R.id.TakephotoLayout, "field 'TakephotoLayout'", LinearLayout.class);
    // The toggles are checked as Switch; a different widget at these ids fails the type check.
    target.slipLost = Utils.findRequiredViewAsType(source, R.id.slipLost, "field 'slipLost'", Switch.class);
    target.SlipLostLayout = Utils.findRequiredViewAsType(source, R.id.SlipLostLayout, "field 'SlipLostLayout'", LinearLayout.class);
    target.slipFindPhone = Utils.findRequiredViewAsType(source, R.id.slipFindPhone, "field 'slipFindPhone'", Switch.class);
    target.SlipFindPhoneLayout = Utils.findRequiredViewAsType(source, R.id.SlipFindPhoneLayout, "field 'SlipFindPhoneLayout'", LinearLayout.class);
    target.slipMsg = Utils.findRequiredViewAsType(source, R.id.slipMsg, "field 'slipMsg'", Switch.class);
    target.SlipMsgLayout = Utils.findRequiredViewAsType(source, R.id.SlipMsgLayout, "field 'SlipMsgLayout'", LinearLayout.class);
    target.slipMusic = Utils.findRequiredViewAsType(source, R.id.slipMusic, "field 'slipMusic'", Switch.class);
    target.SlipMusicLayout = Utils.findRequiredViewAsType(source, R.id.SlipMusicLayout, "field 'SlipMusicLayout'", LinearLayout.class);
    target.HeartLayout = Utils.findRequiredViewAsType(source, R.id.HeartLayout, "field 'HeartLayout'", LinearLayout.class);
    target.NightLayout = Utils.findRequiredViewAsType(source, R.id.NightLayout, "field 'NightLayout'", LinearLayout.class);
    target.ScreenLayout = Utils.findRequiredViewAsType(source, R.id.ScreenLayout, "field 'ScreenLayout'", LinearLayout.class);
    target.FirmwareVersionLayout = Utils.findRequiredViewAsType(source, R.id.FirmwareVersionLayout, "field 'FirmwareVersionLayout'", LinearLayout.class);
    target.restartDevice = Utils.findRequiredViewAsType(source, R.id.restartDevice, "field 'restartDevice'", LinearLayout.class);
    // The button is stored like the layouts; no click listener is attached here.
    target.unlink = Utils.findRequiredViewAsType(source, R.id.unlink, "field 'unlink'", Button.class);
    target.nestedScrollView3 = Utils.findRequiredViewAsType(source, R.id.nestedScrollView3, "field 'nestedScrollView3'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    BandInfoFragment target = this.target;
    // A second unbind throws here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any later call fails the check above.
    this.target = null;

    // Nulling each field releases the fragment's hold on the destroyed view hierarchy.
    target.tbTitle = null;
    target.imageView24 = null;
    target.deviceName = null;
    target.deviceMac = null;
    target.deviceVersion = null;
    target.devicePower = null;
    target.constraintLayout6 = null;
    target.CallPhoneLayout = null;
    target.LongSitLayout = null;
    target.AlarmLayout = null;
    target.NoticeLayout = null;
    target.TakephotoLayout = null;
    target.slipLost = null;
    target.SlipLostLayout = null;
    target.slipFindPhone = null;
    target.SlipFindPhoneLayout = null;
    target.slipMsg = null;
    target.SlipMsgLayout = null;
    target.slipMusic = null;
    target.SlipMusicLayout = null;
    target.HeartLayout = null;
    target.NightLayout = null;
    target.ScreenLayout = null;
    target.FirmwareVersionLayout = null;
    target.restartDevice = null;
    target.unlink = null;
    // The last field cleared matches the last one bound in the constructor, and both lists must
    // change together when a view is added or removed.
    target.nestedScrollView3 = null;
  }
}
