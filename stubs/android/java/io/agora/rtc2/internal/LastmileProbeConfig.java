// Stand-in for Agora RTC's LastmileProbeConfig (the native engine cannot load here).
package io.agora.rtc2.internal;

public class LastmileProbeConfig {
    public boolean probeUplink;
    public boolean probeDownlink;
    public int expectedUplinkBitrate;
    public int expectedDownlinkBitrate;
}
