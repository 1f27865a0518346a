/*
 * Gathers what the app's own apk declares: one map per component kind, each keyed by component
 * name, plus the meta-data bundle. Adding a second entry with the same name replaces the first.
 * The getters hand out the live maps, so a caller that changes one changes this object.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.channel.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * The components and meta-data the app's own apk declares, by name.
 */
public class ApkComponents {

    private final HashMap<String, ComponentEntry> activities = new HashMap<String, ComponentEntry>();
    private final HashMap<String, ComponentEntry> receivers = new HashMap<String, ComponentEntry>();
    private final HashMap<String, ComponentEntry> services = new HashMap<String, ComponentEntry>();
    private final HashMap<String, ComponentEntry> providers = new HashMap<String, ComponentEntry>();
    /**
     * Stays null until setMetaData is called.
     */
    private Bundle metaData;

    /**
     * Keys by getName(); a null name becomes a null key, which HashMap accepts.
     */
    public void addActivity(ComponentEntry entry) {
        activities.put(entry.getName(), entry);
    }

    public void addReceiver(ComponentEntry entry) {
        receivers.put(entry.getName(), entry);
    }

    public void addService(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    public void addProvider(ComponentEntry entry) {
        providers.put(entry.getName(), entry);
    }

    public Map getActivities() {
        return activities;
    }

    public Map getReceivers() {
        return receivers;
    }

    public Map getServices() {
        return services;
    }

    public Map getProviders() {
        return providers;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }
}
