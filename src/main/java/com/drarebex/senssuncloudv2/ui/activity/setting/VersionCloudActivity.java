package com.drarebex.senssuncloudv2.ui.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyActivity;

import java.util.Calendar;

/**
 * 版本中心
 */

public class VersionCloudActivity extends MyActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_cloud;
    }

    @Override
    protected int getTitleBarId() {
        return  R.id.tb_title;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields below; init reads them, so it must come after this call.
        ButterKnife.bind(this);
        init();
    }

    @BindView(R.id.tv_current_version)
    TextView tv_current_version;

    @BindView(R.id.tv_company_addr)
    TextView tv_company_addr;

    @BindView(R.id.tv_current_appname)
    TextView tv_current_appname;

    @BindView(R.id.img_current_appicon)
    ImageView img_current_appicon;

    private void init() {
        //获取当前版本
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = "";
        if (packInfo != null) {
            version = packInfo.versionName;
        }
        tv_current_version.setText(version);

        int year = Calendar.getInstance().get(Calendar.YEAR);
        String ss= String.format(getResources().getString(R.string.copyright), year);

        tv_company_addr.setText(TvFontChang(ss));

        String PackageName = getPackageName();

        // The package name picks the label and icon. A package that matches none of the three
        // names keeps whatever the layout defines.
        if(PackageName.equals("com.drarebex.senssunlife")){
            tv_current_appname.setText("DrarebexLife");
            img_current_appicon.setImageResource(R.mipmap.ic_launcher_senssunlife);
        }else if(PackageName.equals("com.drarebex.senssuncloud2")){
            tv_current_appname.setText("香山智能");
            img_current_appicon.setImageResource(R.mipmap.ic_launcher_cloud);
        }

        if(PackageName.equals("com.drarebex.senssuncloud")){
            tv_current_appname.setText("香山智能");
            img_current_appicon.setImageResource(R.mipmap.ic_launcher_s);
        }

    }



    /**
     * Sizes the text before the first newline at 40 px, the second line at 35 px, and the rest at
     * 30 px. For "A\nB\nC", index is 1 and index2 is 3, which gives spans [0,1), [2,3) and [4,5).
     * With fewer than two newlines an index is -1, setSpan throws, and the catch returns the text
     * with only the spans set before the throw.
     */
    private SpannableString TvFontChang(String texts) {

        SpannableString ss;
        ss = new SpannableString(texts);
        try {
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            int index = texts.indexOf('\n');
            int index2 = texts.indexOf('\n', index+1);
            ss.setSpan(new AbsoluteSizeSpan(40), 0, index,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(35), index+1, index2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(30), index2+1, texts.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception se) {

        }
        return ss;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
