/*
 * Forwards RTC engine callbacks to the AgoraService as android Messages whose obj is the service's
 * engine. A successful join sends what=1, and a local video state change sends what=3 with the new
 * state in arg1. Network and last-mile quality go through AgoraService.sendEngineState, and a
 * probe result stops the probe test. The messenger is read from the service on each event, so
 * while it is null, events are dropped.
 */
package app.agora.bridge;

import android.os.Message;
import android.os.Messenger;

import com.qualevio.participant.services.impl.AgoraService;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

public final class AgoraEventHandler extends IRtcEngineEventHandler {

    public final AgoraService service;

    public AgoraEventHandler(AgoraService service) {
        this.service = service;
    }


    @Override
    public final void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        // Message.obtain takes a recycled Message from the pool where one is free, instead of
        // allocating one per callback.
        Message msg = Message.obtain();
        msg.obj = this.service.engine;
        msg.what = 1;
        try {
            // Read fresh on each callback. If the receiver is gone, send throws; the catch logs
            // this so the engine's callback thread goes on.
            Messenger messenger = this.service.messenger;
            if (messenger != null) {
                messenger.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onLocalVideoStateChanged(Constants.VideoSourceType source, int state, int error) {
        super.onLocalVideoStateChanged(source, state, error);
        Message msg = Message.obtain();
        msg.obj = this.service.engine;
        msg.what = 3;
        msg.arg1 = state;
        try {
            Messenger messenger = this.service.messenger;
            if (messenger != null) {
                messenger.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // Only the downlink quality rxQuality is reported; txQuality and uid are dropped.
        AgoraService.sendEngineState(service, rxQuality, service.messenger);
    }


    @Override
    public final void onLastmileQuality(int quality) {
        AgoraService.sendEngineState(service, quality, service.messenger);
    }


    @Override
    public final void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        RtcEngine engine = this.service.engine;
        if (engine != null) {
            // Stops the probe on its first result, so later results are not delivered.
            engine.stopLastmileProbeTest();
        }
    }
}
