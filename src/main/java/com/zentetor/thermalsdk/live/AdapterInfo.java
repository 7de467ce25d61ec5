package com.zentetor.thermalsdk.live;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable value type. Every constructor turns null strings into "", so no String field is ever
 * null.
 */
public final class AdapterInfo implements Cloneable {

    /**
     * Full name for the adapter (may be a short UTF-8 string).
     */
    public final String name;

    /**
     * If true, this is a wireless adapter.
     */
    public final boolean isWireless;

    /**
     * The MAC address of the adapter. This is a handy unique identifier as long as the adapter remains the same.
     * Empty if no MAC address was read.
     */
    public final String macAddress;

    /**
     * IPv4 address and mask.
     */
    public final String ipAddress, mask;

    /**
     * Equal to new AdapterInfo(null, false, null, null, null).
     */
    public AdapterInfo() {
        this.name = "";
        this.isWireless = false;
        this.macAddress = "";
        this.ipAddress = "";
        this.mask = "";
    }

    /**
     * Null and "" are stored the same way, so an adapter built with a null MAC equals one built
     * with "".
     */
    public AdapterInfo(String name, boolean isWireless, String macAddress, String ipAddress, String mask) {
        this.name = setNullToEmpty(name);
        this.isWireless = isWireless;
        this.macAddress = setNullToEmpty(macAddress);
        this.ipAddress = setNullToEmpty(ipAddress);
        this.mask = setNullToEmpty(mask);
    }

    /**
     * Converts any null Strings passed to this method into empty Strings.
     *
     * @param str the String to convert
     * @return a non-null String
     */
    public static String emptyIfNull(String str) {
        // Public entry to setNullToEmpty, used by Builder.build.
        return setNullToEmpty(str);
    }

    /**
     * Converts any null Strings passed to this method into empty Strings.
     *
     * @param str the String to convert
     * @return a non-null String
     */
    private static String setNullToEmpty(String str) {
        return (str == null) ? "" : str;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so getClass() comparison behaves the same as instanceof here.
        if (o == null || getClass() != o.getClass()) return false;
        AdapterInfo that = (AdapterInfo) o;
        return (isWireless == that.isWireless &&
                Objects.equals(name, that.name) &&
                Objects.equals(macAddress, that.macAddress) &&
                Objects.equals(ipAddress, that.ipAddress) &&
                Objects.equals(mask, that.mask));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal objects always hash alike.
        return Objects.hash(name, isWireless, macAddress, ipAddress, mask);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdapterInfo{");
        sb.append("name='").append(this.name).append('\'');
        sb.append(", isWireless=").append(this.isWireless);
        sb.append(", macAddress='").append(this.macAddress).append('\'');
        sb.append(", ipAddress='").append(this.ipAddress).append('\'');
        sb.append(", mask='").append(this.mask).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Fields that are never set stay null and isWireless stays false until build. build can be
     * called repeatedly, and each call makes a new instance from the current state.
     */
    public static final class Builder {
        /**
         * Full name for the adapter (may be a short UTF-8 string).
         */
        private String name;

        /**
         * If true, this is a wireless adapter.
         */
        private boolean isWireless;

        /**
         * The MAC address of the adapter. This is a handy unique identifier as long as the adapter remains the same.
         */
        private String macAddress;

        /**
         * IPv4 address and mask.
         */
        private String ipAddress, mask;

        /**
         * Constructs an {@link AdapterInfo} instance with the properties set by this builder.
         *
         * @return an {@link AdapterInfo} instance
         */
        public AdapterInfo build() {
            // The constructor applies the same null-to-empty conversion, so the result is
            // unchanged either way.
            return new AdapterInfo(
                    emptyIfNull(name),
                    isWireless,
                    emptyIfNull(macAddress),
                    emptyIfNull(ipAddress),
                    emptyIfNull(mask)
            );
        }

        /**
         * Set full name for the adapter (may be a short UTF-8 string).
         *
         * @param name Full name for the adapter (may be a short UTF-8 string)
         * @return This same {@link Builder} instance
         */
        public Builder name(@NotNull String name) {
            this.name = name;
            return this;
        }

        /**
         * Set whether this is a wireless adapter or not.
         *
         * @param isWireless if {@code true} then this is a wireless adapter
         * @return This same {@link Builder} instance
         */
        public Builder isWireless(boolean isWireless) {
            this.isWireless = isWireless;
            return this;
        }

        /**
         * Set the MAC address of the adapter.
         *
         * @param macAddress MAC address of the adapter
         * @return This same {@link Builder} instance
         */
        public Builder macAddress(@NotNull String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        /**
         * Set the IPv4 address of the adapter.
         *
         * @param ipAddress IPv4 address of the adapter
         * @return This same {@link Builder} instance
         */
        public Builder ipAddress(@NotNull String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        /**
         * Set the IP mask of the adapter.
         *
         * @param mask IP mask of the adapter
         * @return This same {@link Builder} instance
         */
        public Builder mask(@NotNull String mask) {
            this.mask = mask;
            return this;
        }
    }
}
