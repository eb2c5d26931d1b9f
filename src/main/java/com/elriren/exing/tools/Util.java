/*
 * The single enum constant INSTANCE carries the shared user, car and price fields, which live only
 * in memory and are replaced through the setters. The hashing and phone helpers are static and
 * need no instance.
 */
package com.elriren.exing.tools;

import android.graphics.Bitmap;
import android.util.Base64;

import com.elriren.exing.model.ParkCar;
import com.elriren.exing.model.ParkPrice;
import com.elriren.exing.model.User;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 全局状态：登录的用户（未登录为 null），以及正在缴费的车辆和停车费。
 */
public enum Util {
    INSTANCE;

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private User user;
    private ParkCar mCar;
    private ParkPrice mPrice;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ParkCar getmCar() {
        return mCar;
    }

    public void setmCar(ParkCar mCar) {
        this.mCar = mCar;
    }

    public ParkPrice getmPrice() {
        return mPrice;
    }

    public void setmPrice(ParkPrice mPrice) {
        this.mPrice = mPrice;
    }

    public String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // JPEG at quality 80; NO_WRAP leaves line breaks out of the Base64 text.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 密码的保存形式：手机号加盐后的 MD5，登录、注册、改手机号、改密码都用它比较。
     */
    public static String releasePWD(String password, String mobilePhone) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The hashed input is the phone number, a colon, then the password, as UTF-8.
            byte[] digest = md5.digest((mobilePhone + ":" + password).getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads back to 32 hex digits; a digest
            // starting with byte 0x0a would otherwise lose its leading 0.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 大陆手机号：1 开头的 11 位数字。 */
    public static boolean validatePhone(String mobilePhone) {
        // The second digit must be 3 to 9: 13912345678 passes and 12912345678 fails.
        return mobilePhone != null && PHONE.matcher(mobilePhone).matches();
    }
}
