/*
 * Shows the signed-in user's profile as a list of setting rows and lets the user edit the
 * nickname, birthday, region, signature and portrait. The user arrives as a serializable "user"
 * extra, and showUserInfo fills the rows from it and from the AppHolder user info. The nickname,
 * birthday and region edits all end in updateUserInfo, which reads the current row texts back and
 * posts them together in one form request. The signature and the portrait each go through their
 * own request. Dialogs and other screens report back through EventBus events or activity results,
 * so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.tg.live.ui.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.crypto.EncodeHelper;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.Response;
import com.tg.live.entity.ResponseT;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventAuthAction;
import com.tg.live.entity.event.EventBindPhone;
import com.tg.live.entity.event.EventEditNick;
import com.tg.live.entity.event.EventEditSign;
import com.tg.live.entity.event.EventHeadPoint;
import com.tg.live.entity.event.EventHeadStatus;
import com.tg.live.entity.event.EventNickStatus;
import com.tg.live.entity.event.EventUpdateMeUI;
import com.tg.live.entity.event.EventUpdateProfile;
import com.tg.live.net.errors.ErrorConsumer;
import com.tg.live.permission.EasyPermissions;
import com.tg.live.ui.fragment.EditNickDialogFragment;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.SettingItem;
import com.tg.live.util.DateFormatUtil;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.util.LevelUtils;
import com.tg.live.util.ListUtils;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;
import com.zalveren.album.PhotoListActivity;
import com.zalveren.album.entity.Crop;
import com.zalveren.album.entity.PhotoItem;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rxhttp.wrapper.param.RxHttp;

/**
 * 编辑个人信息
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell the region picker result apart from the
     * album result.
     */
    private static final int REQUEST_REGION = 1;
    private static final int REQUEST_ALBUM = 274;

    private SettingItem idItem;
    private SettingItem sexItem;
    private SettingItem nickItem;
    private SettingItem birthdayItem;
    private SettingItem locationItem;
    private SettingItem identityItem;
    private SettingItem authItem;
    private SettingItem phoneItem;
    private SettingItem signItem;
    private PhotoView headView;
    private SettingItem portraitItem;

    /**
     * Last nickname known to be saved, refreshed after each successful or failed update; province,
     * city and birthdayText below are only written after a successful update.
     */
    private String nickName;
    private User user;
    private String province, city, birthdayText;

    private static boolean updateFlag;

    /**
     * Builds a zero-padded date from the picker, rejects it if it is later than the current-time
     * value from DateFormatUtil, and otherwise shows it and saves the whole profile.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker month is zero-based, so 1 is added; for example monthOfYear 4 and
            // dayOfMonth 7 become "05" and "07".
            String month = (monthOfYear + 1) + "";
            String day = dayOfMonth + "";
            if (monthOfYear < 9) {
                month = "0" + (monthOfYear + 1);
            }

            if (dayOfMonth < 10) {
                day = "0" + dayOfMonth;
            }

            // The date is concatenated and compared as a number, so 1990/05/07 becomes 19900507;
            // when getCurrentTimeStamp returns 0 or less the check is skipped.
            if (DateFormatUtil.getCurrentTimeStamp() > 0 && Long.valueOf(year + month + day)
                    > DateFormatUtil.getCurrentTimeStamp()) {
                ToastUtil.showResToast(R.string.birthday_wrong);
                return;
            }

            // The row is written first because updateUserInfo reads the birthday back from the
            // row, not from the picker.
            birthdayItem.setTailValue(year + "-" + month + "-" + day);
            updateUserInfo();
        }
    };

    @Override
    public String getPageTitle() {
        return getString(R.string.edit_profile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_profile);

        EventBus.getDefault().register(this);

        portraitItem = findViewById(R.id.edit_portrait);
        nickItem = findViewById(R.id.edit_view);
        idItem = findViewById(R.id.idx_name);
        sexItem = findViewById(R.id.sex);
        birthdayItem = findViewById(R.id.birthday);
        locationItem = findViewById(R.id.location);
        identityItem = findViewById(R.id.my_identity);
        signItem = findViewById(R.id.my_sign);
        authItem = findViewById(R.id.auth);
        phoneItem = findViewById(R.id.phone);

        View portraitRight = LayoutInflater.from(this).inflate(R.layout.view_portrait, portraitItem, false);
        headView = portraitRight.findViewById(R.id.user_head);
        portraitItem.setTailView(portraitRight);

        portraitItem.setOnClickListener(this);
        nickItem.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        locationItem.setOnClickListener(this);
        identityItem.setOnClickListener(this);
        signItem.setOnClickListener(this);
        authItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);

        // Without extras nothing is shown; with extras but no user the screen closes at once.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = (User) bundle.getSerializable("user");
            if (user == null) {
                finish();
                return;
            }

            // An auth_type of 1 with no bound phone only shows a hint toast; the screen still
            // opens.
            int auth_type = (int) bundle.get("auth_type");
            if (auth_type == 1 && TextUtils.isEmpty(user.getPhoneNum())) {
                String msg = getString(R.string.auth_bind_phone);
                ToastUtil.showToast(msg);
            }
            showUserInfo(user);
        }
    }

    /**
     * Sends every editable field, taken from the row texts, so one changed row resubmits all the
     * others too; nothing is sent when user is null.
     */
    private void updateUserInfo() {
        KeyboardUtils.hideKeyboard(this);
        if (user != null) {

            final int userIdx = AppHolder.getInstance().getUserIdx();

            // The gender row is mapped back to a code: "1" only when it equals the second entry of
            // the gender array, and "0" in every other case, including unexpected text.
            String[] gender = getResources().getStringArray(R.array.gender);
            String s = "0";
            if (!gender[0].equals(sexItem.getTailValue())) {
                if (gender[1].equals(sexItem.getTailValue())) {
                    s = "1";
                }
            }
            // The region text holds a space-separated province and city; the placeholder of an
            // unset region sends both empty.
            final String[] region = locationItem.getTailValue().equals(getString(R.string.default_address))
                    ? new String[]{"", ""} : locationItem.getTailValue().split(" ");

            // The birthday loses its dashes ("1990-05-07" becomes "19900507"), and the result is
            // delivered on the main thread, tied to this activity's lifecycle.
            RxHttp.postFormBody("v2_5_7/user/updateUserInfo.aspx")
                    .setDomainToMobileIfAbsent().add("uid", (Object) String.valueOf(userIdx))
                    .add("gender", (Object) s)
                    .add("birthday", (Object) birthdayItem.getTailValue().replace("-", ""))
                    .add("name", (Object) nickItem.getTailValue())
                    .add("province", (Object) region[0])
                    .add("city", (Object) region[1])
                    .add("secret", (Object) AppHolder.getInstance().userInfo.getToken())
                    .asResponse(Map.class).as(RxLife.asOnMain(this))
                    .subscribe(map -> handleUpdateResult(region, map), (ErrorConsumer) e -> onUpdateError(e));
        } else {
            ToastUtil.showResToast(R.string.user_info_no_info);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_sign:
                startActivity(new Intent(this, UserLabelActivity.class));
                break;
            case R.id.location:
                startActivityForResult(new Intent(this, RegionActivity.class)
                        .putExtra("region", locationItem.getTailValue()), REQUEST_REGION);
                break;
            case R.id.auth:
                // Identity verification needs a bound phone; otherwise only the bind-phone hint is
                // shown.
                if (!TextUtils.isEmpty(user.getPhoneNum())) {
                    startActivity(new Intent(this, AuthActivity.class));
                } else {
                    String msg = getString(R.string.auth_bind_phone);
                    ToastUtil.showToast(msg);
                }
                break;
            case R.id.edit_view:
                new EditNickDialogFragment().show(getSupportFragmentManager(), "EditNickDialogFragment");
                break;
            case R.id.birthday:
                // The picker starts on the user's saved birthday when one exists, and on a fixed
                // default date otherwise.
                Calendar cal = Calendar.getInstance();
                if (user != null && user.getBirthday() != null) {
                    cal.setTime(user.getBirthday());
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyymmdd", Locale.getDefault());
                    try {
                        Date birthday = formatter.parse("19850101");
                        cal.setTime(birthday);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                // The window exists only after show(), so the keyboard-hiding mode is set after
                // it.
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                break;
            case R.id.phone:
                Intent intent = new Intent(this, PhoneActivity.class);
                intent.putExtra("phone_action", "bind");
                startActivity(intent);
                break;
            case R.id.edit_portrait:
                openPhotoPicker();
                break;
        }
    }

    private void showUserInfo(User user) {
        // refreshHeadTip runs at the end of this method and sets the same portrait tip again.
        refreshPhotoTip();

        headView.loadImageWithSize(user.getPhoto(), SystemUtils.dpToPx(54.0F), SystemUtils.dpToPx(54.0F));

        nickItem.setTailValue(user.getScreenName());

        AppHolder appHolder = AppHolder.getInstance();
        // The displayed ID is goodId when it is non-zero, and the plain user index otherwise.
        idItem.setTailValue(String.valueOf(appHolder.userInfo.getGoodId() == 0 ? appHolder.userInfo.getIdx()
                : appHolder.userInfo.getGoodId()));

        nickName = user.getScreenName();

        String[] gender = getResources().getStringArray(R.array.gender);
        // A gender of 0 shows the first array entry; any other value shows the second.
        sexItem.setTailValue(user.getGender() == 0 ? gender[0] : gender[1]);

        if (user.getBirthday() != null) {
            birthdayItem.setTailValue(DateFormatUtil.formatDay(user.getBirthday()));
        } else {
            // With no saved birthday the row shows 1985-01-01, parsed from a fixed yyyyMMdd
            // string.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            try {
                Date date = formatter.parse("19850101");
                birthdayItem.setTailValue(DateFormatUtil.formatDay(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        identityItem.setTailImage(LevelUtils.getLevelDrawable(user.getLevel(), user.getGender()));
        if (TextUtils.isEmpty(user.getMyTitle())) {
            String label = getString(R.string.introduction);
            signItem.setTailValue(label);
        } else {
            signItem.setTailValue(user.getMyTitle());
        }

        // Slashes in the expiry text are turned into dashes before it is parsed with the
        // yyyy-MM-dd HH:mm:ss pattern.
        String expire = user.getExpirationDate();
        if (expire != null && !"".equals(expire)) {
            Date date = DateFormatUtil.parseDate(expire.replace("/", "-"), "yyyy-MM-dd HH:mm:ss");
            identityItem.setTip(getString(R.string.identity_expired, DateFormatUtil.formatDay(date)));
        }

        // Province and city are joined with one space, which updateUserInfo later splits on; if
        // either is missing, the default-address placeholder is shown.
        String l;
        if (user.getProvince() != null && user.getCity() != null
                && user.getProvince().length() > 0 && user.getCity().length() > 0) {
            l = user.getProvince() + " " + user.getCity();
        } else {
            l = getString(R.string.default_address);
        }
        locationItem.setTailValue(l);

        UserInfo userInfo = appHolder.getUserInfo();

        // Statuses -1 and 2 keep the row clickable so verification can be started again; 0 and 1
        // lock it. Any other value leaves the row unchanged.
        switch (userInfo.getCertifiedStatus()) {
            case -1:
                authItem.setTailValue(getString(R.string.auth_status));
                authItem.setClickable(true);
                break;
            case 0:
            case 1:
                if (userInfo.getCertNo() != null) {
                    authItem.setTailValue(userInfo.getCertNo());
                } else {
                    authItem.setTailValue(getString(R.string.auth_status_success));
                }
                authItem.setClickable(false);
                break;
            case 2:
                authItem.setTailValue(getString(R.string.auth_error));
                authItem.setClickable(true);
                break;
        }

        refreshHeadTip();
        refreshNickTip();
        showPhone(user.getPhoneNum());
    }

    /**
     * Restores the nickname row after a failed update, and updates the nickname review status only
     * when the shown name differs from the stored one.
     */
    private boolean onUpdateError(Throwable t) throws Exception{
        nickName = nickItem.getTailValue();
        // An error message equal to "A40001" sets nick status 2, which none of refreshNickTip's
        // cases match, so its tip is set to null. Any other message sets status 0.
        if (!nickName.equals(AppHolder.getInstance().getUserInfo().getNick())) {
            if ("A40001".equals(t.getLocalizedMessage())) {
                AppHolder.setNickStatus(2);
            } else {
                AppHolder.setNickStatus(0);
            }

            refreshNickTip();
        }

        ToastUtil.showToast(t.getMessage());
        nickItem.setTailValue(nickName);
        return false;
    }

    /**
     * Reads the "result" entry as text; only a case-insensitive "true" counts as success. On
     * success it stores the sent values and broadcasts them in an EventUpdateProfile.
     */
    private void handleUpdateResult(String[] region, Map map) throws Exception{
        if (Boolean.valueOf(map.get("result").toString())){
            nickName = nickItem.getTailValue();
            birthdayText = birthdayItem.getTailValue().replace("-", "");
            province = region[0];
            city = region[1];
            ToastUtil.showResToast(R.string.user_info_update_success);
            EventUpdateProfile updateProfile = new EventUpdateProfile();
            updateProfile.setNick(nickName);
            updateProfile.setBirthday(birthdayText);
            updateProfile.setProvince(province);
            updateProfile.setCity(city);
            EventBus.getDefault().post(updateProfile);
        }
    }

    /**
     * Status -1 shows the failure tip only once, while the "head_first" preference is still true;
     * uploadHead sets it back to true when a new portrait goes to review. Status 1 gives an empty
     * tip, and other statuses give null.
     */
    private void refreshHeadTip() {
        int headStatus = AppHolder.getHeadStatus();
        String tip = null;

        switch (headStatus) {
            case -1:
                boolean headFirst = PrefUtils.getBoolean("head_first", true);
                if (headFirst) {
                    PrefUtils.setBoolean("head_first", false);
                    tip = getString(R.string.head_fail);
                }
                break;
            case 0:
                tip = getString(R.string.do_head);
                break;
            case 1:
                tip = "";
                break;
        }
        portraitItem.setTip(tip);
    }

    /**
     * Works like refreshHeadTip, with the "nick_first" preference limiting the failure tip to one
     * showing.
     */
    private void refreshNickTip() {
        int nickStatus = AppHolder.getNickStatus();
        String tip = null;

        switch (nickStatus) {
            case -1:
                boolean nickFirst = PrefUtils.getBoolean("nick_first", true);
                if (nickFirst) {
                    PrefUtils.setBoolean("nick_first", false);
                    tip = getString(R.string.nick_fail);
                }

                break;
            case 0:
                tip = getString(R.string.do_nick);
                break;
            case 1:
                tip = "";
                break;
        }

        nickItem.setTip(tip);
    }

    //更新签名
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventEditSign editSignEvent) {
        // One timestamp value is used both inside the hashed check string and as the timestamp
        // field, so it has to be read once.
        long timestamp = System.currentTimeMillis();

        // The check string is a fixed prefix, then the timestamp, then the user index, passed
        // through HashUtil.
        String chk = "YOUR_SIGN_SALT" + timestamp + AppHolder.getInstance().getUserIdx();
        chk = HashUtil.hash(chk);

        // The trimmed signature is encoded twice, first by PasswordUtils and then by EncodeHelper.
        String signature = PasswordUtils.encode(editSignEvent.getSign().trim().getBytes());

        // The response is held back one second before onSignUpdated handles it; this chain sets no
        // error handler.
        RxHttp.postFormBody("v2_5_7/user/updatesignature.aspx").setDomainToMobileIfAbsent()
                .add("useridx", Integer.valueOf(AppHolder.getInstance().getUserIdx()))
                .add("mytitle", (Object) EncodeHelper.encode(signature))
                .add("chk", (Object) chk)
                .add("timestamp", Long.valueOf(timestamp))
                .asObject(ResponseT.class)
                .delay(1L, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    onSignUpdated(editSignEvent, result);
                });
    }

    /**
     * The server message is always shown, but the row and the cached title change only when the
     * code is "A00006", the same code uploadHead treats as success.
     */
    private void onSignUpdated(EventEditSign editSignEvent, ResponseT result) throws Exception{
        ToastUtil.showToast(result.getMsg());
        if (result.getCode().equals("A00006")) {
            signItem.setTailValue(editSignEvent.getSign().trim());
            AppHolder.getInstance().getUserInfo().setMyTitle(editSignEvent.getSign().trim());
        }
    }

    //更新昵称
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditNick editNickEvent) {
        // Saving a new nickname goes through the full profile update, so the other rows are sent
        // again with it.
        nickItem.setTailValue(editNickEvent.getName());
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAuthAction eventAuthAction) {
        // Only the "auth_finish" action locks the row and shows the certificate number from the
        // cached user info.
        if (eventAuthAction.getAction().equals("auth_finish")) {
            UserInfo userInfo = AppHolder.getInstance().userInfo;
            authItem.setTailValue(userInfo.getCertNo());
            authItem.setClickable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBindPhone eventBindPhone) {
        // The phone row and the user object change only when the cached user info exists, but
        // EventUpdateMeUI is posted either way.
        if (eventBindPhone.isBindPhone()) {
            EventBus.getDefault().post(new EventUpdateMeUI());
            UserInfo userInfo = AppHolder.getInstance().userInfo;
            if (userInfo != null) {
                user.setPhoneNum(eventBindPhone.getPhone());
                showPhone(eventBindPhone.getPhone());
                userInfo.setPhoneVerification(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A region result with data replaces the row text and saves the profile at once; other
        // requests and result codes fall through.
        if (resultCode != RESULT_CANCELED) {
            switch (resultCode) {
                case RESULT_OK:
                    switch (requestCode) {
                        case REQUEST_REGION:
                            if (data != null) {
                                locationItem.setTailValue(data.getStringExtra("region_result"));
                                updateUserInfo();
                            }
                            break;
                    }
                    break;
            }
        }

        // Only the first selected photo is uploaded, and only when it has a non-empty path.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            ArrayList<PhotoItem> photoItems = data.getParcelableArrayListExtra("selectPhotoList");
            if (ListUtils.isNotEmpty(photoItems)) {
                String path = photoItems.get(0).getPath();
                if (!TextUtils.isEmpty(path)) {
                    uploadHead(path);
                }
            }
        }
    }

    /**
     * The response is mapped on the main thread: on success code "A00006" its message is passed
     * on, and any other code becomes an IOException that ends in the upload-failed toast.
     */
    private void uploadHead(String path) {
        RxHttp.postForm("/room/live_headup.aspx").setDomainToFileIfAbsent()
                .add("user", Integer.valueOf(AppHolder.getInstance().getUserIdx())).addFile("file", new File(path))
                .asObject(Response.class).observeOn(AndroidSchedulers.mainThread()).map(response -> {
                    if ("A00006".equals(response.getCode())) {
                        return response.getMsg();
                    }
                    throw new IOException(response.getMsg());
                }).as(RxLife.as(this)).subscribe(url -> {
                    // A message of "check" means the portrait awaits review: the head tip is reset
                    // to status 0 and head_first is re-armed. Any other message is used as the new
                    // portrait URL.
                    if ("check".equals(url)) {
                        PrefUtils.setBoolean("head_first", true);
                        PrefUtils.setBoolean("point_first", false);
                        ToastUtil.showResToast(R.string.upload_check);

                        AppHolder.setHeadStatus(0);
                        refreshHeadTip();
                    } else {
                        ToastUtil.showResToast(R.string.upload_success);
                        AppHolder app = AppHolder.getInstance();
                        if (app != null) {
                            headView.loadImageWithSize(url, SystemUtils.dpToPx(54.0F), SystemUtils.dpToPx(54.0F));
                            app.userInfo.setHeadUrl(url);
                            EventBus.getDefault().post(new EventUpdateMeUI());
                        }
                    }
                }, t -> ToastUtil.showResToast(R.string.upload_fail));
    }

    /**
     * Storage and camera permissions are requested together; the album opens only when they are
     * granted, and a denial leads to the settings rationale dialog.
     */
    private void openPhotoPicker() {
        EasyPermissions.with(this)
                .setForceRequest(true)
                .requestCode(104)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .onGranted(this::onPermissionGranted)
                .onDenied(this::onPermissionDenied)
                .request();
    }

    private void onPermissionGranted(List<String> permissions) {
        openPhotoList();
    }

    private void onPermissionDenied(List<String> permissions) {
        showPermissionSettingDialog();
    }

    private void showPermissionSettingDialog() {
        EasyPermissions.showRationaleDialog(this, R.string.camera_storage_permission, R.string.setting, R.string.cancel, this::onPermissionDialogCancel);
    }

    private void onPermissionDialogCancel(DialogInterface dialog, int which) {
        ToastUtil.showResToast(R.string.no_permission);
    }

    /**
     * The album is asked to crop the chosen photo to 720 by 720 before returning it under
     * REQUEST_ALBUM.
     */
    private void openPhotoList() {
        Crop crop = new Crop(720, 720);
        startActivityForResult(PhotoListActivity.createIntent(this, crop), REQUEST_ALBUM);
    }

    /**
     * Only a non-empty number starting with "1" counts as bound; anything else shows the bind
     * prompt and keeps the row clickable.
     */
    private void showPhone(String phoneNum) {
        if (phoneNum == null || phoneNum.length() == 0 || !phoneNum.startsWith("1")) {
            phoneItem.setTailValue(getString(R.string.phone_status));
            phoneItem.setClickable(true);
            return;
        }

        // Shows the first three and the last part from index 7, so 13812345678 becomes
        // 138****5678.
        phoneItem.setTailValue(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7));
        phoneItem.setClickable(false);
        phoneItem.setTip(null);
    }

    /**
     * Puts the review-failed tip on the portrait row when the photo check status is -1, and clears
     * it otherwise; nothing changes when there is no cached user info.
     */
    private void refreshPhotoTip() {
        UserInfo userInfo = AppHolder.getInstance().userInfo;
        if (userInfo == null) return;

        if (userInfo.getPhotoCheckStatus() == -1) {
            portraitItem.setTip(getString(R.string.check_fail));
        } else {
            portraitItem.setTip(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHeadStatus event) {
        // Head status changes are shown only while AppHolder reports the head status feature as
        // enabled.
        if (AppHolder.getInstance().isHeadStatusEnabled()) {
            refreshHeadTip();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNickStatus event) {
        refreshNickTip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventHeadPoint is posted while still registered, then the subscriber is removed.
        EventBus.getDefault().post(new EventHeadPoint());
        EventBus.getDefault().unregister(this);
    }
}
