// Stand-in for the Radius SDK's Receiver: hears the tones sent on its profile while registered.
package com.lisnr.radius;

public class Receiver {
    final String profile;
    final ReceiverCallback callback;

    public Receiver(String profile, ReceiverCallback callback) {
        this.profile = profile;
        this.callback = callback;
    }

    public interface ReceiverCallback {
        void onToneReceived(Receiver receiver, Tone tone);
    }
}
