package com.ralnetix.api.level;

public class EventMap {
    private byte[] uncompressed;
    public EventMap(byte[] uncompressed){

        // The array is kept as given, not copied, and getBytes returns that same array.
        this.uncompressed = uncompressed;
    }
    public byte[] getBytes() {
        return uncompressed;
    }
}
