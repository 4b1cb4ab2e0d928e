// Stand-in for the Radius SDK, which drives a speaker and microphone: here AIR stands for the air.
package com.lisnr.radius;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.lisnr.radius.exceptions.RadiusDestroyedException;

import java.util.LinkedHashMap;
import java.util.Map;

public class Radius {
    // Each registered receiver and transmitter, with its Radius.
    static final Map<Object, Radius> AIR = new LinkedHashMap<>();

    private final Lifecycle lifecycle;

    public Radius(Lifecycle lifecycle, Context context, String sdkToken) {
        if (sdkToken.isBlank()) {
            throw new IllegalArgumentException("Blank SDK token");
        }
        this.lifecycle = lifecycle;
    }

    boolean isDestroyed() {
        return lifecycle.getCurrentState() == Lifecycle.State.DESTROYED;
    }

    private void checkNotDestroyed() {
        if (isDestroyed()) {
            throw new RadiusDestroyedException();
        }
    }

    public void registerReceiver(Receiver receiver) {
        checkNotDestroyed();
        AIR.put(receiver, this);
    }

    public void registerTransmitter(Transmitter transmitter) {
        checkNotDestroyed();
        AIR.put(transmitter, this);
    }

    public void unregisterAll() {
        checkNotDestroyed();
        AIR.values().removeIf(radius -> radius == this);
    }
}
