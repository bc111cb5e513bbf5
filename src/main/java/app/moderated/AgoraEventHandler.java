/*
 * RTC engine event handler that overrides no callback, so each keeps the base behaviour.
 */
package app.moderated;

import io.agora.rtc2.IRtcEngineEventHandler;

public final class AgoraEventHandler extends IRtcEngineEventHandler {
}
