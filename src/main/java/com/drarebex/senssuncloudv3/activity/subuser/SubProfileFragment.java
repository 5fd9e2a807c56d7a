/*
 * Shows a profile form for the current user, a sub-user being added, or a user finishing
 * registration, and saves it either to the local database or through the server. initData reads
 * the mode flags and a user from the arguments and works on a clone held in mUser, and initView
 * then fills the rows from that clone. The option popups receive mUser alongside their row, and
 * the avatar picker stores a cropped image file for later upload. Tapping next runs Confirm, which
 * validates mUser, uploads a new avatar through postHead when there is one, and then calls
 * createUser for a new sub-user or uploadUserInfo for an edit. GlobalV3.isSingleVision switches
 * each of these saves between a local-only path and a server request.
 */
package com.drarebex.senssuncloudv3.activity.subuser;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatDelegate;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.image.ImageLoader;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.utils.LengthFilter;
import com.drarebex.senssuncloudv3.activity.bodyrange.AddBodyRangeActivity;
import com.drarebex.senssuncloudv3.activity.bodyrange.BodyRangeActivity;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.device.DeviceActivity;
import com.drarebex.senssuncloudv3.activity.setting.UnitFragment;
import com.drarebex.senssuncloudv3.customview.PopWindow_Option;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.drarebex.senssuncloudv3.utils.PopupUtils;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.soundcloud.android.crop.Crop;
import com.util.Bitmap.BitmapUtil;
import com.util.Bitmap.PhotoUtil;
import com.util.Bitmap.SelectPicPopupWindow;
import com.util.File.FileTools;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Location.Location;
import com.util.Toast.SnackbarUtil;
import me.iwf.photopicker.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

import com.drarebex.shealth.R;

/**
 * Implements OnPermission so the storage and camera request started in requestFilePermission
 * reports back through hasPermission or noPermission.
 */
public class SubProfileFragment extends MyLazyFragment implements OnPermission {
    private static final String TAG = "SubProfileFragment";

