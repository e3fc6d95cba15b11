/*
 * Static helpers used across the app. They load bundled image assets with a fallback picture, and
 * they turn "month/day" and "hour:minute" strings into android.text.format.Time values or Persian
 * date labels. Other helpers split strings around a separator, build an MD5 hex digest and a short
 * device-derived hash, check connectivity, fetch one line over HTTP and open a store page through
 * an intent. Every image getter builds a file name and goes through loadDrawable and loadImage,
 * which read from images/<folder>/ in the app assets. The date helpers depend on substringBefore
 * and substringAfter, whose empty results make Integer.valueOf throw, so those callers catch and
 * fall back.
 */
package com.welmenex.football;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Time;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FootballUtils {

    /**
     * Seven names, read by index 0 to 6 in getWeekdayName; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    static final public String[] weekdayNames = new String[]{"شنبه", "یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه"};
    /**
     * Index 0 is empty so that a month number 1 to 12 indexes its name directly, which
     * formatPersianDate relies on.
     */
    static final public String[] monthNames = new String[]{"", "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    public static float roundTo(float val, int precision) {
        BigDecimal bd;
        // Going through Float.toString gives the BigDecimal the float's shortest decimal form, so
        // rounding works on the digits as printed, e.g. roundTo(1.25f, 1) turns "1.25" into 1.3
        // under HALF_UP.
        bd = new BigDecimal(Float.toString(val));
        bd = bd.setScale(precision, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    public static Drawable getStadiumImage(final Context context, final String name) {
        // Stadium pictures are .jpg, but the fallback is 0.png in the same folder.
        return loadDrawable(context, "stadiums", name + ".jpg");
    }

    static private Drawable loadDrawable(Context context, String folder, String name) {
        return loadImage(context, folder, name, "0.png");
    }

    static private Drawable loadImage(final Context context, final String folder, final String name, final String fallback) {
        Drawable d = null;
        // getFlag(context, "BRA") builds images/flags/BRA.png here.
        String path = "images/" + folder + "/" + name;
        try {
            InputStream in = context.getAssets().open(path);
            d = Drawable.createFromStream(in, null);
            in.close();
        } catch (IOException e) {
            // for unknown names return the fallback image
            if (!name.equals(fallback))
                d = loadImage(context, folder, fallback, fallback);
        }
        // The fallback is looked up in the same folder and retried at most once, because the
        // recursive call passes the fallback as the name and the check in the catch refuses to
        // retry it; null comes back when neither asset opens.
        return d;
    }

    public static Time now() {
        Time time = new Time();
        time.setToNow();
        return time;
    }

    // parses a "month/day" date and an "hour:minute" time
    public static Time parseKickoff(String date, String hourMinute) {
        Time time = null;
        try {
            // A missing '/' makes substringBefore return "" and Integer.valueOf throw, and a null
            // string throws from indexOf; both reach the catch below and give the current time.
            int month = Integer.valueOf(substringBefore(date,'/'));
            int monthday = Integer.valueOf(substringAfter(date,'/'));
            int hour = Integer.valueOf(substringBefore(hourMinute, ':'));
            int minute = Integer.valueOf(substringAfter(hourMinute, ':'));
            time = new Time();
            // Time months are 0-based, so "6/12" with "17:30" becomes month index 5, day 12,
            // 17:30:00.
            time.set(0, minute, hour, monthday, month-1, 2014);
        } catch (Exception ex) {
            time = now(); // So use current time for unknown dates
        }
        return time;
    }

    public static String getWeekdayName(int weekday) {
        return weekdayNames[weekday];
    }

    public static String getDeviceHash(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String device_name = tm.getDeviceId();
        // Appends seven digits after the fixed prefix, each the last digit of a Build field's
        // length, e.g. a 5-letter BRAND adds 5 and a 12-letter MODEL adds 2.
        String etcdevstr = "35123456" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;
        // Keeps 8 hex characters, positions 1 to 8 of the 32-character digest; a null device id
        // still hashes, as string concatenation writes it as the text null.
        return md5(device_name + etcdevstr).substring(1, 9);
    }

    public static String formatPersianDate(String in) {
        String month = substringBefore(in, '/');
        String day = substringAfter(in, '/');
        try {
            // "3/15" gives "15 " followed by monthNames[3], and "03/05" gives "5 " plus the name
            // since Integer.valueOf drops the zero. A non-numeric part or a month above 12 throws
            // and the input comes back unchanged, while month 0 maps to the empty entry and leaves
            // just the day and a space.
            String monthName = monthNames[Integer.valueOf(month)];
            in = Integer.valueOf(day) + " " + monthName;
        } catch (Exception ignored) {
        }
        return in;
    }

    public static String substringBefore(String s, char c) {
        String res = "";
        try {
            // Without c, indexOf gives -1 and substring throws, so the result is ""; "6/12" with
            // '/' gives "6". A null s throws NullPointerException, which is not caught here.
            res = s.substring(0, s.indexOf(c));
        } catch (IndexOutOfBoundsException ignored) {
        }
        return res;
    }

    public static int currentYearDay() {
        Time time = new Time();
        time.setToNow();
        // Time.yearDay counts from 0, so 1 January yields 0.
        return time.yearDay;
    }


    public static Drawable getFederationLogo(Context context, String name) {
        return loadDrawable(context, "feds", name + ".png");
    }

    public static String getPlayerAge(String birthDate) {
        if (birthDate != null) {
            try {
                int current_year = 2014;
                // Takes the last four characters as the birth year, so "05/03/1990" gives 2014 -
                // 1990 = 24. Ages outside 18 to 44, strings shorter than four characters and
                // non-numeric tails all end in the single-space result.
                int age = current_year - Integer.valueOf(birthDate.substring(birthDate.length() - 4, birthDate.length()));
                if (age < 45 && age > 17)
                    return Integer.toString(age);
            } catch (Exception ignored) {
            }
        }
        return " ";
    }

    public static String substringAfter(String s, char c) {
        String res = "";
        try {
            // Unlike substringBefore, a missing c gives -1 + 1 = 0 and returns the whole string;
            // "6/12" gives "12".
            res = s.substring(s.indexOf(c) + 1, s.length());
        } catch (IndexOutOfBoundsException ignored) {
        }
        return res;
    }

    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which gives false here instead
        // of a NullPointerException.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static Drawable getFlag(Context context, String name) {
        return loadDrawable(context, "flags", name + ".png");
    }

    public static String fixCountryName(String en) {
        // Replaces the accented spelling anywhere in the string, so both spellings end up as the
        // same plain name.
        return en.replace("C\u00f4te d'Ivoire", "Ivory Coast");
    }

    public static void openMarketPage(Context context) {
        // Opens the web store page for this package; if no activity can take the intent, the
        // exception is only logged.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //get your app`s url in android market
        intent.setData(Uri.parse("http://market.android.com/details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public static Drawable getSmallFlag(Context context, String name) {
        return loadDrawable(context, "flags_small", name + ".png");
    }

    public final static String md5(final String s) {
        final String MD5 = "MD5";
        MessageDigest digest = null;
        try {
            // Create MD5 Hash
            digest = MessageDigest
                    .getInstance(MD5);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Hashes every encoded byte of s, also where a char takes more than one byte.
        digest.update(s.getBytes());
        byte messageDigest[] = digest.digest();

        // Create Hex String
        StringBuilder hexString = new StringBuilder();
        for (byte aMessageDigest : messageDigest) {
            int h = 0xFF & aMessageDigest;
            if (h <= 0xF) {
                // Pads byte values 0x0 to 0xF with a leading zero so each byte gives two hex
                // digits, e.g. 0x0A becomes "0a", keeping the result at 32 characters.
                hexString.append(0);
            }
            String h2 = Integer.toHexString(0xFF & aMessageDigest);
            hexString.append(h2);
        }
        return hexString.toString();
    }

    public static void rateApp(Context context) {
        // Targets this app's own package on the bazaar page, which falls back to the web store
        // page.
        openBazaarPage(context, context.getPackageName());
    }

    public static Drawable getOutfit(Context context, String name) {
        return loadDrawable(context, "outfits", name + ".png");
    }

    public static String fetchUrlLine(String address) {
        String result = null;
        try {
            URL url = new URL(address);
            BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
            // Reads only the first line, decoded with the platform default charset; null comes
            // back for an empty stream or any failure, since errors are only logged. The call
            // blocks the calling thread while it connects and reads.
            result = in.readLine();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Drawable getHomeOutfitSmall(Context context, String name) {
        // Home kits use the prefix 1_ and away kits 2_, so BRA gives outfits_small/1_BRA.png; a
        // missing file falls back to outfits_small/0.png.
        return loadDrawable(context, "outfits_small", "1_" + name + ".png");
    }

    public static Drawable getAwayOutfitSmall(Context context, String name) {
        return loadDrawable(context, "outfits_small", "2_" + name + ".png");
    }

    public static void openBazaarPage(Context context, String appPackageName) {
        // If no activity handles the bazaar: URI, startActivity throws and the web store page
        // opens instead.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setData(Uri.parse("bazaar://details?id=" + appPackageName));
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            openMarketPage(context);
        }
    }

}
