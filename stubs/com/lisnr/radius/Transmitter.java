// Stand-in for the Radius SDK's Transmitter: sends each tone at once to every receiver on its
// profile, then reports it complete and the queue empty.
package com.lisnr.radius;

import java.util.ArrayList;
import java.util.Map;

public class Transmitter {
    private final String profile;
    private final TransmitterCallback callback;

    public Transmitter(String profile, TransmitterCallback callback) {
        this.profile = profile;
        this.callback = callback;
    }

    public void transmit(Tone tone) {
        Radius radius = Radius.AIR.get(this);
        if (radius == null || radius.isDestroyed()) {
            return;
        }
        for (Map.Entry<Object, Radius> entry : new ArrayList<>(Radius.AIR.entrySet())) {
            if (entry.getKey() instanceof Receiver receiver && receiver.profile.equals(profile)
                    && !entry.getValue().isDestroyed()) {
                receiver.callback.onToneReceived(receiver, tone);
            }
        }
        callback.onTransmitComplete(this, tone);
        callback.onTransmitterEmpty(this);
    }

    public interface TransmitterCallback {
        void onTransmitComplete(Transmitter transmitter, Tone tone);
        void onTransmitterEmpty(Transmitter transmitter);
    }
}
