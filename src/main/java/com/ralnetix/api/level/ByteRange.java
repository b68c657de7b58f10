package com.ralnetix.api.level;

/**
 * A range for bytes
 */
class ByteRange {
    /**
     * The start of the range
     */
    int startIndex;
    /**
     * The end of the range
     */
    int endIndex;

    /**
     * Constructs a ByteRange with the specified start and end
     * @param startIndex The start of the range
     * @param endIndex The end of the range
     */
    public ByteRange(int startIndex, int endIndex){

        // Start is inclusive and end is exclusive, so the length is endIndex minus startIndex.
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
