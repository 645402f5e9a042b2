/*
 * Decides between a first-run consent screen and going straight to MainActivity. A non-empty
 * "appAgreement" string in the private preferences file counts as agreement. The activity then
 * opens MainActivity and finishes itself, so Back cannot return to it. Otherwise it fills a
 * PermissionAdapter with four permission explanations. It also turns each 《…》 title in the
 * agreement text into a clickable AgreementSpan that carries its position index. AgreeListener and
 * DisagreeListener handle the two buttons.
 */
package com.bribetec.fanglian;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.support.AgreeListener;
import com.app.support.AgreementSpan;
import com.app.support.DisagreeListener;
import com.app.support.adapter.PermissionAdapter;
import com.app.support.base.BaseActivity;

import com.bribetec.fanglian.app.App;
import com.bribetec.fanglian.bean.ResourceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashActivity extends BaseActivity {

    public AppCompatActivity activity;

    public PermissionAdapter adapter;

    /**
     * 权限列表
     */
    public RecyclerView recyclerView;

    /**
     * 应用权限详情
     */
    public TextView agreementInfo;

    /**
     * APP权限详情跟按钮布局
     */
    public LinearLayout contentView;

    /**
     * 确认按钮
     */
    public TextView okButton;


    /**
     * 取消按钮
     */
    public TextView cancelButton;

    /**
     * Reflects only the stored preference read in onCreate. It defaults to false.
     */
    public boolean agreed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_splash);
        c.e.a.a_2.c(this, 0, null);
        c.e.a.a_2.b(this);

        recyclerView = this.findViewById(R.id.recyclerView);
        agreementInfo = this.findViewById(R.id.agreementInfo);
        contentView = this.findViewById(R.id.contentView);
        okButton = this.findViewById(R.id.okAppPermission);
        cancelButton = this.findViewById(R.id.cancelAppPermission);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new PermissionAdapter();
        recyclerView.setAdapter(adapter);

        // Listeners are attached in both branches, though the buttons are shown only when consent
        // is still missing.
        okButton.setOnClickListener(new AgreeListener(this));
        cancelButton.setOnClickListener(new DisagreeListener(this));
        SharedPreferences preferences = App.getInstance().getSharedPreferences("com.bribetec.fanglian.sp", MODE_PRIVATE);

        // A missing key and an empty value both count as not agreed.
        agreed = !TextUtils.isEmpty(preferences.getString("appAgreement", null));
        if (!agreed) {
            contentView.setVisibility(View.VISIBLE);
            List<ResourceBean> items = new ArrayList<>();
            items.add(new ResourceBean().icon(R.mipmap.img_begin_position).name("获取定位定位权限").description("当您进入首页为您推荐同城的优质小区、楼盘、房源时，我们将使用该权限"));
            items.add(new ResourceBean().icon(R.mipmap.img_begin_camera).name("获取相机权限").description("当您在APP中上传小区、楼盘、房源等信息的图片时，我们将使用该权限"));
            items.add(new ResourceBean().icon(R.mipmap.img_begin_photo).name("获取相册权限").description("当您在APP中上传小区、楼盘、房源等信息的图片时，我们将使用该权限"));
            items.add(new ResourceBean().icon(R.mipmap.img_begin_storage).name("获取手机存储").description("用于APP内的图片等媒体文件本地存储"));
            // The adapter's list is changed directly, so notifyDataSetChanged must follow for the
            // rows to appear.
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();

            String appendText = "《用户协议》  《隐私政策》";
            // The two titles are substituted into the placeholder of the app_permission_info
            // string.
            String info = getResources().getString(R.string.app_permission_info, appendText);

            SpannableString spannableString = new SpannableString(info);

            // The reluctant .*? matches each 《…》 pair on its own. A greedy pattern would run from
            // the first 《 to the last 》 and produce a single link across both titles.
            Pattern pattern = Pattern.compile("《.*?》");
            Matcher matcher = pattern.matcher(spannableString);
            // This find only tests whether any link exists before enabling link clicks. reset then
            // rewinds the matcher so the loop below starts again from the first title.
            if (matcher.find()) {
                agreementInfo.setMovementMethod(LinkMovementMethod.getInstance());
                matcher.reset();
            }
            // Indices follow text order: 《用户协议》 gets 0 and 《隐私政策》 gets 1. A 《…》 earlier in the
            // resource text would take index 0 and shift both titles.
            int index = 0;
            while (matcher.find()) {

                String matcherText = matcher.group();
                if (matcherText != null) {
                    int start = matcher.start();
                    // Equals matcher.end(), so the span covers the brackets as well as the title.
                    int end = start + matcherText.length();
                    spannableString.setSpan(new AgreementSpan(this, index), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                index++;
            }
            agreementInfo.setText(spannableString);
            // A transparent highlight hides the colored flash when a link is tapped.
            agreementInfo.setHighlightColor(getResources().getColor(android.R.color.transparent));
        } else {
            contentView.setVisibility(View.GONE);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }



}
