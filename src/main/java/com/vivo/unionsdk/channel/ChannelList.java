package com.vivo.unionsdk.channel;

import java.util.ArrayList;

/**
 * What the integration description asks of the app's manifest: activities that must be declared,
 * activities, receivers and services that must not be, providers and meta-data that must be.
 */
public class ChannelList {
    /**
     * Raw lists; the getters return these live lists, not copies.
     */
    private ArrayList activities = new ArrayList();
    private ArrayList disabledActivities = new ArrayList();
    private ArrayList disabledReceivers = new ArrayList();
    private ArrayList services = new ArrayList();
    private ArrayList providers = new ArrayList();
    private ArrayList metaData = new ArrayList();

    public void addActivity(ActivityEntry entry) {
        activities.add(entry);
    }

    public void addDisabledActivity(ActivityEntry entry) {
        disabledActivities.add(entry);
    }

    /**
     * Receivers to keep out of the manifest are stored as ActivityEntry.
     */
    public void addDisabledReceiver(ActivityEntry entry) {
        disabledReceivers.add(entry);
    }

    public void addService(ComponentEntry entry) {
        services.add(entry);
    }

    public void addProvider(ComponentEntry entry) {
        providers.add(entry);
    }

    public void addChannelMeta(ChannelMeta meta) {
        metaData.add(meta);
    }

    public ArrayList getActivities() {
        return activities;
    }

    /** Activities that must not be declared. */
    public ArrayList getAliases() {
        return disabledActivities;
    }

    /** Receivers that must not be declared. */
    public ArrayList getReceivers() {
        return disabledReceivers;
    }

    /** Services that must not be declared. */
    public ArrayList getServices() {
        return services;
    }

    public ArrayList getProviders() {
        return providers;
    }

    /**
     * Each entry is a ChannelMeta.
     */
    public ArrayList getMetaData() {
        return metaData;
    }
}
