/*
 * Holds one network adapter's IPv4 configuration as final strings, two flags and an optional
 * AdapterInfo. The Builder passes every string through nullToEmpty, so an unset or null string
 * becomes "" in the built instance, while adapterInfo stays null unless it is set. The public
 * all-fields constructor copies its arguments unchanged. The no-arg constructor fills in empty
 * strings, false flags and a new AdapterInfo. equals and hashCode cover all eight fields.
 */
package com.zentetor.thermalsdk.live;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds information about a current IP settings entry
 */
public final class IpSettings implements Cloneable {

    public final String hostTarget;
    public final String ipAddress;
    public final String macAddress;
    public final String defaultGateway;
    public final String subnetMask;
    public final boolean isDhcpEnabled;
    public final boolean isValid;
    public final AdapterInfo adapterInfo;

    public static final class Builder {
        private String hostTarget;
        private String ipAddress;
        private String macAddress;
        private String defaultGateway;
        private String subnetMask;
        private boolean isDhcpEnabled;
        private AdapterInfo adapterInfo;
        private boolean isValid;

        public Builder hostTarget(@NotNull String hostTarget) {
            this.hostTarget = hostTarget;
            return this;
        }

        public Builder ipAddress(@NotNull String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        public Builder macAddress(@NotNull String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public Builder defaultGateway(@NotNull String defaultGateway) {
            this.defaultGateway = defaultGateway;
            return this;
        }

        public Builder subnetMask(@NotNull String subnetMask) {
            this.subnetMask = subnetMask;
            return this;
        }

        public Builder isDhcpEnabled(boolean isDhcpEnabled) {
            this.isDhcpEnabled = isDhcpEnabled;
            return this;
        }

        public Builder isValid(boolean isValid) {
            this.isValid = isValid;
            return this;
        }

        public Builder adapterInfo(@Nullable AdapterInfo adapterInfo) {
            this.adapterInfo = adapterInfo;
            return this;
        }

        /**
         * For example, a builder given only ipAddress yields empty hostTarget, macAddress,
         * defaultGateway and subnetMask, false isDhcpEnabled and isValid, and a null adapterInfo.
         */
        public IpSettings build() {
            return new IpSettings(nullToEmpty(hostTarget), nullToEmpty(ipAddress),
                    nullToEmpty(macAddress), nullToEmpty(defaultGateway),
                    nullToEmpty(subnetMask), isDhcpEnabled, adapterInfo, isValid);
        }
    }

    /**
     * Delegates to setNullToEmpty. Only null is replaced, so an empty or whitespace-only string
     * passes through unchanged.
     */
    private static String nullToEmpty(String maybeNull) {
        return setNullToEmpty(maybeNull);
    }

    private static String setNullToEmpty(String maybeNull) {
        if (maybeNull != null) {
            return maybeNull;
        } else {
            return "";
        }
    }

    @Override
    public String toString() {
        return "IpSettings{" +
                "hostTarget='" + hostTarget + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", defaultGateway='" + defaultGateway + '\'' +
                ", subnetMask='" + subnetMask + '\'' +
                ", isDhcpEnabled=" + isDhcpEnabled +
                ", adapterInfo=" + adapterInfo +
                ", isValid=" + isValid +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IpSettings that = (IpSettings) o;
        // The two booleans are compared first, then each string and adapterInfo through
        // Objects.equals, which treats two nulls as equal.
        return isDhcpEnabled == that.isDhcpEnabled &&
                isValid == that.isValid &&
                Objects.equals(hostTarget, that.hostTarget) &&
                Objects.equals(ipAddress, that.ipAddress) &&
                Objects.equals(macAddress, that.macAddress) &&
                Objects.equals(defaultGateway, that.defaultGateway) &&
                Objects.equals(subnetMask, that.subnetMask) &&
                Objects.equals(adapterInfo, that.adapterInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal settings always produce
        // equal hash codes.
        return Objects.hash(hostTarget, ipAddress, macAddress, defaultGateway, subnetMask, isDhcpEnabled, adapterInfo,isValid);
    }

    /**
     * Creates a IpSettings-object
     *
     * @param hostTarget         The address of the host to write the ip settings to
     *
     * @param ipAddress          IPv4-address string
     * @param macAddress         Mac string
     * @param defaultGateway     address string
     * @param subnetMask         Subnetmask string
     * @param bUseDHCP           boolean, if true DHCP will be used
     * @param adapterInfo        A AdapterInfo-instance detailing information on the current network adapter, or null if not available
     * @param isValid            boolean, if true the settings are valid
     */
    public IpSettings(String hostTarget, String ipAddress, String macAddress, String defaultGateway,
                       String subnetMask, boolean bUseDHCP, AdapterInfo adapterInfo,boolean isValid) {
        // Stores the arguments as given, nulls included, unlike build(). bUseDHCP becomes
        // isDhcpEnabled.
        this.hostTarget = hostTarget;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
        this.defaultGateway = defaultGateway;
        this.subnetMask = subnetMask;
        this.isDhcpEnabled = bUseDHCP;
        this.adapterInfo = adapterInfo;
        this.isValid = isValid;
    }

    /**
     * Creates a IpSettings-object using default values
     */
    public IpSettings() {
        this.hostTarget = "";
        this.ipAddress = "";
        this.macAddress = "";
        this.defaultGateway = "";
        this.subnetMask = "";
        this.isDhcpEnabled = false;
        this.isValid = false;
        // Unlike the Builder default of null, adapterInfo here is always a new non-null
        // AdapterInfo.
        this.adapterInfo = new AdapterInfo();
    }
}
