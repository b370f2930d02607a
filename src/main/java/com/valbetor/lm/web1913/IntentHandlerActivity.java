/*
 * Supplies the launcher base with two hooks: an explicit intent that opens MainActivity, and an
 * install configuration read from this app's resources.
 */
package com.valbetor.lm.web1913;

import android.content.Intent;

import com.valbetor.installer.InstallConfig;
import com.valbetor.installer.LauncherBase;

public class IntentHandlerActivity extends LauncherBase {
    @Override
    public Intent createLaunchIntent() {
        return new Intent(this, MainActivity.class);
    }

    @Override
    public InstallConfig loadConfig() {
        return new ResourceContentInfo(this);
    }
}
