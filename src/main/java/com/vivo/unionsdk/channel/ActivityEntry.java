package com.vivo.unionsdk.channel;

import android.content.IntentFilter;

import com.ralledor.Exciting.StringDecoder;

import java.util.ArrayList;

public class ActivityEntry extends ComponentEntry {
    private ArrayList intentFilters = new ArrayList();
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + getName()
                + StringDecoder.decode("", "") + this.intentFilters
                + StringDecoder.decode("", "");
    }

    public ArrayList getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}
