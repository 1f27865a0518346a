package com.vivo.unionsdk.channel;

/**
 * A component of a manifest, by name.
 */
public class ComponentEntry {
    private String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        // The bare name is returned, so a list of entries prints as [a, b].
        return this.name;
    }
}
