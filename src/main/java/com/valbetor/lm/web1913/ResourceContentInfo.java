/*
 * Answers each install-configuration query with a string or integer resource looked up through the
 * stored Context on every call; getRootDir alone returns a fixed empty string.
 */
package com.valbetor.lm.web1913;

import android.content.Context;

import com.valbetor.installer.InstallConfig;

public class ResourceContentInfo extends InstallConfig {
    /**
     * Must be non-null, since every getter except getRootDir dereferences it.
     */
    private Context context;

    public ResourceContentInfo(Context context)
    {
        this.context = context;
    }

    @Override
    public String getRootDir() { return ""; }

    @Override
    public String getDirName() {
        return context.getString(R.string.lm_contents_dir_name);
    }

    @Override
    public String getDictName()
    {
        return context.getString(R.string.lm_catalog);
    }

    @Override
    public String getFileName()
    {
        return context.getString(R.string.lm_honmon);
    }

    @Override
    public String getAssetName()
    {
        return context.getString(R.string.data_asset_filename);
    }

    @Override
    public long getSize1()
    {
        // getInteger yields an int that is widened to long here, so the resource value is limited
        // to int range.
        return context.getResources().getInteger(R.integer.lm_size_catalog);
    }

    @Override
    public long getSize2()
    {
        return context.getResources().getInteger(R.integer.lm_size_honmon);
    }
}
