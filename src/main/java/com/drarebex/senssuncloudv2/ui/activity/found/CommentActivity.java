/*
 * A screen for writing and publishing a post made of text with inline emoji images, optional
 * photos, a required category loaded from the server, and an optional place picked from nearby
 * points of interest. initData wires the views and adapters, and initView builds the HTTP service,
 * asks for runtime permissions, prepares POI search and loads the categories. Each onStart starts
 * a location fix. Its listener seeds mPoiInfos and fires one nearby search per keyword, and
 * onGetPoiResult merges the hits into that same list, which LocationActivity later receives and
 * indexes. The state shared across callbacks is selectedPhotos (with an "Add" sentinel), mode,
 * idInt, isPosition and the picked name and address. Publishing builds a multipart form from that
 * state and uploads it.
 */
package com.drarebex.senssuncloudv2.ui.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.google.gson.Gson;
import com.hjq.dialog.MessageDialog;
import com.hjq.dialog.ToastDialog;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.LocationService;
import com.drarebex.senssuncloudv2.ui.activity.webtab.LocationActivity;
import com.drarebex.senssuncloudv2.ui.activity.webtab.WebActivity;
import com.drarebex.senssuncloudv2.ui.adapter.FenLeiAdapter;
import com.drarebex.senssuncloudv2.ui.adapter.GifAdapter;
import com.drarebex.senssuncloudv2.ui.adapter.PhotoAdapter;
import com.drarebex.senssuncloudv2.utils.KeyBoardUtils;
import com.drarebex.senssuncloudv2.widget.ExpandableLayout;
import com.drarebex.senssuncloudv3.bean.FaceData;
import com.util.LOG;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;

public class CommentActivity extends MyActivity implements View.OnClickListener, OnGetPoiSearchResultListener {

    /**
     * onClick compares this with the button just tapped. The same value toggles the bottom panel,
     * and a different value swaps the panel's content and opens it.
     */
    int mode = 1; //1表示 表情 2 表示 分类
    private final static String TAG = "CommentActivity";
    public static final int REQUEST_IMG_VIEW_CODE = 2;//查看图片
    public static final int REQUEST_IMG_SEL_CODE = 3;//选择图片
    /**
     * This request code is passed to requestPermissions. onRequestPermissionsResult only forwards
     * to super and does not branch on it.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private PoiSearch mPoiSearch = null;
    /**
     * Category keywords for nearby search. onReceiveLocation issues one search per entry, so a
     * single fix starts 15 searches, and each search calls onGetPoiResult separately.
     */
    private String[] searchStrings = new String[]{"公司企业", "汽车", "摩托车", "购物", "餐饮", "生活服务", "体育休闲服务", "医疗保健服务",
            "住宿服务", "风景名胜", "商务住宅", "政府机构", "金融保险服务", "公共设施", "地名地址信息"};
    TextView tvClass;
    private PhotoAdapter photoAdapter;
    private GifAdapter gifAdapter;
    private FenLeiAdapter fenLeiAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView gifRecycle;
    private RecyclerView flRecycle;
    /**
     * Holds the photo paths and is the same list instance that PhotoAdapter displays. It may end
     * with the literal sentinel "Add", which is stripped before upload.
     */
    private List<String> selectedPhotos;
    private EditText et_content;
    private TextView tv_hint;
    private TextView tv_fabu;
    private TextView tv_position;
    private ExpandableLayout bottomEx;
    /**
     * Candidate places: a city/district entry per fix plus nearby-search hits, skipping entries
     * that contains() already reports. It is passed to LocationActivity, and the index that
     * activity returns is read back against this list.
     */
    private ArrayList<PoiInfo> mPoiInfos;
    private TextView tv_fenlei;
    private ImageView iv_fenlei;
    private UserService userService2;
    /**
     * Index of the chosen category in both nameStrings and idStrings. While it is -1, publishing
     * stops at showChoose.
     */
    private int idInt = -1;
    /**
     * Server classify ids, parallel by index to nameStrings, so the adapter position of a tapped
     * name selects its id.
     */
    private String[] idStrings;

