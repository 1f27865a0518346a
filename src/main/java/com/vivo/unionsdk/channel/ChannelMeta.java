package com.vivo.unionsdk.channel;

/**
 * A meta-data entry the integration needs, with its expected value (empty: any value).
 */
public class ChannelMeta extends ComponentEntry {
    private String value;

    public ChannelMeta(String name, String value) {
        // Only the name reaches ComponentEntry, so toString shows the name without the value.
        super(name);
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
