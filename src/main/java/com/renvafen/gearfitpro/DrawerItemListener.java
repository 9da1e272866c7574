/*
 * Handles taps on MainActivity's navigation drawer. Three items select one of the first three tabs
 * of the cached tab layout, while the rest open store pages, the settings screen, a web page, the
 * purchase query or a share chooser. After any item, known or not, the drawer closes and the tap
 * is reported as handled. Only the tab items are also marked checked.
 */
package com.renvafen.gearfitpro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import com.renvafen.gearfitprolittle.R;

final class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final MainActivity mainActivity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Set only by the three tab cases; it decides below whether the tapped item is shown as
        // checked.
        boolean isTabSelect = false;
        switch (item.getItemId()) {
            // Inicio maps to tab 0, notificaciones to 1 and wallpapper to 2; getTabAt returns null
            // when no tab exists at that index, so select is skipped then.
            case R.id.inicio: {
                TabLayout.Tab mytab = ((TabLayout) mainActivity.findCachedView(IdResources.mytablayout)).getTabAt(0);
                if (mytab != null) {
                    mytab.select();
                }
                isTabSelect = true;
                break;
            }
            case R.id.notificaciones: {
                TabLayout.Tab mytab = ((TabLayout) mainActivity.findCachedView(IdResources.mytablayout)).getTabAt(1);
                if (mytab != null) {
                    mytab.select();
                }
                isTabSelect = true;
                break;
            }
            case R.id.wallpapper: {
                TabLayout.Tab mytab = ((TabLayout) mainActivity.findCachedView(IdResources.mytablayout)).getTabAt(2);
                if (mytab != null) {
                    mytab.select();
                }
                isTabSelect = true;
                break;
            }
            // Opens the store listing through the market scheme first; if starting that throws,
            // for example when no app handles market links, the same listing opens as an http page
            // instead.
            case R.id.comprar: {
                try {
                    Uri uri = Uri.parse("market://details?id=com.example.fitapp");
                    Intent comprar = new Intent(Intent.ACTION_VIEW, uri);
                    mainActivity.startActivity(comprar);
                }
                catch (Exception e) {
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.fitapp")));
                }
                break;
            }
            // Same market-then-http fallback, built from this app's own package name so the
            // listing shown is this app's.
            case R.id.calificar: {
                try {
                    Uri uri = Uri.parse("market://details?id=" + mainActivity.getPackageName());
                    Intent myAppCalificar = new Intent(Intent.ACTION_VIEW, uri);
                    mainActivity.startActivity(myAppCalificar);
                }
                catch (Exception e) {
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
                }
                break;
            }
            // Starts PrefActivity explicitly; any failure to start it is swallowed and the drawer
            // still closes.
            case R.id.opciones: {
                try {
                    Intent opciones = new Intent(mainActivity, PrefActivity.class);
                    mainActivity.startActivity(opciones);
                }
                catch (Exception e) {
                }
                break;
            }
            // Opens a fixed web page in whatever app handles the VIEW intent.
            case R.id.web: {
                Bundle params = new Bundle();
                params.putString("boton", "navigation");
                mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/")));
                break;
            }
            // Delegates to MainActivity; exceptions from the purchase query are swallowed.
            case R.id.compras: {
                try {
                    mainActivity.querySkuDetails();
                }
                catch (Exception e)
                {
                }
                break;
            }
            // Sends a plain-text message with this app's store link through a chooser, so the user
            // picks the target app each time.
            case R.id.compartir: {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Show this app " + "http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
                share.setType("text/plain");
                mainActivity.startActivity(Intent.createChooser(share, "Compartir con ..."));
                break;
            }
            default: {
                break;
            }
        }
        // Only the tab cases set the flag, so store, share, settings and unknown items are not
        // marked checked here.
        if (isTabSelect) {
            item.setChecked(true);
        }
        ((DrawerLayout) mainActivity.findCachedView(IdResources.mydrawerlayout)).closeDrawers();
        // Every selection reaches this point, including unknown ids. closeDrawers() is called on the drawer
        // layout, and true reports the item as handled.
        return true;
    }

    DrawerItemListener(MainActivity activity) {
        this.mainActivity = activity;
    }
}
