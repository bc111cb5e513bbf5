/*
 * Binder that gives its holder a direct reference to the AgoraService it was built with.
 */
package app.agora.bridge;

import android.os.Binder;

import com.qualevio.participant.services.impl.AgoraService;

public final class ServiceBinder extends Binder {
    public final AgoraService service;

    public ServiceBinder(AgoraService service) {
        this.service = service;
    }

}
