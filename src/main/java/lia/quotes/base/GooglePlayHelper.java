/*
 * Static helpers for Google Play: opening an app's store page, building a web link to the listing,
 * and turning billing response codes and activity result codes into readable strings.
 */
package lia.quotes.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

public class GooglePlayHelper {

    public static final int BILLING_OK = 0;
    public static final int BILLING_ALREADY_OWNED = 7;

    public static void openPage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // startActivity throws ActivityNotFoundException when no app handles the market scheme,
        // and this method does not catch it.
        context.startActivity(intent);
    }

    public static String getResponseCode(Intent data) {
        String error = "unknown error";
        try {
            // Null data or null extras end in the catch and return "unknown error". A missing key
            // reads as 0, which gives the BILLING_OK text.
            error = convertCodeToString(data.getExtras().getInt("RESPONSE_CODE"));
        } catch (Exception e) {
            // error keeps its default value
        }
        return error;
    }

    public static String getLinkToPlayGoogle(ApplicationInfo applicationInfo) {
        return "http://play.google.com/store/apps/details?id=" + applicationInfo.packageName;
    }

    /**
     * Codes 0 through 8 map to fixed messages, and any other value gives "unknown error".
     */
    public static String convertCodeToString(int code) {
        String error = "";
        switch (code) {
            case BILLING_OK:
                error = "\u041e\u041a";
                break;
            case 1:
                error = "\u041e\u0442\u043c\u0435\u043d\u0435\u043d";
                break;
            case 2:
                error = "service";
                break;
            case 3:
                error = "\u041e\u043f\u043b\u0430\u0442\u0430 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430";
                break;
            case 4:
                error = "\u0422\u043e\u0432\u0430\u0440 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d";
                break;
            case 5:
                error = "invalid arguments provided to API";
                break;
            case 6:
                error = "\u0424\u0430\u0442\u0430\u043b\u044c\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430 \u0432 API";
                break;
            case BILLING_ALREADY_OWNED:
                error = "\u0423\u0436\u0435 \u043a\u0443\u043f\u043b\u0435\u043d\u043e";
                break;
            case 8:
                error = "\u0422\u043e\u0432\u0430\u0440 \u043d\u0435 \u043d\u0430\u0445\u043e\u0434\u0438\u0442\u0441\u044f \u0432 \u0441\u043e\u0431\u0441\u0442\u0432\u0435\u043d\u043d\u043e\u0441\u0442\u0438";
                break;
            default:
                error = "unknown error";
                break;
        }
        return error;
    }

    /**
     * The platform constants are RESULT_CANCELED 0, RESULT_OK -1 and RESULT_FIRST_USER 1. Any
     * other value stays "unknown result".
     */
    public static String convertResultToString(int resultCode) {
        String result = "unknown result";
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                result = "RESULT_CANCELED";
                break;
            case Activity.RESULT_OK:
                result = "RESULT_OK";
                break;
            case Activity.RESULT_FIRST_USER:
                result = "RESULT_FIRST_USER";
                break;
        }
        return result;
    }
}
