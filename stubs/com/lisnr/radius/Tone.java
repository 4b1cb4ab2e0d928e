// Stand-in for the Radius SDK's Tone: the payload bytes that a tone carries through the air.
package com.lisnr.radius;

public class Tone {
    private final byte[] data;

    public Tone(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
