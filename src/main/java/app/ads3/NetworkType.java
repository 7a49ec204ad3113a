package app.ads3;

/** The device's connection kind, sent with ad requests (AdLoadHelper). */
public enum NetworkType {
    NT_ETHERNET, NT_WIFI, NT_5G, NT_4G, NT_3G, NT_2G, NT_UNKNOWN, NT_NO, NT_VPN
}
