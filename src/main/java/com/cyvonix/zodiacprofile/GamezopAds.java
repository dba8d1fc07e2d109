/*
 * Opens one of two fixed web pages, alternating between them on each adFunction call on the same
 * instance. Because gamezopNext starts false, the first call opens quizzopurl, the next opens
 * gamezopurl, and so on. The page opens in a Custom Tab when some app that can view the URL also
 * offers the Custom Tabs service, and otherwise through a plain ACTION_VIEW intent.
 */
package com.cyvonix.zodiacprofile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.List;

public class GamezopAds {

    final String gamezopurl="https://www.gamezop.com/?id=4014";
    final String quizzopurl="https://4015.play.quizzop.com";
    String url = "";
    boolean gamezopNext = false;


    public void adFunction(Context context){


        if(gamezopNext){
            url = gamezopurl;
            gamezopNext= false;
        }else{
            url = quizzopurl;
            gamezopNext= true;
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        if (customTabsIntentavailable(context)){
            customTabsIntent.launchUrl(context, Uri.parse(url));
        }else {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(it);
        }

    }

    /**
     * Checks each activity that can view url and returns true on the first whose package also
     * resolves the Custom Tabs service action. It reads the url field, so adFunction sets url
     * before calling it.
     */
    public boolean customTabsIntentavailable(Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activitiesList = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : activitiesList) {
            Intent customTabIntent = new Intent();
            customTabIntent.setAction("android.support.customtabs.action.CustomTabsService");
            customTabIntent.setPackage(info.activityInfo.packageName);
            if (packageManager.resolveService(customTabIntent, 0) != null){

                return true;
            }
        }
        return false;
    }
}
