// Stand-in for Agora RTC's LocalAccessPointConfiguration (the native engine cannot load here).
package io.agora.rtc2.proxy;

import java.util.ArrayList;

public class LocalAccessPointConfiguration {
    public ArrayList<String> ipList;
    public ArrayList<String> domainList;
    public int mode;
}
