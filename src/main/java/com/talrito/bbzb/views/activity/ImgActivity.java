/*
 * Builds a shareable invite image on a worker thread and then shows it in img_root. It copies a
 * bundled background bitmap and draws onto it a label, a code string, a QR code, a circular avatar
 * loaded with Glide, and greeting lines that include the app name. Positions are integer fractions
 * of the background's size plus fixed pixel offsets, so a different background moves everything.
 * dp2px and createQRCodeBitmap are static helpers with no shared state, and getAppName reads the
 * label through the package manager.
 */
package com.talrito.bbzb.views.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;

import java.util.Hashtable;

public class ImgActivity extends BaseActivity {


    /**
     * Changed only through runOnUiThread once the worker thread has finished drawing.
     */
    ImageView img_root;

    @Override
    protected int getLayout() {
        return R.layout.activity_img;
    }

    @Override
    protected void initView() {
        img_root = findViewById(R.id.img_root);
        // The arguments are the user name, the avatar URL and the QR content; the values here are
        // fixed.
        setTextToImg("七月", "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fc-ssl.duitang.com%2Fuploads%2Fitem%2F202007%2F13%2F20200713091444_ljjlq.thumb.400_0.webp&refer=http%3A%2F%2Fc-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1617159798&t=0c49768d5b47d87188bdb75de4e53bd5", "2222222222");
    }

    @Override
    protected void initData() {

    }


    /**
     * The work runs on a new thread because Glide's submit().get() blocks until the image is
     * ready, and Glide rejects that call on the main thread.
     */
    private void setTextToImg(final String userName, final String headerImg, final String QRCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The copy is made mutable because a Canvas can only draw into a mutable bitmap,
                // and bitmaps decoded from resources are not.
                Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.share_bg_bottom)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);

                //添加底部的文字
                Paint p1 = new Paint();
                p1.setStrokeWidth(10);
                p1.setAntiAlias(true);    //消除锯齿
                p1.setDither(true); //开启抖动
                p1.setTextSize(dp2px(ImgActivity.this, 13)); //设置字体大小
                p1.setColor(Color.parseColor("#222222"));

                //画邀请码提示文字
                canvas.drawText("邀请码:", bitmap.getWidth() / 20, bitmap.getHeight() / 4, p1);

                //画邀请码
                Paint p11 = new Paint();
                p11.setAntiAlias(true);    //消除锯齿
                p11.setStrokeWidth(10);
                p11.setDither(true); //开启抖动
                p11.setTextSize(dp2px(ImgActivity.this, 13)); //设置字体大小
                p11.setColor(Color.parseColor("#FF5D00"));
                // Drawn on the same baseline at 1/4 of the width, to the right of the label; the
                // string is fixed in the code.
                canvas.drawText("FirpTdXbX", bitmap.getWidth() / 4, bitmap.getHeight() / 4, p11);

                //画二维码
                canvas.drawBitmap(createQRCodeBitmap(QRCode, dp2px(ImgActivity.this, 67),
                        dp2px(ImgActivity.this, 67), "UTF-8", "H", "0",
                        Color.BLACK, Color.WHITE), bitmap.getWidth() / 9 * 6 + 5, bitmap.getHeight() / 20, p1);
                Paint p2 = new Paint();
                p2.setStrokeWidth(10);
                p2.setAntiAlias(true);    //消除锯齿
                p2.setDither(true); //开启抖动
                p2.setTextSize(dp2px(ImgActivity.this, 9)); //设置字体大小
                p2.setColor(Color.parseColor("#222222"));
                // This caption sits under the QR code, 4 px further right than the code's left
                // edge.
                canvas.drawText("长按识别二维码", bitmap.getWidth() / 9 * 6 + 9, bitmap.getHeight() / 4 * 3 + 38, p2);


                // The avatar is circle-cropped and decoded at 37 dp square. Any failure while
                // loading, decoding or waiting is logged, and the image is then shown without the
                // avatar.
                try {
                    Bitmap bitmap1 = Glide.with(ImgActivity.this)
                            .asBitmap().circleCrop()
                            .load(headerImg) .submit(dp2px(ImgActivity.this, 37), dp2px(ImgActivity.this, 37))
                            .get();
                    canvas.drawBitmap(bitmap1, bitmap.getWidth() / 20, bitmap.getHeight() / 2 - 15, p1);
                } catch (Exception ex) {
                    Log.i("33333333", "setTextToImg: " + ex);
                }

                Paint paint3 = new Paint();
                paint3.setAntiAlias(true);    //消除锯齿
                paint3.setStrokeWidth(10);
                paint3.setDither(true); //开启抖动
                paint3.setTextSize(dp2px(ImgActivity.this, 9)); //设置字体大小
                paint3.setColor(Color.parseColor("#000000"));

                Paint paint4 = new Paint();
                paint4.setAntiAlias(true);//消除锯齿
                paint4.setStrokeWidth(10);
                paint4.setDither(true); //开启抖动
                paint4.setTextSize(dp2px(ImgActivity.this, 9)); //设置字体大小
                paint4.setColor(Color.parseColor("#FF3D3D"));
                // The two greeting baselines are 30 px apart (height/2+15 and height/2+45). On the
                // second line, the app name starts 25 px right of the first piece (width/4+15
                // against width/4-10).
                canvas.drawText("Hi~,我是" + userName, bitmap.getWidth() / 4 - 10, bitmap.getHeight() / 2 + 15, paint3);
                canvas.drawText("快来",  bitmap.getWidth() / 4 - 10, bitmap.getHeight() / 2 + 45, paint3);
                canvas.drawText("《"+getAppName(ImgActivity.this)+"》", bitmap.getWidth() / 4 + 15, bitmap.getHeight() / 2 + 45, paint3);

                // Views may only be changed on the UI thread, so the finished bitmap is handed
                // over here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        img_root.setImageBitmap(bitmap);
                    }
                });
            }

        }).start();

    }



    /**
     * Scales dp by the display density and truncates: 13 dp at density 2.75 is 35.75, which
     * becomes 35.
     */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     * @param widthPix  图片宽度
     * @param heightPix 图片高度
     * @param character_set     编码方式（一般use"UTF-8"）
     * @param error_correction  容错级别，一般use"H"
     * @param margin     空白边距，一般use"0"
     * @param color_black        黑色色块
     * @param color_white         白色色块
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String character_set, String error_correction, String margin,
                                     int color_black, int color_white) {
        // Returns null for empty content, for a negative size, and when encoding throws
        // WriterException.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (widthPix < 0 || heightPix < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Each hint is added only when its string is non-empty, so null or "" leaves the ZXing
            // default in place.
            if (!TextUtils.isEmpty(character_set)) {//字符转码格式 支持格式【com.google.zxing.EncodeHintType】
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {//容错级别
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {//空白边距
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // The matrix is requested at exactly widthPix by heightPix, so the loops below can
            // read every cell.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            /** 2.将配置参数传入到com.google.zxing.qrcode.QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象*/
            int[] pixels = new int[widthPix * heightPix];
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值*/
            for (int y = 0; y < heightPix; y++) {
                // Pixels are filled row by row: (x, y) goes to index y*widthPix+x, so width 184
                // puts (3, 2) at 371.
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = color_black;//黑色色块像素设置
                    } else {
                        pixels[y * widthPix + x] = color_white;// 白色色块像素设置
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

            // A stride of widthPix matches the row-major layout of pixels.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Resolves the label resource id from this app's ApplicationInfo. It returns null if any step
     * throws, and string concatenation then draws "null" inside the brackets.
     */
    public  String getAppName(Context context) {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    protected void setListener() {

    }

}
