package dev.axmol.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ads.AdManager;
import com.aldelia.plugin.AldeLia;
import dev.axmol.lib.ResizeLayout;
import org.cocos2dx.cpp.ShowNotification;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The game's launcher activity: hosts the content layout, the ads and the reminder channel.
 */
public class AppActivity extends Activity {
    /**
     * Purchased product ids, one per line, in the app's files dir.
     */
    static final String IAP_CACHE_FILE = "iap_cache";
    private static File sFilesDir;
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sFilesDir = getFilesDir();
        ResizeLayout layout = new ResizeLayout(this);
        setContentView(layout);
        adManager = new AdManager(this, layout);
        adManager.requestConsentInfo();
        ShowNotification.createNotificationChannel(this);
    }

    public AdManager getAdManager() {
        return adManager;
    }

    @Override
    protected void onPause() {
        super.onPause();
        adManager.pauseBanners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resumeBanners();
        AldeLia.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AldeLia.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        adManager.destroyBanners();
        super.onDestroy();
    }

    /**
     * Whether the product is in the purchase cache; false before the activity is created or when
     * the cache can't be read.
     */
    public static boolean isIapProductInFileCache(int productId) {
        if (sFilesDir == null) {
            return false;
        }
        try {
            return Files.readAllLines(new File(sFilesDir, IAP_CACHE_FILE).toPath()).contains(String.valueOf(productId));
        } catch (IOException e) {
            return false;
        }
    }
}
