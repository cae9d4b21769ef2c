/*
 * Robolectric test of the manifest receiver for package-install broadcasts, run against packages
 * recorded in SharedPrefs. An event is expected once per recorded package, read back from the log
 * lines that the ModernTracker stub writes.
 */
package com.free.creative.mods.for_.minecraft.pe.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.free.creative.mods.for_.minecraft.pe.sharedpreferences.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppInstallingReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Delivers the broadcast as the system does to manifest receivers: Robolectric's own delivery
     * ignores the receiver's data scheme.
     */
    private void installed(String action, String packageName) throws Exception {
        // The package: data is what the receiver's data scheme in the manifest matches on.
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver must resolve; it is then built by class name and called directly.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(context, intent);
    }

    /**
     * Collects the messages logged under the tracker's tag, in the order they were logged.
     */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ModernTracker")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void recordedPackagesSendOneEventWhenInstalled() throws Exception {
        SharedPrefs prefs = new SharedPrefs(context);
        prefs.setPackages4Install("com.example.castle", true);
        prefs.setPackages4InstallPromo("com.example.bridge", true);

        installed(Intent.ACTION_PACKAGE_ADDED, "com.example.castle");
        // The second ADDED for the same package must not send a second event.
        installed(Intent.ACTION_PACKAGE_ADDED, "com.example.castle");
        // The bridge package was recorded with the promo setter and arrives as
        // ACTION_PACKAGE_INSTALL; the unknown package that follows is not recorded and gives no
        // event.
        installed(Intent.ACTION_PACKAGE_INSTALL, "com.example.bridge");
        installed(Intent.ACTION_PACKAGE_ADDED, "com.example.unknown");

        List<String> events = events();
        assertEquals(2, events.size());
        // The stub prints the parameters through a TreeMap, so keys come out sorted and the prefix
        // is stable.
        assertTrue(events.get(0).startsWith("INSTALL {aff=0, app=0, created_date=2016-01-01, market=google, pub=0, request_type=appwall}"));
        assertTrue(events.get(1).startsWith("PROMO_INSTALL "));
        // After its event the castle entry stays in the install store, now marked false.
        assertEquals("{\"com.example.castle\":false}", prefs.getPackages4Install());
    }
}
