/*
 * Part of the stand-in for the Xiaomi ad mediation SDK (ad service, not rebuilt), not of its API:
 * what the loaders and ads share. A load answers on the main thread with one ad, or with an error
 * when the device has no active network; an ad is a plain view or a plain full-screen dialog.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public class StandInAd {

    public static boolean online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Answers a load on the main thread, whatever thread asked.
     */
    public static void answer(final Context context, final Runnable loaded, final Consumer<MMAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online(context)) {
                loaded.run();
            } else {
                failed.accept(new MMAdError(MMAdError.NO_NETWORK));
            }
        });
    }

    /**
     * Renders a plain ad into the container: a tap on its text is a click, its Close button a
     * dismissal.
     */
    public static void render(ViewGroup container, String text, int color, Runnable clicked, Runnable closed) {
        Context context = container.getContext();
        LinearLayout ad = new LinearLayout(context);
        ad.setBackgroundColor(color);
        ad.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.BLACK);
        label.setOnClickListener(v -> clicked.run());
        ad.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> closed.run());
        ad.addView(close);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows a plain full-screen ad with one button per label; a button closes the ad, then runs
     * its action.
     */
    public static void showFullScreen(Activity activity, String text, int color, String[] labels,
                                      Runnable[] actions) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout ad = new LinearLayout(activity);
        ad.setOrientation(LinearLayout.VERTICAL);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        ad.addView(label);
        for (int i = 0; i < labels.length; i++) {
            final Runnable action = actions[i];
            Button button = new Button(activity);
            button.setText(labels[i]);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                action.run();
            });
            ad.addView(button);
        }
        dialog.setContentView(ad);
        dialog.setCancelable(false);
        dialog.show();
    }
}
