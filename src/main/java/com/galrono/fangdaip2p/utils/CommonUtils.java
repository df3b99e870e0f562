/*
 * Static helpers used across the app: unit conversion, money formatting, request signing,
 * validation, device and app information, sharing and click debouncing. Two pieces of state are
 * shared. shareDialog is set by showShareDialog and cleared by dismissShareDialog, which the first
 * share overload also calls; lastClickTime is used only by isFastClick. formatTenThousand and
 * formatAmount pass through formatMoney, and formatAmountInt passes through formatInteger. getSign
 * reads a request's fields by reflection and hashes them, and getAppSignatureMd5 builds its text
 * with bytesToHex and appendHexByte.
 */
package com.galrono.fangdaip2p.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.library.network.request.annotation.BaseHttpParameter;
import com.library.security.MD5;
import com.galrono.fangdaip2p.entity.ShareInfo;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.widget.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CommonUtils {
    /**
     * Holds at most one dialog at a time: showShareDialog replaces it and dismissShareDialog sets
     * it back to null.
     */
    public static ShareDialog shareDialog;

    /**
     * Adding 0.5 before truncating rounds to the nearest whole number, so 45 px at density 3.0
     * gives 15.
     */
    public static int px2dp(Context context, final float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 对 selector使用 类似 iOs 的 radio Selector，避免 radio 按钮默认状态 被点击的效果比较灰暗
     */
    public static StateListDrawable createSelectorDrawable(Bitmap normal, Bitmap selected) {
        StateListDrawable selectorImg = new StateListDrawable();
        BitmapDrawable normalImg = new BitmapDrawable(normal);
        BitmapDrawable selectedImg = new BitmapDrawable(selected);
        //selected必须在前面，否则selected不起作用
        selectorImg.addState(new int[] {
            android.R.attr.state_selected
        }, selectedImg);
        // StateListDrawable uses the first entry whose states match. An empty state set matches
        // everything, so this entry must stay last.
        selectorImg.addState(new int[] {}, normalImg);
        return selectorImg;
    }

    /**
     * Builds "key=value&" pairs from the request's fields, ordered by FieldNameComparator, then
     * appends the secret pair and returns the lowercase MD5 of the whole string. It skips null
     * values, the field named signField, values whose text is empty, and Integer values equal to
     * -1. Example, if the comparator puts a before c: a=1, b=null, c=-1 gives "a=1&secret=…"
     * before hashing. If no pair is written, or if any step throws, the result is null.
     */
    public static String getSign(Object request, String signField) {
        StringBuilder sign = new StringBuilder();
        try {
            Class<?> cls = request.getClass();
            Field[] fields = null;
            // Collects declared fields from the request class upward until it reaches
            // BaseHttpParameter, whose own fields are left out. A class that does not descend from
            // it reaches a null superclass, throws, and returns null through the catch.
            while (cls != BaseHttpParameter.class) {
                if (fields == null) {
                    fields = cls.getDeclaredFields();
                } else {
                    Field[] tempFields = cls.getDeclaredFields();
                    if (tempFields.length != 0) {
                        int oldlength = fields.length;
                        fields = Arrays.copyOf(fields, tempFields.length + oldlength);
                        System.arraycopy(tempFields, 0, fields, oldlength, tempFields.length);
                    }
                }
                cls = cls.getSuperclass();
            }
            // A request whose class is BaseHttpParameter itself collects no fields.
            if (fields == null) {
                return null;
            }
            Arrays.sort(fields, new FieldNameComparator());
            for (Field f : fields) {
                f.setAccessible(true);
                Object object = f.get(request);
                if (object != null) {
                    String key = f.getName();
                    if (!signField.equals(key)) {
                        // Integer values are checked separately so that -1 can mark a parameter to
                        // leave out.
                        if (!TextUtils.isEmpty(object.toString())) {
                            if (object instanceof Integer) {
                                int param = ((Integer) object).intValue();
                                if (param != -1) {
                                    sign.append(key).append("=").append(object.toString()).append("&");
                                }
                            } else {
                                sign.append(key).append("=").append(object.toString()).append("&");
                            }

                        }
                    }
                }
            }
            if (sign.length() > 0) {
                CommonUtils.logInfo("lb", "getSign------>" + sign.toString());
                sign.append("secret=").append("YOUR_SIGN_SECRET");
                return MD5.md5sum(sign.toString()).toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**  
    * 功能：    将输入的字符串每3位加一个逗号
    *         保留两位小数
    * @param    amount            String型的数值
    */
    public static String formatMoney(String amount) {
        // Empty input gives "0.00". Input that cannot be parsed is returned unchanged, because the
        // exception is ignored.
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        } else {
            Double money = 0.00;
            try {
                money = Double.valueOf(amount);
                if (money == 0.00) {
                    amount = "0.00";
                } else {
                    DecimalFormat format = new DecimalFormat();
                    // The pattern groups digits in threes and keeps two decimals, and DOWN
                    // truncates toward zero, so "1234567.899" becomes "1,234,567.89". The
                    // separators follow the default locale.
                    format.setRoundingMode(RoundingMode.DOWN);
                    format.applyPattern("##,##0.00");
                    amount = format.format(money);
                }
            } catch (Exception e) {
            }
        }
        return amount;
    }

    /**
     * 字节数组转为以冒号分隔的十六进制字符串
     */
    private static String bytesToHex(byte[] in) {
        // Writes each byte as two uppercase hex digits joined by colons, so {0x0A, 0xFF} gives
        // "0A:FF". An empty array gives an empty string.
        final StringBuffer sb = new StringBuffer();
        final int len = in.length;
        for (int i = 0; i < len; i++) {
            appendHexByte(in[i], sb);
            if (i < len - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    /**
     * The field is set to null even when the dialog was not showing.
     */
    public static void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing())
            shareDialog.dismiss();
        shareDialog = null;
    }

    private static void appendHexByte(byte b, StringBuffer buf) {
        final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
        };
        // Masking with 0xf0 and 0x0f keeps the index within 0 to 15 for negative bytes: byte -1
        // gives "FF".
        buf.append(hexDigits[(b & 0xf0) >> 4]);
        buf.append(hexDigits[b & 0x0f]);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View currentFocus = activity.getCurrentFocus();
        // The keyboard is hidden only when a view has focus, because its window token is needed.
        if (currentFocus != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void share(Activity activity, ShareInfo shareInfo) {
        // ShareImageCallback receives the loaded image; the -1 sizes are passed through as given,
        // and any open share dialog is dismissed right after the load request.
        ImageLoader.getInstance(activity).loadBitmap(shareInfo.getImageUrl(), -1, -1, new ShareImageCallback(activity, shareInfo));
        dismissShareDialog();
    }

    public static void share(Activity activity, ShareInfo shareInfo, Boolean isPersonShare) {
        showShareDialog(activity, new ShareDialogCallback(activity, shareInfo), isPersonShare);
    }

    /**
     * The dialog is shown first, and only then is its width set to the full screen width through
     * the window attributes.
     */
    public static void showShareDialog(Context context, ShareDialog.CallBackInterface callBack, boolean isPersonShare) {
        shareDialog = new ShareDialog(context);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.show(callBack, isPersonShare);
        WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        shareDialog.getWindow().setAttributes(params);
    }

    /**
     * 友盟自定义事件统计
     */
    public static void CountClick(Context context, String eventId, String label) {
        // Reports the event through the Umeng analytics agent with one label.
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void saveLong(Context context, String key, long value) {
        PreferenceUtils.putLong(context, key, value);
    }

    public static void dial(String phoneNum, Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // The string is used unchanged as the whole data Uri, so it must already carry its scheme,
        // as in "tel:123".
        intent.setData(Uri.parse(phoneNum));
        activity.startActivity(intent);
    }

    /**
     * 查询手机内是否存在能处理该 Intent 的应用
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // True when at least one activity resolves the intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        return list != null && list.size() > 0;
    }

    /**
     * True only when newVersion is numerically later, segment by segment, with missing segments
     * counted as 0. "1.9.0" against "1.10.0" is true because 10 > 9, and "1.2" against "1.2.0" is
     * false. Equal, empty or non-numeric input gives false.
     */
    public static boolean isVersionGreater(String currentVersion, String newVersion) {
        boolean needUpdate = false;
        try {
            if (!TextUtils.isEmpty(currentVersion) && !TextUtils.isEmpty(newVersion) && !TextUtils.equals(currentVersion, newVersion)) {
                // 逐段按数字比较，缺少的段按 0 算：1.10.0 比 1.9.0 新
                String[] currentParts = currentVersion.split("\\.");
                String[] newParts = newVersion.split("\\.");
                for (int i = 0; i < Math.max(currentParts.length, newParts.length); i++) {
                    long current = i < currentParts.length ? Long.valueOf(currentParts[i]) : 0;
                    long latest = i < newParts.length ? Long.valueOf(newParts[i]) : 0;
                    if (current != latest) {
                        needUpdate = latest > current;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return needUpdate;
    }

    /**
     * 功能：获取手机屏幕大小  
     * 返回：int[screenWidth,screenHeight]
     */
    public static int[] getScreenSize(Context context) {
        // Returns {widthPixels, heightPixels} of the default display.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int[] size = {
            dm.widthPixels, dm.heightPixels
        };
        return size;
    }

    /**
     * sp转换为px
     */
    public static int sp2px(Context context, float spValue) {
        // Uses scaledDensity, so the user's font scale changes the result; 0.5 is added before
        // truncating.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * String型的数值去掉逗号
     */
    public static String removeComma(String amount) {
        // Empty input gives "0.00", and every comma is removed otherwise: "1,234.50" becomes
        // "1234.50".
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        } else {
            amount = amount.replace(",", "");
        }
        return amount;
    }

    public static void logInfo(String tag, String msg) {
        // Nothing is logged unless AppPreferences.isLogEnabled returns true.
        if (AppPreferences.isLogEnabled()) {
            Log.i(tag, msg);
        }
    }

    /**
     * Time of the last accepted click, in milliseconds; it starts at 0, so the first call is never
     * counted as fast.
     */
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Only accepted clicks move the reference time. With an accepted click at 0 ms, a click at
        // 500 ms returns true, and one at 1200 ms returns false and becomes the new reference.
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network, or one that is not available, gives false.
        return ni != null && ni.isAvailable();
    }

    /**
     * dp转换为px
     */
    public static int dp2px(Context context, float dpValue) {
        // 10 dp at density 1.5 gives 15.0 + 0.5, which truncates to 15.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取 App 的签名 MD5
     */
    public static String getAppSignatureMd5(Context context) {
        String appSignature;
        try {
            // Only the first signing certificate is hashed.
            Signature signature = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(signature.toByteArray());
            String signatureHexMd5 = bytesToHex(digest.digest());
            // The colon-separated hex of the MD5 digest is hashed again through MD5.md5sum.
            appSignature = MD5.md5sum(signatureHexMd5);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty string instead of an exception.
            appSignature = "";
        }
        return appSignature;
    }

    /**
     * 格式化金额，以万为单位
     * 
     * @param amount 123456.789
     * @return  12.34
     */
    public static String formatTenThousand(String amount) {
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        } else {
            try {
                Double money = Double.valueOf(amount);
                // Divides by 10000 and then uses formatMoney's truncation: "123456.789" gives
                // 12.3456789, shown as "12.34". Unparseable input gives "0.00".
                amount = formatMoney(money / 10000 + "");
            } catch (Exception e) {
                amount = "0.00";
            }
        }
        return amount;
    }
    
    /**
     * 读取 AndroidManifest.xml 中的 UMENG_CHANNEL 渠道号，取不到时为 dyfd
     */
    public static String getUmengChannel(Context context) {
        String channel = "dyfd";
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    channel = appInfo.metaData.getString("UMENG_CHANNEL");
                    if (TextUtils.isEmpty(channel)) {
                        // Falls back to reading the value as an int, since a numeric meta-data
                        // value is not returned by getString.
                        channel = appInfo.metaData.getInt("UMENG_CHANNEL") + "";
                    }      
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty result at this point falls back to the default channel.
        if (TextUtils.isEmpty(channel)) {
            channel = "dyfd";
        }
        return channel;
    }
    
    /**
     * 格式化金额
     * 当金额不足10万时，显示金额原值
     * 当金额大于等于10万时，显示金额以万为单位
     */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        } else {
            try {
                Double amountDouble = Double.valueOf(amount);
                // Below 100000 the value is formatted as it is. From 100000 up it is divided by
                // 10000 and given the 万 suffix, so "250000" gives "25.00万" and "99999.999" gives
                // "99,999.99".
                if (amountDouble < 100000) {
                    amount = formatMoney(amountDouble + "");
                } else {
                    amount = formatMoney(amountDouble / 10000 + "") + "万";
                }
            } catch (Exception e) {
                amount = "0.00";
            }
        }
        return amount;
    }
    
    /**
     * 获取屏幕大小标签
     */
    public static String  getScreenSizeLabel(Context context) {
        // Picks the label from the screen width in pixels: up to 600 is small, up to 1080 is
        // medium, and anything wider is big. A width of 720 gives medium.
        int screenSize = ScreenUtils.getScreenWidth();
        if( screenSize<=600 ) {
            return "small";
        } else if( screenSize<=1080 ) {
            return  "medium";
        } else {
            return "big";
        }
    }
    
    /**
     * 格式化金额
     * 当金额不足10万时，显示金额原值
     * 当金额大于等于10万时，显示金额以万为单位
     */
    public static String formatAmountInt(String amount) {
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        } else {
            try {
                Double amountDouble = Double.valueOf(amount);
                // Works like formatAmount but without decimals, so "123456" gives "12万". Empty
                // input gives "0.00", while input that cannot be parsed gives "0".
                if (amountDouble < 100000) {
                    amount = formatInteger(amountDouble + "");
                } else {
                    amount = formatInteger(amountDouble / 10000 + "") + "万";
                }
            } catch (Exception e) {
                amount = "0";
            }
        }
        return amount;
    }
    
    /**  
     * 保留整数
     * @param    amount            String型的数值
     */
     public static String formatInteger(String amount) {
         if (TextUtils.isEmpty(amount)) {
             amount = "0";
         } else {
             Double money = 0.00;
             try {
                 money = Double.valueOf(amount);
                 if (money == 0.00) {
                     amount = "0";
                 } else {
                     DecimalFormat format = new DecimalFormat();
                     format.setRoundingMode(RoundingMode.DOWN);
                     // Grouping with DOWN truncation drops the fraction: "1234.99" gives "1,234".
                     // Unparseable input is returned unchanged.
                     format.applyPattern("##,##0");
                     amount = format.format(money);
                 }
             } catch (Exception e) {
             }
         }
         return amount;
     }
     
     /**
      * 跳转应用市场
      */
     public static void openMarket(Context context) {
         try {
             // 跳转到应用市场
             Intent intent = new Intent(Intent.ACTION_VIEW);
             // Asks for this app's own market page, and shows a toast when no app can open it or
             // starting the activity throws.
             intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
             if (isIntentAvailable(context, intent)) {
                 context.startActivity(intent);
             } else {
                 Toast.makeText(context, "没发现应用市场!", Toast.LENGTH_SHORT).show();
             }
         } catch (Exception e) {
             Toast.makeText(context, "没发现应用市场!", Toast.LENGTH_SHORT).show();
         }
     }
     
     /**   
     * @return 验证成功返回true，验证失败返回false   
     */   
     public static boolean isPhoneNumber(String mobile) {   
         // Requires exactly 11 characters starting with 1, with the second drawn from the bracket
         // class and the rest digits. A null argument throws.
         Pattern p = Pattern.compile("^1[3|4|5|7|8][0-9]\\d{8}$");   
         Matcher m = p.matcher(mobile);   
         return m.matches();   
     }  
     
     // 验证邮箱
     public static boolean isEmail(String strEmail) {
         // Requires an @, one or more domain labels each ending in a dot, and a final label of at
         // least two letters.
         String strPattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
         if (Pattern.matches(strPattern, strEmail)) {
             return true;
         }
         return false;
     }
     
     // 全为0的字符串
     public static boolean isZeroString(String str) {
         // True only for one or more '0' characters, so an empty string gives false.
         Pattern pattern = Pattern.compile("[0]+");
         Matcher isNum = pattern.matcher(str);
         return isNum.matches();
     }
     
     public static String maskPhone(String mobile) {   
         String maskPhone = "";
         if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
             // Keeps the first three and the eighth to eleventh characters, so "12345678901" gives
             // "123****8901". Characters after the eleventh are dropped, and shorter or empty
             // input gives "".
             maskPhone = mobile.subSequence(0, 3) + "****" + mobile.subSequence(7, 11);
         }
         return maskPhone; 
     }

    public static String urlDecode(String url) {
        try {
            // Decodes percent escapes and '+' as UTF-8, so "a%20b+c" gives "a b c". If the charset
            // is not supported, the input is returned unchanged.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
}
