/*
 * Install activity that overrides only loadConfig, building its configuration from this app's
 * resources.
 */
package com.valbetor.lm.web1913;

import com.valbetor.installer.InstallActivity;
import com.valbetor.installer.InstallConfig;

public class MainActivity extends InstallActivity {
    @Override
    public InstallConfig loadConfig()
    {
        return new ResourceContentInfo(this);

    }
}
