/*
 * Shows and edits the logged-in user's profile: avatar, name, gender, city and birthday, with the
 * phone number read from local storage. Each editor (the edit screen for the name, a list picker
 * for gender, address and date pickers, and the photo picker with crop) ends in uploadUserInfo or
 * uploadPhoto. Those post the change with the stored user_id and on success call getUserInfo,
 * which reloads name, avatar, city and gender. The avatar flow relies on BasePhotoActivity calling
 * onCrop, which fills the shared file field before uploadPhoto reads it.
 */
package com.fennora.bm.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fennora.bm.R;
import com.fennora.bm.bean.UserInfo;
import com.fennora.lib.activity.BasePhotoActivity;
import com.fennora.lib.dialog.SelectTypePicker;
import com.fennora.lib.listener.OnVehicleTypeClickListener;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.picker.AddressPickTask;
import com.fennora.lib.utils.DateUtils;
import com.fennora.lib.utils.FileUtil;
import com.fennora.lib.utils.ToastUtil;
import com.fennora.lib.utils.PhotoUtils;
import com.fennora.lib.utils.SpUtil;
import com.fennora.lib.view.CustomItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PersonInfoActivity extends BasePhotoActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_headgo)
    ImageView ivHeadgo;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.civ_name)
    CustomItemView civName;
    @BindView(R.id.civ_sex)
    CustomItemView civSex;
    @BindView(R.id.civ_birthday)
    CustomItemView civBirthday;
    @BindView(R.id.civ_address)
    CustomItemView civAddress;
    @BindView(R.id.civ_phone)
    CustomItemView civPhone;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    /**
     * Compressed avatar image written by onCrop and uploaded by uploadPhoto; it must be set before
     * uploadPhoto runs.
     */
    private File file;
    private String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        tvTitles.setText("个人资料");
        getUserInfo();
    }

    @OnClick({R.id.iv_back, R.id.iv_head, R.id.iv_headgo, R.id.civ_name, R.id.civ_sex, R.id.civ_birthday, R.id.civ_address, R.id.civ_phone, R.id.tv_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
            case R.id.iv_headgo:
                // The chosen and cropped image comes back through onCrop.
                showPicturePicker(true);
                break;
            case R.id.civ_name:
                Intent intent = new Intent(this, EditActivity.class);
                // Request code 100 is matched in onActivityResult to send the returned text as
                // user_name.
                startActivityForResult(intent, 100);
                break;
            case R.id.civ_sex:
                selectSex();
                break;
            case R.id.civ_birthday:
                showDataPicker();
                break;
            case R.id.civ_address:
                onAddressPicker();
                break;
            case R.id.tv_quit:
                // Clears every stored value, including the user_id that all requests on this
                // screen send, before opening MainActivity.
                SpUtil.clearAllData();
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent makes getStringExtra throw, and the catch turns that into a no-op.
        try {
            String content = data.getStringExtra("content");
            if (TextUtils.isEmpty(content)) return;
            // Only results with resultCode 100 are used: request 100 updates user_name and request
            // 200 updates slogan; other codes and empty content are ignored.
            if (resultCode == 100) {
                if (requestCode == 100) {
                    uploadUserInfo("user_name", content);
                } else if (requestCode == 200) {
                    uploadUserInfo("slogan", content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCrop(String imagePath) {
        //开始剪切返回
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.showToast(getApplicationContext(), "上传图片失败");
            return;
        }
        // requestPermissions only shows the prompt; the compression and upload below run without
        // waiting for the answer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
        File fileBefore = new File(imagePath);
        Log.e("========压缩前", FileUtil.FormetFileSize(fileBefore.length())); //压缩前图片大小
        // Compresses the cropped image; the two logs show its size before and after.
        file = PhotoUtils.getCompressImage(imagePath);
        Log.e("========压缩后", FileUtil.FormetFileSize(file.length()));
        // The compressed image is shown at once, before the upload finishes; getUserInfo reloads
        // the server image once the upload succeeds.
        Glide.with(this).load(file).into(ivHead);
        uploadPhoto();
    }

    /**
     * 上传图片
     */
    private void uploadPhoto() {
        String user_id = SpUtil.getString(this, "user_id", "");
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", user_id);
        HashMap<String, File> fileHashMap = new HashMap<>();
        // The image is sent as the multipart part named logo, next to the user_id field.
        fileHashMap.put("logo", file);
        NetUtils.postRequest(this, "http://app.example/api/UCenter/upload_user_logo", map, fileHashMap, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String response) {
                getUserInfo();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void uploadUserInfo(String tag, String content) {
        String user_id = SpUtil.getString(this, "user_id", "");
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", user_id);
        // tag is the server field being changed: user_name, slogan, gender, city or birthday from
        // the callers here.
        map.put(tag, content);
        NetUtils.postRequest(this, "http://app.example/api/User/update_user_info", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String response) {
                getUserInfo();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void getUserInfo() {
        // The phone number comes from local storage, not from the get_user_info reply.
        userPhone = SpUtil.getString(this, "user_phone", "");
        civPhone.setTv_right(userPhone);
        String user_id = SpUtil.getString(this, "user_id", "");
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", user_id);
        NetUtils.postRequest(this, "http://app.example/api/UCenter/get_user_info", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String response) {
                UserInfo info = new Gson().fromJson(response, UserInfo.class);
                UserInfo.ListBean list = info.getList();
                civName.setTv_right(list.getUser_name());
                String user_img = list.getUser_img();
                Glide.with(PersonInfoActivity.this).load(user_img).into(ivHead);
                civAddress.setTv_right(list.getCity());
                // Gender code 0 shows as 男, 1 as 女, and any other value is shown as it arrives.
                civSex.setTv_right("0".equals(list.getGender()) ? "男" : "1".equals(list.getGender()) ? "女" : list.getGender());
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void selectSex() {
        SelectTypePicker selectTypePicker = new SelectTypePicker();
        ArrayList<String> strings = new ArrayList<>();
        strings.add("男");
        strings.add("女");
        selectTypePicker.setData(strings);
        selectTypePicker.setOnTypeClickListener(new OnVehicleTypeClickListener() {
            @Override
            public void OnVehicleTypeClick(String type, int position) {
                civSex.setTv_right(type);
                // Reverse of the display mapping: 男 is sent as 0 and anything else as 1.
                uploadUserInfo("gender", type.equals("男") ? "0" : "1");
            }
        });
        selectTypePicker.show(getSupportFragmentManager(), "");
    }

    /**
     * 地址选择器
     */
    public void onAddressPicker() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtil.showToast(PersonInfoActivity.this, "数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Builds the display text: without a county it is province-city; when province and
                // city share a name the city is dropped, so 北京市, 北京市, 朝阳区 becomes 北京市-朝阳区;
                // otherwise all three parts are joined.
                if (county == null) {
                    civAddress.setTv_right(province.getAreaName() + "-" + city.getAreaName());
                } else if (province.getAreaName().equals(city.getAreaName())) {
                    civAddress.setTv_right(province.getAreaName() + "-" + county.getAreaName());
                } else {
                    civAddress.setTv_right(province.getAreaName() + "-" + city.getAreaName() + "-" + county.getAreaName());
                }
                // Uploads the exact text just shown, so the city field on the server matches the
                // displayed format.
                uploadUserInfo("city", civAddress.getTv_right());
            }
        });
        // Initial wheel selection for the address picker.
        task.execute("北京市", "北京市", "朝阳区");
    }


    /**
     * 选择生日
     */
    private void showDataPicker() {
        String currentTime2 = DateUtils.getCurrentTime2();
        // The current date string is split on dashes as year, month and day.
        String[] split = currentTime2.split("-");
        // Strips a leading zero before parsing, so 08 becomes 8; the same is done for the day
        // below.
        int month = split[1].startsWith("0") ? Integer.valueOf(split[1].substring(1, 2)) : Integer.valueOf(split[1]);
        int day = split[2].startsWith("0") ? Integer.valueOf(split[2].substring(1, 2)) : Integer.valueOf(split[2]);
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        // Birthdays can range from 1950-01-01 up to today.
        picker.setRangeEnd(Integer.valueOf(split[0]), month, day);
        picker.setRangeStart(1950, 1, 1);
        // The wheels start at 2008-08-08 when the picker opens.
        picker.setSelectedItem(2008, 8, 8);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                civBirthday.setTv_right(year + "-" + month + "-" + day);
                // Sends the joined year-month-day text as the birthday field.
                uploadUserInfo("birthday", civBirthday.getTv_right());
            }
        });
        // While the wheels move, the title shows the date currently being built, combining the
        // wheel just turned with the other two selected values.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }


}
