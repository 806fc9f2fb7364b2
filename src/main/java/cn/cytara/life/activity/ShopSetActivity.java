/*
 * Shows the logged-in seller's avatar and name, and sends each menu entry to a shop management
 * screen. initDatas also tries to load the avatar's cached image file as a Bitmap. The shop QR
 * entry passes that bitmap as logo when it encodes the shop address plus the seller's uid, then
 * shows the result in a QRDialog. The avatar, name, logo and QR code are set up only while someone
 * is logged in.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.MemberBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.utils.QRDialog;
import cn.cytara.life.zxing.encoding.EncodingHandler;

import com.balysv.materialmenu.MaterialMenuView;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * 商家模块 （店铺信息设置）
 */
public class ShopSetActivity extends BaseActivity {
    private MaterialMenuView back;
    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvMember;
    private TextView tvCoupon;
    private TextView tvTheme;
    private TextView tvQRCoupon;
    private TextView tvMain;
    private List<MemberBean.DataBean> data;
    private TextView tvQRShop;
    private QRDialog dialog;
    /**
     * Stays null unless the avatar was already in Fresco's disk cache when initDatas ran. A null
     * logo is still passed to the QR encoder.
     */
    private Bitmap logo = null;
    private TextView tvMode;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_set);
    }

    @Override
    public void initViews() {
        back = (MaterialMenuView) findViewById(R.id.back);

        ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar);

        tvName = (TextView) findViewById(R.id.tvName);

        tvMember = (TextView) findViewById(R.id.tvMember);

        tvCoupon = (TextView) findViewById(R.id.tvCoupon);

        tvTheme = (TextView) findViewById(R.id.tvTheme);

        tvQRCoupon = (TextView) findViewById(R.id.tvQRCoupon);

        tvMain = (TextView) findViewById(R.id.tvMain);

        tvQRShop = (TextView) findViewById(R.id.tvQRShop);
    }

    @Override
    public void initDatas() {
        // One dialog is built up front and reused for every QR tap.
        dialog = new QRDialog(ShopSetActivity.this);

        if (Contact.appLoginBean != null) {
            ivAvatar.setImageURI(Uri.parse(Contact.appLoginBean.getUserimg()));
            tvName.setText(Contact.appLoginBean.getUsername());

            // The lookup runs right after setImageURI starts loading, so it finds the image only
            // if an earlier load already wrote it to disk.
            logo = returnBitmap(Uri.parse(Contact.appLoginBean.getUserimg()));
        }

    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        tvQRShop.setOnClickListener(this);
        tvMember.setOnClickListener(this);
        tvCoupon.setOnClickListener(this);
        tvTheme.setOnClickListener(this);
        tvQRCoupon.setOnClickListener(this);
        tvMain.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tvQRShop:
                // The seller's uid is appended to this fixed prefix. With no login the tap does
                // nothing.
                String text = "http://www.shop-portal.example/wap/maijiashop.php?fid=";
                if (Contact.appLoginBean != null) {
                    text += Contact.appLoginBean.getUid();
                    if (!TextUtils.isEmpty(text)) {
                        // Passes 500, 500 and the cached logo. The dialog opens only when a bitmap
                        // comes back, after a success toast.
                        Bitmap mBitmap = EncodingHandler.createQRCode(text, 500, 500, logo);

                        if (mBitmap != null) {
                            ToastUtils.show(ShopSetActivity.this, "二维码生成成功!");

                            dialog.setInformation("二维码", mBitmap);
                            dialog.show();
                        }

                    } else {
                        ToastUtils.show(ShopSetActivity.this, "文本信息不能为空!");
                    }
                }
                break;

            case R.id.tvMember:
                Jump(ShopMemberActivity.class);
                break;

            case R.id.tvCoupon:
                Jump(ShopCouponActivity.class);
                break;

            case R.id.tvTheme:
                Jump(ShopThemeSetActivity.class);
                break;

            case R.id.tvQRCoupon:
                Jump(ShopQRCouponActivity.class);
                break;

            case R.id.tvMain://进入首频道商铺展示
                intent = new Intent(ShopSetActivity.this, ShopMainActivity.class);
                // Opens the shop page with the logged-in user's uid as "shopid".
                intent.putExtra("shopid", Contact.appLoginBean.getUid());
                Jump(intent);
                break;
        }
    }

    //根据Uri从Fresco磁盘缓存中读取图片并转化为Bitmap
    private Bitmap returnBitmap(Uri uri) {

        // 将文件从磁盘缓存中读取出来
        FileBinaryResource cacheResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(uri.toString()));
        // 图片尚未缓存到磁盘时没有logo
        if (cacheResource == null) {
            return null;
        }

        // The cached file is decoded at full size. BitmapFactory returns null for a file it cannot
        // decode, which also leaves the QR code without a logo.
        File file = cacheResource.getFile();

        //根据路径得到Bitmap
        return BitmapFactory.decodeFile(file.getPath());
    }


}