    /**
     * Set only when LocationActivity returns result 234. It gates the lat, lnt, city, address and
     * name form fields.
     */
    private boolean isPosition = false;
    private LocationService locationService;
    private String permissionInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    /**
     * The latest fix that was neither null nor a server error. Publishing reads its coordinates,
     * city and address.
     */
    private BDLocation locationInfo = null;
    private LatLng center;
    /**
     * tempName and tempAdrr hold the picked place's name and address. At publish, an empty value
     * falls back to the fix's address string.
     */
    private String tempName = null;
    private String tempAdrr = null;
    private Handler handler;
    /**
     * Shared with FenLeiAdapter as the same instance. getClassId appends to it in place so the
     * adapter sees the names after notifyDataSetChanged.
     */
    private List<String> nameStrings;


    @Override
    protected void initData() {
        handler = new Handler();
        nameStrings = new ArrayList<>();
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        tv_fabu = (TextView) findViewById(R.id.tv_fabu);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        findViewById(R.id.ll_position).setOnClickListener(this);
        findViewById(R.id.iv_photo).setOnClickListener(this);
        findViewById(R.id.iv_biaoqing).setOnClickListener(this);
        findViewById(R.id.iv_class).setOnClickListener(this);
        findViewById(R.id.iv_kefu).setOnClickListener(this);
        tvClass = (TextView) findViewById(R.id.tv_class);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
        iv_fenlei = (ImageView) findViewById(R.id.iv_class);
        tv_position = (TextView) findViewById(R.id.tv_position);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        //底部面板
        bottomEx = (ExpandableLayout) findViewById(R.id.bottomEx);
        bottomEx.setIsClick(false);
        //表情包
        gifRecycle = (RecyclerView) findViewById(R.id.gifRecycle);
        //分类page2
        flRecycle = (RecyclerView) findViewById(R.id.flRecycle);


        selectedPhotos = new ArrayList<>();

        // The cast holds because selectedPhotos was just created as an ArrayList. The adapter and
        // this activity now mutate and read one list.
        photoAdapter = new PhotoAdapter(this, (ArrayList<String>) selectedPhotos);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(photoAdapter);

        //分类
        fenLeiAdapter = new FenLeiAdapter(this, nameStrings);
        flRecycle.setLayoutManager(new GridLayoutManager(this, 4));
        flRecycle.setAdapter(fenLeiAdapter);
        // Records the adapter position as idInt, which later indexes idStrings at publish. It also
        // switches the icon and shows the name wrapped as "#name#".
        fenLeiAdapter.setOnItemClickListener(new FenLeiAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String mData) {
                idInt = position;
                iv_fenlei.setImageDrawable(getResources().getDrawable(R.mipmap.icon_rfenlei));
                tv_fenlei.setText("#" + mData + "#" + "   ");
                tv_fenlei.setVisibility(View.VISIBLE);
            }
        });
        tvClass.setOnClickListener(this);


        gifAdapter = new GifAdapter(this);
        gifRecycle.setLayoutManager(new GridLayoutManager(this, 7));
        gifRecycle.setAdapter(gifAdapter);
        gifAdapter.setOnItemClickListener(new GifAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter positions start at 0 while emoji names start at 1, so position 0
                // produces the token "[em_1]".
                int resId = position + 1;
                String gifStr = "[em_" + resId + "]";
                SpannableString spannableString = new SpannableString(gifStr);
                ImageSpan span = new ImageSpan(CommentActivity.this, FaceData.stringToInt("em_" + resId));
                // The span covers the whole token, so the editor draws the image while
                // getText().toString() still yields the "[em_N]" text that gets uploaded as
                // content.
                spannableString.setSpan(span, 0, gifStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                et_content.append(spannableString);
            }
        });


        // Touching the editor collapses the bottom panel. Returning false lets the EditText still
        // take focus, place the cursor and raise the keyboard.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (bottomEx.isExpand()) {//获取是否是展开状态
                    bottomEx.ExpandClose();//切换关闭
                }
                return false;
            }
        });
        // mTextWatcher is a field initialized at construction, so it already exists when it is
        // attached here.
        et_content.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initView() {

        // The same service object serves both the category list and the publish upload.
        userService2 = new RetrofitManager("https://www.cloud-scale.example/").create(UserService.class);
        getPersimmions();
        initPoi();
        getClassId();
    }

    /**
     * Loads the category list. dialogAction is passed to both doOnSubscribe and the subscriber,
     * and onError logs and then defers to CustomSubscriber.
     */
    private void getClassId() {
        userService2.getClassUrl()
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<List<TopicBean>>(dialogAction, mContext) {
                    @Override
                    public void onNext(List<TopicBean> topicBeen) {
                        // A null list leaves idStrings null and nameStrings empty, so no category
                        // can be picked and idInt stays -1.
                        if (topicBeen == null) return;
                        // Fills the two parallel arrays in one loop so index i names and
                        // identifies the same topic. For example, tapping the third name gives
                        // idInt 2, and idStrings[2] is sent as "type".
                        idStrings = new String[topicBeen.size()];
                        for (int i = 0; i < topicBeen.size(); i++) {
                            idStrings[i] = topicBeen.get(i).getClassifyId();
                            nameStrings.add(topicBeen.get(i).getName());

                        }
                        fenLeiAdapter.notifyDataSetChanged();
                        LOG.d(TAG, "onNext: " + new Gson().toJson(nameStrings));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.d(TAG, "onError: " + e.getMessage());
                        super.onError(e);
                    }
                });
    }

    /**
     * onReceiveLocation and onGetPoiResult both depend on the list and the search instance created
     * here. This activity receives the search results as the listener.
     */
    private void initPoi() {
        mPoiInfos = new ArrayList<>();
        mPoiSearch = PoiSearch.newInstance();//创建 poi 检索实例
        mPoiSearch.setOnGetPoiSearchResultListener(this);//设置 poi 检索结果监听者
    }

    /**
     * Android6.0之后需要动态申请权限
     */
    private void getPersimmions() {
        // Runtime permission requests exist only from API 23. On older versions this method does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // Storage permission is queued only when addPermission returns false. A true result,
            // meaning already granted or a rationale is due, appends a note to permissionInfo
            // instead.
            if (addPermission(permissions, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // The system dialog is shown only if at least one permission was queued.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }
    /**
     * Returns false only when it added the permission to the list. It returns true when the
     * permission is granted, or when it is missing but shouldShowRequestPermissionRationale is
     * true.
     */
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)){
                return true;
            }else{
                permissionsList.add(permission);
                return false;
            }

        }else{
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // -----------location config ------------
        locationService = new LocationService(getApplicationContext());
        locationService.registerListener(mListener);
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        initLocation();
        if (locationService != null) {
            locationService.start();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after the location and photo pickers, so
        // the panel and keyboard always start closed.
        super.onResume();
        //设置关闭
        bottomEx.ExpandClose();
        //关闭键盘
        KeyBoardUtils.hideKeyBoard(this, et_content);
    }

    @Override
    protected void onStop() {
        // onStart locates again with a new service.
        locationService.stop();
        super.onStop();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Handles taps for every view this activity registered itself on, including tv_fabu once
        // it is enabled.
        switch (v.getId()) {
            // Category and emoji share one panel. For example, with the panel open on emoji (mode
            // 1), tapping category shows the category grid and keeps the panel open, and tapping
            // category again (mode 2, expanded) closes it.
            case R.id.tv_class:
            case R.id.iv_class:
                LOG.i(TAG, "onClick: iv_class");
                //如果输入法打开，关闭输入法，显示分类栏
                gifRecycle.setVisibility(View.GONE);
                flRecycle.setVisibility(View.VISIBLE);
                fenLeiAdapter.notifyDataSetChanged();
                //点击过分类了
                if (mode == 2) {
                    //正常显示隐藏面板
                    if (!bottomEx.isExpand()) {
                        KeyBoardUtils.hideKeyBoard(this, et_content);
                        bottomEx.ExpandOpen();
                    } else {
                        bottomEx.ExpandClose();
                    }
                } else {
                    //从表情包切换过来
                    //关闭键盘
                    KeyBoardUtils.hideKeyBoard(this, et_content);
                    //打开面板
                    bottomEx.ExpandOpen();
                }
                //标示分类被点击
                mode = 2;
                break;
            case R.id.iv_biaoqing:
                LOG.i(TAG, "onClick: 调用表情包");
                //如果输入法打开，关闭输入法，显示表情包
                gifRecycle.setVisibility(View.VISIBLE);
                flRecycle.setVisibility(View.GONE);
                //点击过表情包了
                if (mode == 1) {
                    //正常显示隐藏面板
                    if (!bottomEx.isExpand()) {
                        KeyBoardUtils.hideKeyBoard(this, et_content);
                        bottomEx.ExpandOpen();
                    } else {
                        bottomEx.ExpandClose();
                    }
                } else {
                    //从分类切换过来
                    //关闭键盘
                    KeyBoardUtils.hideKeyBoard(this, et_content);
                    //打开面板
                    bottomEx.ExpandOpen();
                }
                //标示表情包被点击
                mode = 1;
                break;
            case R.id.tv_cancle:
                // After onActivityResult, a list holding only the "Add" sentinel is emptied, so a
                // non-zero size here means at least one real photo.
                if (et_content.length() > 0 || selectedPhotos.size() > 0) {
                    quitDialog();
                } else {
                    finish();
                }
                break;
            // Collapses the panel before opening the place picker. The one-shot listener launches
            // it once the collapse animation reports false and then removes itself. If the panel
            // is already collapsed, the picker is launched directly below.
            case R.id.ll_position:
                //关闭输入法
                KeyBoardUtils.hideKeyBoard(this, et_content);
                //面板关闭后再打开位置选择页
                bottomEx.setOnAnimationListener(new ExpandableLayout.OnAnimationListener() {
                    @Override
                    public void OnAnimationListener(boolean b) {
                        if (!b) {
                            Intent intent = new Intent(mContext, LocationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("mPoiInfos", mPoiInfos);
                            intent.putExtras(bundle);
                            // Request code 123 is matched in onActivityResult together with result
                            // code 234.
                            startActivityForResult(intent, 123);
                            bottomEx.removeOnAnimationListener();
                        }
                    }
                });
                //正常显示隐藏面板

                if (!bottomEx.isExpand()) {
                    Intent intent = new Intent(mContext, LocationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("mPoiInfos", mPoiInfos);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 123);

                }

                bottomEx.ExpandClose();


                break;
            case R.id.iv_kefu:
                // Opens a web page in WebActivity, which receives the URL and the title as extras.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("webUrl", "https://h5.youzan.com/v2/im?c=wsc&v=2&kdt_id=YOUR_KDT_ID&reft=1500340678153&spm=m1500340671383860594662696.click_mp1744782&redirect_count=1");
                intent.putExtra("title", "客服");
                startActivity(intent);
                break;
            case R.id.iv_photo:
                // The picker's chosen paths return in onActivityResult under REQUEST_IMG_SEL_CODE
                // as the "SELECTED_PHOTOS" extra.
                PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(mContext);
                startActivityForResult(photoPickerIntent, REQUEST_IMG_SEL_CODE);
                break;

            // Reachable only while tv_fabu has this listener, which the text watcher or
            // onActivityResult sets.
            case R.id.tv_fabu:
                if (idInt == -1) {
                    showChoose();
                    return;
                }
                // The sentinel is only a grid placeholder and must not be sent as a file.
                if (selectedPhotos.contains("Add")) {
                    LOG.i("图片地址", "移除Add");
                    selectedPhotos.remove("Add");
                }
                for (String str : selectedPhotos) {
                    LOG.i("图片地址", str);
                }
                // The builder is used only to assemble parts. The parts, not the built body, are
                // handed to fabuUrl.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                Map<String, String> params = new HashMap<>();

                // Location fields are added only after a place was picked. Coordinates and city
                // come from the latest fix, not from the picked POI.
                if (isPosition) {
                    params.put("lat",String.valueOf(locationInfo.getLatitude()));
                    params.put("lnt",String.valueOf(locationInfo.getLongitude()));
                    params.put("city",locationInfo.getCity());
                    // An empty picked address, or name, falls back to the fix's address string.
                    // For example, a pick with name "Park" and an empty address sends the fix's
                    // full address as address and "Park" as name.
                    if(tempAdrr == null || tempAdrr.equals("")){
                        tempAdrr = locationInfo.getAddress().address;
                    }
                    if(tempName == null || tempName.equals("")){
                        tempName = locationInfo.getAddress().address;
                    }
                    params.put("address",tempAdrr);
                    params.put("name",tempName);
                 }

                // Maps the chosen category position to its server id.
                params.put("type", idStrings[idInt]);
                params.put("content", et_content.getText().toString());

                //遍历map中的值
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries whose value is null, such as a city absent from the fix, are left
                    // out of the form.
                    if (entry.getValue()==null)
                        continue;
                    builder.addFormDataPart(entry.getKey(),entry.getValue());
                }
                if (selectedPhotos != null & selectedPhotos.size() > 0) {
                    //循环服务上传图片
                    for (String url : selectedPhotos) {
                        // The form filename is the last path segment: "/sdcard/DCIM/a.jpg" gives
                        // "a.jpg". Every file is sent with MEDIA_TYPE_PNG regardless of its
                        // extension.
                        String[] s = url.split("/");
                        builder.addFormDataPart("files", s[s.length - 1],
                                RequestBody.create(MEDIA_TYPE_PNG, new File(url)));
                    }
                }
                ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                parts.addAll(builder.build().parts());
                LOG.i(TAG, "onClick: "+new Gson().toJson(params));
                userService2.fabuUrl(parts)
                        .doOnSubscribe(dialogAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                            @Override
                            public void onNext(Object o) {
                                //成功
                                try {
                                    // On success the activity finishes through the base class's
                                    // finishResult(200). If that throws, it falls back to a plain
                                    // finish.
                                    finishResult(200);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LOG.i(TAG, "onError: " + e.getMessage());
                                super.onError(e);
                            }
                        });
                break;


            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The place picker returns an index into the same mPoiInfos that was passed to it. A
        // missing "position" extra reads as 0, and the label is shown as "name-address".
        if (requestCode == 123 && resultCode == 234) {
            isPosition = true;
            tv_position.setText(mPoiInfos.get(data.getIntExtra("position", 0)).name + "-" + mPoiInfos.get(data.getIntExtra("position", 0)).address);
            tempName = mPoiInfos.get(data.getIntExtra("position", 0)).name;
            tempAdrr = mPoiInfos.get(data.getIntExtra("position",0)).address;
        } else if (resultCode == RESULT_OK) {
            // The photo picker and the viewer both return their list under "SELECTED_PHOTOS". A
            // null intent leaves paths null.
            ArrayList<String> paths = null;
            if (data != null) {
                paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            switch (requestCode) {
                case REQUEST_IMG_SEL_CODE://选择相册
                    if (paths != null) {
                        // New picks are inserted at the front so an existing "Add" entry stays
                        // last.
                        selectedPhotos.addAll(0, paths);
                    }
                    break;
                case REQUEST_IMG_VIEW_CODE://查看
                    // The viewer returns the full remaining list, so it replaces the current one
                    // rather than adding to it.
                    selectedPhotos.clear();
                    if (paths != null) {
                        selectedPhotos.addAll(0, paths);
                    }
                    break;
            }

            // Keeps the "Add" tile only while fewer than nine photos are shown. For example, 3
            // photos without "Add" gain it (4 entries), and 9 photos plus "Add" (10 entries) lose
            // it.
            if (selectedPhotos.contains("Add")) {
                if (selectedPhotos.size() > 9) {
                    selectedPhotos.remove("Add");
                }
            } else {
                if (selectedPhotos.size() < 9) {
                    selectedPhotos.add("Add");
                }
            }
            // A list reduced to the lone sentinel is emptied, so an empty selection shows no
            // tiles.
            if (selectedPhotos.size()<=1){
                selectedPhotos.remove("Add");
            }
            // Publishing is enabled whenever any photo is present, independent of the text.
            if (selectedPhotos.size() >= 1) {
                tv_fabu.setTextColor(getResources().getColor(R.color.tabSelectedTextColor));
                tv_fabu.setOnClickListener(this);
            } else {
                tv_fabu.setTextColor(getResources().getColor(R.color.linecolor));
                tv_fabu.setOnClickListener(null);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called once per nearby search. Failed results are ignored, and after 500 places location
     * updates are unregistered so no further searches start.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (mPoiInfos.size() >= 500) {
            locationService.unregisterListener(mListener);
            return;
        }

        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (poiResult.getAllPoi() != null) {
                for (PoiInfo info : poiResult.getAllPoi()) {
                    // Duplicates are detected with PoiInfo.equals through contains, so the same
                    // place returned by several keyword searches is kept once.
                    if (mPoiInfos.contains(info)) {
                        continue;
                    } else {
                        mPoiInfos.add(info);
                    }

                }
            }

            // Builds a log of this page's hits only. It does not affect mPoiInfos.
            StringBuffer sb = new StringBuffer();
            if (poiResult.getAllPoi() != null) {
                for (PoiInfo info : poiResult.getAllPoi()) {
                    sb.append(info.name + "\n");
                    sb.append(info.address + "\n");
                    sb.append("---------------" + "\n");
                }
            }
            LOG.i("百度定位到的信息", sb.toString());
        }
    }

    /**
     * Detail and indoor results are not requested here. These bodies exist only to satisfy the
     * listener interface.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    //实现定位回调
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Checked first so that a full list stops further fixes from starting 15 more searches
            // each.
            if (mPoiInfos.size() >= 500) {
                locationService.unregisterListener(mListener);
                return;
            }
            // Receive Location
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            // Stored after the null and error check, so a null or server-error fix keeps the
            // earlier one. Publishing reads it only when a position was picked.
            locationInfo = location;
            //定位成功后开始查找信息
            center = new LatLng(location.getLatitude(), location.getLongitude());
            // A synthetic entry whose name is the city and whose address is the district. If
            // contains already reports it, the method returns before searching, so an unchanged
            // area is searched only once.
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.name = location.getCity();
            poiInfo.address = location.getDistrict();
            //判断集合中是否存在这个地址
            if (mPoiInfos.contains(poiInfo)) {
                return;
            } else {
                mPoiInfos.add(poiInfo);
            }
            LOG.e("info", "mPoiInfosSize:" + mPoiInfos.size());

            if (center != null) {

                // Each keyword is searched within 300 metres of the fix, sorted nearest first, at
                // page index 1.
                for (int i = 0; i < searchStrings.length; i++) {
                    PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption().keyword(searchStrings[i])
                            .sortType(PoiSortType.distance_from_near_to_far).location(center)
                            .radius(300).pageNum(1);
                    mPoiSearch.searchNearby(nearbySearchOption);// 发起附近检索请求
                }

            }

            // Everything from here on only builds a log message describing the fix.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nlocType : ");// 定位类型
            sb.append(location.getLocType());
            sb.append("\nlocType description : ");// *****对应的定位类型说明*****
            sb.append(location.getLocTypeDescription());
            sb.append("\nlatitude : ");// 纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");// 经度
            sb.append(location.getLongitude());
            sb.append("\nradius : ");// 半径
            sb.append(location.getRadius());
            sb.append("\nCountryCode : ");// 国家码
            sb.append(location.getCountryCode());
            sb.append("\nCountry : ");// 国家名称
            sb.append(location.getCountry());
            sb.append("\ncitycode : ");// 城市编码
            sb.append(location.getCityCode());
            sb.append("\ncity : ");// 城市
            sb.append(location.getCity());
            sb.append("\nDistrict : ");// 区
            sb.append(location.getDistrict());
            sb.append("\nStreet : ");// 街道
            sb.append(location.getStreet());
            sb.append("\naddr : ");// 地址信息
            sb.append(location.getAddrStr());
            sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
            sb.append(location.getUserIndoorState());
            sb.append("\nDirection(not all devices have value): ");
            sb.append(location.getDirection());// 方向
            sb.append("\nlocationdescribe: ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            sb.append("\nPoi: ");// POI信息
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    Poi poi = (Poi) location.getPoiList().get(i);
                    sb.append(poi.getName() + ";");
                }
            }
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 速度 单位：km/h
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());// 卫星数目
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 海拔高度 单位：米
                sb.append("\ngps status : ");
                sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                if (location.hasAltitude()) {// *****如果有海拔高度*****
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 单位：米
                }
                sb.append("\noperationers : ");// 运营商信息
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            LOG.i("百度定位到的信息", sb.toString());

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    /**
     * scanSpan 0 asks for a single fix per start. Coordinates use bd09ll, and address, location
     * description and POI list are requested because the listener reads city, district and
     * address.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(0);//0 即仅定位一次
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置当GPS有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        locationService.setLocationOption(option);
    }

    /**
     * Shown when publishing is attempted before a category is chosen.
     */
    private void showChoose() {
        new ToastDialog.Builder(this)
                .setType(ToastDialog.Type.WARN)
                .setMessage("请选择相应的动态分类")
                .show();
    }

    /**
     * Confirming discards the draft and finishes the activity. Cancelling only closes the dialog
     * and keeps editing.
     */
    private void quitDialog() {
        new MessageDialog.Builder(this)
                .setMessage("放弃此次编辑？")
                .setConfirm("放弃")
                .setCancel("不放弃")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bottomEx.isExpand()) {
                bottomEx.ExpandClose();
                return true;
            }
            if (et_content.length() > 0 || selectedPhotos.size() > 0) {
                quitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    AlertDialog alertDialog;

    /**
     * Declared media type for every uploaded photo part.
     */
    MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    // 给上传按钮注册监听器
    TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the sequence passed in so afterTextChanged can compare its length against the
            // limit.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() >= 1) {
                tv_fabu.setTextColor(getResources().getColor(R.color.tabSelectedTextColor));
                tv_fabu.setOnClickListener(CommentActivity.this);
            } else {
                tv_fabu.setTextColor(getResources().getColor(R.color.linecolor));
                tv_fabu.setOnClickListener(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_content.getSelectionStart();
            editEnd = et_content.getSelectionEnd();
            // 超过300字时删除多出的部分
            if (temp.length() > 300) {
                int tempSelection = editStart - (temp.length() - 300);
                s.delete(tempSelection, editEnd);
                et_content.setText(s);
                et_content.setSelection(tempSelection);
            } else {
                // The hint shows the remaining count, so 120 characters formats 180 into the
                // text300Hint string.
                tv_hint.setText(MessageFormat.format(getString(R.string.text300Hint), 300 - s.length()));
            }

        }
    };
}