    /**
     * These views are injected by ButterKnife in onCreateView and are cleared again by unbinder in
     * onDestroyView, so they must not be touched outside that span.
     */
    @BindView(R.id.tb_title)
    TitleBar tbTitle;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.linear_name)
    LinearLayout linearName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.linear_gender)
    LinearLayout linearGender;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.linear_birthday)
    LinearLayout linearBirthday;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.linear_height)
    LinearLayout linearHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.linear_weight)
    LinearLayout linearWeight;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.linear_activity)
    LinearLayout linearActivity;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.fl_content)
    LinearLayout flContent;
    @BindView(R.id.view_body_size)
    View viewBodySize;
    @BindView(R.id.linear_body_size)
    LinearLayout linearBodySize;
    @BindView(R.id.tv_body_size)
    TextView tvBodySize;
    Unbinder unbinder;
    /**
     * Labels for the activity level, loaded in initData. They are indexed by mUser.getActivity()
     * minus one, so activity level 1 maps to the first entry.
     */
    String[] activityArray;
    /**
     * Working copy of the user being edited. Edits go here, and the source object is left alone
     * until a save writes this copy to the repository or to MyApp.
     */
    private UserVo mUser;
    private UserVo tempUser;
    /**
     * Form mode read from the arguments. Both are false when editing an existing user. isAdd
     * creates a new sub-user, and isRegister completes a new account's profile.
     */
    private boolean isAdd, isRegister;
    /**
     * Set only when the gender or height row is opened. uploadUserInfo checks it to write a
     * preference flag before saving.
     */
    boolean isChange;
    /**
     * Cropped avatar saved by setPicToView. When it is non-null, Confirm uploads it before the
     * profile is saved.
     */
    private File imageHeadFile;
    /**
     * Camera output URI returned by the camera helper. It is read back when the camera result
     * arrives and is then replaced by the rotated copy.
     */
    private Uri photoUri = null;
    /**
     * Permissions refused in the last request. The picker buttons consult this list to decide
     * which source may open.
     */
    private List<String> deniedPermission = new ArrayList<>();


    public static SubProfileFragment newInstance() {
        SubProfileFragment fragment = new SubProfileFragment();
        // PersonFragment opens the form with no arguments (edit the current user); callers that
        // pass a mode replace this empty bundle.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initView() {
        // Forces the day theme for this form whatever the app-wide night setting is.
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO);
        // Relies on initData having already set mUser, activityArray and both mode flags. The body
        // size row is made visible only when an existing user is edited, that is, when neither
        // flag is set.
        if (isAdd || isRegister) {
        } else {
            viewBodySize.setVisibility(View.VISIBLE);
            linearBodySize.setVisibility(View.VISIBLE);
        }
        // Passes the working copy under the key "UserVo", the simple class name. A user still
        // registering goes to the add screen, and any other user goes to the body range screen.
        linearBodySize.setOnClickListener(view -> {
            if (isRegister) {
                Intent intent = new Intent(getActivity(), AddBodyRangeActivity.class);
                intent.putExtra(UserVo.class.getSimpleName(), mUser);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), BodyRangeActivity.class);
                intent.putExtra(UserVo.class.getSimpleName(), mUser);
                startActivity(intent);
            }
        });
        String strHead = mUser.getLocalImage();
        ImageLoader.loadCircleImage(ivHead, strHead, R.mipmap.ic_default_head);
        try {
            etName.setText(mUser.getName());
            // A sex of -1 means unset and leaves the field blank. A value of 1 shows the male
            // label, and any other value shows the female label.
            tvGender.setText(mUser.getSex() == -1 ? "" : mUser.getSex() == 1 ? getString(R.string.profile_gender_male) :
                    getString(R.string.profile_gender_female));
            tvBirth.setText(mUser.getBirthday());

            // Height and weight are stored as strings and formatted for the unit currently chosen
            // in UnitUtilsV3.
            tvHeight.setText(UnitUtilsV3.getStrHeightByUnit(mUser.getHeight()));
            tvWeight.setText(UnitUtilsV3.getStrWeightByUnit(mUser.getWeight(), 0));
            // A null activity fails on unboxing, and a value outside the array fails on the index.
            // The catch logs either failure and leaves this row blank. A failure earlier in the
            // block also leaves every row after it unfilled.
            tvActivity.setText(activityArray[mUser.getActivity() - 1]);
        } catch (Exception e) {
            e.printStackTrace();
            LOG.e(TAG, "initView:Exception " + e.getMessage());
        }
        // Caps the nickname field at 16 under LengthFilter's rules.
        etName.setFilters(new InputFilter[]{new LengthFilter(16)});

    }


    @Override
    protected void initData() {
        activityArray = getResources().getStringArray(R.array.profile_sportMode);
        // Missing flags read as false, so an empty argument bundle means editing the current user.
        isAdd = getArguments().getBoolean("isAdd");
        isRegister = getArguments().getBoolean("isRegister");
        // With no user passed in, the form falls back to the app's current user.
        UserVo userVo = (UserVo) getArguments().getSerializable("userVo");
        if (userVo == null) {
            userVo = MyApp.getCurrentUser(getContext());

        }

        try {
            // Cloning keeps the caller's object and the cached current user unchanged while the
            // form is being edited.
            mUser = (UserVo) userVo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (isAdd) {
            getTitleBar().setTitle(R.string.profile);
        } else {
            getTitleBar().setTitle(R.string.profile);
        }

        // The clone path leaves mUser null only if cloning threw. In add mode an empty user then
        // stands in for it.
        if (isAdd && mUser == null) {
            mUser = new UserVo();
        }
        // New and registering users never see the weight row, so a default of "60.00" is filled
        // in. This keeps Confirm's weight check from blocking them.
        if (isAdd || isRegister) {
            linearWeight.setVisibility(View.GONE);
            mUser.setWeight("60.00");
        }
        // Registration clears the birthday so the user must pick one; Confirm refuses an empty
        // birthday.
        if (isRegister) {
            mUser.setBirthday("");
            SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.user_registerProfileInput);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId(). Binding has to follow that inflation so the
        // @BindView fields resolve against this view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_profile;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the keyboard
        // opens, so the keyboard covers the form instead of shifting it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @OnClick({R.id.iv_head, R.id.linear_name, R.id.linear_gender, R.id.linear_birthday, R.id.linear_height, R.id.linear_weight, R.id.linear_activity, R.id.tv_next})
    public void onViewClicked(View view) {
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        switch (view.getId()) {
            case R.id.iv_head:
                // A rationale dialog is shown first, and the permission request starts only from
                // its callback.
                PopupUtils.popDialog(getActivity(), "需要读取储存、照片的权限以便获取头像", "ivhead", () -> {
                    requestFilePermission();
                });
                break;
            case R.id.linear_name:
                // Moves focus to the name field so the whole row acts as the tap target for
                // editing it.
                etName.requestFocus();
                etName.findFocus();

                break;
            case R.id.linear_gender:
                isChange = true;
                // The keyboard is hidden before each option popup opens, so a keyboard left open
                // by the name field does not cover the popup. The integer argument selects the
                // popup kind for each row. Confirm validates mUser, not these text views, so a
                // choice only counts once it reaches mUser.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                PopWindow_Option.showPopWindow(getActivity(), 2, tvGender, mUser);
                break;
            case R.id.linear_birthday:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                PopWindow_Option.showPopWindow(getActivity(), 1, tvBirth, mUser);
                break;
            case R.id.linear_height:
                isChange = true;
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                PopWindow_Option.showPopWindow(getActivity(), 3, tvHeight, mUser);
                break;
            case R.id.linear_weight:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                PopWindow_Option.showPopWindow(getActivity(), 4, tvWeight, mUser);
                break;
            case R.id.linear_activity:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                PopWindow_Option.showPopWindow(getActivity(), 6, tvActivity, mUser);
                break;
            case R.id.tv_next:
                Confirm();
                break;
        }
    }


    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
    }


    /**
     * Checks are made in a fixed order: name, gender, birthday, height, weight, activity. The
     * first failure shows a snackbar naming that field and stops, so at most one message appears
     * per tap.
     */
    private void Confirm() {
        if (etName.getText().toString().isEmpty()) {
            SnackbarUtil.ShowSnackbarForRootView(getActivity(), drarebex.blelib.R.color.btn_blue_main, R.string.profile_nickname);
            return;
        } else {
            // Only the name is copied from the view here. Every other field is read straight from
            // mUser.
            mUser.setName(etName.getText().toString());
        }

        // Only 1 and 2 count as a chosen gender. The unset value of -1 and any other value are
        // rejected.
        if (mUser.getSex() != 2 && mUser.getSex() != 1) {
            SnackbarUtil.ShowSnackbarForRootView(getActivity(), drarebex.blelib.R.color.btn_blue_main, R.string.profile_gender);
            return;
        }

        if (TextUtils.isEmpty(mUser.getBirthday())) {
            SnackbarUtil.ShowSnackbarForRootView(getActivity(), drarebex.blelib.R.color.btn_blue_main, R.string.profile_dateOfBirth);
            return;
        }

        if (TextUtils.isEmpty(mUser.getHeight())) {
            SnackbarUtil.ShowSnackbarForRootView(getActivity(), drarebex.blelib.R.color.btn_blue_main, R.string.profile_height);
            return;
        }

        if (TextUtils.isEmpty(mUser.getWeight())) {
            SnackbarUtil.ShowSnackbarForRootView(getActivity(), drarebex.blelib.R.color.btn_blue_main, R.string.profile_bodyMass);
            return;
        }

        // Activity is a boxed value. It must be present and at least 1, which also matches the
        // one-based index used in initView.
        if (mUser.getActivity() == null || mUser.getActivity() <= 0) {
            SnackbarUtil.ShowSnackbarForRootView(getActivity(), drarebex.blelib.R.color.btn_blue_main, R.string.profile_sportMode);
            return;
        }
        // A new avatar has to be uploaded first, because the server path needs the returned file
        // name. postHead then continues into createUser or uploadUserInfo itself. Without a new
        // avatar, the existing image name is passed on unchanged.
        if (imageHeadFile != null) {
            postHead(imageHeadFile);
        } else {
            if (isAdd) {
                createUser(mUser.getImageName());
            } else {
                uploadUserInfo(mUser.getImageName());
            }
        }
    }

    /**
     * Adds a new sub-user under the host user, then leaves the form through onBackPressed once the
     * record has been stored.
     */
    private void createUser(String imageName) {


        Map<String, String> map = new HashMap<>();
        // Only non-null fields are sent, and a sex of -1 is left out. The imageName check reads
        // mUser, but the value put is the argument; postHead sets both to the same upload name
        // before calling here.
        if (mUser.getName() != null) {
            map.put("name", mUser.getName());
        }
        if (mUser.getImageName() != null) {
            map.put("imageName", imageName);
        }
        if (mUser.getSex() != -1) {
            map.put("sex", String.valueOf(mUser.getSex()));
        }
        if (mUser.getBirthday() != null) {
            map.put("birthday", mUser.getBirthday());
        }
        if (mUser.getHeight() != null) {
            map.put("height", mUser.getHeight());
        }
        if (mUser.getWeight() != null) {
            map.put("weight", mUser.getWeight());
        }
        if (mUser.getActivity() != null) {
            map.put("activity", String.valueOf(mUser.getActivity()));
        }

        if (GlobalV3.isSingleVision) {
            List<UserVo> userVos = UserRepository.getAllUserVoSubser(getActivity(), GlobalV3.SINGLE_USER_ID);
            UserVo hostUser = MyApp.getHostUser(getActivity());
            // In single mode the id and PIN are derived locally from the sub-user count. The map
            // built above is used only by the server branch.
            // After a delete the count can name a sub-user that still exists: the next free
            // number is taken, so no sub-user is overwritten.
            int number = userVos.size();
            while (UserRepository.getUserVoForId(getActivity(), GlobalV3.SINGLE_SBUSER_ID + number) != null) number++;
            mUser.setUserId(GlobalV3.SINGLE_SBUSER_ID + number);
            mUser.setMainUserId(hostUser.getUserId());
            // The PIN is 1000 plus that number, so with 3 existing sub-users it becomes "1003".
            mUser.setPin("" + (1000 + number));

            LOG.e(TAG, "createUser: " + new Gson().toJson(mUser));
            // The creation time is stamped locally in MyApp.default1DFTIME format before the
            // record is inserted.
            SimpleDateFormat sdf = new SimpleDateFormat(MyApp.default1DFTIME);
            mUser.setCreateTime(sdf.format(new Date()));
            UserRepository.insertOrUpdate(getActivity(), mUser);
            getActivity().onBackPressed();
        } else {
            subUserService.createSubuserUrl(map).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                @Override
                public void onNext(Object response) {
                    // The response is turned back into JSON with Gson so fastjson can read the
                    // userId the server assigned. That id becomes the local user's id.
                    JSONObject jRes = JSONObject.parseObject(new Gson().toJson(response));
                    LOG.e(TAG, "onNext: " + jRes.toJSONString());
                    String disease = jRes.getString("userId");
                    UserVo hostUser = MyApp.getHostUser(getActivity());
                    mUser.setUserId(disease);
                    mUser.setMainUserId(hostUser.getUserId());
                    // The new sub-user takes its creation time from the host user, not from the
                    // moment it was created.
                    mUser.setCreateTime(hostUser.getCreateTime());
                    UserRepository.insertOrUpdate(getActivity(), mUser);
                    getActivity().onBackPressed();
                }
            });
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Three results drive the avatar flow: gallery and camera results both start a crop, and
        // the crop result is saved by setPicToView. Results that are not RESULT_OK are ignored,
        // apart from 404.
        switch (requestCode) {
            case 9162: // picked from gallery
                if (resultCode == Activity.RESULT_OK) {
                    BitmapUtil.beginCrop(this, intent.getData());
                }
                break;
            case 1: // taken with camera
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is first corrected for rotation, and the corrected file is then
                    // cropped instead of the raw capture.
                    String originPicPath = PhotoUtil.amendRotatePhoto(photoUri, getContext());
                    // From Android N on, a file URI handed to another app fails, so the path is
                    // wrapped as a content URI through this app's "<package>.fileprovider"
                    // authority. Older versions use a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new
                                File(originPicPath));
                    } else {
                        photoUri = Uri.fromFile(new File(originPicPath));
                    }
                    BitmapUtil.beginCrop(this, photoUri);
                }
                break;
            case 6709: // crop finished
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        setPicToView(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == 404) {
                    Toast.makeText(getActivity(), Crop.getError(intent).getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Decodes the cropped image and writes it into a new cache folder. Only a successful write
     * updates imageHeadFile, the local image path and the preview, so a null from SaveBitmapFile
     * leaves the earlier avatar in place.
     */
    private void setPicToView(Intent picdata) throws IOException {
        Uri uri = Crop.getOutput(picdata);
        if (uri != null) {
            Bitmap bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            if (bmp != null) {
                String aa = getActivity().getCacheDir().getPath();
                // The folder name joins the current user id to a random double, for example id
                // "42" and 0.5 give folder "420.5". Each crop therefore gets its own path, even
                // though the file is always named tmp.jpg.
                String name = MyApp.getCurrentUser(mContext).getUserId() + Math.random();
                aa += "/" + name + "/";
                File image = new File(aa, "tmp.jpg");
                image = BitmapUtil.SaveBitmapFile(bmp, aa, image);
                if (image == null) return;
                imageHeadFile = image;
                mUser.setLocalImage(imageHeadFile.getAbsolutePath());
                ImageLoader.loadCircleImage(ivHead, imageHeadFile.getAbsolutePath());
            }
        }
    }

    /**
     * In single mode nothing is uploaded: the local path becomes the avatar, and null is passed on
     * as the image name. Otherwise the file goes up as the multipart field "image", and the
     * server's "filename" is stored in mUser and passed on.
     */
    private void postHead(File imageName) {
        if (GlobalV3.isSingleVision) {
            mUser.setLocalImage(imageName.getAbsolutePath());
            ImageLoader.loadCircleImage(ivHead, imageName.getAbsolutePath());
            if (isAdd) {
                createUser(null);
            } else {
                uploadUserInfo(null);
            }
        } else {
            RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), imageName);
            MultipartBody.Part parts = MultipartBody.Part.createFormData("image", imageName.getName(), fileRQ);
            // Sub-users and the host user upload through different services. The choice is made by
            // comparing this user's id with the host's id.
            if (!mUser.getUserId().equals(MyApp.getHostUser(getActivity()).getUserId())) {
                subUserService.subImage(parts).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object response) {
                        try {
                            String strFile = null;
                            // Any exception while reading the response is printed, and the profile
                            // save does not continue.
                            JSONObject jRes = JSON.parseObject(JSON.toJSON(response).toString());
                            strFile = jRes.getString("filename");
                            mUser.setImageName(strFile);
                            if (isAdd) {
                                createUser(strFile);
                            } else {
                                uploadUserInfo(strFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext, R.string.avatar_save_failed);

                        super.onError(e);
                    }
                });
            } else {
                userService.uploadImageUrl(parts).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object response) {
                        try {
                            String strFile = null;
                            JSONObject jRes = JSON.parseObject(JSON.toJSON(response).toString());
                            strFile = jRes.getString("filename");
                            mUser.setImageName(strFile);
                            if (isAdd) {
                                createUser(strFile);
                            } else {
                                uploadUserInfo(strFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext, R.string.avatar_save_failed);
                        super.onError(e);
                    }
                });
            }
        }
    }

    /**
     * Runs only when every requested permission was granted. A partial grant reaches noPermission
     * instead.
     */
    @Override
    public void hasPermission(List<String> granted, boolean isAll) {
        if (isAll) {
            try {
                // Creating cache1.jpg in the cache directory tests that files can be written
                // before the picker opens. If it fails, a toast is shown and the picker stays
                // closed.
                FileTools.getFileDirAndFileName(getActivity().getCacheDir().getPath(), "cache1.jpg");
            } catch (IOException e) {
                Toast.makeText(getContext(), R.string.create_file_failed, Toast.LENGTH_LONG).show();
                return;
            }
            // The picker popup is built once and reused by this method and noPermission. It is
            // anchored to the bottom, raised by the navigation bar height.
            if (menuWindow == null) {
                menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
            }
            menuWindow.toggleBright(false);
            menuWindow.showAtLocation((View) findViewById(R.id.iv_head), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Location.getNavigationBarHeight(getActivity()));

        }

    }

    // 选图方式
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed first. Each source then checks only its own permissions, so a
        // refused camera still leaves the gallery usable, and the reverse.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case drarebex.blelib.R.id.btn_take_photo:
                    if (deniedPermission.contains(Manifest.permission.CAMERA)) {
                        toast(R.string.permissions_refuse);
                        break;
                    }
                    // The returned URI is kept so the camera result handler can find the captured
                    // photo.
                    photoUri = BitmapUtil.startCamearPicCut(SubProfileFragment.this, photoUri);
                    break;
                case drarebex.blelib.R.id.btn_pick_photo:
                    if (deniedPermission.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || deniedPermission.contains(Manifest
                            .permission.WRITE_EXTERNAL_STORAGE)) {
                        toast(R.string.permissions_refuse);
                        break;
                    }
                    BitmapUtil.CropPickImage(SubProfileFragment.this);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Records the refused permissions and still opens the picker. The per-button checks in
     * itemsOnClick then decide which source is blocked.
     */
    @Override
    public void noPermission(List<String> denied, boolean quick) {
        deniedPermission.clear();
        deniedPermission.addAll(denied);
        if (menuWindow == null) {
            menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
        }
        menuWindow.toggleBright(false);
        menuWindow.showAtLocation((View) findViewById(R.id.iv_head), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Location.getNavigationBarHeight(getActivity()));
    }


    private SelectPicPopupWindow menuWindow;

    private void requestFilePermission() {
        // The denied list is cleared first so a refusal from an earlier request cannot block an
        // option that is now granted.
        deniedPermission.clear();
        XXPermissions.with(getActivity())
                .permission(Permission.Group.STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(this);
    }

    /**
     * Saves edits to an existing user, or finishes registration, and then leaves the form.
     * fileName is the uploaded avatar name, or null when there is no new avatar or in single mode.
     */
    private void uploadUserInfo(String fileName) {
        // The trailing 2 and true are passed through unchanged to PreferencesUtils.
        if (isChange)
            PreferencesUtils.saveConfig(mContext, "member", "USER_INFO_DEFAULT", true, 2, true);

        // In single mode the record is written locally and both name fields get the trimmed
        // nickname. A host user is also stored back as the host in MyApp, and the edited user
        // always becomes the current user.
        if (GlobalV3.isSingleVision) {
            mUser.setName(etName.getText().toString().trim());
            mUser.setAnotherName(etName.getText().toString().trim());
            UserRepository.insertOrUpdate(mContext, mUser);
            if (mUser.getUserId().equals(MyApp.getHostUser(getActivity()).getUserId())) {
                mUser.setPin("1234");
                MyApp.setHostUser(mUser);
            }
            if (mUser.getPin() != "1234")
                mUser.setPin("1234");
            MyApp.setCurrentUser(mUser);
            if (isRegister) {
                // Started before popTo, which takes this form off the stack and so from its
                // activity.
                Intent intent = new Intent(getActivity(), DeviceActivity.class);
                intent.putExtra("Register", true);
                startActivity(intent);
                popTo(UnitFragment.class, true);
            } else {
                pop();
            }
        } else {
            // The trimmed nickname is sent as both name and anotherName. A missing image name is
            // sent as an empty string, and height and weight use the NoNull getters.
            final String niName = etName.getText().toString().trim();
            mUser.setName(etName.getText().toString().trim());
            Map<String, String> map = new HashMap<>();
            map.put("name", niName);
            map.put("anotherName", niName);
            map.put("imageName", TextUtils.isEmpty(fileName) ? "" : fileName);
            map.put("sex", String.valueOf(mUser.getSex()));
            map.put("birthday", String.valueOf(mUser.getBirthday()));
            map.put("height", String.valueOf(mUser.getHeightNoNull()));
            map.put("weight", String.valueOf(mUser.getWeightNoNull()));
            map.put("activity", String.valueOf(mUser.getActivity()));
            // The session token saved in preferences goes into the same form map as the profile
            // fields.
            String token = (String) PreferencesUtils.readConfig(mContext, "member", "TOKEN", null, 5);
            map.put("token", token);
            // Editing the host goes through the user service and refreshes both the current and
            // host user in MyApp. Any other user goes through the sub-user service and becomes the
            // current user.
            if (mUser.getUserId().equals(MyApp.getHostUser(getActivity()).getUserId())) {
                userService.updateUserUrl(map).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object response) {
                        try {
                            JSONObject jRes = JSON.parseObject(JSON.toJSON(response).toString());
                            mUser.setName(niName);
                            mUser.setAnotherName(niName);

                            UserRepository.insertOrUpdate(mContext, mUser);
                            MyApp.setCurrentUser(mUser);
                            MyApp.setHostUser(mUser);
                            // UserChangeEvent is posted after the local save so that EventBus
                            // subscribers read the updated record.
                            EventBus.getDefault().post(new UserChangeEvent());
                            // After registration succeeds, the device screen is opened with the
                            // "Register" flag, the stack is unwound to UnitFragment inclusive, and
                            // the success statistic is sent. A normal edit just pops this form.
                            if (isRegister) {
                                Intent intent = new Intent(getActivity(), DeviceActivity.class);
                                intent.putExtra("Register", true);
                                startActivity(intent);
                                popTo(UnitFragment.class, true);
                                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.user_registerSuccess);
                            } else {
                                pop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
            } else {
                // This request passes no dialog action, unlike the other requests in this class,
                // and it always pops the form after the save.
                subUserService.editSubuserUrl(mUser.getUserId(), map).subscribeOn(AndroidSchedulers.mainThread()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object response) {
                        try {
                            JSONObject jRes = JSON.parseObject(JSON.toJSON(response).toString());
                            mUser.setName(niName);
                            mUser.setAnotherName(niName);
                            MyApp.setCurrentUser(mUser);

                            UserRepository.insertOrUpdate(mContext, mUser);
                            EventBus.getDefault().post(new UserChangeEvent());
                            pop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open option popup so it does not stay on screen after the fragment leaves the
        // foreground.
        PopWindow_Option.dismissPopWindow();
    }
}
